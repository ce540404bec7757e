/*
 * Serves a settings screen. It reads the app version itself and hands cache sizing, cache clearing
 * and logout to SettingInteractorImpl. The interactor is built with this presenter as its
 * SettingListener, so its results come back through the on-methods and on to a SettingView.
 */
package com.dravonia.news.presenter.impl;

import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.dravonia.news.R;
import com.dravonia.news.interactor.SettingInteractor;
import com.dravonia.news.interactor.impl.SettingInteractorImpl;
import com.dravonia.news.presenter.BasePresenter;
import com.dravonia.news.presenter.SettingPresenter;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.FrescoHelper;
import com.dravonia.news.view.SettingView;
import com.dravonia.news.widget.SmartToast;

public class SettingPresenterImpl<T extends SettingView> extends BasePresenter<T> implements SettingPresenter, SettingInteractor.SettingListener {


    private final SettingInteractorImpl mSettingInteractor;

    public SettingPresenterImpl() {
        mSettingInteractor = new SettingInteractorImpl(this);
    }

    /**
     * Prefixes the version name with "v.", so a version name of 1.2 is shown as v.1.2.
     */
    @Override
    public void getVersion() {
        String version = DeviceUtils.getVersionName(NewsApplication.getAppContext());
        if (mViewRef.get() != null) {
            mViewRef.get().displayVersion("v." + version);
        }
    }

    @Override
    public void getCache() {
        if (mSettingInteractor != null) {
            mSettingInteractor.computeCache();
        }
    }

    @Override
    public void clearCache() {
        if (mSettingInteractor != null) {
            mSettingInteractor.clearCache();
        }
    }

    @Override
    public void logout() {
        if (mSettingInteractor != null) {
            mSettingInteractor.logout();
        }
    }

    @Override
    public void release() {
    }

    /**
     * The msg argument is not passed on; the view is only told to log out.
     */
    @Override
    public void onLogoutSuccess(String msg) {
        if (mViewRef.get() != null) {
            mViewRef.get().logout();
        }
    }

    @Override
    public void onLogoutFailed() {

    }

    @Override
    public void onComputeResult(String cache) {
        if (mViewRef.get() != null) {
            mViewRef.get().displayCache(cache);
        }
    }

    /**
     * Clears the Fresco image cache through FrescoHelper before showing the reported size. The
     * toast is built from the application context, so it appears even when no view is attached.
     */
    @Override
    public void onCacheClearSuccess(String cache) {
        FrescoHelper.clear();
        if (mViewRef.get() != null) {
            mViewRef.get().displayCache(cache);
        }
        Drawable drawable = NewsApplication.getAppContext().getResources().getDrawable(R.mipmap.image_select_p);
        SmartToast.makeToast(NewsApplication.getAppContext(), NewsApplication.getAppContext().getString(R.string.cache_clear_suc), drawable
                , 0, Gravity.CENTER, 0, 0).show();
    }
}
