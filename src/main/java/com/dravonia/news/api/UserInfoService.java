package com.dravonia.news.api;

/**
 * Profile requests: update the profile fields, upload the avatar.
 */
public interface UserInfoService {
    void updateUserInfo(String info, Callback callback);

    void uploadAvatar(String path, String pathKey, Callback callback);

    interface Callback {
        void onSuccess(String json);

        void onFailure();
    }
}
