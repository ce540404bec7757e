/*
 * Sends the follow-related requests and hands each reply back as raw JSON to an AttentionContract
 * callback. Every request is built by signed, which adds the user's uid, token, a timestamp and an
 * MD5 sign that includes the endpoint name. Each returned RequestCall is kept in calls so cancel
 * can stop all pending ones at once. The two list requests add a page and echo the caller's
 * refresh flag back, so the callback can tell a reload from a next page. Failures report an empty
 * string.
 */
package com.dravonia.news.api;

import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.model.AttentionContract;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.utils.NetRequestUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Follow lists: the users someone follows (get_attention_user_list), their fans
 * (get_fans_user_list), and follow / unfollow (attention_user / cancel_attention_user). Replies go
 * back as raw JSON.
 */
public class AttentionPresenter {

    private static final String HOST = "http://api.example:2080/cgi-bin/";

    /**
     * Grows with each request and is emptied only by cancel.
     */
    private final List<RequestCall> calls = new ArrayList<>();

    public void getAttentionUsers(final AttentionContract.AttentionCallback callback, int page, String userId, final boolean refresh) {
        Map<String, String> params = signed("get_attention_user_list", userId, "user_id");
        // page is added after signed, so it is not part of the sign. Only uid, the user id, the
        // endpoint name, the token and the timestamp are.
        params.put("page", String.valueOf(page));
        calls.add(NetRequestUtils.request(false, HOST + "get_attention_user_list.fcgi", params, 130, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean isSuccess, String content, int requestId) {
                callback.onFollowData(isSuccess, content, refresh);
            }

            @Override
            public void onRequestError(Call call, Exception e, int requestId) {
                // Network errors reach the same callback method as a failed reply, with an empty
                // body and the original refresh flag.
                callback.onFollowData(false, "", refresh);
            }
        }));
    }

    public void getFansUsers(final AttentionContract.AttentionCallback callback, int page, String userId, final boolean refresh) {
        Map<String, String> params = signed("get_fans_user_list", userId, "user_id");
        params.put("page", String.valueOf(page));
        calls.add(NetRequestUtils.request(false, HOST + "get_fans_user_list.fcgi", params, 131, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean isSuccess, String content, int requestId) {
                callback.onFansData(isSuccess, content, refresh);
            }

            @Override
            public void onRequestError(Call call, Exception e, int requestId) {
                callback.onFansData(false, "", refresh);
            }
        }));
    }

    public void attentionUser(final AttentionContract.AttentionCallback callback, long userId) {
        // The target id goes under bAttentionUser rather than user_id, and the name signed is
        // attention_user.
        calls.add(NetRequestUtils.request(false, HOST + "attention_user.fcgi", signed("attention_user", String.valueOf(userId), "bAttentionUser"), 110, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean isSuccess, String content, int requestId) {
                callback.onFollowAction(isSuccess, content);
            }

            @Override
            public void onRequestError(Call call, Exception e, int requestId) {
                callback.onFollowAction(false, "");
            }
        }));
    }

    public void cancelAttentionUser(final AttentionContract.AttentionCallback callback, long userId) {
        // Unfollow sends the id under cancelUser and signs with the name cancel_attention_user.
        calls.add(NetRequestUtils.request(false, HOST + "cancel_attention_user.fcgi", signed("cancel_attention_user", String.valueOf(userId), "cancelUser"), 111, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean isSuccess, String content, int requestId) {
                callback.onFansAction(isSuccess, content);
            }

            @Override
            public void onRequestError(Call call, Exception e, int requestId) {
                callback.onFansAction(false, "");
            }
        }));
    }

    public void cancel() {
        for (RequestCall call : calls) {
            if (call != null) call.cancel();
        }
        // Cleared after cancelling, so a later cancel does not touch finished calls and new
        // requests start from an empty list.
        calls.clear();
    }

    /** uid, the other user's id under idKey, token, timeStamp and sign = md5(uid + id + name + token + timeStamp). */
    private static Map<String, String> signed(String name, String id, String idKey) {
        String uid = LocalUserInfo.getInstance().getUid();
        String token = LocalUserInfo.getInstance().getToken();
        String timeStamp = System.currentTimeMillis() + "";
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put(idKey, id);
        params.put("token", token);
        params.put("timeStamp", timeStamp);
        // Example: uid 7, id 42, name attention_user, token t and timeStamp 1000 give the MD5 of
        // the bytes of 742attention_usert1000.
        params.put("sign", Md5Utils.md5Hex((uid + id + name + token + timeStamp).getBytes()));
        return params;
    }
}
