package com.dravonia.news.model;

/**
 * Replies of the login requests. tag is the login type the request was sent with
 * ("2" phone, "3" WeChat, "4" QQ; the SMS code request answers with its SMS type).
 */
public interface LoginContract {
    interface LoginCallback {
        void onLoginResult(String data, String tag);

        void onLoginFailed();
    }
}
