package com.dravonia.news.api;

import com.dravonia.news.advertisement.cache.AdvertConfig;
import com.dravonia.news.advertisement.loader.YouDaoInterstitialLoader;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.constant.AppConfig;
import com.dravonia.news.contract.StartupPresenter;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.utils.NetRequestUtils;
import com.youdao.sdk.nativeads.NativeErrorCode;
import com.youdao.sdk.nativeads.NativeResponse;
import com.youdao.sdk.nativeads.YouDaoNative;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Start-up requests of the splash screen: the splash ad (request/retry), the login (a stored user
 * is refreshed through selfuserinfo, anyone else logs in as a guest through loginvisitor), and the
 * install (pause, first launch only) and open (stop, once the login is known) statistics.
 */
public class StartupRequester implements Cancellable {

    private static final int MAX_RETRIES = 1;

    private final StartupPresenter.LoginCallback callback;
    private final SessionRequests sessionRequests;
    private RequestCall userCall, installCall, openCall;
    private boolean requested, openReported;
    private int retries;

    public StartupRequester(StartupPresenter.LoginCallback callback) {
        this.callback = callback;
        sessionRequests = new SessionRequests(new SessionApi.GuestCallback() {
            @Override
            public void onVisitorLogin(boolean ok, String data) {
                StartupRequester.this.callback.onLoginResult(ok, data);
            }

            @Override
            public void onCacheSize(String totalCacheSize) {
            }

            @Override
            public void onCacheCleared(String totalCacheSize) {
            }
        });
    }

    /**
     * Loads the splash ad once, when the YouDao and splash switches are both on; otherwise answers
     * at once with no ad.
     */
    public void request() {
        if (requested) {
            return;
        }
        requested = true;
        loadAd();
    }

    private void loadAd() {
        if (AdvertConfig.youDaoEnabled && AdvertConfig.splashEnabled) {
            YouDaoInterstitialLoader.getInstance().loadNativeAd(new YouDaoNative.YouDaoNativeNetworkListener() {
                @Override
                public void onNativeLoad(NativeResponse nativeResponse) {
                    callback.onStartResult(true, nativeResponse);
                }

                @Override
                public void onNativeFail(NativeErrorCode nativeErrorCode) {
                    callback.onStartResult(false, null);
                }
            });
        } else {
            callback.onStartResult(true, null);
        }
    }

    /**
     * Asks for the ad again after a failure, at most MAX_RETRIES times; false when no retry is
     * left.
     */
    public boolean retry() {
        if (retries >= MAX_RETRIES) {
            return false;
        }
        retries++;
        loadAd();
        return true;
    }

    /**
     * Refreshes the stored user through selfuserinfo; the reply goes to handleTagAliasResult.
     */
    public void refreshUserInfo() {
        String sign = Md5Utils.md5Hex((LocalUserInfo.getInstance().getToken() + DeviceUtils.getMacAddressEncoded() + "" + LocalUserInfo.getInstance().getUid()).getBytes());
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LocalUserInfo.getInstance().getUid());
        map.put("mac", DeviceUtils.getMacAddressEncoded());
        map.put("token", LocalUserInfo.getInstance().getToken());
        map.put("client", "201");
        map.put("sign", sign);
        userCall = NetRequestUtils.request(true, "http://api.newsapp.example/selfuserinfo", map, 13, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean success, String response, int id) {
                callback.handleTagAliasResult(success, response);
            }

            @Override
            public void onRequestError(Call call, Exception e, int id) {
                callback.handleTagAliasResult(false, "");
            }
        });
    }

    /**
     * Logs in as a guest through loginvisitor; the reply goes to onLoginResult.
     */
    public void loginAsGuest() {
        sessionRequests.requestVisitorLogin();
    }

    public void resume() {
    }

    /**
     * Reports the install; the splash calls it on the first launch only.
     */
    public void reportInstall() {
        installCall = report("http://api.newsapp.example/statinstall", 14);
    }

    /**
     * Reports this app open, once, after the login is settled.
     */
    public void reportOpen() {
        if (!openReported) {
            openReported = true;
            openCall = report("http://api.newsapp.example/statopen", 15);
        }
    }

    public void destroy() {
        cancel();
    }

    @Override
    public void cancel() {
        for (RequestCall call : new RequestCall[]{userCall, installCall, openCall}) {
            if (call != null) {
                call.cancel();
            }
        }
        userCall = installCall = openCall = null;
        sessionRequests.cancel();
    }

    private RequestCall report(String url, int id) {
        String uid = LocalUserInfo.getInstance().getUid();
        String version = DeviceUtils.getVersionName(NewsApplication.getInstance());
        String time = System.currentTimeMillis() + "";
        String sign = Md5Utils.md5Hex((uid + DeviceUtils.getMacAddressEncoded() + "201" + version + AppConfig.qid + AppConfig.sqid + time).getBytes());
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("mac", DeviceUtils.getMacAddressEncoded());
        params.put("client", "201");
        params.put("version", version);
        params.put("qid", AppConfig.qid);
        params.put("sqid", AppConfig.sqid);
        params.put("time", time);
        params.put("sign", sign);
        return NetRequestUtils.request(true, url, params, id, null);
    }
}
