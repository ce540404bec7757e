/*
 * Shows the app version string, reports and clears cache through SessionRequests, and logs the
 * user out into a fresh guest session. The model is built with the presenter as its
 * SessionApi.GuestCallback, so cache sizes and the guest login result arrive asynchronously in
 * onCacheSize, onCacheCleared and onVisitorLogin. Logout flows through requestVisitorLogin to
 * onVisitorLogin, which refills the shared LocalUserInfo singleton and then calls onLoggedOut on
 * the view.
 */
package com.dravonia.news.presenter;

import android.view.Gravity;
import android.widget.Toast;

import com.dravonia.news.R;
import com.dravonia.news.api.SessionApi;
import com.dravonia.news.api.SessionRequests;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.bean.UserInfo;
import com.dravonia.news.callback.DialogView;
import com.dravonia.news.constant.AppConfig;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.AppPreferences;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.widget.SmartToast;

import org.json.JSONObject;

/**
 * Guest login, app version display and cache handling.
 */

public class GuestLoginPresenter<T extends DialogView> extends BasePresenter<T> implements SessionApi.GuestCallback {

    private final SessionRequests model;

    public GuestLoginPresenter() {
        model = new SessionRequests(this);
    }

    /**
     * Example: version name 2.1, version code 21, qid 7 and uid 500 give "V2.1-21-7.500". The
     * string is built even when no view is attached.
     */
    public void showAppVersion() {
        String versionName = "V" + DeviceUtils.getVersionName(NewsApplication.getInstance()) + "-"
                + DeviceUtils.getVersionCode(NewsApplication.getInstance()) + "-" + AppConfig.qid + "."
                + LocalUserInfo.getInstance().getUid();

        if (view.get() != null) {
            view.get().showVersion(versionName);
        }
    }

    public void loadCacheSize() {
        if (model != null) {
            model.calculateCacheSize();
        }
    }

    public void clearCache() {
        if (model != null) {
            model.clearCache();
        }
    }

    // Clears the stored login and signs in again as a guest.
    public void logout() {
        if (model != null) {
            model.logout();
        }
        // Stored and in-memory data are cleared before guestLogin starts, so the guest data saved
        // in onGuestLogin is not wiped by these calls.
        AppPreferences.getInstance().clearUserInfo();
        LocalUserInfo.getInstance().clear();
        if (model != null) {
            model.requestVisitorLogin();
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onCacheSize(String totalCacheSize) {
        if (view.get() != null){
            view.get().showCacheSize(totalCacheSize);
        }
    }

    /**
     * Three outcomes: a failed call or a non-zero code fills uid and token with the device id and
     * sets login type "6" without saving to AppPreferences; code 0 copies the returned UserInfo
     * into LocalUserInfo and saves it; any exception repeats the device-id fallback. Every path
     * ends in onLoggedOut when a view is attached.
     */
    @Override
    public void onVisitorLogin(boolean successful, String data) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            if (!successful || code != 0) {
                LocalUserInfo.getInstance().setUid(DeviceUtils.getDeviceId());
                LocalUserInfo.getInstance().setToken(DeviceUtils.getDeviceId());
                LocalUserInfo.getInstance().setLoginType("6");
            } else {
                UserInfo userInfo = com.github.obsessive.library.c.c.a(jsonObject.optString("data"), UserInfo.class);
                LocalUserInfo.getInstance().setUid(userInfo.getUid());
                LocalUserInfo.getInstance().setAge(userInfo.getAge());
                // Unlike RegisterPresenter, the birthday goes through c.b.a with the pattern
                // yyyy-MM-dd before it is stored.
                LocalUserInfo.getInstance().setBirthDay(com.github.obsessive.library.c.b.a(userInfo.getBirthday(), "yyyy-MM-dd"));
                LocalUserInfo.getInstance().setAvatarNum(userInfo.getHnum());
                LocalUserInfo.getInstance().setLoginType(userInfo.getLtype());
                LocalUserInfo.getInstance().setMobile(userInfo.getMobile());
                LocalUserInfo.getInstance().setNickName(userInfo.getNickname());
                LocalUserInfo.getInstance().setSex(userInfo.getSex());
                LocalUserInfo.getInstance().setToken(userInfo.getToken());
                LocalUserInfo.getInstance().setVip(userInfo.getVip());
                LocalUserInfo.getInstance().setMsg_id(userInfo.getMsg_id());
                LocalUserInfo.getInstance().setTproperty(userInfo.getTproperty());
                // Saving happens only after every field is set, so AppPreferences receives the
                // full profile.
                AppPreferences.getInstance().saveUserInfo(LocalUserInfo.getInstance());
            }

            // Reached on both the fallback and success paths, so the sign-in is reported with the
            // device id when the server call failed; the exception path skips it.
            com.umeng.analytics.MobclickAgent.onProfileSignIn("LOGIN_GUEST", LocalUserInfo.getInstance().getUid());

            if (view.get() != null) {
                view.get().onLoggedOut();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LocalUserInfo.getInstance().setUid(DeviceUtils.getDeviceId());
            LocalUserInfo.getInstance().setToken(DeviceUtils.getDeviceId());
            LocalUserInfo.getInstance().setLoginType("6");
            if (view.get() != null) {
                view.get().onLoggedOut();
            }
        }
    }

    /**
     * The view update is guarded but the toast is not: it is built from the application context
     * and shows even after the view is detached.
     */
    @Override
    public void onCacheCleared(String totalCacheSize) {
        if (view.get() != null) {
            view.get().showCacheSize(totalCacheSize);
        }
        SmartToast.makeToast(NewsApplication.getInstance(), NewsApplication.getInstance().getString(R.string.cache_clear_suc), NewsApplication.getInstance().getResources().getDrawable(R.mipmap.image_select_p),
                Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0).show();
    }
}
