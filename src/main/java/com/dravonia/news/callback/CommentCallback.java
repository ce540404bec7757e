/*
 * Reports comment results, each with a success flag first: a like with its action and comment id,
 * a reply with status and position, and whole or paged Comment lists.
 */
package com.dravonia.news.callback;

import com.dravonia.news.bean.Comment;

import java.util.List;

public interface CommentCallback {

    void onCommentLikeResult(boolean isSuccess, int action, long commentId);

    void onCommentReply(boolean isSuccess, Comment response, String status, int position);

    void onCommentList(boolean isSuccess, List<Comment> list);

    void onCommentPage(boolean isSuccess, List<Comment> list);
}
