/*
 * Passes comment actions (add, like, cancel like, hot comments, paged loading) to a CommentModel,
 * giving itself as the callback, and turns each CommentContract callback into a call on the
 * attached CommentListener. Every callback first checks the view's weak reference, so answers
 * after detachView are ignored. onDestroy does nothing, so no request is cancelled when the view
 * goes away.
 */
package com.dravonia.news.presenter;

import com.dravonia.news.api.CommentContract;
import com.dravonia.news.api.CommentModel;
import com.dravonia.news.bean.Comment;
import com.dravonia.news.bean.CommentInfo;
import com.dravonia.news.callback.CommentListener;
import com.dravonia.news.mvp.BasePresenter;

/**
 * Comment Controller.
 */

public class CommentPresenter<T extends CommentListener> extends BasePresenter<T> implements CommentContract.CommentCallback {

    private CommentModel model;
    private boolean commentsLoaded = false;

    public CommentPresenter() {
        model = new CommentModel();
    }

    @Override
    public void onDestroy() { }

    public void addComment(long aid, long cid, String content) {
        if (model != null) {
            model.addComment(this, aid, cid, content);
        }
    }


    public void likeComment(long cid) {
        if (model != null) {
            model.likeComment(this, cid);
        }
    }

    public void cancelLikeComment(long cid) {
        if (model != null) {
            model.cancelLikeComment(this, cid);
        }
    }


    public void loadHotComments(long cid) {
        if (model != null) {
            model.loadHotComments(this, cid);
        }
    }

    public void loadMoreComments(long aid, int page) {
        if (model != null) {
            model.loadMoreComments(this, aid, page);
        }
    }

    /**
     * A null CommentInfo reaches the view as a null list, whatever the success flag says.
     */
    @Override
    public void onCommentLoaded(boolean successful, CommentInfo data) {
        if (view.get() != null) {
            view.get().notifyComments(successful, data == null ? null : data.getComment());
        }
    }

    @Override
    public void onCommentAdded(boolean successful, Comment comment, String articleTitle, int commentCount) {
        if (view.get() != null) {
            view.get().notifyReply(successful, comment, articleTitle, commentCount);
        }
    }

    /**
     * onLiked and onDisliked both call notifyCounts; the second argument tells them apart (0 here,
     * 1 there), and cid is not passed on.
     */
    @Override
    public void onLiked(boolean successful, long zanNum, String cid) {
        if (view.get() != null) {
            view.get().notifyCounts(successful, 0, zanNum);
        }
    }

    @Override
    public void onDisliked(boolean successful, long cnum, String cid) {
        if (view.get() != null) {
            view.get().notifyCounts(successful, 1, cnum);
        }
    }

    /**
     * comments and replies are checked separately, so either list may be null; the comment count
     * falls back to 0 when comments is null.
     */
    @Override
    public void onReplyLoaded(boolean successful, CommentInfo comments, CommentInfo replies) {
        if (view.get() != null) {
            view.get().notifyCommentPage(successful, comments != null ? comments.getComment() : null,
                    replies != null ? replies.getComment() : null, comments != null ? comments.getCmNum() : 0);
        }
    }

}
