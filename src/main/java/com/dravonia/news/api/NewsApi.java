/*
 * Declares every request of the article detail screen. These cover related news, the article body,
 * collect and like state, extra data, hot comments and comment actions, behaviour reports, the
 * author's photo, following the author, and the hongbao steps. Each method takes the
 * NewsDetailView to answer and returns nothing, so results arrive only through that view's
 * callbacks. cancelAll takes no view and answers nothing.
 */
package com.dravonia.news.api;

import com.dravonia.news.bean.Comment;
import com.dravonia.news.bean.CommentInfo;
import com.dravonia.news.bean.News;
import com.dravonia.news.bean.NewsDetail;
import com.dravonia.news.bean.NewsExpand;

import java.util.List;

/**
 * Requests of the article detail screens (NewsApiClient). Every answer comes back through the
 * NewsDetailView passed in.
 */
public interface NewsApi {

    void loadRelatedNews(NewsDetailView view, String labelType);

    void loadNewsDetail(NewsDetailView view, String url, long articleId);

    void collectArticle(NewsDetailView view, long articleId);

    void uncollectArticle(NewsDetailView view, long articleId);

    void checkCollected(NewsDetailView view, long articleId);

    void checkArticleLiked(NewsDetailView view, long articleId);

    void likeArticle(NewsDetailView view, long articleId);

    void cancelLikeArticle(NewsDetailView view, long articleId);

    void loadArticleExtData(NewsDetailView view, long articleId);

    void loadHotComments(NewsDetailView view, long articleId);

    void addComment(NewsDetailView view, long articleId, long fcid, String content);

    void likeComment(NewsDetailView view, long commentId);

    void cancelLikeComment(NewsDetailView view, long commentId);

    /**
     * sessionId goes in as an int but comes back as a String in onBehaviorReported.
     */
    void reportUserBehavior(NewsDetailView view, int operType, long articleId, int sessionId, String content);

    void loadAuthorPhoto(NewsDetailView view, long authorId);

    void checkAttentionUser(NewsDetailView view, long userId);

    void attentionUser(NewsDetailView view, long userId);

    void cancelAttentionUser(NewsDetailView view, long userId);

    /**
     * The hongbao ids are strings, while articleId everywhere else in this interface is a long.
     */
    void accreditHongbao(NewsDetailView view, String pid, String articleId);

    void openHongbao(NewsDetailView view, String pid, String articleId, String accredit, String readTime);

    void cancelAll();

    /**
     * Answers of the requests above. type in onCollectResult is 0 for collect and 1 for
     * uncollect; in onLikeResult 0 for like and 1 for cancel.
     */
    interface NewsDetailView {
        void onRelatedNews(boolean success, List<News> news);

        void onNewsDetail(NewsDetail detail);

        /**
         * The one callback that carries a numeric status code.
         */
        void onDetailError(int statusCode);

        void onCollectResult(int type, boolean success, String message);

        void onCollectedChecked(boolean collected);

        void onArticleLiked(boolean liked);

        void onLikeResult(int type, boolean success);

        void onExtDataLoaded(boolean success, NewsExpand expand);

        void onHotComments(boolean success, CommentInfo info);

        void onCommentsLikedType2(boolean success, CommentInfo info);

        void onCommentAdded(boolean success, Comment comment, String message, int code);

        void onCommentLiked(boolean success, long commentId, String message);

        void onCommentUnliked(boolean success, long commentId, String message);

        void onBehaviorReported(boolean success, int operType, String sessionId);

        void onAuthorPhoto(boolean success, long authorId, int fileSeed);

        /**
         * The attention and hongbao answers pass the raw JSON reply and leave parsing to the view.
         */
        void onAttentionChecked(boolean success, String json);

        void onAttentionChanged(boolean success, String json);

        void onAttentionCancelled(boolean success, String json);

        void onHongbaoAccredited(boolean success, String json);

        void onHongbaoOpened(boolean success, String json);
    }
}
