/*
 * Carries out profile and phone updates by handing each call to one of two API objects and turning
 * their replies into DataUpdateListener calls. Profile edits and avatar uploads go through
 * UserInfoApi with a callback built by adapt. Phone binding and verification codes go through
 * PhoneApi with lambdas that choose updateSuccess or updateFailed from the ok flag. release
 * cancels both API objects, which covers every request this class can start.
 */
package com.dravonia.news.interactor.impl;

import com.dravonia.news.api.PhoneApi;
import com.dravonia.news.api.UserInfoApi;
import com.dravonia.news.api.UserInfoService;
import com.dravonia.news.interactor.DataUpdateInteractor;

/**
 * Profile requests through UserInfoApi, phone requests through PhoneApi (bind with force "1").
 */
public class DataUpdateInteractorImpl implements DataUpdateInteractor {

    private final UserInfoApi userInfoApi = new UserInfoApi();
    private final PhoneApi phoneApi = new PhoneApi();

    @Override
    public void updateUserInfo(String baseInfo, DataUpdateListener listener) {
        userInfoApi.updateUserInfo(baseInfo, adapt(listener));
    }

    @Override
    public void bindPhone(String phone, String verifyCode, final DataUpdateListener listener) {
        phoneApi.bindPhone(phone, verifyCode, "1", (ok, result) -> {
            if (ok) listener.updateSuccess(result);
            else listener.updateFailed();
        });
    }

    @Override
    public void getVerify(String phone, String type, String gid, final DataUpdateListener listener) {
        // PhoneApi takes gid before type, the reverse of this method's parameters; keep that order
        // when editing this call.
        phoneApi.sendVerifyCode(phone, gid, type, (ok, result) -> {
            if (ok) listener.updateSuccess(result);
            else listener.updateFailed();
        });
    }

    @Override
    public void updateAvatar(String sPath, String bPath, DataUpdateListener listener) {
        userInfoApi.uploadAvatar(sPath, bPath, adapt(listener));
    }

    @Override
    public void release() {
        userInfoApi.cancel();
        phoneApi.cancel();
    }

    /**
     * Wraps the listener so a success passes the reply JSON through unchanged and a failure
     * becomes updateFailed with no detail.
     */
    private UserInfoService.Callback adapt(final DataUpdateListener listener) {
        return new UserInfoService.Callback() {
            @Override
            public void onSuccess(String json) {
                listener.updateSuccess(json);
            }

            @Override
            public void onFailure() {
                listener.updateFailed();
            }
        };
    }
}
