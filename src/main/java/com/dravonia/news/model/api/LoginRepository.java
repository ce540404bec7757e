package com.dravonia.news.model.api;

import com.github.obsessive.library.base.b;
import com.dravonia.news.api.AccountApi;
import com.dravonia.news.api.AccountRequests;
import com.dravonia.news.api.Cancellable;
import com.dravonia.news.model.LoginContract;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.ui.fragment.LoginFragment;
import com.dravonia.news.ui.fragment.PerfectDataFragment;
import com.dravonia.news.ui.fragment.RegisterFragment;
import com.dravonia.news.ui.fragment.ResetPwdFragment;
import com.dravonia.news.ui.fragment.VerifyLoginFragment;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.utils.NetRequestUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Login requests: phone (password or SMS code), WeChat code, QQ token, and the SMS code for the
 * code login. Every reply goes to the callback with the tag it was sent with.
 */
public class LoginRepository implements Cancellable {

    private final LoginContract.LoginCallback callback;
    private final AccountRequests accountRequests = new AccountRequests();
    private RequestCall loginCall;

    public LoginRepository(LoginContract.LoginCallback callback) {
        this.callback = callback;
    }

    /**
     * Pages of the login screen, in the order LoginActivity's event codes pick them:
     * password login, code login, register, reset password, complete profile.
     */
    public List<b> getFragments() {
        List<b> fragments = new ArrayList<>();
        fragments.add(LoginFragment.newInstance());
        fragments.add(VerifyLoginFragment.newInstance());
        fragments.add(RegisterFragment.newInstance());
        fragments.add(ResetPwdFragment.newInstance());
        fragments.add(PerfectDataFragment.newInstance());
        return fragments;
    }

    /**
     * QQ login; info is the JSON of openid, access_token and oauth_consumer_key.
     */
    public void loginThirdInfo(String info, String type) {
        HashMap<String, String> params = deviceParams();
        params.put("info", info);
        params.put("type", type);
        post("http://api.newsapp.example/loginthird", params, info + type, type);
    }

    /**
     * WeChat login with the code of the WeChat authorisation.
     */
    public void loginWechat(String code, String type) {
        HashMap<String, String> params = deviceParams();
        params.put("code", code);
        params.put("type", type);
        post("http://api.newsapp.example/loginwechat", params, code + type, type);
    }

    /**
     * Phone login. loginWay "1" sends password as the (signed) password, "2" as the SMS code.
     */
    public void loginByPhone(String mobile, String password, String tag, String loginWay) {
        HashMap<String, String> params = deviceParams();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("ltype", loginWay);
        post("http://api.newsapp.example/loginphone", params, mobile + password + loginWay, tag);
    }

    /**
     * SMS code for the code login; the reply comes back tagged with the SMS type.
     */
    public void getVerifyCode(String mobile, final String type, String ticket) {
        accountRequests.sendVerifyCode(mobile, type, ticket, new AccountApi.AccountCallback() {
            @Override
            public void onSuccess(String json) {
                if (callback != null) callback.onLoginResult(json, type);
            }

            @Override
            public void onFailure() {
                if (callback != null) callback.onLoginFailed();
            }
        });
    }

    private HashMap<String, String> deviceParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mac", DeviceUtils.getMacAddressEncoded());
        params.put("client", "201");
        params.put("version", DeviceUtils.getVersionName(NewsApplication.getInstance()));
        params.put("time", System.currentTimeMillis() + "");
        return params;
    }

    private void post(String url, HashMap<String, String> params, String signData, final String tag) {
        String sign = signData + params.get("mac") + params.get("time") + "";
        params.put("sign", Md5Utils.md5Hex(sign.getBytes()));
        loginCall = NetRequestUtils.request(true, url, params, 32, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean isSuccess, String response, int id) {
                if (callback == null) return;
                if (isSuccess) {
                    callback.onLoginResult(response, tag);
                } else {
                    callback.onLoginFailed();
                }
            }

            @Override
            public void onRequestError(Call call, Exception e, int id) {
                if (callback != null) callback.onLoginFailed();
            }
        });
    }

    @Override
    public void cancel() {
        accountRequests.cancel();
        if (loginCall != null) {
            loginCall.cancel();
            loginCall = null;
        }
    }
}
