/*
 * Runs a news search in two chained requests: search() posts the query and passes the article list
 * from its reply to loadArticleExtData(), which signs a request for extra data on their ids and
 * hands the reply to mergeExtData() to attach to each article. Only a failed search reports false;
 * once articles exist, any failure in the second step still reports true with the articles
 * unenriched. The two RequestCall fields keep the latest handle of each step for cancel().
 */
package com.dravonia.news.api;

import android.support.annotation.NonNull;

import com.github.obsessive.library.c.c;
import com.github.obsessive.library.c.e;
import com.dravonia.news.bean.ArticlesBean;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.bean.NewsExpand;
import com.dravonia.news.constant.AppConfig;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.utils.NetRequestUtils;
import com.dravonia.news.utils.ObjectUtils;
import com.dravonia.news.api.Cancellable;
import com.dravonia.news.api.SearchApi;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class SearchRequests implements Cancellable, SearchApi {

    private RequestCall searchCall;
    private RequestCall extDataCall;

    /**
     * skip is passed through unchanged and max is fixed at "20"; unlike the extra-data request,
     * the search carries no sign or timestamp.
     */
    public void search(String key, String skip, @NonNull final ArticlesCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", "201");
        params.put("uid", LocalUserInfo.getInstance().getUid());
        params.put("key", key);
        params.put("type", "0");
        params.put("max", "20");
        params.put("skip", skip);
        e.c("URL_NEWS_SEARCH", "params = " + params);

        searchCall = NetRequestUtils.request(false, "http://external.newsapp.example:2080/cgi-bin/news_search.fcgi", params, 10,
                new NetRequestUtils.RequestListener() {
                    @Override
                    public void onResponseResult(boolean isSuccess, String response, int code) {
                        e.c("URL_NEWS_SEARCH", "obj = " + response);
                        if (isSuccess) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                // The reply must be a JSON object with result true; its articles
                                // string goes to c.b with ArticlesBean.class, and the list then
                                // goes to the second request rather than straight to the caller.
                                if (obj.optBoolean("result")) {
                                    List<ArticlesBean> articles = c.b(obj.optString("articles"), ArticlesBean.class);
                                    loadArticleExtData(articles, callback);
                                } else {
                                    callback.onResult(false, 0, null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onResult(false, 0, null);
                            }
                        } else {
                            callback.onResult(false, 0, null);
                        }
                    }

                    @Override
                    public void onRequestError(Call call, Exception e, int code) {
                        e.printStackTrace();
                        callback.onResult(false, 0, null);
                    }
                });
    }

    /**
     * Always reports success: when the extra-data request fails in any way the caller still
     * receives the articles, only without NewsExpand set.
     */
    public void loadArticleExtData(final List<ArticlesBean> articles, @NonNull final ArticlesCallback callback) {
        //加载文章扩展信息
        final int size = ObjectUtils.isEmptyCollection(articles) ? 0 : articles.size();
        // A null or empty list succeeds at once with count 0 and a null list, without any request.
        if (articles == null || articles.size() == 0) {
            callback.onResult(true, 0, null);
            return;
        }
        // Ids are joined by commas with none trailing: cids 11, 12 and 13 give "11,12,13".
        String articleIds = "";
        for (int i = 0; i < articles.size(); i++) {
            ArticlesBean articlesBean = articles.get(i);
            if (i == articles.size() - 1) {
                articleIds += articlesBean.getCid();
            } else {
                articleIds += articlesBean.getCid() + ",";
            }
        }

        String time = System.currentTimeMillis() + "";
        String uid = LocalUserInfo.getInstance().getUid();
        String macAddress = DeviceUtils.getMacAddressEncoded();
        String token = LocalUserInfo.getInstance().getToken();
        // The signed text is uid, MAC, time, token and the id list, URL-encoded as UTF-8 before
        // the MD5; commas become %2C, so ids "11,12" are hashed as "11%2C12".
        String sign = uid + macAddress + time + token + articleIds;
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        sign = Md5Utils.md5Hex(sign.getBytes());

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", LocalUserInfo.getInstance().getUid());
        params.put("articleIds", articleIds);
        params.put("token", LocalUserInfo.getInstance().getToken());
        params.put("pid", "201");
        params.put("", AppConfig.qid);
        params.put("reg_mac", DeviceUtils.getMacAddressEncoded());
        params.put("tstamp", time);
        params.put("version", DeviceUtils.getVersionName(NewsApplication.getInstance()));
        params.put("sign", sign);

        // the token is kept out of the log
        HashMap<String, String> logParams = new HashMap<>(params);
        logParams.put("token", "***");
        e.c("URL_GET_ARTICLE_EXTDATA", "params = " + logParams);

        extDataCall = NetRequestUtils.request(false, "http://external.newsapp.example:2080/cgi-bin/get_article_extdata.fcgi", params, 11,
                new NetRequestUtils.RequestListener() {
                    @Override
                    public void onResponseResult(boolean isSuccess, String response, int code) {
                        e.c("URL_GET_ARTICLE_EXTDATA", "obj = " + response);
                        if (!isSuccess) {
                            callback.onResult(true, size, articles);
                            return;
                        }
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Only code 0 counts; the list is handed to c.b with NewsExpand.class
                            // and then keyed by article id so each article is matched in one
                            // lookup.
                            if (0 == obj.optInt("code")) {
                                List<NewsExpand> newsExpandList = c.b(obj.optString(""), NewsExpand.class);
                                HashMap<Long, NewsExpand> newsExpands = new HashMap<Long, NewsExpand>();
                                for (int i = 0; i < newsExpandList.size(); i++) {
                                    NewsExpand newsExpand = newsExpandList.get(i);
                                    // A repeated article id keeps the last entry.
                                    newsExpands.put(newsExpand.getArticleId(), newsExpand);
                                }
                                mergeExtData(articles, newsExpands, size, callback);
                            } else {
                                callback.onResult(true, size, articles);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onResult(true, size, articles);
                        }
                    }

                    @Override
                    public void onRequestError(Call call, Exception e, int code) {
                        callback.onResult(true, size, articles);
                    }
                });
    }

    /**
     * Sets each article's NewsExpand from the map by its cid; an article with no entry gets null,
     * clearing any earlier value. If the list or map is null or empty nothing is set, and onResult
     * still reports true with the given size.
     */
    public void mergeExtData(List<ArticlesBean> articlesBeanList, HashMap<Long, NewsExpand> newsExtraInfos, int size, @NonNull ArticlesCallback callback) {
        //将newsExtraInfos填充进articles里面
        if (null != articlesBeanList && articlesBeanList.size() > 0 && null != newsExtraInfos && newsExtraInfos.size() > 0) {
            for (int i = 0; i < articlesBeanList.size(); i++) {
                ArticlesBean articlesBean = articlesBeanList.get(i);
                // The cast makes the key a Long; a boxed Integer would never equal a Long key in a
                // HashMap.
                NewsExpand newsExpand = newsExtraInfos.get((long) articlesBean.getCid());
                articlesBean.setNewsExpand(newsExpand);
            }
        }
        callback.onResult(true, size, articlesBeanList);
    }

    /**
     * Cancels both held requests and nulls them, so a repeated cancel() does nothing.
     */
    @Override
    public void cancel() {
        if (searchCall != null) {
            searchCall.cancel();
            searchCall = null;
        }
        if (extDataCall != null) {
            extDataCall.cancel();
            extDataCall = null;
        }
    }
}
