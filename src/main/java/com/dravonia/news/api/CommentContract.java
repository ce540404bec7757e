package com.dravonia.news.api;

import com.dravonia.news.bean.Comment;
import com.dravonia.news.bean.CommentInfo;

/**
 * Contract of the all-comments screen: the answers CommentModel gives to CommentPresenter.
 */
public interface CommentContract {

    interface CommentCallback {
        /** A further page of the latest comments. */
        void onCommentLoaded(boolean successful, CommentInfo data);

        void onCommentAdded(boolean successful, Comment comment, String message, int code);

        void onLiked(boolean successful, long commentId, String message);

        void onDisliked(boolean successful, long commentId, String message);

        /** The first screen: hot comments and the first page of the latest ones. */
        void onReplyLoaded(boolean successful, CommentInfo hot, CommentInfo latest);
    }
}
