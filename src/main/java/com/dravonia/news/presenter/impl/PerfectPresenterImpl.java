/*
 * Sends a user's name, avatar path and birth date through PerfectInteractor and, on a success
 * reply, updates the LocalUserInfo singleton and tells the PerfectView.
 */
package com.dravonia.news.presenter.impl;

import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.interactor.PerfectInteractor;
import com.dravonia.news.presenter.BasePresenter;
import com.dravonia.news.presenter.PerfectPresenter;
import com.dravonia.news.view.PerfectView;

import org.json.JSONObject;

public class PerfectPresenterImpl<T extends PerfectView> extends BasePresenter<T> implements PerfectPresenter {

    private PerfectInteractor mPerfectInteractor;

    public PerfectPresenterImpl() {
        mPerfectInteractor = new PerfectInteractor();
    }

    @Override
    public void uploadUserInfo(final String name, String avatarPath, String birth) {
        if (mPerfectInteractor != null && mViewRef.get() != null) {
            mPerfectInteractor.uploadInfo(name, avatarPath, birth, new PerfectInteractor.UploadListener() {
                @Override
                public void onFailed() {

                }

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int resultCode = jsonObject.optInt("code");
                        // Only code 0 is handled; any other code, or any exception raised while
                        // parsing, ends without notifying the view. If data is absent,
                        // optJSONObject returns null and the resulting exception is caught in the
                        // same way.
                        switch (resultCode) {
                            case 0:
                                if (mViewRef.get() != null) {
                                    String avatarNum = jsonObject.optJSONObject("data").optString("num");
                                    LocalUserInfo.getInstance().setAvatarNum(avatarNum);
                                    LocalUserInfo.getInstance().setNickName(name);
                                    mViewRef.get().uploadSuccess();
                                }
                                break;
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }


    @Override
    public void release() {
    }

}
