package com.dravonia.news.api;

/**
 * Phone binding requests: SMS code, bind, change and code check.
 */
public interface PhoneService {
    void sendVerifyCode(String phone, String code, String type, Callback callback);

    void bindPhone(String mobile, String verify, String force, Callback callback);

    void changePhone(String mobileOld, String verifyOld, String mobileNew, String verifyNew, String force, Callback callback);

    void checkVerifyCode(String mobile, String verify, String type, Callback callback);

    interface Callback {
        /** isSuccess is false on a network error, with an empty result. */
        void onResult(boolean isSuccess, String result);
    }
}
