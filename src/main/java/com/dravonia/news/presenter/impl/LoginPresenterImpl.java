/*
 * Runs sign-in for a LoginView by passing phone, QQ and WeChat requests to a LoginInteractorImpl,
 * which was given this presenter as its LoginListener when it was built. Replies come back through
 * onSuccess with a type string. For types 2 to 4, the JSON code decides the outcome; on code 0,
 * the parsed UserInfo is copied into the LocalUserInfo singleton, saved through SharePreUtil and
 * reported to Umeng analytics before the view hears onLoginSuccess. Any exception raised while
 * handling a reply becomes a failure toast and onLoginFailed.
 */
package com.dravonia.news.presenter.impl;

import android.widget.Toast;

import com.github.obsessive.library.utils.CommonUtils;
import com.github.obsessive.library.utils.GsonTools;
import com.dravonia.news.R;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.bean.UserInfo;
import com.dravonia.news.interactor.LoginInteractor;
import com.dravonia.news.interactor.impl.LoginInteractorImpl;
import com.dravonia.news.presenter.BasePresenter;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.SharePreUtil;
import com.dravonia.news.view.LoginView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class LoginPresenterImpl<T extends LoginView> extends BasePresenter<T> implements LoginInteractor.LoginListener {
    private LoginInteractorImpl mLoginInteractor;

    public LoginPresenterImpl() {

        mLoginInteractor = new LoginInteractorImpl(LoginPresenterImpl.this);
    }

    /**
     * The request is sent only while a view is attached, and unlike loginPhone it shows no loading
     * indicator.
     */
    public void loginQQ(String authJson, String loginType) {
        if (mViewRef.get() != null) {
            if (mLoginInteractor != null) {
                mLoginInteractor.loginQQ(authJson,loginType);
            }
        }
    }

    public void loginWechat(String authCode, String loginType) {
        if (mViewRef.get() != null) {
            if (mLoginInteractor != null) {
                mLoginInteractor.loginWechat(authCode,loginType);
            }
        }
    }

    /**
     * Only phone login shows the loading indicator before sending.
     */
    public void loginPhone(String phone, String pwd, String loginType) {
        if (mViewRef.get() != null && mLoginInteractor != null) {
            mViewRef.get().showLoading(null);
            mLoginInteractor.loginPhone(phone,pwd,loginType);
        }
    }

    /**
     * Empty: a guest login sends no request and the view hears nothing.
     */
    public void loginGuest() {
    }

    /**
     * Hands the interactor's fragment list to the attached view, and has no effect when no view is
     * attached.
     */
    public void initialized() {
        if (mViewRef.get() != null) {
            mViewRef.get().initializeViews(mLoginInteractor.getDataFragments());
        }

    }

    @Override
    public void onSuccess(String resultJson,String type) {
        JSONObject jsonObject = null;
        try {
            if (mViewRef.get() != null) {
                // Types "0" and "1", and any type not listed, do nothing, so the view gets neither
                // success nor failure. A null type makes the switch throw NullPointerException,
                // which the catch turns into a failed login.
                switch (type) {
                    case "0":
                        break;
                    case "1":
                        break;
                    case "2":
                    case "3":
                    case "4":
                        jsonObject = new JSONObject(resultJson);
                        // optInt gives 0 when code is missing or not numeric, so such a reply goes
                        // down the success branch.
                        int resultCode = jsonObject.optInt("code");

                        if (resultCode == 0) {
                            // data is taken as JSON text through optString and parsed into
                            // UserInfo with GsonTools.
                            String data = jsonObject.optString("data");
                            UserInfo userInfo = GsonTools.parseData(data, UserInfo.class);
                            LocalUserInfo.getInstance().setUid(userInfo.getUid());
                            LocalUserInfo.getInstance().setAge(userInfo.getAge());
                            // The birthday is formatted through CommonUtils.getFormatDate with the
                            // pattern yyyy-MM-dd, while the other fields are copied as they come.
                            LocalUserInfo.getInstance().setBirthDay(CommonUtils.getFormatDate(userInfo.getBirthday(), "yyyy-MM-dd"));
                            LocalUserInfo.getInstance().setAvatarNum(userInfo.getHnum());
                            LocalUserInfo.getInstance().setLoginType(userInfo.getLtype());
                            LocalUserInfo.getInstance().setMobile(userInfo.getMobile());
                            LocalUserInfo.getInstance().setNickName(userInfo.getNickname());
                            LocalUserInfo.getInstance().setSex(userInfo.getSex());
                            LocalUserInfo.getInstance().setToken(userInfo.getToken());
                            LocalUserInfo.getInstance().setVip(userInfo.getVip());

                            // Saving runs after every field is set, so the stored copy matches the
                            // singleton, and it comes before the analytics call and the view
                            // callback.
                            SharePreUtil.getInstance().storeUserInfo(LocalUserInfo.getInstance());

                            // Analytics sign-in labels: type "3" uses LOGIN_WECHAT, type "4" uses
                            // LOGIN_QQ, and type "2" uses the one-argument form with just the uid.
                            if (type.equals("3")) {
                                MobclickAgent.onProfileSignIn("LOGIN_WECHAT", userInfo.getUid());
                            } else if (type.equals("4")) {
                                MobclickAgent.onProfileSignIn("LOGIN_QQ", userInfo.getUid());
                            } else {
                                MobclickAgent.onProfileSignIn(userInfo.getUid());
                            }

                            mViewRef.get().onLoginSuccess();
                        } else if (resultCode == 203) {
                            // Code 203 shows the login_pwd_error toast, and any other non-zero
                            // code shows login_failed; both end with onLoginFailed.
                            Toast.makeText(NewsApplication.getAppContext(), NewsApplication.getAppContext().getString(R.string.login_pwd_error), Toast.LENGTH_SHORT).show();
                            mViewRef.get().onLoginFailed();
                        } else {
                            Toast.makeText(NewsApplication.getAppContext(), NewsApplication.getAppContext().getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
                            mViewRef.get().onLoginFailed();
                        }
                        break;
                }

            }
        } catch (Exception e) {
            // Catches Exception rather than only JSONException, so a parse or runtime error in any
            // step above ends as a failed login. The toast uses the application context, so it
            // shows even when no view is attached.
            e.printStackTrace();
            Toast.makeText(NewsApplication.getAppContext(), NewsApplication.getAppContext().getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
            if (mViewRef.get() != null) {
                mViewRef.get().onLoginFailed();
            }
        }
    }

    @Override
    public void onFailed() {
           // A failed request reaches the view as onLoginFailed without a toast.
           if (mViewRef.get() != null) {
               mViewRef.get().onLoginFailed();
           }
    }

    @Override
    public void release() {
        // Releases the interactor, the only object this presenter creates.
        if(mLoginInteractor != null){
            mLoginInteractor.release();
        }

    }
}
