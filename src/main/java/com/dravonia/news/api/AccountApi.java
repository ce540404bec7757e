/*
 * Declares the account requests for sending a verification code, registering and resetting a
 * password. Each one answers through AccountCallback with raw JSON or a bare failure.
 */
package com.dravonia.news.api;

/**
 * Account requests: SMS code, register and password reset.
 */
public interface AccountApi {
    void sendVerifyCode(String num, String type, String ticket, AccountCallback callback);

    void register(String phoneNum, String password, String verify, AccountCallback callback);

    void resetPassword(String num, String password, String ticket, AccountCallback callback);

    interface AccountCallback {
        void onSuccess(String json);

        void onFailure();
    }
}
