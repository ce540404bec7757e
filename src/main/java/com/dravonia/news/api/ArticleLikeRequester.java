/*
 * Lets a caller like or unlike an article without a view. It passes null as the view to
 * ArticleInteractor and relays the results to a LikePresenter.LikeListener. All calls share one
 * interactor, so cancel asks that interactor to cancel all its requests.
 */
package com.dravonia.news.api;

import android.view.View;

import com.dravonia.news.bean.staraxis.StarBlog;
import com.dravonia.news.contract.LikePresenter;

/**
 * Likes and cancels the like of one article through ArticleInteractor
 * (like_toutiao_article / cancel_like_toutiao_article).
 */
public class ArticleLikeRequester {

    private final ArticleInteractor interactor = new ArticleInteractor();

    public void like(long cid, final LikePresenter.LikeListener listener) {
        interactor.likeArticle(cid, null, new Relay(listener));
    }

    public void cancelLike(long cid, final LikePresenter.LikeListener listener) {
        interactor.cancelLikeArticle(cid, null, new Relay(listener));
    }

    public void cancel() {
        interactor.cancelAllRequests();
    }

    /**
     * Adapts InteractionCallback to LikeListener and drops the view. The star-blog result is
     * ignored because this class never asks for posts.
     */
    private static class Relay implements InteractionApi.InteractionCallback {
        private final LikePresenter.LikeListener listener;

        Relay(LikePresenter.LikeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onStarBlogResult(boolean success, StarBlog starBlog) {
        }

        @Override
        public void onLikeResult(boolean success, long cid, View view) {
            // A null listener makes the result a no-op, here and in onCancelLikeResult.
            if (listener != null) listener.onLikeResult(success, cid);
        }

        @Override
        public void onCancelLikeResult(boolean success, long cid, View view) {
            if (listener != null) listener.onCancelLikeResult(success, cid);
        }
    }
}
