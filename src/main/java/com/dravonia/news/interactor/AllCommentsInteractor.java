/*
 * Contract for the comment requests of one article: loading a page, adding, deleting, liking and
 * unliking. Each call takes the listener that receives its outcome, and each result callback
 * repeats the ids it acted on, so a listener shared by several requests can match a result to its
 * comment.
 */
package com.dravonia.news.interactor;

import com.dravonia.news.bean.Comment;
import com.dravonia.news.bean.CommentInfo;

/**
 * Paged comments of an article, with add, delete, like and unlike of single comments.
 */
public interface AllCommentsInteractor {
    void loadCommentsByPage(LoadNewsDetailListener listener, long articleId, int page);

    void addComment(LoadNewsDetailListener listener, long articleId, long fatherId, String comment);

    void delComment(LoadNewsDetailListener listener, long articleId, int opType, long commentId);

    void likeComment(LoadNewsDetailListener listener, long commentId);

    void cancleLikeComment(LoadNewsDetailListener listener, long commentId);

    interface LoadNewsDetailListener {
        void getCommentByPageResult(boolean isSuccess, CommentInfo commentInfo);

        void addCommentResult(boolean isSuccess, Comment comment, String msg);

        void delCommentResult(boolean isSuccess, long articleId, long commentId, String msg);

        void likeCommentResult(boolean isSuccess, long commentId, String msg);

        void cancleLikeCommentResult(boolean isSuccess, long commentId, String msg);
    }
}
