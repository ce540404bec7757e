/*
 * Runs profile edits for a DataUpdateView. Each public method hands its input to
 * DataUpdateInteractorImpl together with an anonymous DataUpdateListener, then reads the JSON
 * reply's code field to decide what the view is told. A code of 0 is the only success path in all
 * four flows, and what happens on other codes differs per flow. Each view call is guarded by a
 * fresh check of the view reference, because the view can be gone when the reply arrives. Only
 * updateAvatar shows a loading indicator and hops to the UI thread itself, and it stores the new
 * avatar number in LocalUserInfo and in preferences.
 */
package com.dravonia.news.presenter.impl;

import android.text.TextUtils;
import android.widget.Toast;

import com.dravonia.news.R;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.interactor.DataUpdateInteractor;
import com.dravonia.news.interactor.impl.DataUpdateInteractorImpl;
import com.dravonia.news.presenter.BasePresenter;
import com.dravonia.news.presenter.DataUpdatePresenter;
import com.dravonia.news.ui.base.BaseFragment;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.SharePreUtil;
import com.dravonia.news.view.DataUpdateView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is declared, but the base type is fixed to DataUpdateView, so mViewRef.get() yields a
 * DataUpdateView.
 */
public class DataUpdatePresenterImpl<T extends DataUpdateView> extends BasePresenter<DataUpdateView> implements DataUpdatePresenter {
    private final DataUpdateInteractorImpl mDataUpdateInteractor;

    public DataUpdatePresenterImpl() {
        mDataUpdateInteractor = new DataUpdateInteractorImpl();
    }

    @Override
    public void updateUserInfo(String baseInfo) {

        if (mDataUpdateInteractor != null) {

            // No loading state is shown in this flow; the view hears of failure through showError
            // and of success through dataUpdateResult.
            mDataUpdateInteractor.updateUserInfo(baseInfo, new DataUpdateInteractor.DataUpdateListener() {
                @Override
                public void updateFailed() {
                    if (mViewRef.get() != null) {
                        mViewRef.get().showError(NewsApplication.getAppContext().getString(R.string.data_update_fail));
                    }
                }

                @Override
                public void updateSuccess(String result) {

                    // An empty or null reply sends neither a success nor an error to the view.
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject resultJson = null;
                        try {
                            resultJson = new JSONObject(result);
                            // optInt yields 0 when code is missing or not a number, so such a
                            // reply takes the success branch and is judged by data.base.
                            int resultCode = resultJson.optInt("code");
                            if (mViewRef.get() != null) {
                                if (resultCode == 0) {

                                    // Success needs both code 0 and data.base set to true; for
                                    // example, {"code":0,"data":{"base":false}} shows
                                    // data_update_fail.
                                    boolean updateResult = resultJson.optJSONObject("data").optBoolean("base");
                                    if (updateResult) {
                                        mViewRef.get().dataUpdateResult(updateResult);
                                    } else {
                                        mViewRef.get().showError(NewsApplication.getAppContext().getString(R.string.data_update_fail));
                                    }
                                } else {
                                    mViewRef.get().showError(NewsApplication.getAppContext().getString(R.string.data_update_fail));
                                }
                            }
                        } catch (JSONException e) {
                            // A reply that fails to parse is logged and shown as an update
                            // failure.
                            e.printStackTrace();
                            // A reply that fails to parse shows the same data_update_fail text as
                            // a rejected update or a failed request.
                            if (mViewRef.get() != null) {
                                mViewRef.get().showError(NewsApplication.getAppContext().getString(R.string.data_update_fail));
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void bindPhone(String phone, String vertifyCode) {
        // hideLoading is called on both outcomes, while showing the indicator is left to the
        // caller.
        if (mDataUpdateInteractor != null) {
            mDataUpdateInteractor.bindPhone(phone, vertifyCode, new DataUpdateInteractor.DataUpdateListener() {
                @Override
                public void updateFailed() {
                    if (mViewRef.get() != null) {

                        mViewRef.get().hideLoading();
                    }
                }

                @Override
                public void updateSuccess(String result) {
                    // The reply is parsed only while a view is attached, so a reply that arrives
                    // after the view is gone is dropped unparsed.
                    if (mViewRef.get() != null) {

                        mViewRef.get().hideLoading();
                        JSONObject resultJson = null;

                        try {
                            resultJson = new JSONObject(result);
                            int resultCode = resultJson.optInt("code");

                            // Code 0 reports true; every other code reports false plus a toast
                            // chosen by code: 104 or 105 use register_result_code_eror_verify, 202
                            // uses register_result_code_phone_occupy, 203 uses
                            // data_account_binded, and any other code uses data_bind_faile.
                            if (resultCode == 0) {
                                mViewRef.get().bindPhoneResult(true);
                            } else if (resultCode == 104 || resultCode == 105) {
                                mViewRef.get().bindPhoneResult(false);
                                Toast.makeText(NewsApplication.getAppContext(), NewsApplication.getAppContext().getString(R.string.register_result_code_eror_verify), Toast.LENGTH_SHORT).show();
                            } else if (resultCode == 202) {
                                mViewRef.get().bindPhoneResult(false);
                                Toast.makeText(NewsApplication.getAppContext(), NewsApplication.getAppContext().getString(R.string.register_result_code_phone_occupy), Toast.LENGTH_SHORT).show();
                            } else if (resultCode == 203) {
                                mViewRef.get().bindPhoneResult(false);
                                Toast.makeText(NewsApplication.getAppContext(), NewsApplication.getAppContext().getString(R.string.data_account_binded), Toast.LENGTH_SHORT).show();
                            } else {
                                mViewRef.get().bindPhoneResult(false);
                                Toast.makeText(NewsApplication.getAppContext(), NewsApplication.getAppContext().getString(R.string.data_bind_faile), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void getVerify(String phone, String type, String gid) {
        if (mDataUpdateInteractor != null) {

            mDataUpdateInteractor.getVerify(phone, type, gid, new DataUpdateInteractor.DataUpdateListener() {
                @Override
                public void updateFailed() {
                    if (mViewRef.get() != null) {

                        // A failed request reports false with an empty gid.
                        mViewRef.get().getVerifyResult(false, "");
                    }
                }

                @Override
                public void updateSuccess(String resultJson) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(resultJson);
                        int resultCode = jsonObject.optInt("code");
                        String msg = jsonObject.optString("msg");

                        // On code 0, the reply's data.gid goes to the view as the new gid; for
                        // example, {"code":0,"data":{"gid":"g2"}} yields getVerifyResult(true,
                        // "g2").
                        if (resultCode == 0) {
                            String newGid = jsonObject.optJSONObject("data").optString("gid");
                            if (mViewRef.get() != null) {
                                mViewRef.get().getVerifyResult(true, newGid);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (mViewRef.get() != null) {
                            mViewRef.get().getVerifyResult(false, "");
                        }
                    }
                }
            });
        }
    }

    @Override
    public void updateAvatar(String sPath, String bPath) {
        // The upload starts only if a view is attached, and the loading indicator is shown before
        // the request is sent.
        if (mViewRef.get() != null) {
            if (mDataUpdateInteractor != null) {
                mViewRef.get().showLoading(null);
                mDataUpdateInteractor.updateAvatar(sPath, bPath, new DataUpdateInteractor.DataUpdateListener() {
                    @Override
                    public void updateFailed() {
                        if (mViewRef.get() != null) {
                            // A failed upload is reported directly, without the UI-thread hop used
                            // for success.
                            mViewRef.get().uploadAvatarResult(false);
                        }
                    }

                    @Override
                    public void updateSuccess(String result) {
                        // Needs the attached view to be a BaseFragment whose activity is present,
                        // because the result is posted to that activity's UI thread.
                        if (mViewRef.get() != null) {
                            ((BaseFragment) mViewRef.get()).getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The view is read once inside the Runnable, because it may be
                                    // gone between posting and running.
                                    DataUpdateView view = mViewRef.get();
                                    if (!TextUtils.isEmpty(result)) {
                                        JSONObject resultJson = null;
                                        try {
                                            resultJson = new JSONObject(result);
                                            int resultCode = resultJson.optInt("code");
                                            // Code 0 stores data.num as the avatar number in the
                                            // LocalUserInfo singleton and saves the whole
                                            // singleton through SharePreUtil before telling the
                                            // view, so preferences are updated even when the view
                                            // is gone.
                                            if (resultCode == 0) {
                                                String avatarNum  = resultJson.optJSONObject("data").optString("num");
                                                LocalUserInfo.getInstance().setAvatarNum(avatarNum);
                                                SharePreUtil.getInstance().storeUserInfo(LocalUserInfo.getInstance());
                                                if (view != null) {
                                                    view.uploadAvatarResult(true);
                                                }
                                            }else {

                                                if (view != null) {
                                                    view.uploadAvatarResult(false);
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            if (view != null) {
                                                view.uploadAvatarResult(false);
                                            }
                                        }
                                    } else if (view != null) {
                                        // An empty reply counts as a failed upload.
                                        view.uploadAvatarResult(false);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Only the interactor is released here.
     */
    @Override
    public void release() {
        if (mDataUpdateInteractor != null) {
            mDataUpdateInteractor.release();
        }
    }
}
