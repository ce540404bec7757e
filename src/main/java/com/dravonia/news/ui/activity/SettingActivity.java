/*
 * Settings screen that shows the title, cache size and app version, keeps the reading-award switch
 * in step with AppPreferences, clears the cache, opens the agreement page and signs out. c()
 * prepares the views and initView asks the presenter for cache size and version, which come back
 * through the DialogView callbacks. Clicks on four views reach onClick. The exit button hands
 * sign-out to the presenter, and onLoggedOut does the local cleanup and closes the screen.
 */
package com.dravonia.news.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravonia.news.R;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.callback.DialogView;
import com.dravonia.news.database.DaoManager;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.presenter.GuestLoginPresenter;
import com.dravonia.news.receiver.BroadcastHelper;
import com.dravonia.news.ui.base.BaseSwipeBackActivity;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.AppPreferences;
import com.dravonia.news.utils.GlideImageLoader;
import com.dravonia.news.utils.LoginUtils;
import com.dravonia.news.utils.SwitchManager;

/**
 * Settings screen. The presenter reports back through DialogView: showCacheSize carries the cache text
 * and showVersion the version text.
 */
public class SettingActivity extends BaseSwipeBackActivity<DialogView, GuestLoginPresenter<DialogView>> implements DialogView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_cache)
    TextView mTvCache;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.btn_exit)
    Button mBtnExit;
    @BindView(R.id.switch_redpaper)
    Switch mSwitchRedpaper;
    @BindView(R.id.fly_redpaper)
    FrameLayout mFLyRedPaper;
    @BindView(R.id.fly_title_root)
    FrameLayout mFlyTitle;

    /**
     * Used only in onLoggedOut within this class.
     */
    private final String lastUpdateKey = "LAST_UPDATE_TIME";

    /**
     * Goes through the protected newPresenter, so a subclass can supply a different
     * GuestLoginPresenter by overriding it.
     */
    @Override
    protected GuestLoginPresenter<DialogView> createPresenter() {
        return newPresenter();
    }

    @Override
    protected int a() {
        return R.layout.activity_setting;
    }

    @Override
    protected View b() {
        return null;
    }

    @Override
    protected void c() {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.setting_title));

        // The exit button appears only when LoginUtils.checkLoginOrPrompt returns true. Otherwise
        // it is GONE, so it takes no layout space.
        if (LoginUtils.checkLoginOrPrompt(this, false)) {
            mBtnExit.setVisibility(View.VISIBLE);
        } else
            mBtnExit.setVisibility(View.GONE);
        // The row's visibility comes from SwitchManager, but the switch state is read from
        // AppPreferences whether the row is shown or not.
        mFLyRedPaper.setVisibility(SwitchManager.getInstance().isShowReadingAword() ? View.VISIBLE : View.GONE);
        mSwitchRedpaper.setChecked(AppPreferences.getInstance().isReadingAwardShown());
        // The listener is attached after setChecked, so setting the initial state does not write
        // the preference back. Only later user toggles store the new value.
        mSwitchRedpaper.setOnCheckedChangeListener((compoundButton, checked) -> AppPreferences.getInstance().setReadingAwardShown(checked));
    }

    protected GuestLoginPresenter<DialogView> newPresenter() {
        return new GuestLoginPresenter<>();
    }

    @Override
    protected void initView() {
        // Both calls only start the requests. The text reaches the screen later through
        // showCacheSize and showVersion.
        presenter.loadCacheSize();
        presenter.showAppVersion();
    }

    @Override
    public void showCacheSize(String title) {
        // In this class, only this method closes the loading dialog opened by the clear-cache
        // click. A clear-cache flow must reach showCacheSize or the dialog stays up.
        dismissLoadingDialog();
        mTvCache.setText(title);
    }

    @Override
    public void showVersion(String subtitle) {
        mTvVersion.setText(subtitle);
    }

    /**
     * Sign-out teardown, after the guest login. The stored users are cleared, LAST_UPDATE_TIME is
     * passed with "0", and an event with code 1011 is posted, all before the screen closes.
     */
    @Override
    public void onLoggedOut() {
        BroadcastHelper.getInstance().sendBroadcast(mContext, "");
        GlideImageLoader.getInstance().clearCache(mContext);
        DaoManager.getInstance().getDaoSession().getUserDao().deleteAll();
        com.github.obsessive.library.c.a.a(NewsApplication.getInstance()).a(lastUpdateKey, String.valueOf(0));
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.github.obsessive.library.a.a<>(1011));
        finish();
    }

    @OnClick({R.id.fly_back, R.id.fly_clear_cache, R.id.fly_protocol, R.id.btn_exit})
    public void onClick(View view) {
        // The four ids handled here are the same ones listed in @OnClick. Any other id falls
        // through without action.
        switch (view.getId()) {
            case R.id.fly_back:
                finish();
                break;
            case R.id.fly_clear_cache:
                // The dialog opens before any clearing starts. The Glide cache is cleared here,
                // then the presenter clears its own part, and the switch's current state is
                // written again to AppPreferences.
                showLoadingDialog();
                GlideImageLoader.getInstance().clearCache(mContext);
                presenter.clearCache();
                AppPreferences.getInstance().setReadingAwardShown(mSwitchRedpaper.isChecked());
                break;
            case R.id.fly_protocol:
                Bundle bundle = new Bundle();
                // The page address and the JavaScript flag travel to WebActivity in the bundle
                // under these two keys.
                bundle.putString("PARAMS_URL", "http://static.newsportal.example/app/h5/agreement/index2.html");
                bundle.putBoolean("BUNDLE_KEY_ADDJS", true);
                openActivity(WebActivity.class, bundle);
                break;
            case R.id.btn_exit:
                // Only the presenter call happens here. Local data is removed and the screen
                // closes in onLoggedOut.
                presenter.logout();
                break;
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // super runs first so the base setup of immersionBar is in place. This chain then requests
        // dark status-bar text, registers mFlyTitle as the title bar and makes the status bar
        // transparent, and init applies it all.
        immersionBar.statusBarDarkFont(true, 0f).titleBar(mFlyTitle, false).transparentStatusBar().init();
    }
}
