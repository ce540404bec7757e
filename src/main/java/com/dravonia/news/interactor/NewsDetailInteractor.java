/*
 * Declares the requests behind an article's detail screen and the one listener that receives all
 * of their replies. Each request method returns nothing and reports its outcome through a callback
 * on the LoadNewsDetailListener it is given. A caller can pass the same listener to every call and
 * react in the callback that belongs to the request. Collect and like requests identify the
 * article by an int id, while the extra-data and comment requests take a long id. selectCollect is
 * the only request that takes no listener.
 */
package com.dravonia.news.interactor;

import com.dravonia.news.bean.Comment;
import com.dravonia.news.bean.CommentInfo;
import com.dravonia.news.bean.News;
import com.dravonia.news.bean.NewsDetail;
import com.dravonia.news.bean.NewsExpand;

import java.util.List;

/**
 * Article detail requests: content, collect, like, comments, extra data, ad and similar news.
 */
public interface NewsDetailInteractor {
    void loadAD(LoadNewsDetailListener l);

    void loadSimilarNews(LoadNewsDetailListener l, String link);

    void loadNewsDetail(LoadNewsDetailListener l, String link);

    void insertCollect(LoadNewsDetailListener l, int cid);

    void deleteCollect(LoadNewsDetailListener l, int cid);

    void checkCollect(LoadNewsDetailListener l, int cid);

    void selectCollect();

    void checkLike(LoadNewsDetailListener l, int cid);

    void doLike(LoadNewsDetailListener l, int cid);

    void cancelLike(LoadNewsDetailListener l, int cid);

    void loadNewsExpand(LoadNewsDetailListener l, long cid);

    void loadComments(LoadNewsDetailListener l, long cid);

    void loadCommentsByPage(LoadNewsDetailListener l, long cid, int page);

    void addComment(LoadNewsDetailListener l, long cid, long fatherId, String comment);

    void delComment(LoadNewsDetailListener l, long cid, int optType, long commentId);

    void likeComment(LoadNewsDetailListener l, long commentId);

    void cancleLikeComment(LoadNewsDetailListener l, long commentId);

    /**
     * Callbacks for all the requests above; many carry a success flag next to the payload, so a
     * failed reply still reaches the receiver with the flag false.
     */
    interface LoadNewsDetailListener {
        void onSuccess(NewsDetail newsDetail);

        void onFailed();

        void collectResult(int type, boolean isSuccess, String msg);

        void checkResult(boolean isCollected);

        void checkLikeResult(boolean isLiked);

        void doLikeResult(int type, boolean isSuccess);

        void getCommentResult(boolean isSuccess, CommentInfo commentInfo);

        void getCommentByPageResult(boolean isSuccess, CommentInfo commentInfo);

        void addCommentResult(boolean isSuccess, Comment comment, String msg);

        /**
         * Carries both the article id and the comment id, so the receiver can tell which comment
         * of which article the reply concerns.
         */
        void delCommentResult(boolean isSuccess, long articleId, long commentId, String msg);

        void loadADResult(boolean isShowAD, Object obj);

        void loadSimilarNewsResult(boolean isShowSimilarNews, List<News> list);

        void loadNewsExpandResult(boolean isSuccess, NewsExpand newsExpand);

        void likeCommentResult(boolean isSuccess, long commentId, String msg);

        void cancleLikeCommentResult(boolean isSuccess, long commentId, String msg);
    }
}
