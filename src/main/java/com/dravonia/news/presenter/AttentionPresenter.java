package com.dravonia.news.presenter;

import com.dravonia.news.callback.PageStateView;
import com.dravonia.news.contract.LikePresenter;
import com.dravonia.news.api.ArticleLikeRequester;
import com.dravonia.news.mvp.BasePresenter;

/**
 * Follow and unfollow both go through the like requester. Both results come back through
 * setPageState.
 */
public class AttentionPresenter<T extends PageStateView> extends BasePresenter<T>
        implements LikePresenter.LikeListener {

    private final ArticleLikeRequester requester = new ArticleLikeRequester();

    public void follow(long uid) {
        if (requester != null) requester.like(uid, this);
    }

    public void unfollow(long uid) {
        if (requester != null) requester.cancelLike(uid, this);
    }

    @Override
    public void onDestroy() {
        if (requester != null) requester.cancel();
    }

    /*
    关注或取消的回调
     */
    @Override
    public void onLikeResult(boolean like, long uid) {
        if (view.get() != null) view.get().setPageState(1, like);
    }

    @Override
    public void onCancelLikeResult(boolean like, long uid) {
        if (view.get() != null) view.get().setPageState(0, like);
    }
}
