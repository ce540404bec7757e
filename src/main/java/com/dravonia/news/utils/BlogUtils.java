/*
 * Fetches, for one blog article, whether the current user has liked it and then its comment and
 * like counts, writing both into the given BlogContent before reporting through Callback.
 * queryLikedState starts the chain: it signs a first request, sets the liked flag from the reply,
 * and on a recognised code hands the same content and callback to loadArticleExtData, which signs
 * a second request and fills in the counts. onSuccess comes only from the second stage; when a
 * callback is given, network errors, unknown codes and parse exceptions in either stage end in
 * onError with the same, possibly half-updated, content object.
 */
package com.dravonia.news.utils;

import com.dravonia.news.bean.CommentZanState;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.bean.NewsExpand;
import com.dravonia.news.bean.staraxis.StarBlog;
import com.dravonia.news.constant.AppConfig;
import com.dravonia.news.ui.base.NewsApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 拉取当前文章的评论数量、赞数量
 *
 */

public class BlogUtils {

    /**
     * 监听回调
     */
    public interface Callback {

        /**
         * Called once the counts request answers with code 0; content then holds the liked flag
         * from the first stage (updated only on code 0 there) and the counts, when the server
         * listed any entry.
         */
        void onSuccess(StarBlog.BlogContent content);

        /**
         * Receives the same content object, so after a failure in the second stage its liked flag
         * may already have been changed by the first.
         */
        void onError(StarBlog.BlogContent content);
    }

    /**
     * 查询是否赞过当前博客
     *
     * @param content
     * @param callback
     */
    public static void queryLikedState(final StarBlog.BlogContent content, final Callback callback) {
        // The first stage only decides the liked flag; on codes 0, 1 or -1001 it continues to the
        // counts request.
        final String url = "http://external.portal.example:2080/cgi-bin/select_article_if_liked.fcgi";
        String cid = content.getC_id() + "";
        Map<String, String> params = new HashMap<String, String>();
        // Appending "" turns a null uid into the text "null" rather than throwing.
        String uid = LocalUserInfo.getInstance().getUid() + "";
        String token = LocalUserInfo.getInstance().getToken();
        String mtStampStr = System.currentTimeMillis() + "";
        // The signature input is the action name, millisecond timestamp, uid and article id joined
        // in that order, then MD5-hexed; e.g. time 1000, uid 42, cid 7 gives
        // select_article_if_liked1000427. The same mtStampStr is sent as time, so the two must
        // come from one value.
        String sign = "select_article_if_liked" + mtStampStr + uid + cid;
        com.github.obsessive.library.c.e.c("URL_SELECT_IF_LIKED", "md55 = " + sign);
        sign = Md5Utils.md5Hex(sign.getBytes());
        params.put("uid", uid);
        params.put("cid", cid);
        params.put("sign", sign + "");
        params.put("time", mtStampStr + "");
        params.put("token", token);
        // Request code 107 is passed back as requestCode, which neither callback below reads.
        NetRequestUtils.request(false, url, params,
                107, new NetRequestUtils.RequestListener() {

                    @Override
                    public void onResponseResult(boolean success, String response, int requestCode) {
                        com.github.obsessive.library.c.e.c("URL_SELECT_IF_LIKED", "obj = " + response);
                        if (success) {
                            try {
                                // Only code is read first: 0 parses the whole body, 1 and -1001
                                // keep the current liked flag but still fetch counts, and any
                                // other value reports an error.
                                int code = new JSONObject(response).optInt("code");
                                switch (code) {
                                    case 0:
                                        if (callback != null) {
                                            CommentZanState zanState = com.github.obsessive.library.c.c.a(response, CommentZanState.class);
                                            // A non-empty cidArray means liked; an absent or empty
                                            // one sets false, so an earlier true on the same
                                            // object is overwritten.
                                            if (zanState.getCidArray() != null && zanState.getCidArray().size() > 0) {
                                                content.setLiked(true);
                                            } else {
                                                content.setLiked(false);
                                            }
                                            // The counts request starts only when a callback
                                            // exists, because its result is delivered solely
                                            // through that callback.
                                            loadArticleExtData(content, callback);
                                        }
                                        break;
                                    case 1:
                                    case -1001:
                                        if (callback != null) {
                                            loadArticleExtData(content, callback);
                                        }
                                        break;
                                    default:
                                        if (callback != null) {
                                            callback.onError(content);
                                        }
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onError(content);
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(content);
                            }
                        }
                    }

                    @Override
                    public void onRequestError(Call call, Exception e, int requestCode) {
                        if (callback != null) {
                            callback.onError(content);
                        }
                    }
                });
    }

    /**
     * 通过文章id获取文章的评论数量和赞数量
     *
     * @param content
     * @param listener
     */
    private static void loadArticleExtData(final StarBlog.BlogContent content,
                                           final Callback listener) {
        // Reached only from queryLikedState with a non-null callback, so listener is not
        // null-checked below.
        final String url = "http://external.portal.example:2080/cgi-bin/get_article_extdata.fcgi";
        // Holds the single article id, used both at the end of the signature input and as the
        // articleIds parameter.
        final StringBuilder builder = new StringBuilder();
        builder.append(content.getC_id());
        final String tstamp = System.currentTimeMillis() + "";
        // The signature input joins uid, a fixed literal, the encoded MAC address, the timestamp,
        // the token and the article id in that order; tstamp is reused as the tstamp parameter so
        // both match.
        String sign = LocalUserInfo.getInstance().getUid()
                + "<SIGN_SALT>"
                + DeviceUtils.getMacAddressEncoded()
                + tstamp + LocalUserInfo.getInstance().getToken() + builder;
        try {
            // UTF-8 is required on every Java platform, so in practice the URL-encoded form is
            // what gets hashed.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sign = Md5Utils.md5Hex(sign.getBytes());
        HashMap<String, String> params = new HashMap<String, String>();
        String uid = LocalUserInfo.getInstance().getUid();
        String token = LocalUserInfo.getInstance().getToken();
        String version = DeviceUtils.getVersionName(NewsApplication.getInstance());
        params.put("uid", uid);
        params.put("articleIds", builder.toString());
        params.put("token", token);
        params.put("pid", "201");
        params.put("qid", AppConfig.qid);
        params.put("reg_mac", DeviceUtils.getMacAddressEncoded());
        params.put("tstamp", tstamp);
        params.put("version", version);
        params.put("sign", sign);
        // 只记录参数名，不记录token与签名
        com.github.obsessive.library.c.e.c("URL_GET_ARTICLE_EXTDATA", "params = " + params.keySet());
        // Request code 11 is passed back as requestCode and not used by the listener.
        NetRequestUtils.request(false, url, params, 11, new NetRequestUtils.RequestListener() {

            @Override
            public void onResponseResult(boolean success, String response, int requestCode) {
                com.github.obsessive.library.c.e.c("URL_GET_ARTICLE_EXTDATA", "obj = " + response);
                if (success) {
                    try {
                        JSONObject json = new JSONObject(response);
                        int code = json.optInt("code");
                        if (code == 0) {
                            // ext is parsed as a list and only its first element is read, matching
                            // the single id sent; an empty or missing list leaves the counts
                            // unchanged but still reports success.
                            List<NewsExpand> beans = com.github.obsessive.library.c.c.b(json.optString("ext"), NewsExpand.class);
                            if (beans != null && beans.size() > 0) {
                                content.setCommentCount(beans.get(0).getCommentNum());
                                content.setZanCount(beans.get(0).getLikeNum());
                            }
                            listener.onSuccess(content);
                        } else {
                            listener.onError(content);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onError(content);
                    }
                } else {
                    listener.onError(content);
                }
            }

            @Override
            public void onRequestError(Call call, Exception e, int requestCode) {
                listener.onError(content);
            }
        });
    }
}
