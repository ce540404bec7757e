/*
 * Sends profile updates and avatar uploads to the account API, signed as in PhoneApi: token,
 * encoded MAC, any payload, then uid, hashed to MD5 hex. updateUserInfo goes through
 * NetRequestUtils.request and keeps its handle for cancel(). uploadAvatar goes through
 * NetRequestUtils.upload and keeps no handle, so cancel() does not reach uploads. Results reach
 * UserInfoService.Callback as onSuccess with the raw body or message, or as onFailure.
 */
package com.dravonia.news.api;

import android.support.annotation.NonNull;

import com.dravonia.news.api.Cancellable;
import com.dravonia.news.api.UserInfoService;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.utils.NetRequestUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 与用户有关的API
 */
public class UserInfoApi implements Cancellable, UserInfoService {

    /**
     * Handles cleared by cancel(); only updateInfoCall is assigned in this class.
     */
    private RequestCall updateInfoCall;
    private RequestCall extraCall;
    private RequestCall thirdCall;

    /**
     * 跟新用户资料的信息
     *
     * @param info     资料
     * @param callback 回调
     */
    public void updateUserInfo(String info, @NonNull final UserInfoService.Callback callback) {
        // Sign order: token, encoded MAC, the info string, uid. The info string is hashed and sent
        // exactly as the caller passes it.
        String raw = LocalUserInfo.getInstance().getToken() +
                DeviceUtils.getMacAddressEncoded() +
                info +
                "" +
                LocalUserInfo.getInstance().getUid();
        String sign = Md5Utils.md5Hex(raw.getBytes());

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", LocalUserInfo.getInstance().getUid());
        params.put("mac", DeviceUtils.getMacAddressEncoded());
        params.put("token", LocalUserInfo.getInstance().getToken());
        params.put("info", info);
        params.put("sign", sign);

        // token不写入日志
        HashMap<String, String> logParams = new HashMap<>(params);
        logParams.remove("token");
        com.github.obsessive.library.c.e.c("URL_UPDATEUSERINFO", "params = " + logParams);

        // Request code 1001; the handle is kept in updateInfoCall so that cancel() can stop it.
        updateInfoCall = NetRequestUtils.request(true, "http://api.newsapp.example/updateuserinfo", params, 1001, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean success, String obj, int requestCode) {
                com.github.obsessive.library.c.e.c("URL_UPDATEUSERINFO", "obj = " + obj);
                // A response with success false calls onFailure and drops the body, so the caller
                // never sees a server error message.
                if (success) {
                    callback.onSuccess(obj);
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onRequestError(Call call, Exception e, int requestCode) {
                callback.onFailure();
            }
        });
    }

    /**
     * 上传头像
     *
     * @param path     头像的路径
     * @param pathKey  另一个上传的文件参数
     * @param callback 回调
     */
    public void uploadAvatar(String path, String pathKey, @NonNull final UserInfoService.Callback callback) {
        // The sign covers only token, encoded MAC and uid. The "client" value and the file paths
        // are sent but not hashed.
        String raw = LocalUserInfo.getInstance().getToken() +
                DeviceUtils.getMacAddressEncoded() +
                "" +
                LocalUserInfo.getInstance().getUid();
        String sign = Md5Utils.md5Hex(raw.getBytes());
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", LocalUserInfo.getInstance().getUid());
        params.put("mac", DeviceUtils.getMacAddressEncoded());
        params.put("token", LocalUserInfo.getInstance().getToken());
        // "201" is the same value that CommentApi sends as cpid.
        params.put("client", "201");
        params.put("sign", sign);

        HashMap<String, String> pathParams = new HashMap<>();
        // Two file parameters are passed: path under "smallImg" and pathKey under the empty-string
        // key.
        pathParams.put("smallImg", path);
        pathParams.put("", pathKey);

        // token不写入日志
        HashMap<String, String> logParams = new HashMap<>(params);
        logParams.remove("token");
        com.github.obsessive.library.c.e.c("URL_UPLOAD", "params + pathParams = " + logParams + pathParams);

        NetRequestUtils.upload("http://api.newsapp.example/upload",params,pathParams,new NetRequestUtils.UploadListener() {
            @Override
            public void onUploadSuccess(String msg) {
                com.github.obsessive.library.c.e.c("URL_UPLOAD", "msg = " + msg);
                callback.onSuccess(msg);
            }

            @Override
            public void onUploadProgress(int progress, int total) {

            }

            @Override
            public void onUploadFailure(String msg) {
                com.github.obsessive.library.c.e.a("URL_UPLOAD", msg + "");
                callback.onFailure();
            }

        });

    }

    /**
     * Cancels and clears each pending handle. An upload started by uploadAvatar is not among them
     * and keeps running.
     */
    @Override
    public void cancel() {
        if (updateInfoCall != null) {
            updateInfoCall.cancel();
            updateInfoCall = null;
        }
        if (extraCall != null) {
            extraCall.cancel();
            extraCall = null;
        }
        if (thirdCall != null) {
            thirdCall.cancel();
            thirdCall = null;
        }
    }
}
