/*
 * Declares loading the logged-in user's own profile, reported with a success flag to a
 * ProfileCallback, and cancelling that load.
 */
package com.dravonia.news.model;

import com.dravonia.news.bean.UserInfo;

/**
 * The logged-in user's own profile (selfuserinfo).
 */
public interface UserInfoSource {
    void loadSelfUserInfo(ProfileCallback callback);

    void cancel();

    interface ProfileCallback {
        void onProfileResult(boolean isSucceed, UserInfo userInfo);
    }
}
