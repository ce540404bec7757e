/*
 * Relays article-detail actions from the screen to a NewsApiClient and passes each result back to
 * the view reference held by BasePresenter. Every public request method forwards to the client
 * with this presenter as the callback, so results come back through the overridden
 * NewsApi.NewsDetailView methods. Four requests (loadNewsDetail, collectArticle, uncollectArticle
 * and checkCollected) first copy the current view into detailView. The collect, detail and error
 * callbacks report only to that copy, so they do nothing until one of those requests has run. The
 * other callbacks read view.get() when they are called and skip silently if it is null.
 */
package com.dravonia.news.presenter;

import com.dravonia.news.api.NewsApi;
import com.dravonia.news.api.NewsApiClient;
import com.dravonia.news.bean.AccreditInfo;
import com.dravonia.news.bean.Comment;
import com.dravonia.news.bean.CommentInfo;
import com.dravonia.news.bean.News;
import com.dravonia.news.bean.NewsDetail;
import com.dravonia.news.bean.NewsExpand;
import com.dravonia.news.callback.NewsDetailView;
import com.dravonia.news.mvp.BasePresenter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailPresenter<T extends NewsDetailView> extends BasePresenter<T> implements NewsApi.NewsDetailView {
    /**
     * Created in the constructor; onDestroy cancels its pending requests.
     */
    private NewsApiClient model;
    /**
     * Copy of the view taken by the four requests above; onCollectResult, onCollectedChecked,
     * onNewsDetail and onDetailError report to this copy, not to the current view.
     */
    private NewsDetailView detailView;
    /**
     * Chooses the view method in onCommentsLikedType2: true routes comments to showComments, false
     * to showHotComments.
     */
    private boolean sortByHot = false;

    public NewsDetailPresenter() {
        model = new NewsApiClient();
    }

    public void loadRelatedNews(String labelType) {
        if (model != null) {
            model.loadRelatedNews(this, labelType);
        }
    }

    public void loadNewsDetail(String url, long articleId) {
        // Taken before the request so the later detail or error callback goes to the view attached
        // now; with no view, no request is sent.
        detailView = view.get();
        if (model != null && detailView != null) {
            model.loadNewsDetail(this, url, articleId);
        }
    }

    public void uncollectArticle(long id) {
        detailView = view.get();
        if (model != null && detailView != null) {
            model.uncollectArticle(this, id);
        }
    }

    public void checkCollected(long id) {
        detailView = view.get();
        if (model != null && detailView != null) {
            model.checkCollected(this, id);
        }
    }

    public void collectArticle(long id) {
        detailView = view.get();
        if (model != null && detailView != null) {
            model.collectArticle(this, id);
        }
    }

    /**
     * Checks for a view but does not update detailView, so the target of the detailView callbacks stays
     * unchanged.
     */
    public void checkArticleLiked(long id) {
        if (model != null && view.get() != null) {
            model.checkArticleLiked(this, id);
        }
    }

    /**
     * Unlike the collect requests above, this and the following requests are sent even with no
     * view attached; their callbacks drop the result if no view is present by then.
     */
    public void likeArticle(long id) {
        if (model != null) {
            model.likeArticle(this, id);
        }
    }

    public void cancelLikeArticle(long id) {
        if (model != null) {
            model.cancelLikeArticle(this, id);
        }
    }

    public void loadHotComments(long id) {
        if (model != null) {
            model.loadHotComments(this, id);
        }
    }

    public void loadArticleExtData(long id) {
        if (model != null) {
            model.loadArticleExtData(this, id);
        }
    }

    public void likeComment(long id) {
        if (model != null) {
            model.likeComment(this, id);
        }
    }

    public void cancelLikeComment(long id) {
        if (model != null) {
            model.cancelLikeComment(this, id);
        }
    }

    public void addComment(long articleId, long fatherId, String content) {
        if (model != null) {
            model.addComment(this, articleId, fatherId, content);
        }
    }

    public void reportUserBehavior(int operType, long articleId, int sessionId, String content) {
        if (model != null) {
            model.reportUserBehavior(this, operType, articleId, sessionId, content);
        }
    }

    public void loadAuthorPhoto(long id) {
        if (model != null) {
            model.loadAuthorPhoto(this, id);
        }
    }

    public void checkAttentionUser(long id) {
        if (model != null) {
            model.checkAttentionUser(this, id);
        }
    }

    /**
     * followed is the current state: true unfollows and false follows, so a single call toggles
     * it.
     */
    public void toggleFollow(boolean followed, long userId) {
        if (model != null) {
            if (followed) {
                model.cancelAttentionUser(this, userId);
            } else {
                model.attentionUser(this, userId);
            }
        }
    }

    public void accreditHongbao(String pid, String articleId) {
        if (model != null) {
            model.accreditHongbao(this, pid, articleId);
        }
    }

    public void openHongbao(String pid, String articleId, String accredit, String readTime) {
        if (model != null) {
            model.openHongbao(this, pid, articleId, accredit, readTime);
        }
    }

    @Override
    public void onCollectResult(int type, boolean success, String message) {
        // detailView is still null if none of the four copying requests has run, and then the
        // result is dropped.
        if (detailView != null) {
            detailView.showActionResult(type, success, message);
        }
    }

    @Override
    public void onCollectedChecked(boolean collected) {
        if (detailView != null) detailView.setCollected(collected);
    }

    @Override
    public void onArticleLiked(boolean isLiked) {
        if (view.get() != null) {
            view.get().setArticleLiked(isLiked);
        }
    }

    @Override
    public void onLikeResult(int type, boolean success) {
        if (view.get() != null) {
            view.get().setLikeState(type, success);
        }
    }

    @Override
    public void onHotComments(boolean success, CommentInfo info) {
        if (view.get() != null) {
            view.get().showCommentInfo(success, info);
        }
    }

    @Override
    public void onCommentsLikedType2(boolean success, CommentInfo info) {
        if (view.get() != null) {
            if (sortByHot) {
                // Only the comment list is passed on; a null info becomes a null list.
                view.get().showComments(success, info != null ? info.getComment() : null);
            } else {
                view.get().showHotComments(success, info != null ? info.getComment() : null);
            }
        }
    }

    @Override
    public void onCommentAdded(boolean success, Comment comment, String message, int sourceType) {
        if (view.get() != null) {
            view.get().showCommentReply(success, comment, message, sourceType);
        }
    }

    @Override
    public void onRelatedNews(boolean success, List<News> news) {
        if (view.get() != null) {
            view.get().showRelatedNews(success, news);
        }
    }

    @Override
    public void onNewsDetail(NewsDetail detail) {
        // With a copied view the detail goes to it; otherwise the current view, if any, is told to
        // refresh instead.
        if (detailView != null) {
            detailView.showNewsDetail(detail);
        } else if (view.get() != null) {
            view.get().refresh();
        }
    }

    @Override
    public void onExtDataLoaded(boolean success, NewsExpand expand) {
        if (view.get() != null) {
            view.get().showExpand(success, expand);
        }
    }

    @Override
    public void onCommentLiked(boolean success, long id, String message) {
        if (view.get() != null) {
            // 0 marks a like result here and 1 an unlike result in onCommentUnliked; the message
            // is not passed to the view.
            view.get().showCommentLikeResult(success, 0, id);
        }
    }

    @Override
    public void onCommentUnliked(boolean success, long id, String message) {
        if (view.get() != null) {
            view.get().showCommentLikeResult(success, 1, id);
        }
    }

    @Override
    public void onBehaviorReported(boolean success, int flag, String message) {
        if (view.get() != null) {
            view.get().showBehaviorReport(success, flag, message);
        }
    }

    @Override
    public void onAuthorPhoto(boolean success, long id, int value) {
        if (view.get() != null) {
            view.get().showAuthorPhoto(success, id, value);
        }
    }

    @Override
    public void onAttentionChecked(boolean success, String json) {
        if (view.get() == null) {
            return;
        }
        // Only a response whose code is 1 gives (true, true, false); any other code, a parse
        // failure or an unsuccessful request gives (false, false, false).
        if (success) {
            try {
                JSONObject object = new JSONObject(json);
                if (object.optInt("code") == 1) {
                    view.get().showFollowState(true, true, false);
                } else {
                    view.get().showFollowState(false, false, false);
                }
            } catch (JSONException e) {
                view.get().showFollowState(false, false, false);
                e.printStackTrace();
            }
        } else {
            view.get().showFollowState(false, false, false);
        }
    }

    @Override
    public void onAttentionChanged(boolean success, String json) {
        if (view.get() == null) {
            return;
        }
        if (success) {
            try {
                JSONObject object = new JSONObject(json);
                // Here code 0 means success, unlike the check above. {"code":0} gives (true, true,
                // true), and so does a body with no code key, since optInt returns 0 for a missing
                // key; every other outcome gives (false, false, true).
                if (object.optInt("code") == 0) {
                    view.get().showFollowState(true, true, true);
                } else {
                    view.get().showFollowState(false, false, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                view.get().showFollowState(false, false, true);
            }
        } else {
            view.get().showFollowState(false, false, true);
        }
    }

    @Override
    public void onAttentionCancelled(boolean success, String json) {
        if (view.get() == null) {
            return;
        }
        if (success) {
            try {
                JSONObject object = new JSONObject(json);
                // A code of 0 gives (true, false, true); any other code, a parse failure or an
                // unsuccessful request gives (false, true, true).
                if (object.optInt("code") == 0) {
                    view.get().showFollowState(true, false, true);
                } else {
                    view.get().showFollowState(false, true, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                view.get().showFollowState(false, true, true);
            }
        } else {
            view.get().showFollowState(false, true, true);
        }
    }

    @Override
    public void onHongbaoAccredited(boolean success, String json) {
        // Starts null so that if the next call throws, the finally block still calls showAccredit,
        // passing null.
        AccreditInfo accreditInfo = null;
        try {
            accreditInfo = com.github.obsessive.library.c.c.a(json, AccreditInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (view.get() != null) {
                view.get().showAccredit(success, accreditInfo);
            }
        }
    }

    @Override
    public void onHongbaoOpened(boolean success, String json) {
        // Stays 0 on a parse failure or a nonzero code, so the view is always sent a count. For
        // example, {"code":0,"inc_coin":5} gives 5, and {"code":0} gives 0.
        int coin = 0;
        try {
            JSONObject object = new JSONObject(json);
            if (object.optInt("code") == 0) {
                coin = object.optInt("inc_coin");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (view.get() != null) {
                view.get().showCount(coin);
            }
        }
    }

    @Override
    public void onDetailError(int statusCode) {
        if (detailView != null) {
            // 404 asks the view to refresh, 2400 is passed as the text "2400", and any other
            // status shows the warning with null text.
            if (statusCode == 404) {
                detailView.refresh();
            } else if (statusCode == 2400) {
                detailView.showWarningText("2400");
            } else {
                detailView.showWarningText(null);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (model != null) {
            // Cancels every request still pending in the client, so no callback arrives after the
            // screen is gone.
            model.cancelAll();
        }
    }
}
