/*
 * Performs a guest login through VisitorLoginModel and, when the request succeeds, fills the
 * shared LocalUserInfo singleton from the reply. With code 0, user fields are copied from data and
 * counters are copied only when non-empty. The result is then saved through AppPreferences and
 * reported as a sign-in. Any other code or any exception instead sets uid and token from
 * DeviceUtils.getMacAddressEncoded and login type "6", without saving. In all these cases the
 * view's onGuestLoggedIn runs from the finally block.
 */
package com.dravonia.news.presenter;

import android.text.TextUtils;

import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.bean.UserInfo;
import com.dravonia.news.callback.LoadingView;
import com.dravonia.news.contract.VisitorContract;
import com.dravonia.news.api.VisitorLoginModel;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.utils.AppPreferences;
import com.dravonia.news.utils.DeviceUtils;

import org.json.JSONObject;

public class GuestLoginPresenter2<T extends LoadingView> extends BasePresenter<T>
        implements VisitorContract.VisitorCallback {

    /**
     * The model is built with this presenter as its callback, so its reply arrives in
     * onVisitorLogin.
     */
    private VisitorLoginModel loginModel = new VisitorLoginModel(this);

    public void refreshGuest() {
        if (loginModel != null) loginModel.login();
    }

    @Override
    public void onDestroy() {
        if (loginModel != null) loginModel.cancel();
    }

    @Override
    public void onVisitorLogin(boolean isSuccess, String result) {

        // A false flag changes nothing, and onGuestLoggedIn is not called.
        if (isSuccess) {
            try {

                JSONObject object = new JSONObject(result);
                int code = object.optInt("code");
                if (code == 0) {
                    // If this call throws or yields null, the lines below throw and the catch
                    // applies the fallback identity.
                    UserInfo userInfo = com.github.obsessive.library.c.c.a(object.optString("data"), UserInfo.class);
                    LocalUserInfo.getInstance().setUid(userInfo.getUid());
                    LocalUserInfo.getInstance().setAge(userInfo.getAge());
                    LocalUserInfo.getInstance().setBirthDay(com.github.obsessive.library.c.b.a(userInfo.getBirthday(), "yyyy-MM-dd"));
                    LocalUserInfo.getInstance().setAvatarNum(userInfo.getHnum());
                    LocalUserInfo.getInstance().setLoginType(userInfo.getLtype());
                    LocalUserInfo.getInstance().setMobile(userInfo.getMobile());
                    LocalUserInfo.getInstance().setNickName(userInfo.getNickname());
                    LocalUserInfo.getInstance().setSex(userInfo.getSex());
                    LocalUserInfo.getInstance().setToken(userInfo.getToken());
                    LocalUserInfo.getInstance().setVip(userInfo.getVip());
                    LocalUserInfo.getInstance().setFrist(userInfo.isFrist());
                    LocalUserInfo.getInstance().setMsg_id(userInfo.getMsg_id());
                    LocalUserInfo.getInstance().setTproperty(userInfo.getTproperty());

                    //签到数
                    if (!TextUtils.isEmpty(userInfo.getReNum())) {
                        // This counter and the two below are overwritten only when the reply has a
                        // non-empty value. An empty or missing value keeps what LocalUserInfo
                        // already held.
                        LocalUserInfo.getInstance().setReNum(userInfo.getReNum());
                    }
                    //钻石数
                    if (!TextUtils.isEmpty(userInfo.getZuan())) {
                        LocalUserInfo.getInstance().setZuan(userInfo.getZuan());
                    }

                    //铜板数
                    if (!TextUtils.isEmpty(userInfo.getUserMoney())) {
                        LocalUserInfo.getInstance().setUserMoney(userInfo.getUserMoney());
                    }

                    // Only the code 0 path saves to AppPreferences. The fallback identity is kept
                    // in memory only.
                    AppPreferences.getInstance().saveUserInfo(LocalUserInfo.getInstance());

                    com.umeng.analytics.MobclickAgent.onProfileSignIn("LOGIN_GUEST", userInfo.getUid());

                } else {

                    // The other LocalUserInfo fields keep whatever values they had before.
                    LocalUserInfo.getInstance().setUid(DeviceUtils.getMacAddressEncoded());
                    LocalUserInfo.getInstance().setToken(DeviceUtils.getMacAddressEncoded());
                    LocalUserInfo.getInstance().setLoginType("6");
                }

            } catch (Exception e) {
                e.printStackTrace();

                LocalUserInfo.getInstance().setUid(DeviceUtils.getMacAddressEncoded());
                LocalUserInfo.getInstance().setToken(DeviceUtils.getMacAddressEncoded());
                LocalUserInfo.getInstance().setLoginType("6");

            } finally {

                // Runs after success, a non-zero code or an exception alike, so the view goes on
                // with whichever identity was set.
                if (view.get() != null) view.get().onGuestLoggedIn();
            }
        }
    }
}
