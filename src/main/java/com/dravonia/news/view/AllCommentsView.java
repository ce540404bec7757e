package com.dravonia.news.view;

import com.dravonia.news.bean.Comment;

import java.util.List;

/**
 * Comment list callbacks; the list-passing methods pair a boolean flag with a Comment list.
 */
public interface AllCommentsView {

    /**
     * 论坛评论列表
     *
     * @param flag
     * @param list
     */
    void showComment(boolean flag, List<Comment> list);

    /**
     * addMoreListData
     *
     * @param flag
     * @param list
     */
    void addMoreListData(boolean flag, List<Comment> list);

    /**
     * refreshListData
     *
     * @param flag
     * @param list
     */
    void refreshListData(boolean flag, List<Comment> list);

    /**
     * addComment
     *
     * @param flag
     * @param msg
     */
    void addComment(boolean flag, Comment comment, String msg);

    /**
     * 删除评论
     * @param flag
     * @param msg
     */
    void delComment(boolean flag, long commentId,long tId, String msg);

    /**
     * The boolean, int and long are passed as given; this interface attaches no meaning to them.
     */
    void updateCommentZan(boolean isCommentMessage,int type,long id);
}
