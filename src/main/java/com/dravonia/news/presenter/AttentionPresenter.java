/*
 * Forwards like and cancel-like requests for a post id to an ArticleLikeRequester, with itself as
 * the listener. It maps the two result callbacks to showLikeResult, using 1 for like and 0 for
 * cancel. The cid in each result is not passed on to the view.
 */
package com.dravonia.news.presenter;

import com.dravonia.news.callback.PageStateView;
import com.dravonia.news.contract.LikePresenter;
import com.dravonia.news.api.ArticleLikeRequester;
import com.dravonia.news.mvp.BasePresenter;

/**
 * Like and unlike of a post both go through the like requester. Both results come back through
 * showLikeResult.
 */
public class AttentionPresenter<T extends PageStateView> extends BasePresenter<T>
        implements LikePresenter.LikeListener {

    private final ArticleLikeRequester requester = new ArticleLikeRequester();

    public void like(long cid) {
        // This presenter is passed as the listener, so the reply comes back to onLikeResult.
        if (requester != null) requester.like(cid, this);
    }

    public void cancelLike(long cid) {
        if (requester != null) requester.cancelLike(cid, this);
    }

    @Override
    public void onDestroy() {
        if (requester != null) requester.cancel();
    }

    /*
    点赞或取消的回调
     */
    @Override
    public void onLikeResult(boolean success, long cid) {
        if (view.get() != null) view.get().showLikeResult(1, success);
    }

    @Override
    public void onCancelLikeResult(boolean success, long cid) {
        if (view.get() != null) view.get().showLikeResult(0, success);
    }
}
