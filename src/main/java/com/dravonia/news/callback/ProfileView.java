/*
 * Receives a UserInfo with a success flag, the same shape as UserInfoView.
 */
package com.dravonia.news.callback;

import com.dravonia.news.bean.UserInfo;

public interface ProfileView {
    void showUserProfile(boolean isSuccess, UserInfo userInfo);
}
