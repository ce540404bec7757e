/*
 * Loads a page of star blogs through a chain of signed HTTP requests and likes or unlikes single
 * articles, reporting each outcome through InteractionCallback. The list request hands its
 * StarBlog to a liked-state lookup for the page's article ids. That step feeds a comment and like
 * count lookup, which feeds an author photo lookup, and each step writes into the same StarBlog
 * items before starting the next. Success is reported by the last step, or at once when the page
 * has no items; failures report false with the StarBlog as filled so far, or null before the list
 * arrives. Each request's sign comes from Md5Utils.md5Hex over user id, token, a millisecond
 * timestamp and other sent values.
 */
package com.dravonia.news.api;

import android.view.View;

import com.dravonia.news.api.InteractionApi;
import com.dravonia.news.bean.AuthorPhoto;
import com.dravonia.news.bean.CommentZanState;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.bean.NewsExpand;
import com.dravonia.news.bean.PhotoArrayBean;
import com.dravonia.news.bean.staraxis.StarBlog;
import com.dravonia.news.constant.AppConfig;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.utils.NetRequestUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞 / 取消点赞 /加载点赞 / 评论数量  /  作者头像
 */
public class ArticleInteractor implements InteractionApi {

    /**
     * Each of these fields holds the most recent call of its kind so cancelAllRequests can reach
     * it; a new call overwrites the field without cancelling the earlier one, so only the latest
     * is cancellable.
     */
    private RequestCall starBlogRequest;
    private RequestCall likedStateRequest;
    private RequestCall likeRequest;
    private RequestCall cancelLikeRequest;
    private RequestCall authorPhotoRequest;
    private RequestCall articleExtrasRequest;

    /**
     * First link of the page chain; the callback hears back only once, either from a failure here
     * or from the end of the chain.
     */
    @Override
    public void loadStarBlogs(int loadPage, final InteractionCallback callback) {
        Map params = new HashMap<>();
        String uid = "" + LocalUserInfo.getInstance().getUid();
        String page = "" + loadPage;
        String token = LocalUserInfo.getInstance().getToken();
        String now = "" + System.currentTimeMillis();
        String pid = "201";
        String qid = AppConfig.qid;
        String reg_mac = DeviceUtils.getMacAddressEncoded();
        // The sign covers uid, a key, the MAC, page, timestamp and token in that order, and the
        // same values are sent as parameters below, so any change to one of them must happen
        // before this line or the sign no longer matches. The version parameter is not part of the
        // sign.
        String signSource = uid + "<star-news-sign-key>" + reg_mac + page + now + token;
        String sign = Md5Utils.md5Hex(signSource.getBytes());
        params.put("uid", uid);
        params.put("page", page);
        params.put("token", token);
        params.put("pid", pid);
        params.put("qid", qid);
        params.put("reg_mac", reg_mac);
        params.put("tstamp", "" + now);
        params.put("version", "1.1.5");
        params.put("sign", "" + sign);
        com.github.obsessive.library.c.e.d("URL_STAR_AXIS_BLOG", params.toString());
        starBlogRequest = NetRequestUtils.get("http://api.newsfeed.example:2080/cgi-bin/get_star_news.fcgi", params, 9001, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean isSuccess, String content, int requestId) {
                com.github.obsessive.library.c.e.c("URL_STAR_AXIS_BLOG", "obj = " + content);
                if (isSuccess) {
                    try {
                        final StarBlog starBlog = com.github.obsessive.library.c.c.a(content, StarBlog.class);
                        // Called inside the try, so an exception thrown while reading the list,
                        // such as a null content list, lands in the catch below and is reported as
                        // a failure with no StarBlog.
                        checkArticleLiked(starBlog, callback);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onStarBlogResult(false, null);
                    }
                } else {
                    // Before the list exists there is nothing to hand back, so failures in this
                    // method always pass null.
                    callback.onStarBlogResult(false, null);
                }
            }

            @Override
            public void onRequestError(Call call, Exception e, int requestId) {
                callback.onStarBlogResult(false, null);
            }
        });
    }

    /**
     * The View is not touched here; it is only handed back to the callback so the caller can
     * update the widget that was tapped.
     */
    @Override
    public void likeArticle(final long cid, final View view, final InteractionCallback callback) {
        String cTimestamp = ""+System.currentTimeMillis();
        String cUid = LocalUserInfo.getInstance().getUid() + "";
        String token = LocalUserInfo.getInstance().getToken();
        String mac = DeviceUtils.getMacAddressEncoded();
        String versionName = DeviceUtils.getVersionName(NewsApplication.getInstance());
        String qid = AppConfig.qid;
        String sqid = AppConfig.sqid;
        String phone_mod = DeviceUtils.getDeviceModel().replace(" ", "");


        // The sign joins the action name, timestamp, uid, cid, MAC, the literal "201", the app
        // version and the token in this order; "201" and the version are also sent as cpid and
        // client_ver, so the two must change together.
        String signSource = "like_toutiao_article" + cTimestamp + cUid + cid + mac + "201" + versionName + token;
        String sign = Md5Utils.md5Hex(signSource.getBytes());

        Map params = new HashMap();
        params.put("uid", cUid);
        params.put("cid", cid + "");
        params.put("token", token);
        params.put("sign", sign);
        params.put("time", cTimestamp);
        params.put("mac_code", mac);
        // Coordinates are sent as fixed zero strings and are not part of the sign.
        params.put("longitude", "0.000");
        params.put("latitude", "0.000");
        params.put("cpid", "201");
        params.put("client_ver", versionName);
        params.put("channel1", qid);
        params.put("channel2", sqid);
        params.put("phone_mod", phone_mod);
        com.github.obsessive.library.c.e.c("URL_LIKE_TOUTIAO_ARTICLE", "params = " + params);
        likeRequest = NetRequestUtils.request(false, "http://api.newsfeed.example:2080/cgi-bin/like_toutiao_article.fcgi", params, 101, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean isSuccess, String content, int requestId) {
                com.github.obsessive.library.c.e.c("URL_LIKE_TOUTIAO_ARTICLE", "obj = " + content);
                if (isSuccess) {
                    try {
                        JSONObject obj = new JSONObject(content);
                        int code = obj.optInt("code");
                        // Only code 0 counts as a like; any other code, a missing code (optInt
                        // gives 0 only when the key holds 0, otherwise 0 as default too) or
                        // unparsable content reports false for the same cid and view.
                        if (code == 0) {
                            if (callback != null) {
                                callback.onLikeResult(true, cid, view);
                            }
                        } else {
                            if (callback != null) {
                                callback.onLikeResult(false, cid, view);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onLikeResult(false, cid, view);
                        }
                    }
                } else if (callback != null) {
                    callback.onLikeResult(false, cid, view);
                }
            }

            @Override
            public void onRequestError(Call call, Exception e, int requestId) {
                if (callback != null) {
                    callback.onLikeResult(false, cid, view);
                }
            }
        });
    }

    /**
     * Unlike likeArticle, the sign here covers only the action name, timestamp, uid and cid; token
     * is sent but not signed.
     */
    @Override
    public void cancelLikeArticle(final long cid, final View view, final InteractionCallback callback) {
        String cTimestamp = ""+System.currentTimeMillis();
        String cUid = LocalUserInfo.getInstance().getUid() + "";
        String cToken = LocalUserInfo.getInstance().getToken();
        String sign = Md5Utils.md5Hex(("cancel_like_toutiao_article" + cTimestamp + cUid + cid).getBytes());
        Map params = new HashMap();
        params.put("uid", LocalUserInfo.getInstance().getUid());
        params.put("cid", cid + "");
        params.put("token", cToken);
        params.put("sign", sign);
        params.put("time", cTimestamp);
        com.github.obsessive.library.c.e.c("URL_CANCEL_LIKE_TOUTIAO_ARTICLE", "params = " + params);
        // Uses the same request id 101 as likeArticle, so a listener cannot tell the two apart by
        // id alone.
        cancelLikeRequest = NetRequestUtils.request(false, "http://api.newsfeed.example:2080/cgi-bin/cancel_like_toutiao_article.fcgi", params, 101, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean isSuccess, String content, int requestId) {
                com.github.obsessive.library.c.e.c("URL_CANCEL_LIKE_TOUTIAO_ARTICLE", "obj = " + content);
                if (isSuccess) {
                    try {
                        JSONObject obj = new JSONObject(content);
                        int code = obj.optInt("code");
                        // Mirrors likeArticle: success only on code 0, and every other path
                        // reports false with the same cid and view.
                        if (code == 0) {
                            if (callback != null) {
                                callback.onCancelLikeResult(true, cid, view);
                            }
                        } else {
                            if (callback != null) {
                                callback.onCancelLikeResult(false, cid, view);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onCancelLikeResult(false, cid, view);
                        }
                    }
                } else if (callback != null) {
                    callback.onCancelLikeResult(false, cid, view);
                }
            }

            @Override
            public void onRequestError(Call call, Exception e, int requestId) {
                if (callback != null) {
                    callback.onCancelLikeResult(false, cid, view);
                }
            }
        });
    }

    /**
     * Second link: asks which of the page's articles the user has liked, then continues to
     * loadArticleExtras; the callback is not reached here on success except for an empty page.
     */
    private void checkArticleLiked(final StarBlog starBlog,final InteractionCallback callback){
        StringBuilder cidBuilder = new StringBuilder();
        for (int i = 0; i < starBlog.getContent().size(); i++) {
            StarBlog.BlogContent itemEntity = starBlog.getContent().get(i);
            // Each id gets a trailing comma, e.g. ids 5, 9 and 12 build "5,9,12," before trimming.
            String cid_item = itemEntity.getC_id()+",";
            cidBuilder.append(cid_item);
        }
        // An empty page skips every later request and is reported as success right away with the
        // empty StarBlog.
        if (cidBuilder.length() == 0) {
            callback.onStarBlogResult(true, starBlog);
            return;
        }
        // Drops the last character, the trailing comma, turning "5,9,12," into "5,9,12"; the
        // length check above keeps this from cutting an empty string.
        String cid = cidBuilder.toString().subSequence(0,cidBuilder.toString().length()-1).toString();

        Map params = new HashMap<>();
        String uid = "" + LocalUserInfo.getInstance().getUid();
        String token = LocalUserInfo.getInstance().getToken();
        String now = "" + System.currentTimeMillis();
        // Sign is the action name, timestamp, uid and joined ids in that order, and the same ids
        // string is sent as cid.
        String signSource = "select_article_if_liked" + now + uid + cid;
        com.github.obsessive.library.c.e.c("URL_SELECT_IF_LIKED", "md55 = " + signSource);
        String sign = Md5Utils.md5Hex(signSource.getBytes());
        params.put("uid", uid);
        params.put("cid", cid + "");
        params.put("sign", "" + sign);
        params.put("time", "" + now);
        params.put("token", token);
        likedStateRequest = NetRequestUtils.request(false, "http://api.newsfeed.example:2080/cgi-bin/select_article_if_liked.fcgi", params, 107, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean isSuccess, String content, int requestId) {
                com.github.obsessive.library.c.e.c("URL_SELECT_IF_LIKED", "obj = " + content);
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        int zanCode = jsonObject.optInt("code");
                        // Code 0 carries liked ids, which are marked on the items before moving
                        // on.
                        if (zanCode == 0){
                            if(callback != null){
                                CommentZanState state = com.github.obsessive.library.c.c.a(content, CommentZanState.class);
                                applyLikedState(state,starBlog);
                                loadArticleExtras(starBlog,callback);
                            }
                        }else if (zanCode == 1 || zanCode == -1001){
                            if(callback != null){
                                loadArticleExtras(starBlog,callback);
                            }
                        }else{
                            if(callback != null){
                                callback.onStarBlogResult(false, starBlog);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onStarBlogResult(false, starBlog);
                        }
                    }
                }else{
                    if (callback != null) {
                        callback.onStarBlogResult(false, starBlog);
                    }
                }
            }

            @Override
            public void onRequestError(Call call, Exception e, int requestId) {
                if (callback != null) {
                    callback.onStarBlogResult(false, starBlog);
                }
            }
        });
    }


    /**
     * Third link: fetches comment and like counts for every article on the page, copies them onto
     * the matching items, then calls loadAuthorPhotos.
     */
    private void loadArticleExtras(final StarBlog starBlog, final InteractionCallback callback){
        // A missing or empty list is reported as a failure to the callback.
        if(starBlog.getContent() == null || starBlog.getContent().size() == 0){
            callback.onStarBlogResult(false, starBlog);
        }
        StringBuilder sbCid = new StringBuilder();
        for (int i = 0; i < starBlog.getContent().size(); i++) {
            StarBlog.BlogContent itemEntity = starBlog.getContent().get(i);
            // The last id gets no trailing comma, so ids 5, 9, 12 give "5,9,12", the same string
            // checkArticleLiked builds by trimming.
            if (i == starBlog.getContent().size() - 1) {
                sbCid = sbCid.append(itemEntity.getC_id());
            } else {
                sbCid = sbCid.append(itemEntity.getC_id()).append(",");
            }
        }
        String cid = sbCid.toString();

        String time = "" + System.currentTimeMillis();
        String cToken = LocalUserInfo.getInstance().getToken();
        String versionName = DeviceUtils.getVersionName(NewsApplication.getInstance());
        // The sign source ends with the joined ids, so the articleIds parameter must be exactly
        // this cid string.
        String signSource = LocalUserInfo.getInstance().getUid() + "<article-extdata-sign-key>" + DeviceUtils.getMacAddressEncoded() + time + cToken + cid;
        try {
            // The whole source is URL-encoded before hashing, so a comma in the ids is hashed as
            // %2C; if UTF-8 were refused the unencoded string would be hashed instead.
            signSource = URLEncoder.encode(signSource, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String sign = Md5Utils.md5Hex(signSource.getBytes());
        Map params = new HashMap();
        params.put("uid", LocalUserInfo.getInstance().getUid());
        params.put("articleIds", cid);
        params.put("token", LocalUserInfo.getInstance().getToken());
        params.put("pid", "201");
        params.put("qid", AppConfig.qid);
        params.put("reg_mac", DeviceUtils.getMacAddressEncoded());
        params.put("tstamp", time);
        params.put("version", versionName);
        params.put("sign", sign);

        com.github.obsessive.library.c.e.c("URL_GET_ARTICLE_EXTDATA", "params = " + params);
        articleExtrasRequest = NetRequestUtils.request(false, "http://api.newsfeed.example:2080/cgi-bin/get_article_extdata.fcgi", params, 11, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean isSuccess, String content, int requestId) {
                com.github.obsessive.library.c.e.c("URL_GET_ARTICLE_EXTDATA", "obj = " + content);
                if (isSuccess) {
                    try {
                        JSONObject obj = new JSONObject(content);
                        int code = obj.optInt("code");
                        if (code == 0) {
                            // The ext field holds the list of per-article counts as a string.
                            String ext = obj.optString("ext");
                            List<NewsExpand> expandlist = com.github.obsessive.library.c.c.b(ext, NewsExpand.class);

                            for (int i = 0; i < expandlist.size(); i++) {
                                NewsExpand comExpand = expandlist.get(i);
                                // Each count entry is copied onto the first item whose c_id equals
                                // its articleId; a later item with the same c_id keeps its old
                                // counts, and items with no entry are left as they were.
                                for (StarBlog.BlogContent itemEntity : starBlog.getContent()) {
                                    if (itemEntity.getC_id() == comExpand.getArticleId()) {
                                        itemEntity.setCommentCount(comExpand.getCommentNum());
                                        itemEntity.setZanCount(comExpand.getLikeNum());
                                        break;
                                    }
                                }
                            }
                            // The chain goes on only after all counts are copied, so the photo
                            // step sees the updated items.
                            loadAuthorPhotos(starBlog,callback);
                        } else {
                            callback.onStarBlogResult(false, starBlog);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onStarBlogResult(false, starBlog);
                    }
                } else {
                    callback.onStarBlogResult(false, starBlog);
                }
            }

            @Override
            public void onRequestError(Call call, Exception e, int requestId) {
                callback.onStarBlogResult(false, starBlog);
            }
        });
    }

    /**
     * Last link: fetches author photos for every item's author and is the only place the page
     * chain reports success after requests were made.
     */
    private void loadAuthorPhotos(final StarBlog starBlog,final InteractionCallback callback){
        if (starBlog == null || starBlog.getContent() == null || starBlog.getContent().size() <=0){
            callback.onStarBlogResult(false, starBlog);
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < starBlog.getContent().size(); i++) {
            StarBlog.BlogContent itemEntity = starBlog.getContent().get(i);
            // Author ids are joined in item order with no trailing comma; the same author appears
            // once per item, so duplicates are sent as they are.
            String item = itemEntity.getUser_idx() + "";
            if (i == starBlog.getContent().size() - 1) {
                sb.append(item);
            } else {
                sb.append(item).append(",");
            }
        }

        String uid = LocalUserInfo.getInstance().getUid();
        String author_id_array = sb.toString();
        String token = LocalUserInfo.getInstance().getToken();
        String pid = "201";
        String qid = AppConfig.qid;
        String reg_mac = DeviceUtils.getMacAddressEncoded();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String version = DeviceUtils.getVersionName(NewsApplication.getInstance());
        // The sign source ends with the joined author ids, which must match author_id_list sent
        // below.
        String signSource = uid + "<author-photo-sign-key>" + reg_mac + timestamp + token + author_id_array;
        // The one-argument URLEncoder.encode uses the platform's default charset, unlike the
        // explicit UTF-8 in loadArticleExtras.
        String sign = Md5Utils.md5Hex(URLEncoder.encode(signSource).getBytes());
        Map params = new HashMap();
        params.put("uid", uid);
        params.put("author_id_list", author_id_array);
        params.put("token", token);
        params.put("pid", pid);
        params.put("qid", qid);
        params.put("reg_mac", reg_mac);
        params.put("tstamp", timestamp);
        params.put("version", version);
        params.put("sign", sign);
        com.github.obsessive.library.c.e.c("URL_GET_AUTHOR_PHOTO", "params = " + params);
        authorPhotoRequest = NetRequestUtils.request(false, "http://api.newsfeed.example:2080/cgi-bin/get_author_photo.fcgi", params, 108, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean isSuccess, String content, int requestId) {
                com.github.obsessive.library.c.e.c("URL_GET_AUTHOR_PHOTO", "obj = " + content);
                // A null callback also lands in the else branch, where calling it would throw
                // inside the listener.
                if (isSuccess && callback != null) {
                    try {
                        AuthorPhoto authorPhoto = com.github.obsessive.library.c.c.a(content, AuthorPhoto.class);
                        if (authorPhoto != null && authorPhoto.getCode() == 0) {
                            List<PhotoArrayBean> photoArray = authorPhoto.getPhoto_array();

                            //增加获取头像逻辑
                            for (int i = 0; i < starBlog.getContent().size(); i++) {
                                StarBlog.BlogContent itemEntity = starBlog.getContent().get(i);
                                for (int j = 0; j < photoArray.size(); j++) {
                                    PhotoArrayBean photoArrayBean = photoArray.get(j);
                                    if (itemEntity.getUser_idx() == photoArrayBean.getAuthor_id()) {
                                        itemEntity.setFileseed(photoArrayBean.getFileseed());
                                        break;
                                    }
                                }
                            }
                            // Success is sent only after every item has been checked against the
                            // photo array.
                            callback.onStarBlogResult(true, starBlog);
                        } else {
                            callback.onStarBlogResult(false, starBlog);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onStarBlogResult(false, starBlog);
                    }
                }else{
                    callback.onStarBlogResult(false, starBlog);
                }
            }

            @Override
            public void onRequestError(Call call, Exception e, int requestId) {
                callback.onStarBlogResult(false, starBlog);
            }
        });
    }

    /**
     * Marks an item liked when its c_id appears in the returned id array; items not listed are
     * left as they were, so a liked flag set earlier is never cleared here.
     */
    private void applyLikedState(CommentZanState zanState,StarBlog starBlog){
        for ( StarBlog.BlogContent itemBean : starBlog.getContent()){
            for (Long cid : zanState.getCidArray()){
                if (itemBean.getC_id() == cid){
                    itemBean.setLiked(true);
                    break;
                }
            }
        }
    }

    /**
     * Each field is set to null after cancelling, so calling this twice is harmless, and a call of
     * a later chain step that has not started yet has nothing to cancel.
     */
    @Override
    public void cancelAllRequests() {
        if (starBlogRequest != null){
            starBlogRequest.cancel();
            starBlogRequest = null;
        }
        if (likedStateRequest != null){
            likedStateRequest.cancel();
            likedStateRequest = null;
        }
        if (likeRequest != null){
            likeRequest.cancel();
            likeRequest = null;
        }
        if (cancelLikeRequest != null){
            cancelLikeRequest.cancel();
            cancelLikeRequest = null;
        }
        if (authorPhotoRequest != null){
            authorPhotoRequest.cancel();
            authorPhotoRequest = null;
        }
        if (articleExtrasRequest != null){
            articleExtrasRequest.cancel();
            articleExtrasRequest = null;
        }
    }
}
