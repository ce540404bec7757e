/*
 * Receives a UserInfo with a success flag, shaped like ProfileView.
 */
package com.dravonia.news.callback;

import com.dravonia.news.bean.UserInfo;

public interface UserInfoView {
    void showUserInfo(boolean isSuccess, UserInfo userInfo);
}
