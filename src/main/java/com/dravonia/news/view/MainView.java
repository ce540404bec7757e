/*
 * View contract that is told whether a user info update succeeded, along with the UserInfo.
 */
package com.dravonia.news.view;

import com.dravonia.news.bean.UserInfo;

public interface MainView{
    void updateUserInfo(boolean flag, UserInfo userInfo);
}
