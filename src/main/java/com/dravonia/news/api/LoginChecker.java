/*
 * Answers login questions: checkLogin defers to LoginUtils.checkLoginOrPrompt with false, and
 * requestLoginState reports no user.
 */
package com.dravonia.news.api;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.dravonia.news.model.LoginSource;
import com.dravonia.news.utils.LoginUtils;

public class LoginChecker implements LoginSource {
    @Override
    public boolean checkLogin(FragmentActivity activity) {
        return LoginUtils.checkLoginOrPrompt(activity, false);
    }

    @Override
    public void requestLoginState(@NonNull UserInfoCallback callback) {
        // Calls back at once with null, without making any request.
        callback.onUserInfo(null);
    }
}
