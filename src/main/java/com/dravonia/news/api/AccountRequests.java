/*
 * Sends the phone-account requests (SMS code, registration and password reset), each signed by
 * joining its fields in a fixed order and taking the MD5 hex, then posted through NetRequestUtils.
 * Each method keeps the returned RequestCall in its own field, replacing any earlier one, so
 * cancel() can abort whatever is still held. Results reach the caller only through
 * AccountCallback: onSuccess with the raw response body, or onFailure with no detail.
 */
package com.dravonia.news.api;

import android.text.TextUtils;

import com.github.obsessive.library.c.e;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.constant.AppConfig;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.utils.NetRequestUtils;
import com.dravonia.news.api.AccountApi;
import com.dravonia.news.api.Cancellable;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;

import okhttp3.Call;

public class AccountRequests implements Cancellable, AccountApi {

    /**
     * Latest sendVerifyCode request, held only so cancel() can abort it; the next two fields do
     * the same for register and resetPassword.
     */
    private RequestCall smsCall;
    private RequestCall registerCall;
    private RequestCall resetCall;

    /**
     * 请求短信验证码
     */
    public void sendVerifyCode(final String num, final String type, String ticket, final AccountCallback callback) {
        // One timestamp reading feeds both the sign and the time parameter, so the two always
        // carry the same value.
        long time = System.currentTimeMillis();
        String tstamp = time + "";
        String sign;
        String uid = "";
        // type must be non-null because equals is called on it. For "6" or "2" the uid stays empty
        // even when a user is logged in; other types send the stored uid, or empty when none is
        // stored.
        if (type.equals("6") || type.equals("2") || type.equals("6")) {
            uid = "";
        } else {
            if (TextUtils.isEmpty(LocalUserInfo.getInstance().getUid())) {
                uid = "";
            } else {
                uid = LocalUserInfo.getInstance().getUid();
            }
        }
        // Sign order is uid, mobile, type, timestamp, ticket, encoded MAC, the same values sent as
        // params; changing a value on only one side makes the sign and the params disagree.
        sign = uid + num + type + tstamp + ticket + DeviceUtils.getMacAddressEncoded() + "";
        sign = Md5Utils.md5Hex(sign.getBytes());

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("", ticket);
        params.put("mobile", num);
        params.put("type", type);
        params.put("time", tstamp);
        params.put("mac", DeviceUtils.getMacAddressEncoded());
        params.put("sign", sign);

        e.d("URL_GET_VERIFY", "params = " + params);

        smsCall = NetRequestUtils.request(true, "http://api.newsapp.example/sms", params, 30,
                new NetRequestUtils.RequestListener() {
                    @Override
                    public void onResponseResult(boolean isSuccess, String response, int code) {
                        if (isSuccess) {
                            e.c("URL_GET_VERIFY", "obj = " + response);
                            callback.onSuccess(response);
                        } else {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onRequestError(Call call, Exception e, int code) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    /**
     * Registers a phone account with the SMS code in verify, sending device and app details beside
     * the number. The sign string ends with the plain password, a value the masked log below
     * hides.
     */
    public void register(String phoneNum, String password, String verify, final AccountCallback callback) {
        long time = System.currentTimeMillis();
        String tstamp = time + "";

        // Each sign field is also sent under its own key; the package name goes out as equipment
        // and the device model as pbrand.
        String sign = verify + phoneNum + DeviceUtils.getMacAddressEncoded() + "201" + DeviceUtils.getVersionName(NewsApplication.getInstance())
                + DeviceUtils.getSystemVersion() + DeviceUtils.getAppPackageName(NewsApplication.getInstance())
                + DeviceUtils.getDeviceModel() + AppConfig.qid + AppConfig.sqid + tstamp + password + "";
        sign = Md5Utils.md5Hex(sign.getBytes());

        HashMap<String, String> params = new HashMap<>();
        params.put("verify", verify);
        params.put("mobile", phoneNum);
        params.put("password", password);
        params.put("mac", DeviceUtils.getMacAddressEncoded());
        params.put("client", "201");
        params.put("version", DeviceUtils.getVersionName(NewsApplication.getInstance()));
        params.put("pversion", DeviceUtils.getSystemVersion());
        params.put("equipment", DeviceUtils.getAppPackageName(NewsApplication.getInstance()));
        params.put("pbrand", DeviceUtils.getDeviceModel());
        params.put("", AppConfig.qid);
        params.put("", AppConfig.sqid);
        params.put("time", tstamp);
        // prov, longi and lati are sent with fixed values and are not part of the sign.
        params.put("prov", "");
        params.put("longi", "0");
        params.put("lati", "0");
        params.put("sign", sign);

        // the password is kept out of the log
        HashMap<String, String> logParams = new HashMap<>(params);
        logParams.put("password", "***");
        e.d("URL_REGISTER", "params = " + logParams);

        registerCall = NetRequestUtils.request(true, "http://api.newsapp.example/regphone", params, 31,
                new NetRequestUtils.RequestListener() {
                    @Override
                    public void onResponseResult(boolean isSuccess, String response, int code) {
                        if (isSuccess) {
                            e.c("URL_REGISTER", "obj = " + response);
                            callback.onSuccess(response);
                        } else {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onRequestError(Call call, Exception e, int code) {
                        // A transport error and a non-success response both end in onFailure, so
                        // the caller cannot tell them apart.
                        callback.onFailure();
                    }
                });
    }

    /**
     * Resets the password with the SMS code passed as ticket and sent under the verify key. The
     * sign is MD5 of mobile, code and new password in that order, with no timestamp or device
     * fields.
     */
    public void resetPassword(String num, String password, String ticket, final AccountCallback callback) {
        String sign = Md5Utils.md5Hex((num + ticket + password + "").getBytes());
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", num);
        params.put("verify", ticket);
        params.put("password", password);
        params.put("sign", sign);

        resetCall = NetRequestUtils.request(true, "http://api.newsapp.example/resetpass", params, 33,
                new NetRequestUtils.RequestListener() {
                    @Override
                    public void onResponseResult(boolean isSuccess, String response, int code) {
                        // Both branches check callback, so with a null callback the result is
                        // dropped without error.
                        if (isSuccess && callback != null) {
                            callback.onSuccess(response);
                        } else {
                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    }

                    @Override
                    public void onRequestError(Call call, Exception e, int code) {
                        // Inside this method e is the Exception parameter, which shadows the
                        // imported logging class e.
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    /**
     * Cancels each held request and nulls its field, so a second cancel() does nothing until a new
     * request is stored.
     */
    @Override
    public void cancel() {
        if (smsCall != null) {
            smsCall.cancel();
            smsCall = null;
        }
        if (registerCall != null) {
            registerCall.cancel();
            registerCall = null;
        }
        if (resetCall != null) {
            resetCall.cancel();
            resetCall = null;
        }
    }
}
