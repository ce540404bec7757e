package com.dravonia.news.callback;

import com.dravonia.news.bean.AccreditInfo;
import com.dravonia.news.bean.Comment;
import com.dravonia.news.bean.CommentInfo;
import com.dravonia.news.bean.News;
import com.dravonia.news.bean.NewsDetail;
import com.dravonia.news.bean.NewsExpand;
import com.dravonia.news.callback.base.TextMessageView;

import java.util.List;

/**
 * Detail screen contract; most methods lead with a refresh or success flag before the payload.
 */
public interface NewsDetailView extends TextMessageView{
    void showNewsDetail(NewsDetail detail);
    void showExpand(boolean isRefresh, NewsExpand expand);
    void showComments(boolean isRefresh, List<Comment> list);
    void showHotComments(boolean isRefresh, List<Comment> list);
    void showCommentReply(boolean isRefresh, Comment response, String status, int position);
    void showCommentInfo(boolean isRefresh, CommentInfo info);
    void showCount(int count);
    void showCounter(boolean isRefresh, int count, long cursor);
    void showRelatedNews(boolean isRefresh, List<News> list);
    void showAccredit(boolean isSuccess, AccreditInfo o);
    /**
     * showTextResult puts the type after the flag but showActionResult puts it before, so
     * arguments are easy to swap.
     */
    void showTextResult(boolean isRefresh, int type, String status);
    void showActionResult(int type, boolean isRefresh, String status);
    void setLikeState(int type, boolean flag);
    void showDetailFlags(boolean isRefresh, boolean like, boolean collect);
    void showTimedState(boolean isRefresh, long uid, int type);
    void setFavorite(boolean flag);
    void showProgress(boolean visible);
    void refresh();
}
