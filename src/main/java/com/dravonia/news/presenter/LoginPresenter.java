/*
 * Starts phone, WeChat and QQ logins and handles their replies. The repository reports back
 * through onLoginResult, which on code 0 copies the returned user into the LocalUserInfo singleton
 * and saves it. It then records the sign-in with the Umeng analytics agent, clears the cache table
 * and tells the view. Error codes show a toast and hide the loading state.
 */
package com.dravonia.news.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.github.obsessive.library.utils.DateUtils;
import com.github.obsessive.library.utils.JsonUtils;
import com.dravonia.news.R;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.bean.UserInfo;
import com.dravonia.news.callback.MessageListView;
import com.dravonia.news.database.DaoManager;
import com.dravonia.news.model.LoginContract;
import com.dravonia.news.model.api.LoginRepository;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.AppPreferences;

import org.json.JSONObject;

public class LoginPresenter<T extends MessageListView> extends BasePresenter<T> implements LoginContract.LoginCallback {

    private LoginRepository loginModel;

    public LoginPresenter() {
        // The repository gets this presenter as its callback, so its replies arrive in
        // onLoginResult and onLoginFailed.
        loginModel = new LoginRepository(this);
    }

    @Override
    public void onLoginResult(String data, String tag) {

        try {
            if (view.get() == null) return;
            // Only tags "2", "3" and "4" are handled; any other tag returns without calling the
            // view.
            switch (tag) {
                case "2":
                case "3":
                case "4":
                    JSONObject resultJson = new JSONObject(data);
                    int code = resultJson.optInt("code");

                    if(code == 0) {
                        // The user object is read from the "data" field; a parse failure falls
                        // into the catch below.
                        UserInfo mUserInfo = JsonUtils.parseObject(resultJson.optString("data"),UserInfo.class);
                        LocalUserInfo.getInstance().setUid(mUserInfo.getUid());

                        LocalUserInfo.getInstance().setAge(mUserInfo.getAge());
                        // The birthday is stored as text in yyyy-MM-dd form.
                        LocalUserInfo.getInstance().setBirthDay(DateUtils.format(mUserInfo.getBirthday(),"yyyy-MM-dd"));
                        LocalUserInfo.getInstance().setAvatarNum(mUserInfo.getHnum());
                        LocalUserInfo.getInstance().setLoginType(mUserInfo.getLtype());
                        LocalUserInfo.getInstance().setMobile(mUserInfo.getMobile());
                        LocalUserInfo.getInstance().setNickName(mUserInfo.getNickname());
                        LocalUserInfo.getInstance().setSex(mUserInfo.getSex());
                        LocalUserInfo.getInstance().setToken(mUserInfo.getToken());
                        LocalUserInfo.getInstance().setVip(mUserInfo.getVip());

                        LocalUserInfo.getInstance().setFrist(mUserInfo.isFrist());
                        LocalUserInfo.getInstance().setMsg_id(mUserInfo.getMsg_id());
                        LocalUserInfo.getInstance().setTproperty(mUserInfo.getTproperty());
                        // An empty reNum from the server keeps the value already held locally.
                        if (!TextUtils.isEmpty(mUserInfo.getReNum())) {
                            LocalUserInfo.getInstance().setReNum(mUserInfo.getReNum());
                        }
                        // Saved after every setter has run, so the stored copy holds all fields.
                        AppPreferences.getInstance().saveUserInfo(LocalUserInfo.getInstance());

                        // Tag "3" signs in under LOGIN_WECHAT, "4" under LOGIN_QQ, and "2" with
                        // the uid alone.
                        if (tag.equals("3")) {
                            com.umeng.analytics.MobclickAgent.onProfileSignIn("LOGIN_WECHAT", mUserInfo.getUid());
                        } else if (tag.equals("4")) {
                            com.umeng.analytics.MobclickAgent.onProfileSignIn("LOGIN_QQ", mUserInfo.getUid());
                        } else {
                            com.umeng.analytics.MobclickAgent.onProfileSignIn(mUserInfo.getUid());
                        }
                        // clear the locally cached records
                        DaoManager.getInstance().getDaoSession().getCacheDao().deleteAll();
                        // Success ends with onLoginSuccess; every error path calls hideLoading instead.
                        view.get().onLoginSuccess();
                    } else if (code == 203) {
                        // Code 203 shows the wrong-password text, 201 the unregistered text, and
                        // any other code the generic failure text.
                        Toast.makeText(NewsApplication.getInstance(),NewsApplication.getInstance().getString(R.string.login_pwd_error),Toast.LENGTH_SHORT).show();
                        view.get().hideLoading();
                    } else if (code == 201) {
                        Toast.makeText(NewsApplication.getInstance(),NewsApplication.getInstance().getString(R.string.login_unregister),Toast.LENGTH_SHORT).show();
                        view.get().hideLoading();
                    } else {
                        Toast.makeText(NewsApplication.getInstance(),NewsApplication.getInstance().getString(R.string.login_failed),Toast.LENGTH_SHORT).show();
                        view.get().hideLoading();
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception, including a bad JSON body, shows the generic failure toast; the view
            // is checked again before hiding loading.
            e.printStackTrace();
            Toast.makeText(NewsApplication.getInstance(),NewsApplication.getInstance().getString(R.string.login_failed),Toast.LENGTH_SHORT).show();
            if (view.get() != null) {
                view.get().hideLoading();
            }
        }

    }

    @Override
    public void onLoginFailed() {
        // Only hides loading; no toast is shown.
        if (view.get() != null) {
            view.get().hideLoading();
        }
    }



    @Override
    public void onDestroy() {
        if (loginModel != null) {
            loginModel.cancel();
        }
    }

    /**
     * Sends third-party login info and type to the repository; the result returns through
     * onLoginResult.
     */
    public void loginQQ(String info, String loginType) {
        if (view.get() == null) return;
        if (loginModel != null) {
            loginModel.loginThirdInfo(info, loginType);
        }
    }

    public void loginWechat(String code, String type) {

        if (view.get() == null) return;
        if (loginModel != null) {
            loginModel.loginWechat(code, type);
        }
    }

    public void loginByPhone(String mobile, String password, String tag, String loginWay) {
        if (view.get() == null) return;
        if (loginModel != null) {
            // Clears the hint text before the request goes out.
            view.get().showHintText(null);
            loginModel.loginByPhone(mobile,password,tag,loginWay);
        }
    }

    /**
     * Asks the repository to send a verify code for the mobile, type and ticket.
     */
    public void requestVerifyCode(String mobile, String type, String ticket) {
        if (view.get() == null) return;
        if (loginModel != null) {
            loginModel.getVerifyCode(mobile, type, ticket);
        }
    }

    public void loadPages() {
        if (view.get() == null) return;
        // Passes the repository's fragment list straight to the view.
        view.get().showPages(loginModel.getFragments());
    }
}
