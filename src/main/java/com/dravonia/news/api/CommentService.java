/*
 * Declares the comment requests behind the reply screen: a page of child comments under a father
 * comment, adding a comment, and liking or unliking one. All of them answer through one Callback
 * type that carries every kind of result.
 */
package com.dravonia.news.api;

import com.dravonia.news.bean.Comment;

import java.util.List;

/**
 * Comment requests of the reply screen (CommentApi).
 */
public interface CommentService {

    void loadSonComments(Callback callback, int cid, long fatherId, int page);

    void addComment(Callback callback, long cid, long fatherId, String comment);

    void likeComment(Callback callback, long commentId);

    void cancelLikeComment(Callback callback, long commentId);

    interface Callback {
        void onCommentsLoaded(boolean success, List<Comment> comments);

        void onCommentAdded(boolean success, Comment comment, String message, int code);

        void onLikeResult(boolean success, long commentId, String message);

        void onCancelLikeResult(boolean success, long commentId, String message);
    }
}
