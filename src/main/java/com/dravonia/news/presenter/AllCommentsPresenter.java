/*
 * Declares paging, posting, deleting, liking and unliking of comments, each keyed by long ids.
 */
package com.dravonia.news.presenter;

public interface AllCommentsPresenter {
    void loadCommentsByPage(long optId,int page,boolean isRefresh);
    void addComment(long optId, long pid, String content);
    void delComment(long optId, int otype, long pid);
    void like_comment(long pId);
    void cancle_like_comment(long pId);
}
