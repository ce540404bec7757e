package com.dravonia.news.model;

import android.support.v4.app.FragmentActivity;

import com.dravonia.news.bean.UserInfo;

/**
 * Whether a user is logged in, and the logged-in user's info.
 */
public interface LoginSource {
    boolean checkLogin(FragmentActivity activity);

    void requestLoginState(UserInfoCallback callback);

    interface UserInfoCallback {
        void onUserInfo(UserInfo userInfo);
    }
}
