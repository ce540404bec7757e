/*
 * Handles registration, verification-code requests and password reset through AccountRequests and
 * maps each JSON reply onto the attached InputView. Callbacks are anonymous
 * AccountApi.AccountCallback objects: onFailure takes no arguments, and onSuccess receives the raw
 * body, whose code field picks the outcome. A successful registration fills the LocalUserInfo
 * singleton and persists it through AppPreferences. onDestroy cancels the model.
 */
package com.dravonia.news.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.dravonia.news.R;
import com.dravonia.news.api.AccountApi;
import com.dravonia.news.api.AccountRequests;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.bean.UserInfo;
import com.dravonia.news.callback.InputView;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Register page presenter.
 */

public class RegisterPresenter<T extends InputView> extends BasePresenter<T> {

    private AccountRequests model;

    public RegisterPresenter() {
        model = new AccountRequests();
    }

    @Override
    public void onDestroy() {
        if (model != null) {
            model.cancel();
        }
    }

    /**
     * Does nothing unless a view is attached at call time, and showHintText(null) runs before the
     * request. Outcomes: code 0 stores the profile and calls showInput; 105, 106 or 107 show the
     * register_result_code_eror_verify toast; 203 shows the register_result_code_phone_occupy
     * toast; any other code shows the generic error toast. All non-zero codes and onFailure call
     * hideInput.
     */
    public void register(String mobile, String password, String code) {
        if (model != null && view.get() != null) {
            view.get().showHintText(null);
            model.register(mobile, password, code, new AccountApi.AccountCallback() {
                @Override
                public void onFailure() {
                    if (view.get() != null) {
                        view.get().hideInput();
                    }
                }

                @Override
                public void onSuccess(String json) {
                    // currView is captured once so the catch blocks can still call hideInput on
                    // that view, while the code branches read view.get() again.
                    T currView = view.get();
                    JSONObject jsonObject;
                    try {
                        if (currView != null) {
                            jsonObject = new JSONObject(json);
                            int code = jsonObject.optInt("code");
                            UserInfo userInfo;
                            if (code == 0) {
                                // The returned UserInfo is copied field by field into the
                                // LocalUserInfo singleton; an exception from c.c.a or from the
                                // copies lands in the generic catch and calls hideInput.
                                userInfo = com.github.obsessive.library.c.c.a(jsonObject.optString("data"), UserInfo.class);
                                LocalUserInfo.getInstance().setUid(userInfo.getUid());
                                LocalUserInfo.getInstance().setAge(userInfo.getAge());
                                LocalUserInfo.getInstance().setBirthDay(userInfo.getBirthday());
                                LocalUserInfo.getInstance().setAvatarNum(userInfo.getHnum());
                                LocalUserInfo.getInstance().setLoginType(userInfo.getLtype());
                                LocalUserInfo.getInstance().setMobile(userInfo.getMobile());
                                LocalUserInfo.getInstance().setNickName(userInfo.getNickname());
                                LocalUserInfo.getInstance().setSex(userInfo.getSex());
                                LocalUserInfo.getInstance().setToken(userInfo.getToken());
                                LocalUserInfo.getInstance().setVip(userInfo.getVip());
                                // setFrist is filled from isFrist here; the guest login path in
                                // GuestLoginPresenter does not set it.
                                LocalUserInfo.getInstance().setFrist(userInfo.isFrist());
                                LocalUserInfo.getInstance().setMsg_id(userInfo.getMsg_id());
                                LocalUserInfo.getInstance().setTproperty(userInfo.getTproperty());
                                // TextUtils.isEmpty is true for null and "", so an empty reNum
                                // keeps whatever LocalUserInfo held before.
                                if (!TextUtils.isEmpty(userInfo.getReNum())){
                                    LocalUserInfo.getInstance().setReNum(userInfo.getReNum());
                                }
                                // Persisting after all setters means AppPreferences stores the
                                // complete profile before showInput is called.
                                AppPreferences.getInstance().saveUserInfo(LocalUserInfo.getInstance());
                                view.get().showInput();
                            } else if (code == 105 || code == 106 || code == 107){
                                view.get().hideInput();
                                Toast.makeText(NewsApplication.getInstance(), NewsApplication.getInstance().getResources().getString(R.string.register_result_code_eror_verify), Toast.LENGTH_SHORT).show();
                            }else if (code == 203){
                                view.get().hideInput();
                                Toast.makeText(NewsApplication.getInstance(), NewsApplication.getInstance().getResources().getString(R.string.register_result_code_phone_occupy), Toast.LENGTH_SHORT).show();
                            }else {
                                view.get().hideInput();
                                Toast.makeText(NewsApplication.getInstance(), NewsApplication.getInstance().getResources().getString(R.string.register_result_error), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        // Parse and mapping failures are logged and reported through hideInput.
                        e.printStackTrace();
                        if (currView != null) {
                            currView.hideInput();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                        if (currView != null) {
                            currView.hideInput();
                        }
                    }
                }
            });
        }
    }

    /**
     * Does not check for a view before sending. On code 0 the gid from data goes to showToast, and
     * optString gives "" when gid is absent. A non-zero code produces no view call, and onFailure
     * calls clearInput.
     */
    public void requestVerifyCode(String mobile, String type, String ticket) {
        if (model != null) {
            model.sendVerifyCode(mobile, type, ticket, new AccountApi.AccountCallback() {
                @Override
                public void onFailure() {
                    if (view.get() != null) {
                        view.get().clearInput();
                    }
                }

                @Override
                public void onSuccess(String json) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(json);
                        int code = jsonObject.optInt("code");
                        String message = jsonObject.optString("msg");
                        if (code == 0) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            String gid = data.optString("gid");
                            if (view.get() != null) {
                                view.get().showToast(gid);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Needs an attached view at call time. Only code 0 reaches the view, through showInput; a
     * non-zero code or a JSON error leaves the view uncalled, while onFailure calls hideInput.
     */
    public void resetPassword(String mobile, String password, String code) {
        if (model != null && view.get() != null) {
            model.resetPassword(mobile, password, code, new AccountApi.AccountCallback() {
                @Override
                public void onFailure() {
                    if (view.get() != null) {
                        view.get().hideInput();
                    }
                }

                @Override
                public void onSuccess(String json) {
                    JSONObject jsonObject;
                    if (view.get() != null) {
                        try {
                            jsonObject = new JSONObject(json);
                            int code = jsonObject.optInt("code");
                            if (code == 0) {
                                view.get().showInput();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
