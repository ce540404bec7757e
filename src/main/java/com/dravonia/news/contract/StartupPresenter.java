package com.dravonia.news.contract;

/**
 * Replies of the start-up requests (StartupRequester) to the splash presenter.
 */
public interface StartupPresenter {

    interface LoginCallback {
        /**
         * The splash ad: success with the ad object (null for none), or failure.
         */
        void onStartResult(boolean success, Object ad);

        /**
         * Reply of the guest login (loginvisitor): {"code":0,"data":{UserInfo}}.
         */
        void onLoginResult(boolean success, String json);

        /**
         * Reply of the stored user's refresh (selfuserinfo), after which the push alias is set.
         */
        void handleTagAliasResult(boolean success, String json);
    }
}
