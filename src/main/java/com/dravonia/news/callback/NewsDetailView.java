/*
 * Gathers the callbacks for one news detail: the detail itself, expand data, plain and hot comment
 * lists, reply and comment info, counts, related news, accredit info, like, collect and follow
 * states, author photos and a refresh request, plus the inherited text methods.
 */
package com.dravonia.news.callback;

import com.dravonia.news.bean.AccreditInfo;
import com.dravonia.news.bean.Comment;
import com.dravonia.news.bean.CommentInfo;
import com.dravonia.news.bean.News;
import com.dravonia.news.bean.NewsDetail;
import com.dravonia.news.bean.NewsExpand;
import com.dravonia.news.callback.base.TextMessageView;

import java.util.List;

public interface NewsDetailView extends TextMessageView{
    void showNewsDetail(NewsDetail detail);
    void showExpand(boolean isRefresh, NewsExpand expand);
    void showComments(boolean isRefresh, List<Comment> list);
    void showHotComments(boolean isRefresh, List<Comment> list);
    /**
     * Same argument shape as CommentCallback.onCommentReply and CommentListener.notifyReply, but
     * its leading flag is named isRefresh rather than isSuccess.
     */
    void showCommentReply(boolean isRefresh, Comment response, String status, int position);
    void showCommentInfo(boolean isRefresh, CommentInfo info);
    void showCount(int count);
    /**
     * Same argument order as CommentCallback.onCommentLikeResult, with the int named type here
     * instead of action.
     */
    void showCommentLikeResult(boolean isSuccess, int type, long commentId);
    void showRelatedNews(boolean isRefresh, List<News> list);
    void showAccredit(boolean isSuccess, AccreditInfo o);
    /**
     * showBehaviorReport puts the type after the flag but showActionResult puts it before, so
     * arguments are easy to swap.
     */
    void showBehaviorReport(boolean isSuccess, int operType, String sessionId);
    void showActionResult(int type, boolean isRefresh, String status);
    void setLikeState(int type, boolean flag);
    void showFollowState(boolean isSuccess, boolean followed, boolean showToast);
    void showAuthorPhoto(boolean isSuccess, long authorId, int fileSeed);
    void setArticleLiked(boolean liked);
    void setCollected(boolean collected);
    void refresh();
}
