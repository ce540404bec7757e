/*
 * Submits feedback text with the user's uid, token and encoded MAC address, and tells the callback
 * whether the server accepted it. The request is signed with an MD5 over uid, MAC, token, content
 * and time. It is accepted only when the request succeeds and the reply's code is exactly 0, and
 * the raw response is passed along either way. Only the latest call is kept, so cancel stops the
 * most recent submission.
 */
package com.dravonia.news.api;

import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.contract.FeedbackContract;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.utils.NetRequestUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Sends the user's feedback text (POST feedback).
 */
public class FeedbackPresenter implements Cancellable {

    private RequestCall feedbackCall;

    public void submitFeedback(final FeedbackContract.FeedbackCallback callback, String content) {
        String uid = LocalUserInfo.getInstance().getUid();
        String token = LocalUserInfo.getInstance().getToken();
        String mac = DeviceUtils.getMacAddressEncoded();
        String time = System.currentTimeMillis() + "";
        String sign = Md5Utils.md5Hex((uid + mac + token + content + time + "").getBytes());

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("mac", mac);
        params.put("client", "201");
        params.put("content", content);
        params.put("time", time);
        params.put("sign", sign);

        feedbackCall = NetRequestUtils.request(true, "http://api.newsapp.example/feedback", params, 41, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean isSuccess, String response, int id) {
                boolean accepted = false;
                if (isSuccess) {
                    try {
                        // The default here is -1, not optInt's usual 0, so a reply without a code
                        // counts as rejected. JSON that fails to parse also leaves accepted false.
                        accepted = new JSONObject(response).optInt("code", -1) == 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (callback != null) callback.onFeedbackResult(accepted, response);
            }

            @Override
            public void onRequestError(Call call, Exception e, int id) {
                if (callback != null) callback.onFeedbackResult(false, "");
            }
        });
    }

    @Override
    public void cancel() {
        if (feedbackCall != null) {
            feedbackCall.cancel();
            // Cleared so a further cancel has no effect.
            feedbackCall = null;
        }
    }
}
