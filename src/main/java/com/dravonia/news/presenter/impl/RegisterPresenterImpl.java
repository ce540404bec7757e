/*
 * Handles account sign-up, verification code requests and password changes through
 * RegisterInteractorImpl. Each request gets its own anonymous RegisterListener, which parses the
 * JSON reply and reports to a RegisterView. The reply's integer code field selects the outcome: 0
 * means success, and for registration the other codes pick a toast message. Registration also
 * copies the returned user fields into the LocalUserInfo singleton before reporting success.
 */
package com.dravonia.news.presenter.impl;

import android.widget.Toast;

import com.github.obsessive.library.utils.GsonTools;
import com.dravonia.news.R;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.bean.UserInfo;
import com.dravonia.news.interactor.RegisterInteractor;
import com.dravonia.news.interactor.impl.RegisterInteractorImpl;
import com.dravonia.news.presenter.BasePresenter;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.view.RegisterView;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPresenterImpl<T extends RegisterView> extends BasePresenter<T> {


    private RegisterInteractorImpl mRegisterInteractor;

    public RegisterPresenterImpl() {
        mRegisterInteractor = new RegisterInteractorImpl();
    }

    /**
     * Needs an attached view and shows its loading state first. Each callback path that finds a
     * view then ends in registerSuccess or registerFailed.
     */
    public void register(String phone, String pwd, String verify) {
        if (mRegisterInteractor != null && mViewRef.get() != null) {
            mViewRef.get().showLoading(null);
            mRegisterInteractor.register(phone, pwd, verify, new RegisterInteractor.RegisterListener() {
                @Override
                public void onFailed() {
                    if (mViewRef.get() != null) {
                        mViewRef.get().registerFailed();
                    }
                }

                @Override
                public void onSuccess(String result) {
                    // Captured once so the catch blocks can still report to this view; the
                    // branches below call mViewRef.get() again.
                    RegisterView view = mViewRef.get();
                    // Any exception thrown inside, including a failed parse of data, is caught and
                    // printed, and then registerFailed is reported.
                    try {
                        if (view != null) {
                            JSONObject jsonObject = new JSONObject(result);
                            int resultCode = jsonObject.optInt("code");
                            // The UserInfo fields are copied into LocalUserInfo one by one before
                            // registerSuccess, so the stored user is in place when the view is
                            // told.
                            if (resultCode == 0) {
                                String data = jsonObject.optString("data");
                                UserInfo userBean = GsonTools.parseData(data, UserInfo.class);
                                LocalUserInfo.getInstance().setUid(userBean.getUid());
                                LocalUserInfo.getInstance().setAge(userBean.getAge());
                                LocalUserInfo.getInstance().setBirthDay(userBean.getBirthday());
                                LocalUserInfo.getInstance().setAvatarNum(userBean.getHnum());
                                LocalUserInfo.getInstance().setLoginType(userBean.getLtype());
                                LocalUserInfo.getInstance().setMobile(userBean.getMobile());
                                LocalUserInfo.getInstance().setNickName(userBean.getNickname());
                                LocalUserInfo.getInstance().setSex(userBean.getSex());
                                LocalUserInfo.getInstance().setToken(userBean.getToken());
                                LocalUserInfo.getInstance().setVip(userBean.getVip());
                                mViewRef.get().registerSuccess();
                            } else if (resultCode == 105 || resultCode == 106 || resultCode == 107) {
                                mViewRef.get().registerFailed();
                                Toast.makeText(NewsApplication.getAppContext(), NewsApplication.getAppContext().getResources().getString(R.string.register_result_code_eror_verify), Toast.LENGTH_SHORT).show();
                            } else if (resultCode == 203) {
                                mViewRef.get().registerFailed();
                                Toast.makeText(NewsApplication.getAppContext(), NewsApplication.getAppContext().getResources().getString(R.string.register_result_code_phone_occupy), Toast.LENGTH_SHORT).show();
                            } else {
                                mViewRef.get().registerFailed();
                                Toast.makeText(NewsApplication.getAppContext(), NewsApplication.getAppContext().getResources().getString(R.string.register_result_error), Toast.LENGTH_SHORT).show();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (view != null) {
                            view.registerFailed();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (view != null) {
                            view.registerFailed();
                        }
                    }
                }
            });
        }
    }

    /**
     * Unlike register, this does not require a view up front; the callbacks check for one when the
     * reply arrives.
     */
    public void getVerify(String phone, final String type, String gid) {
        if (mRegisterInteractor != null) {
            mRegisterInteractor.getVerify(phone, type, gid, new RegisterInteractor.RegisterListener() {
                @Override
                public void onFailed() {
                    if (mViewRef.get() != null) {
                        mViewRef.get().getVerifyFailed();
                    }
                }

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only code 0 reaches the view, with the gid string from the data object;
                        // other codes and JSON parse errors leave the view without a reply.
                        int resultCode = jsonObject.optInt("code");
                        String msg = jsonObject.optString("msg");
                        if (resultCode == 0) {
                            String data = jsonObject.optJSONObject("data").optString("gid");
                            if (mViewRef.get() != null) {
                                mViewRef.get().getVerifySuccess(data);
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
     * Reuses registerSuccess and registerFailed to report a password change; a reply with a
     * nonzero code or unparsable JSON reports neither.
     */
    public void changePwd(String phone, String pwd, String verify) {
        if (mRegisterInteractor != null && mViewRef.get() != null) {
            mRegisterInteractor.changePwd(phone, pwd, verify, new RegisterInteractor.RegisterListener() {
                @Override
                public void onFailed() {
                    if (mViewRef.get() != null) {
                        mViewRef.get().registerFailed();
                    }
                }

                @Override
                public void onSuccess(String result) {
                    if (mViewRef.get() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int resultCode = jsonObject.optInt("code");
                            if (resultCode == 0) {
                                mViewRef.get().registerSuccess();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }


    /**
     * Forwards release to the interactor; among these presenters, this is the only release that
     * does anything.
     */
    @Override
    public void release() {
        if (mRegisterInteractor != null) {
            mRegisterInteractor.release();
        }
    }
}
