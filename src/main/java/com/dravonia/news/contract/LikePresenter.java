package com.dravonia.news.contract;

/**
 * Results of liking and cancelling the like of an article.
 */
public interface LikePresenter {

    interface LikeListener {
        void onLikeResult(boolean success, long cid);

        void onCancelLikeResult(boolean success, long cid);
    }
}
