/*
 * Saves the user's nickname and gender through UserInfoModel. When the response has code 0, it
 * stores the returned "num" value and the nickname in LocalUserInfo, then tells the view the
 * profile was saved.
 */
package com.dravonia.news.presenter;

import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.callback.CacheView;
import com.dravonia.news.model.UserInfoModel;
import com.dravonia.news.mvp.BasePresenter;

import org.json.JSONObject;

public class UserInfoPresenter2<T extends CacheView> extends BasePresenter<T> {
    private UserInfoModel model;

    public UserInfoPresenter2() {
        model = new UserInfoModel();
    }

    public void updateUserInfo(final String nickName, String gender, String messageId) {
        // No request is sent without a view.
        if (model != null && view.get() != null) {
            model.updateUserInfo(nickName, gender, messageId, new UserInfoModel.UserInfoCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // Only code 0 with a view still attached updates local info. Any other
                        // code, a failure callback or an exception while reading, such as a
                        // missing data object, ends with no view call.
                        if (object.optInt("code") == 0 && view.get() != null) {
                            JSONObject data = object.optJSONObject("data");
                            String avatarNum = data.optString("num");
                            LocalUserInfo.getInstance().setAvatarNum(avatarNum);
                            // Stores the nickname that was sent in the request, not a value read
                            // from the response.
                            LocalUserInfo.getInstance().setNickName(nickName);
                            view.get().onProfileSaved();
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure() {
                }
            });
        }
    }

    @Override
    public void onDestroy() {
    }
}
