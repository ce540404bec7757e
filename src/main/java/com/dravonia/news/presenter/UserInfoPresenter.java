package com.dravonia.news.presenter;

import com.dravonia.news.bean.UserInfo;
import com.dravonia.news.callback.UserInfoView;
import com.dravonia.news.model.LoginSource;
import com.dravonia.news.api.LoginChecker;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.ui.activity.MainActivity;

/**
 * Shows the user's info when logged in and a logged-out state otherwise. loadUserInfo asks
 * LoginChecker about the login state; when logged in, the result returns through onUserInfo.
 */
public class UserInfoPresenter<T extends UserInfoView> extends BasePresenter<T> implements LoginSource.UserInfoCallback {

    private LoginChecker userInfoModel;

    public UserInfoPresenter() {
        userInfoModel = new LoginChecker();
    }

    @Override
    public void onUserInfo(UserInfo userInfo) {
        if (view.get() != null) {
            // Always reports success with the returned user.
            view.get().showUserInfo(true, userInfo);
        }
    }

    @Override
    public void onDestroy() {
    }

    public void loadUserInfo() {

        UserInfoView userView = view.get();
        if (userView == null || userInfoModel == null) return;

        // The view is cast to MainActivity, so it must be one or the cast throws.
        boolean isLogin = userInfoModel.checkLogin((MainActivity) userView);
        if (isLogin) {
            userInfoModel.requestLoginState(this);
        } else {
            // Not logged in: shows false with no user and makes no request.
            userView.showUserInfo(false, null);
        }
    }
}
