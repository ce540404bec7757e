package com.dravonia.news.interactor;

import com.dravonia.news.model.UserInfoModel;

/**
 * Completes the profile after registering: nickname and avatar (through UserInfoModel). The birth
 * date is not part of that request.
 */
public class PerfectInteractor {

    private final UserInfoModel model = new UserInfoModel();

    public void uploadInfo(String name, String avatarPath, String birth, final UploadListener listener) {
        model.updateUserInfo(name, avatarPath, avatarPath, new UserInfoModel.UserInfoCallback() {
            @Override
            public void onSuccess(String response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure() {
                listener.onFailed();
            }
        });
    }

    public interface UploadListener {
        void onFailed();

        void onSuccess(String result);
    }
}
