/*
 * Builds a signed request for the promotion events, sends it, and turns the reply into a list for
 * the SpreadActContract callback. Each reply or request error ends in one onSpreadActs call: a
 * parsed list when the reply is well formed, otherwise null. The RequestCall is kept so that
 * cancel can stop the pending request.
 */
package com.dravonia.news.api;

import com.dravonia.news.bean.DynamicEventBean;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.constant.AppConfig;
import com.dravonia.news.contract.SpreadActContract;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.utils.NetRequestUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.request.RequestCall;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Loads the promotion events (get_spread_act): {"code":0,"info":[DynamicEventBean...]}.
 */
public class SpreadActPresenter implements Cancellable {

    /**
     * Holds only the most recent request. cancel sets it back to null, so a second cancel does
     * nothing.
     */
    private RequestCall call;

    public void loadSpreadAct(final SpreadActContract.SpreadActCallback callback) {
        String uid = LocalUserInfo.getInstance().getUid();
        String token = LocalUserInfo.getInstance().getToken();
        String time = System.currentTimeMillis() + "";
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("qid", AppConfig.qid);
        params.put("pid", "201");
        params.put("tstamp", time);
        // The sign is the MD5 hex of uid, time and token joined in that order. For example, uid
        // "7", time "1700" and token "t" hash "71700t". The time is read once, so tstamp and sign
        // carry the same value.
        params.put("sign", Md5Utils.md5Hex((uid + time + token).getBytes()));
        call = NetRequestUtils.request(false, "http://external.newsapp.example:2080/cgi-bin/get_spread_act.fcgi", params, 12,
                new NetRequestUtils.RequestListener() {
                    @Override
                    public void onResponseResult(boolean success, String obj, int id) {
                        List<DynamicEventBean> list = null;
                        try {
                            // A body that is not a JSON object throws here and is caught, so the
                            // callback still runs, with null.
                            JSONObject json = new JSONObject(obj);
                            // All three checks must pass: transport success, code 0 and an info
                            // array. Any other case leaves list null. An empty info array gives an
                            // empty list, not null.
                            if (success && json.optInt("code") == 0 && json.optJSONArray("info") != null) {
                                list = new Gson().fromJson(json.optJSONArray("info").toString(),
                                        new TypeToken<ArrayList<DynamicEventBean>>() {
                                        }.getType());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Sits outside the try, so it runs after both a good parse and a caught
                        // failure.
                        callback.onSpreadActs(list);
                    }

                    @Override
                    public void onRequestError(Call call, Exception e, int id) {
                        // A network error is reported the same way as a bad reply, with null, so
                        // callers handle a single failure case.
                        callback.onSpreadActs(null);
                    }
                });
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
