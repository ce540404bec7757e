/*
 * Declares account requests that report back through a RegisterListener, which gets the reply text
 * on success or a bare onFailed; release is called when the caller is done.
 */
package com.dravonia.news.interactor;

/**
 * Register, SMS code and password change requests.
 */
public interface RegisterInteractor {
    void register(String phone, String pwd, String verify, RegisterListener listener);

    void getVerify(String phone, String type, String gid, RegisterListener listener);

    void changePwd(String phone, String pwd, String verify, RegisterListener listener);

    void release();

    interface RegisterListener {
        void onFailed();

        void onSuccess(String result);
    }
}
