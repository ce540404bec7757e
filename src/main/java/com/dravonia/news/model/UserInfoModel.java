/*
 * Uploads a new nickname together with an avatar file as one multipart request. The request is
 * signed with an MD5 of the session token, the encoded device value, the name and the uid.
 * Whatever thread NetRequestUtils calls back on, each reply is posted through a main-looper
 * Handler before the caller's UserInfoCallback runs.
 */
package com.dravonia.news.model;

import android.os.Handler;
import android.os.Looper;

import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.utils.NetRequestUtils;

import java.util.HashMap;

/**
 * Completes the profile after registering: uploads the avatar with the new nickname (multipart
 * upload; the reply's data.num is the new avatar number). Replies arrive on the main thread.
 */
public class UserInfoModel {

    /**
     * Bound to the main looper, so both callbacks posted below run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void updateUserInfo(String nickName, String avatarPath, String bigAvatarPath, final UserInfoCallback callback) {
        // uid and token are read from the stored login on each call, so a login made since the
        // last upload is used.
        String uid = LocalUserInfo.getInstance().getUid();
        String token = LocalUserInfo.getInstance().getToken();
        String mac = DeviceUtils.getMacAddressEncoded();
        // The sign is built from the same uid, token, mac and name that are sent below. Changing
        // any of them after this line without rebuilding the sign leaves the two out of step.
        String sign = Md5Utils.md5Hex((token + mac + nickName + "" + uid).getBytes());

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("mac", mac);
        params.put("token", token);
        params.put("client", "201");
        params.put("name", nickName);
        params.put("sign", sign);

        HashMap<String, String> files = new HashMap<>();
        files.put("smallImg", avatarPath);

        NetRequestUtils.upload("http://api.newsapp.example/upload", params, files, new NetRequestUtils.UploadListener() {
            // Progress is ignored; the caller only hears the final result.
            @Override
            public void onUploadProgress(int curLength, int length) {
            }

            @Override
            public void onUploadSuccess(final String backStr) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(backStr);
                    }
                });
            }

            @Override
            public void onUploadFailure(String backStr) {
                // The failure text is dropped, so the caller only learns that the upload failed.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure();
                    }
                });
            }
        });
    }

    public interface UserInfoCallback {
        void onSuccess(String response);

        void onFailure();
    }
}
