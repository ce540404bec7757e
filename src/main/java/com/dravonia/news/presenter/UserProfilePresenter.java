/*
 * Loads the signed-in user's profile through UserInfoRepository and passes the result and its
 * success flag to the view. onDestroy cancels the pending request.
 */
package com.dravonia.news.presenter;

import com.dravonia.news.bean.UserInfo;
import com.dravonia.news.callback.ProfileView;
import com.dravonia.news.model.UserInfoSource;
import com.dravonia.news.api.UserInfoRepository;
import com.dravonia.news.mvp.BasePresenter;

public class UserProfilePresenter<T extends ProfileView> extends BasePresenter<T> implements UserInfoSource.ProfileCallback {

    private final UserInfoRepository profileModel;

    public UserProfilePresenter() {
        profileModel = new UserInfoRepository();
    }

    @Override
    public void onProfileResult(boolean isSucceed, UserInfo profileInfo) {
        if (view.get() != null) {
            view.get().showUserProfile(isSucceed, profileInfo);
        }
    }

    @Override
    public void onDestroy() {
        profileModel.cancel();
    }

    public void loadProfile() {
        // The result returns through onProfileResult; no view check is made before the request.
        profileModel.loadSelfUserInfo(this);
    }
}
