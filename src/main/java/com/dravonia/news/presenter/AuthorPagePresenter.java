/*
 * Turns paged follow and fan responses into view updates and forwards follow and unfollow actions.
 * A request method stores the user id and asks the model for one page. The model answers through
 * onFollowData or onFansData, which check the code and pass the info array to a page handler. The
 * handler either appends the page and requests the next one, or delivers the gathered batch. Each
 * list keeps its own page counter and buffer, and a handler clears the buffer after each delivery;
 * onDestroy cancels the model's pending work.
 */
package com.dravonia.news.presenter;

import com.github.obsessive.library.utils.JsonUtils;
import com.github.obsessive.library.utils.LogUtils;
import com.dravonia.news.bean.AuthorBean;
import com.dravonia.news.callback.AuthorView;
import com.dravonia.news.model.AttentionContract;
import com.dravonia.news.api.AttentionPresenter;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Pages through an author's follow and fan lists and merges several server pages into one
 * showAuthors call. The two lists fill independently but share userId, so the user id from the
 * latest request of either kind is reused for follow-up pages.
 */
public class AuthorPagePresenter<T extends AuthorView> extends BasePresenter<T> implements AttentionContract.AttentionCallback {

    /**
     * Follow authors gathered over several pages; a copy goes to the view and then this buffer is
     * cleared.
     */
    private List<AuthorBean> authorList = new ArrayList<>();
    /**
     * Fans gathered over several pages, handled the same way as authorList.
     */
    private List<AuthorBean> fansList = new ArrayList<>();

    /**
     * Next follow page to ask for; reset to 1 on refresh and set to the server's page plus one
     * after each appended page.
     */
    private int followPage = 1;
    /**
     * Next fans page, kept like followPage but only by the fans path.
     */
    private int fansPage = 1;
    private AttentionPresenter pageModel;
    /**
     * User id from the latest follow or fans request; both handlers read it for their follow-up
     * pages.
     */
    private String userId;

    public AuthorPagePresenter() {
        pageModel = new AttentionPresenter();
    }

    @Override
    public void onFollowData(boolean isSucceed, String data, boolean refresh) {

        // With no attached view the response is dropped and no follow-up page is requested.
        if (view.get() != null) {
            if (isSucceed) {
                try {
                    JSONObject object = new JSONObject(data);
                    int code = object.optInt("code");
                    // The page number echoed by the server; the next request asks for this value
                    // plus one.
                    int pageNum = object.optInt("page");

                    if (code == 0) {
                        handleFollowPage(object.optString("info"), code, refresh, pageNum);
                    } else {
                        // A non-zero code is passed through to the view with a null list.
                        view.get().showAuthors(code, refresh, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A body that fails to parse is reported as -400 with no list.
                    view.get().showAuthors(-400, refresh, null);
                }
            } else {
                // Transport failure: -400 when no body came back, 2400 when one did, always with a
                // null list.
                view.get().showAuthors(ObjectUtils.isEmpty(data) ? -400 : 2400, refresh, null);
            }
        }
    }

    private void handleFollowPage(String dataList, int code, boolean refresh, int pageNum) {

        // An empty info field or the literal text "null" ends the paging and delivers whatever was
        // gathered, which may be an empty list.
        if (ObjectUtils.isEmpty(dataList) || "null".equals(dataList)) {
            // A copy is passed so that clearing the buffer on the next line does not empty the
            // list the view now holds.
            view.get().showAuthors(code, refresh, new ArrayList<>(authorList));
            authorList.clear();
            return;
        }

        // This local list shadows the field; this.authorList is the buffer.
        List<AuthorBean> authorList = JsonUtils.parseList(dataList,AuthorBean.class);
        if (ObjectUtils.isEmptyCollection(authorList)) {
            view.get().showAuthors(code, refresh, new ArrayList<>(this.authorList));
            this.authorList.clear();
            return;
        }

        // keep fetching following pages until more than 12 authors are collected
        if (ObjectUtils.isNotEmptyCollection(authorList) && this.authorList.size() <= 12) {
            // The size test runs on the buffer before this page is added: with 0 gathered and a
            // page of 8, the buffer grows to 8 and page pageNum + 1 is requested.
            this.authorList.addAll(authorList);
            LogUtils.log("FOLLOWPAGE " + followPage + "DATA SIZE " + authorList.size());
            followPage = pageNum + 1;
            // Passing false keeps the counter and the buffer; the stored userId is reused.
            requestFollowPage(false, followPage, this.userId);
        } else {
            view.get().showAuthors(code, refresh, new ArrayList<>(this.authorList));
            this.authorList.clear();
        }
    }

    @Override
    public void onFansData(boolean isSucceed, String data, boolean refresh) {

        // Same checks and error codes as onFollowData, but a code of 0 sends the info array to
        // handleFansPage.
        if (view.get() != null) {
            if (isSucceed) {
                try {
                    JSONObject object = new JSONObject(data);
                    int code = object.optInt("code");
                    int pageNum = object.optInt("page");

                    if (code == 0) {
                        handleFansPage(object.optString("info"), code, refresh, pageNum);
                    } else {
                        view.get().showAuthors(code, refresh, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.get().showAuthors(-400, refresh, null);
                }
            } else {
                view.get().showAuthors(ObjectUtils.isEmpty(data) ? -400 : 2400, refresh, null);
            }
        }
    }

    private void handleFansPage(String dataList, int code, boolean refresh, int pageNum) {

        // Empty or "null" info ends fan paging and delivers the gathered fans.
        if (ObjectUtils.isEmpty(dataList) || "null".equals(dataList)) {
            view.get().showAuthors(code, refresh, new ArrayList<>(fansList));
            fansList.clear();
            return;
        }

        // Parsed into a local list; fansList stays the buffer.
        List<AuthorBean> authorList = JsonUtils.parseList(dataList,AuthorBean.class);
        if (ObjectUtils.isEmptyCollection(authorList)) {
            view.get().showAuthors(code, refresh, new ArrayList<>(fansList));
            fansList.clear();
            return;
        }

        // keep fetching following pages until more than 12 fans are collected
        if (ObjectUtils.isNotEmptyCollection(authorList) && fansList.size() <= 12) {
            // As in handleFollowPage, the size test ran on the buffer before this page was added.
            fansList.addAll(authorList);
            LogUtils.log("FANSPAGE " + fansPage + "DATA SIZE " + authorList.size());
            fansPage = pageNum + 1;
            // Requests the next fans page without refresh, so the buffer keeps growing.
            requestFansPage(false,fansPage,this.userId);
        } else {
            view.get().showAuthors(code, refresh, new ArrayList<>(fansList));
            fansList.clear();
        }
    }

    @Override
    public void onFollowAction(boolean isSucceed, String result) {
        // Calls showAuthorFlags(true, true, true) on code 0, and (false, false, true) on a
        // non-zero code, bad JSON or transport failure.
        if (view.get() != null) {
            if (isSucceed) {
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.optInt("code");
                    if (code == 0) {
                        view.get().showAuthorFlags(true, true, true);
                    } else {
                        view.get().showAuthorFlags(false, false, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.get().showAuthorFlags(false, false, true);
                }
            } else {
                view.get().showAuthorFlags(false, false, true);
            }
        }

    }

    @Override
    public void onFansAction(boolean isSucceed, String result) {
        // Calls showAuthorFlags(true, false, true) on code 0, and (false, true, true) on any
        // failure.
        if (view.get() != null) {
            if (isSucceed) {
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.optInt("code");
                    if (code == 0) {
                        view.get().showAuthorFlags(true, false, true);
                    } else {
                        view.get().showAuthorFlags(false, true, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.get().showAuthorFlags(false, true, true);
                }
            } else {
                view.get().showAuthorFlags(false, true, true);
            }
        }

    }

    @Override
    public void onDestroy() {
        // Cancels model work in flight; the data callbacks still check view.get() before use.
        if (pageModel != null) {
            pageModel.cancel();
        }
    }

    /**
     * When refresh is true the counter restarts at 1 and the batch gathered so far is dropped;
     * otherwise the current followPage is sent.
     * userId is kept for the follow-up requests made in handleFollowPage.
     */
    public void requestFollowPage(boolean refresh, int index, String userId) {
        if (pageModel == null) return;
        if (refresh) {
            followPage = 1;
            authorList.clear();
        }

        this.userId = userId;
        pageModel.getAttentionUsers(this,followPage,userId,refresh);
    }

    /**
     * Fans counterpart of requestFollowPage: refresh resets fansPage to 1 and drops gathered fans,
     * then the current fansPage is sent and userId is stored.
     */
    public void requestFansPage(boolean refresh, int index, String userId) {
        if (pageModel == null) return;
        if (refresh) {
            fansPage = 1;
            fansList.clear();
        }

        this.userId = userId;
        pageModel.getFansUsers(this,fansPage,userId,refresh);
    }

    /**
     * True calls cancelAttentionUser and false calls attentionUser, both with this presenter as
     * the callback.
     */
    public void followUser(boolean cancelAttention, long fansUid) {
        if (pageModel == null) return;
        if (cancelAttention) {
            pageModel.cancelAttentionUser(this, fansUid);
        } else {
            pageModel.attentionUser(this, fansUid);
        }
    }
}
