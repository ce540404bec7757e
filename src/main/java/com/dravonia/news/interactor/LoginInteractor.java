package com.dravonia.news.interactor;

import com.github.obsessive.library.base.BaseLazyFragment;

import java.util.List;

/**
 * QQ, WeChat and phone login, and the pages of the login screen.
 */
public interface LoginInteractor {
    void loginQQ(String authJson, String loginType);

    void loginWechat(String authCode, String loginType);

    void loginPhone(String phone, String pwd, String loginType);

    List<BaseLazyFragment> getDataFragments();

    void release();

    interface LoginListener {
        /** type is the login type the request was sent with. */
        void onSuccess(String resultJson, String type);

        void onFailed();
    }
}
