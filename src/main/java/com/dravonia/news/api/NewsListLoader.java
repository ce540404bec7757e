/*
 * Loads one page of news for a label and fills in each item before handing the page to the
 * listener. loadNews signs and sends the list request, and on a 0 or 1 code passes the NewsInfo it
 * got to processNews. processNews starts three requests at once: extension data, author photos and
 * liked status. Each writes into the same News objects and reports once through a shared
 * Completion, and the listener's onSuccess fires when the third report arrives, or at once for an
 * empty page. The latest call of each kind is kept in a field so that cancelRequests can stop it.
 */
package com.dravonia.news.api;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.dravonia.news.bean.AuthorPhoto;
import com.dravonia.news.bean.ImageInfo;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.bean.News;
import com.dravonia.news.bean.NewsExpand;
import com.dravonia.news.bean.NewsInfo;
import com.dravonia.news.bean.PhotoArrayBean;
import com.dravonia.news.constant.AppConfig;
import com.dravonia.news.model.NewsListModel;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.utils.NetRequestUtils;
import com.dravonia.news.utils.ObjectUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListLoader implements NewsListModel {

    /**
     * Receives the finished page or an error code; loadNews does nothing at all while it is null,
     * so no callback is ever made in that case.
     */
    private NewsListListener listener;

    private int pageNo;
    /**
     * Each field holds only the most recently started call of its kind, which is the one
     * cancelRequests can reach; a new loadNews replaces the references.
     */
    private RequestCall newsCall;
    private RequestCall authorPhotoCall;
    private RequestCall extDataCall;
    private RequestCall likedCall;

    public NewsListLoader(@NonNull NewsListListener listener) {
        this.listener = listener;
    }

    /**
     * URL_NEWS_LIST
     */
    public void loadNews(final String labelType, final boolean refresh, final int page) {
        // With a null listener no request is sent and nothing is reported.
        if (listener != null) {
            if (refresh) {
                pageNo = 0;
            }
            final String uid = LocalUserInfo.getInstance().getUid();
            final String time = String.valueOf(System.currentTimeMillis());
            final String token = LocalUserInfo.getInstance().getToken();
            // The signature is the MD5 hex of uid, the fixed key string, encoded MAC, labelType,
            // page, timestamp and token, joined in that order; these same values go into params
            // below, so changing one without the other breaks the signature.
            final String sign = Md5Utils.md5Hex((uid +
                    "NEWS_LIST_SIGN_KEY" +
                    labelType +
                    DeviceUtils.getMacAddressEncoded() +
                    page +
                    time +
                    token).getBytes());
            String qid = AppConfig.qid;
            // Only some of these values are covered by the signature; pid, qid, sex and version
            // are sent but not signed.
            HashMap<String, String> params = new HashMap<>();
            params.put("uid", uid);
            params.put("label_type", labelType);
            params.put("page", String.valueOf(page));
            params.put("pid", "201");
            params.put("qid", qid);
            params.put("reg_mac", DeviceUtils.getMacAddressEncoded());
            params.put("sign", sign);
            params.put("sex", LocalUserInfo.getInstance().getSex());
            params.put("token", token);
            params.put("version", DeviceUtils.getVersionName(NewsApplication.getInstance()));
            params.put("tstamp", time);

            // The map passes through paramsForLog first, so the real token stays only in the map
            // that is sent.
            com.github.obsessive.library.c.e.d("URL_NEWS_LIST", "params =" + paramsForLog(params));
            // The returned call is kept in newsCall so cancelRequests can stop it.
            this.newsCall = NetRequestUtils.request(
                    false,
                    "http://api.service.example:2080/cgi-bin/get_labelpage_content.fcgi?",
                    params,
                    10,
                    new NetRequestUtils.RequestListener() {

                        @Override
                        public void onResponseResult(boolean isOK, String obj, int id) {
                            com.github.obsessive.library.c.e.c("URL_NEWS_LIST", "obj = " + obj);
                            if (isOK) {
                                try {
                                    JSONObject json = new JSONObject(obj);
                                    int code = json.optInt("code");
                                    // Both 0 and 1 count as a usable page; any other code is
                                    // forwarded unchanged to onError.
                                    if (code == 0 || code == 1) {
                                        // Each page counts its own finished sub-requests; the list is delivered after all three.
                                        final int[] pageCount = {0};
                                        // processNews runs inside the try, so anything it throws
                                        // while setting up the three sub-requests ends in
                                        // onError(500).
                                        final NewsInfo info = com.github.obsessive.library.c.c.a(obj, NewsInfo.class);
                                        // labelType must be a numeric string; a non-numeric value
                                        // throws NumberFormatException here, which is caught below
                                        // and reported as 500.
                                        NewsListLoader.this.processNews(info, refresh, Integer.valueOf(labelType), new Completion() {
                                            @Override
                                            public void onFinished() {
                                                pageCount[0]++;
                                                // The empty test matters because processNews reports
                                                // only once for an empty or null page; that single
                                                // report sets the count to 1 and still delivers the
                                                // page. A full page is delivered when the count
                                                // reaches 3.
                                                if (pageCount[0] >= 3 || ObjectUtils.isEmpty(info)
                                                        || ObjectUtils.isEmptyList(info.getContent())) {
                                                    NewsListLoader.this.listener.onSuccess(info);
                                                }
                                            }
                                        });
                                    } else {
                                        // dispose error
                                        NewsListLoader.this.listener.onError(code);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Failures while handling the body, including JSON errors and
                                    // a bad labelType, are all reported as 500.
                                    NewsListLoader.this.listener.onError(500);
                                }
                            } else {
                                // A response that is not OK is reported as 500 without its body
                                // being parsed.
                                NewsListLoader.this.listener.onError(500);
                            }
                        }

                        @Override
                        public void onRequestError(Call call, Exception e, int id) {
                            // An UnknownHostException is reported as -5000, and every other
                            // transport failure as 500.
                            if (e instanceof UnknownHostException) {
                                NewsListLoader.this.listener.onError(-5000);
                            } else {
                                NewsListLoader.this.listener.onError(500);
                            }
                        }
                    });

        }
    }

    /**
     * Each sub-request must call onFinished exactly once, on every path, because loadNews counts
     * these calls to decide when the page is complete.
     */
    private interface Completion {
        void onFinished();
    }

    // Copy of the request parameters with the session token hidden, for logging.
    private static HashMap<String, String> paramsForLog(HashMap<String, String> params) {
        // The copy is made so that masking the token never alters the map actually sent; uid and
        // sign remain visible in the copy.
        HashMap<String, String> copy = new HashMap<>(params);
        if (copy.containsKey("token")) {
            copy.put("token", "***");
        }
        return copy;
    }

    private void processNews(final NewsInfo info,
                             final boolean refresh,
                             final int labelType,
                             final Completion completion) {
        // An empty page skips all three sub-requests and reports one completion, which loadNews
        // accepts as enough.
        if (ObjectUtils.isEmpty(info) || ObjectUtils.isEmptyList(info.getContent())) {
            completion.onFinished();
            return;
        }

        // The three requests are started back to back without waiting for each other, so their
        // callbacks can arrive in any order. Each one writes different fields of the same News
        // items.
        fetchArticleExtData(info, labelType, completion);
        fetchAuthorPhotos(info, completion);
        fetchLikedStatus(info, completion);
    }

    /**
     * 作者头像
     */
    private void fetchAuthorPhotos(final NewsInfo info, final Completion completion) {
        // This repeats processNews's guard so the method still reports once when called on its own
        // with no content.
        if (info == null
                || info.getContent() == null
                || info.getContent().size() <= 0) {
            completion.onFinished();
            return;
        }
        // The author ids are joined with commas and no trailing comma: for example, user_idx
        // values 5, 9 and 12 give "5,9,12".
        StringBuilder authorIdBuilder = new StringBuilder("");
        for (int j = 0; j < info.getContent().size(); j++) {
            long user_idx = info.getContent().get(j).getUser_idx();
            if (j == info.getContent().size() - 1) {
                authorIdBuilder.append("" + user_idx);
            } else {
                authorIdBuilder.append(user_idx + ",");
            }
        }

        String uid = LocalUserInfo.getInstance().getUid();
        String authorIds = authorIdBuilder.toString();
        String token = LocalUserInfo.getInstance().getToken();
        String qid = AppConfig.qid;
        String reg_mac = DeviceUtils.getMacAddressEncoded();
        String tstamp = System.currentTimeMillis() + "";
        String version = DeviceUtils.getVersionName(NewsApplication.getInstance());

        // The one-argument URLEncoder.encode turns the commas into %2C before hashing. For
        // example, "…5,9,12" is signed as "…5%2C9%2C12", while author_id_list is sent unencoded.
        final String sign = Md5Utils.md5Hex(
                URLEncoder.encode(
                        (uid + "AUTHOR_PHOTO_SIGN_KEY" + reg_mac +
                                tstamp + token + authorIds)).getBytes());

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("author_id_list", authorIds);
        params.put("token", token);
        params.put("pid", "201");
        params.put("qid", qid);
        params.put("reg_mac", reg_mac);
        params.put("tstamp", tstamp);
        params.put("version", version);
        params.put("sign", sign);

        // The returned call is kept in authorPhotoCall so cancelRequests can stop it.
        this.authorPhotoCall = NetRequestUtils.request(
                false,
                "http://api.service.example:2080/cgi-bin/get_author_photo.fcgi",
                params,
                108,
                new NetRequestUtils.RequestListener() {

                    @Override
                    public void onResponseResult(boolean isOK, String obj, int id) {
                        com.github.obsessive.library.c.e.c("URL_GET_AUTHOR_PHOTO", "obj = " + obj);
                        // When the response is not OK, the listener is null or parsing throws,
                        // control falls through to the single onFinished at the end.
                        if (isOK && listener != null) {
                            try {
                                AuthorPhoto authorPhoto = com.github.obsessive.library.c.c.a(obj, AuthorPhoto.class);
                                // A null result or a non-zero code also falls through to the final
                                // onFinished, leaving every fileseed unchanged.
                                if (authorPhoto != null && authorPhoto.getCode() == 0) {
                                    List<PhotoArrayBean> photo_array = authorPhoto.getPhoto_array();
                                    for (int i = 0; i < info.getContent().size(); i++) {
                                        News news = info.getContent().get(i);
                                        for (int j = 0; j < photo_array.size(); j++) {
                                            PhotoArrayBean photoArrayBean = photo_array.get(j);
                                            // Each news item takes the fileseed of the first photo
                                            // whose author id matches; items with no match keep
                                            // the fileseed they already had.
                                            if (news.getUser_idx() == photoArrayBean.getAuthor_id()) {
                                                news.setFileseed(photoArrayBean.getFileseed());
                                                break;
                                            }
                                        }
                                    }
                                    // The return stops the fallthrough below from calling
                                    // onFinished a second time, which would inflate the page count
                                    // and deliver the list early.
                                    completion.onFinished();
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        completion.onFinished();
                    }

                    @Override
                    public void onRequestError(Call call, Exception e, int id) {
                        completion.onFinished();
                    }
                });
    }

    /**
     * URL_ARTICLE_IF_LIKED
     */
    private void fetchLikedStatus(final NewsInfo info, final Completion completion) {
        // There is no empty check here; the method depends on processNews having already rejected
        // a null or empty page. Ids are joined as in fetchAuthorPhotos, e.g. "101,102".
        StringBuilder cidBuilder = new StringBuilder("");
        for (int j = 0; j < info.getContent().size(); j++) {
            if (j == info.getContent().size() - 1) {
                cidBuilder.append("" + info.getContent().get(j).getC_id());
            } else {
                cidBuilder.append(info.getContent().get(j).getC_id() + ",");
            }
        }
        String cidStr = cidBuilder.toString();
        String time = System.currentTimeMillis() + "";
        // This signature is the MD5 hex of the fixed action string, the timestamp, uid and the
        // joined ids, with no URL encoding and no MAC.
        final String sign = Md5Utils.md5Hex((
                "select_article_if_liked" +
                        time +
                        LocalUserInfo.getInstance().getUid() + cidStr).getBytes());

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", LocalUserInfo.getInstance().getUid());
        params.put("cid", cidStr + "");
        params.put("token", LocalUserInfo.getInstance().getToken());
        params.put("sign", sign);
        params.put("time", time);

        com.github.obsessive.library.c.e.c("URL_ARTICLE_IF_LIKED", "params = " + paramsForLog(params));
        this.likedCall = NetRequestUtils.request(
                false,
                "http://api.service.example:2080/cgi-bin/select_article_if_liked.fcgi",
                params,
                100,
                new NetRequestUtils.RequestListener() {
                    @Override
                    public void onResponseResult(boolean isOK, String obj, int id) {
                        com.github.obsessive.library.c.e.c("URL_ARTICLE_IF_LIKED", "ojb = " + obj);
                        // Any JSONException, including a missing cidArray when the code is 0, is
                        // caught below and still reports completion.
                        try {
                            JSONObject json = new JSONObject(obj);
                            int code = json.optInt("code");
                            if (code == 0) {// 有喜欢的文章
                                JSONArray jsonArray = json.getJSONArray("cidArray");
                                ArrayList<Long> list = new ArrayList<Long>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    list.add(jsonArray.getLong(i));
                                }

                                // Only the first news item with each listed id is marked liked,
                                // and items not listed keep whatever liked value they had.
                                for (Long cid : list) {
                                    for (int i = 0; i < info.getContent().size(); i++) {
                                        if (info.getContent().get(i).getC_id() == cid) {
                                            info.getContent().get(i).setLiked(News.NEWS_LIKED);
                                            break;
                                        }
                                    }
                                }
                                completion.onFinished();
                            } else {
                                // Any non-zero code marks every item on the page as not liked.
                                for (int i = 0; i < info.getContent().size(); i++) {
                                    info.getContent().get(i).setLiked(News.NEWS_NOT_LIKED);
                                }
                                completion.onFinished();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            completion.onFinished();
                        }
                    }

                    @Override
                    public void onRequestError(Call call, Exception e, int id) {
                        completion.onFinished();
                    }
                });


    }

    /**
     * 获取文章扩展数据
     * URL_GET_ARTICLE_EXTDATA
     */
    private void fetchArticleExtData(final NewsInfo info,
                                     final int labelType,
                                     final Completion completion) {
        // For a null page or an empty content list, the method reports once and sends nothing.
        if (info == null || ObjectUtils.isEmptyList(info.getContent())) {
            completion.onFinished();
            return;
        }
        int len = info.getContent().size();
        String c_id_str = "";
        // Every item is stamped with the label and page numbers before the request is sent, so
        // these fields are set even if the request fails. For info.getPage() of 2, currentPage
        // becomes 3 and nextPage becomes 2.
        for (int i = 0; i < len; i++) {
            News content = info.getContent().get(i);
            content.setLabel_type(labelType);
            content.setCurrentPage(info.getPage() + 1);
            content.setNextPage(info.getPage());
            ArrayList<ImageInfo> imageInfos = content.getCover();
            // The cover list is also kept as a JSON string; a fresh Gson is built for each item.
            content.setCoverStr(new Gson().toJson(imageInfos));
            if (i == info.getContent().size() - 1) {
                c_id_str += content.getC_id();
            } else {
                c_id_str += content.getC_id() + ",";
            }
        }
        String time = System.currentTimeMillis() + "";
        // The signature source is uid, the fixed key string, encoded MAC, timestamp, token and the
        // joined ids, URL-encoded as UTF-8 and then MD5-hashed.
        String signSource = LocalUserInfo.getInstance().getUid() + "ARTICLE_EXTDATA_SIGN_KEY" +
                DeviceUtils.getMacAddressEncoded() +
                time + LocalUserInfo.getInstance().getToken() + c_id_str;
        try {
            // Java platforms must support UTF-8, so the catch is not expected to run; if it did,
            // the string would be hashed unencoded.
            signSource = URLEncoder.encode(signSource, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // After URL encoding the string holds only ASCII characters, so getBytes with the default
        // charset gives the same bytes on any ASCII-compatible platform.
        final byte[] sourceData = (signSource).getBytes();
        final String sign = Md5Utils.md5Hex(sourceData);

        HashMap<String, String> headerParams = new HashMap<>();
        headerParams.put("uid", LocalUserInfo.getInstance().getUid());
        // articleIds carries the same joined string that was signed, so the two must stay
        // identical.
        headerParams.put("articleIds", c_id_str);
        headerParams.put("token", LocalUserInfo.getInstance().getToken());
        headerParams.put("pid", "201");
        headerParams.put("qid", AppConfig.qid);
        headerParams.put("reg_mac", DeviceUtils.getMacAddressEncoded());
        headerParams.put("tstamp", time);
        headerParams.put("version", DeviceUtils.getVersionName(NewsApplication.getInstance()));
        headerParams.put("sign", sign);

        com.github.obsessive.library.c.e.c("URL_GET_ARTICLE_EXTDATA", "params = " + paramsForLog(headerParams));
        // The returned call is kept in extDataCall so cancelRequests can stop it.
        this.extDataCall = NetRequestUtils.request(
                false,
                "http://api.service.example:2080/cgi-bin/get_article_extdata.fcgi",
                headerParams,
                11,
                new NetRequestUtils.RequestListener() {
                    @Override
                    public void onResponseResult(boolean isOK, String obj, int id) {
                        com.github.obsessive.library.c.e.c("URL_GET_ARTICLE_EXTDATA", "obj = " + obj);
                        if (isOK) {
                            try {
                                JSONObject json = new JSONObject(obj);
                                int code = json.optInt("code");
                                // On any non-zero code, or when parsing throws, the items keep
                                // their stamped fields but get no extension data.
                                if (code == 0) {
                                    List<NewsExpand> posts = com.github.obsessive.library.c.c.b(
                                            json.optString("ext"), NewsExpand.class);
                                    // Entries are keyed by article id, and if the same id appears
                                    // twice the later entry replaces the earlier one.
                                    HashMap<Long, NewsExpand> map = new HashMap<Long, NewsExpand>();

                                    for (int j = 0; j < posts.size(); j++) {
                                        NewsExpand expand = posts.get(j);
                                        map.put(expand.getArticleId(), expand);
                                    }

                                    // applyExpandInfo reports the completion, so this branch must
                                    // not call onFinished itself.
                                    applyExpandInfo(info, map, completion);
                                } else {
                                    completion.onFinished();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                completion.onFinished();
                            }
                        } else {
                            completion.onFinished();
                        }
                    }

                    @Override
                    public void onRequestError(Call call, Exception e, int id) {
                        completion.onFinished();
                    }
                });

    }

    /**
     * Copies the extension entries onto the page's news items, matched by c_id. With a null page
     * or an empty map nothing is changed, and either way the method reports exactly one
     * completion.
     */
    private void applyExpandInfo(final NewsInfo newsInfo,
                                 final HashMap<Long, NewsExpand> newsExpands,
                                 final Completion completion) {
        if (newsInfo != null && ObjectUtils.isNotEmptyMap(newsExpands)) {
            for (int i = 0; i < newsInfo.getContent().size(); i++) {
                News news = newsInfo.getContent().get(i);
                // An item with no entry gets a null NewsExpand, and Gson turns null into the
                // string "null", which replaces any earlier extension data on that item.
                NewsExpand newsExpand = newsExpands.get(news.getC_id());
                String json = new Gson().toJson(newsExpand);
                com.github.obsessive.library.c.e.d("addExpandInfo", json);
                news.setNewsExpand(newsExpand);
                news.setNewsExpandStr(json);

            }
            completion.onFinished();
        } else {
            completion.onFinished();
        }
    }

    @Override
    public void cancelRequests() {
        if (this.newsCall != null) {
            newsCall.cancel();
            newsCall = null;
        }
        if (this.authorPhotoCall != null) {
            authorPhotoCall.cancel();
            authorPhotoCall = null;
        }
        if (this.extDataCall != null) {
            extDataCall.cancel();
            extDataCall = null;
        }
        if (this.likedCall != null) {
            likedCall.cancel();
            likedCall = null;
        }
    }
}
