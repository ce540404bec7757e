/*
 * Loads a user's profile page and changes whether the signed-in user follows that user. Every
 * request is signed by signed, kept in calls until cancelRequests, and answers a
 * PersonalApiCallback. JSON is parsed here, so the callback gets beans or booleans. Article paging
 * keeps its own cursor, articlePage: a refresh resets it to 1, and each successful reply moves it
 * past the page the server returned. The follow calls share Reply, which reduces every outcome to
 * a success flag and a code.
 */
package com.dravonia.news.api;

import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.bean.PersonalArticle;
import com.dravonia.news.bean.PersonalCenter;
import com.dravonia.news.model.PersonalApi;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.utils.NetRequestUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.request.RequestCall;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Requests of a user's profile page: the profile head (get_user_homepage), the user's articles
 * page by page (get_user_articles, {code,page,info:[PersonalArticle]}) and the follow state
 * (is_attention_user / attention_user / cancel_attention_user), signed like the detail requests.
 */
public class PersonalCenterApi {

    private static final String HOST = "http://api.example:2080/cgi-bin/";

    private final Gson gson = new Gson();
    private final List<RequestCall> calls = new ArrayList<>();
    /**
     * The next page to ask for. It is not keyed by user id, so only a refresh resets it.
     */
    private int articlePage = 1;

    public void loadPersonalCenter(long id, final PersonalApi.PersonalApiCallback callback) {
        calls.add(NetRequestUtils.request(false, HOST + "get_user_homepage.fcgi", signed("get_user_homepage", id, "user_id"), 120,
                new NetRequestUtils.RequestListener() {
                    @Override
                    public void onResponseResult(boolean isSuccess, String content, int requestId) {
                        PersonalCenter center = null;
                        try {
                            JSONObject obj = new JSONObject(content);
                            // A non-zero code, a failed request or bad JSON all leave center null,
                            // and the callback gets false and null.
                            if (isSuccess && obj.optInt("code") == 0) {
                                center = gson.fromJson(obj.optString("info"), PersonalCenter.class);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Success comes from whether a bean was produced. A missing info field
                        // reads as an empty string, which Gson maps to null, so it also counts as
                        // failure.
                        callback.showPersonalCenter(center != null, center);
                    }

                    @Override
                    public void onRequestError(Call call, Exception e, int requestId) {
                        callback.showPersonalCenter(false, null);
                    }
                }));
    }

    /**
     * refresh true starts again at page 1 and answers showArticles; false asks for the next page
     * and answers showMoreArticles.
     */
    public void loadArticles(final boolean refresh, long id, long messageId, final PersonalApi.PersonalApiCallback callback) {
        // Resetting before the request makes a refresh always ask for page 1.
        if (refresh) {
            articlePage = 1;
        }
        Map<String, String> params = signed("get_user_articles", id, "user_id");
        params.put("page", String.valueOf(articlePage));
        // page and message_id are added after signing, so neither is covered by the sign.
        params.put("message_id", String.valueOf(messageId));
        calls.add(NetRequestUtils.request(false, HOST + "get_user_articles.fcgi", params, 121,
                new NetRequestUtils.RequestListener() {
                    @Override
                    public void onResponseResult(boolean isSuccess, String content, int requestId) {
                        List<PersonalArticle> list = null;
                        boolean ok = false;
                        try {
                            JSONObject obj = new JSONObject(content);
                            if (isSuccess && obj.optInt("code") == 0) {
                                ok = true;
                                // The cursor follows the page the server reports, falling back to
                                // the current cursor. A reply with page 3 sets articlePage to 4,
                                // and a reply without page, sent with cursor 3, also gives 4.
                                articlePage = obj.optInt("page", articlePage) + 1;
                                String info = obj.optString("info");
                                // An info field that is not a JSON array leaves list null while ok
                                // stays true, so the callback gets success with no list.
                                if (info.startsWith("[")) {
                                    list = gson.fromJson(info, new TypeToken<List<PersonalArticle>>() {}.getType());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A failed reply does not move articlePage, so the next non-refresh call
                        // asks for the same page again.
                        answer(refresh, ok, list, callback);
                    }

                    @Override
                    public void onRequestError(Call call, Exception e, int requestId) {
                        answer(refresh, false, null, callback);
                    }
                }));
    }

    private void answer(boolean refresh, boolean ok, List<PersonalArticle> list, PersonalApi.PersonalApiCallback callback) {
        if (refresh) {
            callback.showArticles(ok, list);
        } else {
            callback.showMoreArticles(ok, list);
        }
    }

    public void checkAttention(long id, final PersonalApi.PersonalApiCallback callback) {
        // success is Reply's request-and-parse flag, so a reply with code 0 reports success but
        // not followed.
        calls.add(NetRequestUtils.request(false, HOST + "is_attention_user.fcgi", signed("is_attention_user", id, "bAttentionUser"), 109,
                new Reply() {
                    @Override
                    void onCode(boolean success, int code) {
                        // code 1: followed
                        callback.showFollowState(success, success && code == 1);
                    }
                }));
    }

    public void attentionUser(long id, final PersonalApi.PersonalApiCallback callback) {
        calls.add(NetRequestUtils.request(false, HOST + "attention_user.fcgi", signed("attention_user", id, "bAttentionUser"), 110,
                new Reply() {
                    @Override
                    void onCode(boolean success, int code) {
                        // Here code 0 means the follow went through, unlike the state check, where
                        // code 1 means followed.
                        callback.showFollowResult(success && code == 0, true);
                    }
                }));
    }

    public void cancelAttentionUser(long id, final PersonalApi.PersonalApiCallback callback) {
        calls.add(NetRequestUtils.request(false, HOST + "cancel_attention_user.fcgi", signed("cancel_attention_user", id, "cancelUser"), 111,
                new Reply() {
                    @Override
                    void onCode(boolean success, int code) {
                        callback.showUnfollowResult(success && code == 0, false);
                    }
                }));
    }

    public void cancelRequests() {
        for (RequestCall call : calls) {
            if (call != null) call.cancel();
        }
        // Emptied after cancelling, so the list holds only calls made since.
        calls.clear();
    }

    /** uid, the other user's id under idKey, token, timeStamp and sign = md5(uid + id + name + token + timeStamp). */
    private static Map<String, String> signed(String name, long id, String idKey) {
        String uid = LocalUserInfo.getInstance().getUid();
        String token = LocalUserInfo.getInstance().getToken();
        String timeStamp = System.currentTimeMillis() + "";
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put(idKey, String.valueOf(id));
        params.put("token", token);
        params.put("timeStamp", timeStamp);
        // Example: uid 7, id 42, name is_attention_user, token t and timeStamp 1000 sign
        // 742is_attention_usert1000; the long id is joined as its decimal digits.
        params.put("sign", Md5Utils.md5Hex((uid + id + name + token + timeStamp).getBytes()));
        return params;
    }

    /**
     * Turns every outcome into onCode(success, code). A successful reply gives true with its code,
     * or -1 when the code is absent. A failed request, an unparsable body or a network error gives
     * false and -1.
     */
    private abstract static class Reply implements NetRequestUtils.RequestListener {
        abstract void onCode(boolean success, int code);

        @Override
        public void onResponseResult(boolean isSuccess, String content, int requestId) {
            try {
                onCode(isSuccess, isSuccess ? new JSONObject(content).optInt("code", -1) : -1);
            } catch (Exception e) {
                onCode(false, -1);
            }
        }

        @Override
        public void onRequestError(Call call, Exception e, int requestId) {
            onCode(false, -1);
        }
    }
}
