/*
 * Runs app startup through one StartupRequester, which reports back to the three callbacks here.
 * On failure, onStartResult asks the requester to retry and shows the view only when retry returns
 * false. On success it passes the object to showObject. onLoginResult fills LocalUserInfo from
 * code 0 data or falls back to a device-based identity, then sets the alias from the uid and hides
 * the view. handleTagAliasResult updates profile fields, saves them and sets the alias, but never
 * changes the view's visibility.
 */
package com.dravonia.news.presenter;

import android.text.TextUtils;

import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.bean.UserInfo;
import com.dravonia.news.callback.VisibilityView;
import com.dravonia.news.contract.StartupPresenter;
import com.dravonia.news.api.StartupRequester;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.receiver.BroadcastHelper;
import com.dravonia.news.utils.AppPreferences;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.ObjectUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

public class UserLoginPresenter<T extends VisibilityView> extends BasePresenter<T> implements StartupPresenter.LoginCallback {

    /**
     * Created in the constructor with this presenter as callback, and protected so subclasses
     * share it. Most calls guard against null.
     */
    protected StartupRequester userModel = null;


    public UserLoginPresenter() {
        userModel = new StartupRequester(this);
    }


    public void loadSplashAd() {
        // The startup request goes out only while a view is attached, because its result is shown
        // through view.get().
        if (userModel != null && view.get() != null) {
            userModel.request();
        }
    }


    // A user with a stored login refreshes it; the reply comes to handleTagAliasResult.
    public void startAsUser() {
        if (userModel != null) userModel.refreshUserInfo();
    }

    // Anyone else logs in as a guest; the reply comes to onLoginResult.
    public void startAsGuest() {
        if (userModel != null) userModel.loginAsGuest();
    }

    public void onResume() {
        if (userModel != null) userModel.resume();
    }

    public void reportInstall() {
        if (userModel != null) userModel.reportInstall();
    }


    public void reportOpen() {
        if (userModel != null) userModel.reportOpen();
    }

    /**
     * A second teardown hook alongside onDestroy: this one calls destroy on the requester, while
     * onDestroy calls cancel.
     */
    public void onDestroy2() {
        if (userModel != null) userModel.destroy();
    }

    @Override
    public void onDestroy() {
        if (userModel != null) userModel.cancel();
    }


    @Override
    public void onStartResult(boolean success, Object object) {
        if (!success) {

            // When retry() returns true nothing else happens here. When it returns false the view
            // is made visible.
            if (!userModel.retry()){

                view.get().setVisible(true);
            }

        } else {
            view.get().showObject(object);
        }
    }

    @Override
    public void onLoginResult(boolean success, String result) {


        // Any parsing or field error lands in the catch below, which prints it, applies the device
        // fallback identity and hides the view without setting an alias.
        try {
            if (success) {

                // Only a true flag is parsed. A false flag leaves LocalUserInfo and the view
                // untouched.
                JSONObject object = new JSONObject(result);
                int code = object.optInt("code");
                if (code == 0) {
                    // If this call throws or yields null, the next line throws and the catch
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
                        // Unlike the guest presenter, only reNum is copied here. zuan and
                        // userMoney are not.
                        LocalUserInfo.getInstance().setReNum(userInfo.getReNum());
                    }

                    // Saved only on code 0. The fallback identity set below is not persisted.
                    AppPreferences.getInstance().saveUserInfo(LocalUserInfo.getInstance());

                    com.umeng.analytics.MobclickAgent.onProfileSignIn("LOGIN_GUEST",userInfo.getUid());


                }else {

                    //登录失败时以设备标识作为游客身份
                    LocalUserInfo.getInstance().setUid(DeviceUtils.getMacAddressEncoded());
                    LocalUserInfo.getInstance().setToken(DeviceUtils.getMacAddressEncoded());
                    LocalUserInfo.getInstance().setLoginType("6");
                }


                // Both the code 0 path and the fallback reach this point. The alias is set from
                // whatever uid is now stored, turned into a string by adding "", and then the view
                // is hidden.
                if(view.get() != null){
                    BroadcastHelper.getInstance().setAlias(view.get(), LocalUserInfo.getInstance().getUid() + "");
                    view.get().hide();
                }
            }
         }  catch (Exception e) {
            e.printStackTrace();
            LocalUserInfo.getInstance().setUid(DeviceUtils.getMacAddressEncoded());
            LocalUserInfo.getInstance().setToken(DeviceUtils.getMacAddressEncoded());
            LocalUserInfo.getInstance().setLoginType("6");
            if (view.get() != null) {
                view.get().hide();
            }



        }
    }


    @Override
    public void handleTagAliasResult(boolean success, String result) {

        com.github.obsessive.library.c.e.b("JIGUANG-TagAliasHelper1"+ "   "+success + "   result=" + result);
        try {
            // A false flag or a non-zero code does nothing beyond the log line above. There is no
            // device fallback on this path.
            if(success) {
                JSONObject object = new JSONObject(result);
                int code = object.optInt("code");
                if (code == 0) {
                    UserInfo userInfo = com.github.obsessive.library.c.c.a(object.optString("data"), UserInfo.class);
                    LocalUserInfo.getInstance().setUid(userInfo.getUid());
                    LocalUserInfo.getInstance().setAge(userInfo.getAge());
                    LocalUserInfo.getInstance().setBirthDay(com.github.obsessive.library.c.b.a(userInfo.getBirthday(), "yyyy-MM-dd"));
                    LocalUserInfo.getInstance().setAvatarNum(userInfo.getHnum());
                    // Compared with onLoginResult, this path leaves token, login type and the
                    // frist flag unchanged. It also copies signature, zuan and userMoney.
                    LocalUserInfo.getInstance().setMobile(userInfo.getMobile());
                    LocalUserInfo.getInstance().setNickName(userInfo.getNickname());
                    LocalUserInfo.getInstance().setSex(userInfo.getSex());
                    LocalUserInfo.getInstance().setVip(userInfo.getVip());
                    LocalUserInfo.getInstance().setTproperty(userInfo.getTproperty());
                    LocalUserInfo.getInstance().setMsg_id(userInfo.getMsg_id());

                    // The signature is URL-decoded as UTF-8, and only when ObjectUtils reports it
                    // non-empty. A malformed encoding throws into the catch after the earlier
                    // fields are set but before the save.
                    if (ObjectUtils.isNotEmpty(userInfo.getSignature()))
                        LocalUserInfo.getInstance().setSignature(URLDecoder.decode(userInfo.getSignature(), "UTF-8"));

                    //签到数
                    if (!TextUtils.isEmpty(userInfo.getReNum())) {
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

                    AppPreferences.getInstance().saveUserInfo(LocalUserInfo.getInstance());

                    com.github.obsessive.library.c.e.b("JIGUANG-TagAliasHelper2");
                    // The alias is set only after the save, from the uid just stored.
                    BroadcastHelper.getInstance().setAlias(view.get(), LocalUserInfo.getInstance().getUid() + "");


                }
            }



        } catch (Exception e) {
            // Any exception is logged with its message and printed. Fields already set stay in
            // LocalUserInfo, and no fallback identity is applied.
            com.github.obsessive.library.c.e.b("JIGUANG-TagAliasHelper3"+ "     " + e.getMessage());
            e.printStackTrace();

        }

    }


}
