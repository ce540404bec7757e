/*
 * Sends phone-number requests to the account API: sending an SMS code, checking a code, binding a
 * number and changing it. Each method concatenates the fields that endpoint needs in its own
 * order, hashes them to an MD5 hex sign, puts the fields and the sign into a map and passes them
 * to NetRequestUtils.request. On a response the raw body and the success flag go to
 * PhoneService.Callback.onResult unparsed, and on a transport error onResult gets false and an
 * empty string. The RequestCall handles are kept in fields so cancel() can stop them.
 */
package com.dravonia.news.api;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dravonia.news.api.Cancellable;
import com.dravonia.news.api.PhoneService;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.utils.NetRequestUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 验证手机号码相关的api
 */
public class PhoneApi implements Cancellable, PhoneService {

    /**
     * Latest handle per endpoint: sendVerifyCode, bindPhone, checkVerifyCode and changePhone each
     * overwrite their own field.
     */
    private RequestCall verifyCall;
    private RequestCall bindCall;
    private RequestCall checkCall;
    private RequestCall updateCall;

    /**
     * 发送验证码
     *
     * @param phone    电话号码
     * @param code     请求参数
     * @param type     验证类型
     * @param callback 回调
     */
    public void sendVerifyCode(final String phone, final String code, final String type,
                               final PhoneService.Callback callback) {

        // Builds and signs a request that asks the server to send a verification code to phone,
        // with the uid included or left blank depending on type.
        final String time = String.valueOf(System.currentTimeMillis());

        String uid;

		/* 这几种类型uid传空，其余的需要传用户的uid */
        if (type.equals("6") || type.equals("2") || type.equals("6")) {
            uid = "";
        } else {
            if (TextUtils.isEmpty(LocalUserInfo.getInstance().getUid())) {
                uid = "";
            } else {
                uid = LocalUserInfo.getInstance().getUid();
            }


        }

        String raw;

        // Sign order: uid, phone, type, time, code, encoded MAC. For type "2" the uid is empty, so
        // the string starts directly with the phone number.
        raw = uid + phone + type + time + code + DeviceUtils.getMacAddressEncoded() + "";
        String sign = Md5Utils.md5Hex(raw.getBytes());

        final HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        // The caller's code argument is sent under the empty-string key.
        params.put("", code);
        params.put("mobile", phone);
        params.put("type", type);
        params.put("time", time);
        // getMacAddressEncoded is called again here, and its value must equal the one hashed into
        // the sign for the request to verify.
        params.put("mac", DeviceUtils.getMacAddressEncoded());
        params.put("sign", sign);


        com.github.obsessive.library.c.e.d("URL_GET_VERIFY", "params = " + params);

        // Request code 30; the handle is kept in verifyCall so that cancel() can stop it.
        verifyCall = NetRequestUtils.request(true, "http://api.newsapp.example/sms", params, 30, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean success, String obj, int requestCode) {
                com.github.obsessive.library.c.e.c("URL_GET_VERIFY", "obj = " + obj);
                if (callback != null) {
                    // The body is forwarded even when success is false, so the caller has to check
                    // the flag before reading it.
                    callback.onResult(success, obj);
                }
            }

            @Override
            public void onRequestError(Call call, Exception e, int requestCode) {

                if (callback != null) {
                    callback.onResult(false, "");
                }

            }
        });

    }

    /**
     * 绑定手机号码
     *
     * @param mobile   手机号码
     * @param verify   手机验证码
     * @param force    是否强制绑定
     * @param callback 回调
     */
    public void bindPhone(final String mobile, final String verify, final String force, final PhoneService.Callback callback) {
        // Sign order: token, encoded MAC, mobile, verification code, force flag, uid. Unlike
        // sendVerifyCode, the token comes first.
        String raw = LocalUserInfo.getInstance().getToken() +
                DeviceUtils.getMacAddressEncoded() +
                mobile +
                verify +
                force +
                "" +
                LocalUserInfo.getInstance().getUid();
        String sign = Md5Utils.md5Hex(raw.getBytes());

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", LocalUserInfo.getInstance().getUid());
        params.put("mac", DeviceUtils.getMacAddressEncoded());
        params.put("token", LocalUserInfo.getInstance().getToken());
        params.put("mobile", mobile);
        params.put("verify", verify);
        params.put("force", force);
        params.put("sign", sign);

        // token不写入日志
        HashMap<String, String> logParams = new HashMap<>(params);
        // Removing the token from the copy leaves it in params, so the request itself still
        // carries it.
        logParams.remove("token");
        com.github.obsessive.library.c.e.d("URL_BANDPHONE", "params = " + logParams);
        // Request code 33, which changePhone and checkVerifyCode also use. The handle is kept in
        // bindCall.
        bindCall = NetRequestUtils.request(true, "http://api.newsapp.example/bandphone", params, 33, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean success, String obj, int requestCode) {
                com.github.obsessive.library.c.e.c("URL_BANDPHONE", "obj = " + obj);
                // The callback is invoked without a null check, so callers must pass a non-null
                // one.
                callback.onResult(success, obj);
            }

            @Override
            public void onRequestError(Call call, Exception e, int requestCode) {
                callback.onResult(false, "");
            }
        });

    }

    /**
     * 更换手机号码
     *
     * @param mobileOld 旧手机号码
     * @param verifyOld 旧手机验证码
     * @param mobileNew 新手机号码
     * @param verifyNew 新手机验证码
     * @param force     是否强制更换
     * @param callback  回调
     */
    public void changePhone(String mobileOld, String verifyOld, String mobileNew, String verifyNew, String force, @NonNull final PhoneService.Callback callback) {
        // Sign order: token, encoded MAC, old code, new code, old number, new number, force flag,
        // uid. The two codes come before the two numbers, while the map lists them in a different
        // order; only the sign order has to match the server.
        String raw = LocalUserInfo.getInstance().getToken() +
                DeviceUtils.getMacAddressEncoded() +
                verifyOld +
                verifyNew +
                mobileOld +
                mobileNew +
                force +
                "" +
                LocalUserInfo.getInstance().getUid();
        String sign = Md5Utils.md5Hex(raw.getBytes());

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", LocalUserInfo.getInstance().getUid());
        params.put("mac", DeviceUtils.getMacAddressEncoded());
        params.put("token", LocalUserInfo.getInstance().getToken());
        params.put("verifyOld", verifyOld);
        params.put("mobileOld", mobileOld);
        params.put("verifyNew", verifyNew);
        params.put("mobileNew", mobileNew);
        params.put("force", force);
        params.put("sign", sign);

        // Request code 33; the handle is kept in updateCall so that cancel() can stop it.
        updateCall = NetRequestUtils.request(true, "http://api.newsapp.example/updatephone", params, 33, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean success, String obj, int requestCode) {
                callback.onResult(success, obj);
            }

            @Override
            public void onRequestError(Call call, Exception e, int requestCode) {
                callback.onResult(false, "");
            }
        });
    }

    /**
     * 验证手机号码
     *
     * @param mobile   手机号码
     * @param verify   手机验证码
     * @param type     类型
     * @param callback 回调
     */
    public void checkVerifyCode(final String mobile, final String verify, final String type, @NonNull final PhoneService.Callback callback) {
        // Sign order: uid, mobile, type, verification code. No token, MAC or timestamp is
        // included, and none is sent.
        String raw = LocalUserInfo.getInstance().getUid() +
                mobile +
                "" +
                type +
                verify;
        String sign = Md5Utils.md5Hex(raw.getBytes());

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", LocalUserInfo.getInstance().getUid());
        params.put("mobile", mobile);
        params.put("type", type);
        params.put("verify", verify);
        params.put("sign", sign);

        com.github.obsessive.library.c.e.c("URL_CHECKVERIFY", "params = " + params);
        // Request code 33; the handle is kept in checkCall so that cancel() can stop it.
        checkCall = NetRequestUtils.request(true, "http://api.newsapp.example/checkverify", params, 33, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean success, String obj, int requestCode) {
                com.github.obsessive.library.c.e.c("URL_CHECKVERIFY", "obj =" + obj);
                callback.onResult(success, obj);
            }

            @Override
            public void onRequestError(Call call, Exception e, int requestCode) {
                callback.onResult(false, "");
            }
        });
    }

    /**
     * Cancels each pending phone request and clears its field; a second call does nothing.
     */
    @Override
    public void cancel() {
        if (verifyCall != null) {
            verifyCall.cancel();
            verifyCall = null;
        }
        if (bindCall != null) {
            bindCall.cancel();
            bindCall = null;
        }
        if (checkCall != null) {
            checkCall.cancel();
            checkCall = null;
        }
        if (updateCall != null) {
            updateCall.cancel();
            updateCall = null;
        }
    }
}
