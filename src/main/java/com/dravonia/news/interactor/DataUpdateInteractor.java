/*
 * Contract for profile-related requests, each reporting to the listener passed with it through
 * just two outcomes: updateFailed with no detail, or updateSuccess with the raw result string.
 * release is declared here directly instead of coming from BaseInteractor.
 */
package com.dravonia.news.interactor;

/**
 * Profile update, phone binding, SMS code and avatar upload requests.
 */
public interface DataUpdateInteractor {
    void updateUserInfo(String baseInfo, DataUpdateListener listener);

    void bindPhone(String phone, String verifyCode, DataUpdateListener listener);

    void getVerify(String phone, String type, String gid, DataUpdateListener listener);

    void updateAvatar(String sPath, String bPath, DataUpdateListener listener);

    void release();

    interface DataUpdateListener {
        void updateFailed();

        void updateSuccess(String result);
    }
}
