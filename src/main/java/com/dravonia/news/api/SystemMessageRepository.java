/*
 * Fetches system messages from the server for a given index and passes the raw reply string
 * straight to the MessageCallback without parsing it, together with the caller's refresh flag. The
 * last request is kept so that cancel can stop it.
 */
package com.dravonia.news.api;

import com.dravonia.news.api.Cancellable;
import com.dravonia.news.model.SystemMessageSource;
import com.dravonia.news.bean.LocalUserInfo;
import com.zhy.http.okhttp.request.RequestCall;

import java.net.UnknownHostException;
import java.util.HashMap;

import okhttp3.Call;

import com.github.obsessive.library.utils.LogUtils;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.utils.NetRequestUtils;

/**
 * @explain 系统消息
 */
public class SystemMessageRepository implements Cancellable, SystemMessageSource {
    private RequestCall systemMsgCall;

    @Override
    public void loadSystemMessage(MessageCallback callback, int index, boolean isRefresh) {
        String timeStamp = System.currentTimeMillis()+"";
        // The sign is uid + index + fixed word + token + timestamp, and the index also goes out as
        // msgId.
        String sign 	 = Md5Utils.md5Hex((LocalUserInfo.getInstance().getUid()+index+"get_system_msg"+LocalUserInfo.getInstance().getToken()+timeStamp).getBytes());

        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LocalUserInfo.getInstance().getUid());
        map.put("msgId", index+"");
        map.put("token", LocalUserInfo.getInstance().getToken());
        map.put("sign", sign);
        map.put("timeStamp", timeStamp);

        LogUtils.log("URL_GET_MESSAGE", "params = "+map.keySet().toString());
        systemMsgCall = NetRequestUtils.request(false, "http://external.newsapp.example:2080/cgi-bin/get_system_msg.fcgi", map, 100, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean result, String obj, int id) {
                LogUtils.log("URL_GET_MESSAGE", "obj = "+obj);
                // The result flag and raw text pass through unchanged, so parsing is left to the
                // callback.
                callback.onMessageResult(result, isRefresh, obj);
            }
            @Override
            public void onRequestError(Call call, Exception e, int id) {
                String msg = "";
                // Only an unknown-host error keeps its message; every other failure reports an
                // empty string.
                if (e instanceof UnknownHostException){
                    msg = e.getMessage();
                }
                callback.onMessageResult(false, isRefresh, msg);
            }
        });
    }

    @Override
    public void cancel() {
        if (null != systemMsgCall){
            systemMsgCall.cancel();
            // Clearing the handle makes a repeated cancel do nothing.
            systemMsgCall = null;
        }
    }
}
