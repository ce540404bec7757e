/*
 * Notifies comment counts with a cursor, replies, comment lists and pages; notifyCommentPage
 * carries two Comment lists and a page number, unlike the single list in notifyComments.
 */
package com.dravonia.news.callback;

import com.dravonia.news.bean.Comment;

import java.util.List;

public interface CommentListener {

    void notifyCounts(boolean isSuccess, int count, long cursor);

    void notifyReply(boolean isSuccess, Comment response, String status, int position);

    void notifyComments(boolean isSuccess, List<Comment> list);

    void notifyCommentPage(boolean isSuccess, List<Comment> clist, List<Comment> hlist, int page);
}
