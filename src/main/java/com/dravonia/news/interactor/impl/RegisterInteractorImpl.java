/*
 * Sends register, verification-code and password-reset requests through one shared AccountRequests
 * object. Each listener is wrapped by adapt, so the reply JSON reaches onSuccess and any failure
 * reaches onFailed. Because every request shares that object, release cancels whatever is pending
 * through it.
 */
package com.dravonia.news.interactor.impl;

import com.dravonia.news.api.AccountApi;
import com.dravonia.news.api.AccountRequests;
import com.dravonia.news.interactor.RegisterInteractor;

/**
 * Register, SMS code and password change through AccountRequests.
 */
public class RegisterInteractorImpl implements RegisterInteractor {

    private final AccountRequests requests = new AccountRequests();

    @Override
    public void register(String phone, String pwd, String verify, RegisterListener listener) {
        requests.register(phone, pwd, verify, adapt(listener));
    }

    @Override
    public void getVerify(String phone, String type, String gid, RegisterListener listener) {
        // AccountRequests takes type before gid, the same order as this method, so the arguments
        // go through unswapped.
        requests.sendVerifyCode(phone, type, gid, adapt(listener));
    }

    @Override
    public void changePwd(String phone, String pwd, String verify, RegisterListener listener) {
        requests.resetPassword(phone, pwd, verify, adapt(listener));
    }

    @Override
    public void release() {
        requests.cancel();
    }

    private AccountApi.AccountCallback adapt(final RegisterListener listener) {
        return new AccountApi.AccountCallback() {
            @Override
            public void onSuccess(String json) {
                listener.onSuccess(json);
            }

            @Override
            public void onFailure() {
                listener.onFailed();
            }
        };
    }
}
