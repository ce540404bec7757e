/*
 * Fetches the selectable labels with a signed request and passes the profile save on to
 * UserInfoApi. Both results come back through the same CategoryCallback shape. labelCall and
 * userInfoApi hold the pending work, so cancelRequests can stop both.
 */
package com.dravonia.news.api;

import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.utils.NetRequestUtils;
import com.zhy.http.okhttp.request.RequestCall;

import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.Call;

/**
 * First-run interests: the labels to pick from (get_label_list, as the home channels) and the
 * chosen sex/labels saved through updateuserinfo.
 */
public class UserSettingsApi implements SettingsApi {

    /**
     * Holds only the most recent label request. It is set back to null once cancelled.
     */
    private RequestCall labelCall;
    /**
     * Created together with this object and reused for every save. cancelRequests calls its
     * cancel.
     */
    private final UserInfoApi userInfoApi = new UserInfoApi();

    @Override
    public void loadRecommendLabels(final CategoryCallback callback) {
        String uid = LocalUserInfo.getInstance().getUid();
        String token = LocalUserInfo.getInstance().getToken();
        String time = System.currentTimeMillis() + "";
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("pid", "201");
        params.put("token", token);
        params.put("tstamp", time);
        // The sign is the MD5 hex of uid + tstamp + token. For example, uid "3", time "50" and
        // token "k" hash "350k". Unlike the promotion request, no qid is sent here.
        params.put("sign", Md5Utils.md5Hex((uid + time + token).getBytes()));
        labelCall = NetRequestUtils.request(false, "http://external.newsapp.example:2080/cgi-bin/get_label_list.fcgi", params, 11,
                new NetRequestUtils.RequestListener() {
                    @Override
                    public void onResponseResult(boolean success, String obj, int id) {
                        try {
                            JSONObject json = new JSONObject(obj);
                            // Only transport success, code 0 and a label_list array count as a
                            // result. The array is passed on as JSON text for the caller to parse,
                            // so an empty array arrives as "[]".
                            if (success && json.optInt("code") == 0 && json.optJSONArray("label_list") != null) {
                                callback.onResult(true, json.optJSONArray("label_list").toString());
                                // Returning here keeps the failure call below from also firing.
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached on any failed check or parse error, including a body that is not
                        // JSON.
                        callback.onResult(false, null);
                    }

                    @Override
                    public void onRequestError(Call call, Exception e, int id) {
                        callback.onResult(false, null);
                    }
                });
    }

    @Override
    public void updateUserInfo(String request, final CategoryCallback callback) {
        // The two UserInfoService callbacks are folded into one boolean result. A failure carries
        // null data.
        userInfoApi.updateUserInfo(request, new UserInfoService.Callback() {
            @Override
            public void onSuccess(String json) {
                callback.onResult(true, json);
            }

            @Override
            public void onFailure() {
                callback.onResult(false, null);
            }
        });
    }

    @Override
    public void cancelRequests() {
        if (labelCall != null) {
            labelCall.cancel();
            labelCall = null;
        }
        // Cancels the save side as well, through UserInfoApi.
        userInfoApi.cancel();
    }
}
