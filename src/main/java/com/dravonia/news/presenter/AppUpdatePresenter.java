/*
 * Sends profile edits and avatar uploads through one UserInfoApi and turns each reply into a toast
 * or a result call on the attached view. A reply counts as success only when its JSON code is 0. A
 * profile edit also needs a true base flag inside data. For an avatar, the returned num is written
 * into LocalUserInfo and saved through AppPreferences before the view hears of it. Callbacks read
 * view.get() when the reply arrives rather than holding the view, and onDestroy cancels through
 * the same API object.
 */
package com.dravonia.news.presenter;

import android.text.TextUtils;

import com.dravonia.news.R;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.callback.ArticleInfoView;
import com.dravonia.news.contract.UserInfoContract;
import com.dravonia.news.api.UserInfoApi;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.mvp.ProfileFields;
import com.dravonia.news.ui.base.BaseActivity2;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdatePresenter<T extends ArticleInfoView> extends BasePresenter<ArticleInfoView>
        implements ProfileFields {

    /**
     * One API object serves both the profile and the avatar requests, and it is the one onDestroy
     * cancels.
     */
    private final UserInfoApi userInfoApi = new UserInfoApi();

    /*
    更新个人信息
     */
    public void updateProfile(String param, ProfileFields.Field field) {
        // field is only echoed back to showProfileUpdated on success, so the view knows which entry
        // changed.
        if (userInfoApi != null) {

            // The anonymous callback captures field, so each update reports back the field it was
            // started with, even when several are pending.
            userInfoApi.updateUserInfo(param, new UserInfoContract.RequestCallback() {
                @Override
                public void onFailure() {
                    // A failed request shows the data_update_fail string, but only if a view is
                    // still attached.
                    if (view.get() != null) view.get().showToast(
                            NewsApplication.getInstance().getString(R.string.data_update_fail));
                }

                @Override
                public void onSuccess(String json) {
                    // An empty reply calls nothing on the view. A JSON error shows the data_update_fail string.
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            JSONObject object = new JSONObject(json);
                            // optInt gives 0 when code is missing or not a number, so a reply with
                            // no code is treated like an explicit 0 by the check below.
                            int code = object.optInt("code");
                            if (view.get() != null) {
                                if (code == 0) {

                                    JSONObject data = object.optJSONObject("data");
                                    // Both a data object and data.base set to true are needed.
                                    // optBoolean gives false when base is absent, so
                                    // {"code":0,"data":{}} shows the failure toast.
                                    final boolean isSuccess = data != null && data.optBoolean("base");
                                    if (isSuccess)
                                        view.get().showProfileUpdated(isSuccess, field);
                                    else
                                        view.get().showToast(
                                                NewsApplication.getInstance().getString(R.string.data_update_fail));
                                } else
                                    view.get().showToast(
                                            NewsApplication.getInstance().getString(R.string.data_update_fail));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (view.get() != null) view.get().showToast(
                                    NewsApplication.getInstance().getString(R.string.data_update_fail));
                        }
                    }
                }
            });
        }
    }

    /*
    上传头像图片
     */
    public void uploadAvatar(String imgType, String imgBase64) {
        // Nothing is sent unless a view is attached, because showHintText(null) is called on it
        // before the request starts.
        if (view.get() != null && userInfoApi != null) {
            view.get().showHintText(null);
            userInfoApi.uploadAvatar(imgType, imgBase64, new UserInfoContract.RequestCallback() {
                @Override
                public void onSuccess(String json) {
                    // The reply is handled on the UI thread through the view's activity, so the
                    // view must be a BaseActivity2 or this cast fails.
                    if (view.get() != null)
                        ((BaseActivity2) view.get()).getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (!TextUtils.isEmpty(json)) {
                                    JSONObject object;
                                    try {
                                        object = new JSONObject(json);
                                        int code = object.optInt("code");
                                        // On code 0 the new avatar number is stored and saved
                                        // before showAvatarUploadResult(true). Every other path, including
                                        // an empty reply or a JSON error, ends in
                                        // showAvatarUploadResult(false).
                                        if (code == 0) {

                                            JSONObject data = object.optJSONObject("data");
                                            // The avatar number is taken from data.num as a string
                                            // and stored as is.
                                            final String avatarNum = data.optString("num");
                                            LocalUserInfo.getInstance().setAvatarNum(avatarNum);
                                            // The whole LocalUserInfo singleton is saved, so the
                                            // new avatar number is persisted together with every
                                            // other field it holds, before the view is told.
                                            AppPreferences.getInstance().saveUserInfo(LocalUserInfo.getInstance());
                                            view.get().showAvatarUploadResult(true);
                                        } else {

                                            view.get().showAvatarUploadResult(false);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();

                                        view.get().showAvatarUploadResult(false);
                                    }

                                } else {

                                    view.get().showAvatarUploadResult(false);
                                }
                            }
                        });
                }

                @Override
                public void onFailure() {
                    // A request failure calls the view directly on the callback's thread, not
                    // through runOnUiThread as the success path does.
                    if (view.get() != null) view.get().showAvatarUploadResult(false);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Cancels through the single API object that both profile and avatar requests use.
        if (userInfoApi != null) userInfoApi.cancel();
    }
}
