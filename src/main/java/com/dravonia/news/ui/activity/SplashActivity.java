/*
 * Splash screen that loads remote switches, asks for storage and phone-state permissions, starts a
 * user or guest session, shows a splash ad and then opens MainActivity. initView loads
 * SwitchManager, and its listener copies the ad flags into AdvertConfig and starts the permission
 * request. onComplete then starts the session once every permission is granted. showObject takes
 * an ad object or null and either shows a YouDao image with a countdown, hands the container to
 * the GDT loader, or moves on. The countdown end, the skip button, the GDT callback and the no-ad
 * branches call setVisible, which posts message 1 to SplashHandler; the handler opens MainActivity
 * with any notification extras and finishes.
 */
package com.dravonia.news.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.gyf.barlibrary.BarHide;
import com.luck.picture.lib.permissions.RxPermissions;
import com.dravonia.news.R;
import com.dravonia.news.advertisement.cache.AdvertConfig;
import com.dravonia.news.advertisement.loader.AdvertApkHelper;
import com.dravonia.news.advertisement.loader.SplashAdLoader;
import com.dravonia.news.advertisement.loader.YouDaoInterstitialLoader;
import com.dravonia.news.advertisement.loader.YouDaoMultiNativeLoader;
import com.dravonia.news.bean.NewsBundle;
import com.dravonia.news.callback.VisibilityView;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.presenter.UserLoginPresenter;
import com.dravonia.news.ui.base.BaseActivity;
import com.dravonia.news.ui.dialog.ConfirmDialog;
import com.dravonia.news.utils.AppPreferences;
import com.dravonia.news.utils.AppSettingsOpener;
import com.dravonia.news.utils.GlideImageLoader;
import com.dravonia.news.utils.LoginUtils;
import com.dravonia.news.utils.SwitchManager;
import com.dravonia.news.utils.ToastUtils;
import com.youdao.sdk.nativeads.NativeResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity<VisibilityView, UserLoginPresenter<VisibilityView>> implements VisibilityView {

    @BindView(R.id.layout_app_icon_bottom)
    RelativeLayout mRlBottonLayout;
    @BindView(R.id.ll_btn_skip_advert)
    LinearLayout mBtnSkipAdvert;
    @BindView(R.id.iv_adver_boots)
    ImageView mIvAdvertBoots;
    @BindView(R.id.gdt_splash_container)
    FrameLayout mGdtRlAdverContainer;
    @BindView(R.id.rl_adver_container)
    FrameLayout mRlAdverContainer;
    @BindView(R.id.tv_remain_time)
    TextView mTxtRemainTime;

    /**
     * Kept so showPermissionDialog can dismiss the previous dialog first. A permission that is
     * denied permanently reaches showPermissionDialog from onNext and again from onComplete.
     */
    private ConfirmDialog permissionDialog;

    /**
     * A new Timer is created by each startCountdown. setVisible and onPause cancel it, and
     * onResume needs it non-null to restart.
     */
    private Timer countdownTimer;
    private RxPermissions permissionHelper;
    private Disposable permissionDisposable;
    /**
     * permissionGranted is reset to true in onSubscribe and cleared by any denied value.
     * pausedDuringCountdown marks a countdown stopped by onPause. returnedFromSettings marks a
     * trip to app settings for onRestart. timerCancelled is set only by the countdown task's own
     * cancel.
     */
    private boolean permissionGranted, pausedDuringCountdown, returnedFromSettings, timerCancelled;
    private boolean fromNotification;
    /**
     * Filled only in a(Bundle) and forwarded to MainActivity by SplashHandler.
     */
    private NewsBundle newsBundle;

    private SplashHandler splashHandler;

    @Override
    protected UserLoginPresenter<VisibilityView> createPresenter() {
        return newPresenter();
    }

    @Override
    protected void a(Bundle bundle) {
        // A null bundle leaves fromNotification false and newsBundle null. NEWS_BUNDLE is read
        // only when FROM_NOTIFICATION is true.
        if (bundle != null) {
            fromNotification = bundle.getBoolean("FROM_NOTIFICATION", false);
            if (fromNotification) {
                newsBundle = (NewsBundle) bundle.getSerializable("NEWS_BUNDLE");
            }
        }
    }

    @Override
    protected int a() {
        return R.layout.activity_splash;
    }

    @Override
    protected View b() {
        return null;
    }

    @Override
    protected void c() {
        // Runs on every layout pass and saves the decor height only when it beats the stored
        // value, so the preference holds the largest height seen. For example, stored 1920 and
        // laid out at 2040 stores 2040; a later 1800 is ignored.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int height = getWindow().getDecorView().getHeight();
            if (height > AppPreferences.getInstance().getPhoneMaxHeight()) {
                AppPreferences.getInstance().setPhoneMaxHeight(height);
            }
        });

        // requestPermissions closes the screen if permissionHelper is still null, and setVisible
        // does nothing while splashHandler is null, so both must exist before the switch listener
        // fires.
        permissionHelper = new RxPermissions(this);
        splashHandler = new SplashHandler(this);
        ToastUtils.getScreenHeight(this, true);
        ToastUtils.getScreenWidth(this, true);
        // Hidden until showObject has an ad to show.
        mBtnSkipAdvert.setVisibility(View.GONE);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected BaseAppCompatActivity.a g() {
        return BaseAppCompatActivity.a.FADE;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
    }

    /**
     * The label shows the full count at once. Ticks start after 1000 ms and repeat every 1000 ms.
     */
    public void startCountdown(int seconds) {
        mTxtRemainTime.setText(seconds + "s");
        countdownTimer = new Timer();
        countdownTimer.scheduleAtFixedRate(new TimerTask() {
            int remaining = seconds;

            @Override
            public void run() {
                // Decrement comes before the test. With seconds 3, the ticks show 2s, 1s and 0s,
                // and the fourth tick, about 4 s in, cancels the timer and calls setVisible(false)
                // for an immediate move on.
                remaining--;
                if (remaining < 0) {
                    countdownTimer.cancel();
                    setVisible(false);
                } else {
                    // run executes on the Timer's own thread, so the label update is posted to the
                    // UI thread.
                    runOnUiThread(() -> mTxtRemainTime.setText(remaining + "s"));
                }
            }

            @Override
            public boolean cancel() {
                // The flag is set before the task is cancelled, and onPause reads it to skip
                // marking a pause.
                timerCancelled = true;
                return super.cancel();
            }
        }, 1000, 1000);
    }

    @Override
    public void showObject(Object info) {
        // A non-null object shows the skip button and the ad container. Only a NativeResponse
        // while youDaoEnabled is set also gets the image, trackers, click handler and countdown.
        if (info != null) {
            mBtnSkipAdvert.setVisibility(View.VISIBLE);
            mRlAdverContainer.setVisibility(View.VISIBLE);
            if (info instanceof NativeResponse && AdvertConfig.youDaoEnabled) {
                NativeResponse responseAd = (NativeResponse) info;
                // The image loads only when the extras hold mainimage1, but the view is made
                // visible either way.
                if (responseAd.getExtras().get("mainimage1") != null) {
                    GlideImageLoader.getInstance().loadWithoutPlaceholder(mIvAdvertBoots, responseAd.getExtras().get("mainimage1"));
                }
                mIvAdvertBoots.setVisibility(View.VISIBLE);

                // Each impression tracker is posted once, when the ad is shown. Click trackers are
                // posted again on every click.
                for (String url : responseAd.getImpressionTrackers()) {
                    YouDaoMultiNativeLoader.postEvent(url);
                }

                mIvAdvertBoots.setOnClickListener(v -> {
                    for (String url : responseAd.getClickTrackers()) {
                        YouDaoMultiNativeLoader.postEvent(url);
                    }
                    // adType "1" goes to AdvertApkHelper.onAdClick and any other non-null type to
                    // the response's own handleClick. A null type only posts the click trackers.
                    if (responseAd.getAdType() != null) {
                        if (responseAd.getAdType().equals("1"))
                            AdvertApkHelper.onAdClick(responseAd, this);
                        else
                            responseAd.handleClick(mIvAdvertBoots);
                    }
                });
                // 开始3秒倒计时
                startCountdown(3);
            }
        } else {
            // With no ad object, the GDT loader gets the container, skip button and countdown
            // label only when YouDao is off and GDT is on, and it reports back through setVisible.
            // The other two cases move on through setVisible(true), a 1500 ms wait.
            if (!AdvertConfig.youDaoEnabled) {
                if (AdvertConfig.gdtEnabled) {
                    mBtnSkipAdvert.setVisibility(View.VISIBLE);
                    mIvAdvertBoots.setVisibility(View.GONE);
                    mRlAdverContainer.setVisibility(View.VISIBLE);
                    SplashAdLoader.getInstance().loadSplashAd(mGdtRlAdverContainer, mBtnSkipAdvert, mTxtRemainTime, 0, this::setVisible);
                } else {
                    mBtnSkipAdvert.setVisibility(View.GONE);
                    setVisible(true);
                }
            } else {
                mBtnSkipAdvert.setVisibility(View.GONE);
                setVisible(true);
            }
        }
    }

    @Override
    public void setVisible(boolean delay) {
        // The countdown is cancelled so it cannot call setVisible again. Message 1 is then posted:
        // delay true waits 1500 ms, false sends it at once. The skip button and the countdown end
        // both pass false.
        if (splashHandler != null) {
            // 取消倒计时的定时器
            if (countdownTimer != null)
                countdownTimer.cancel();
            splashHandler.sendEmptyMessageDelayed(1, delay ? 1500 : 0);
        }
    }

    @Override
    public void hide() {
        // Reports the open through the presenter. The logged-in path in onComplete also calls
        // reportOpen directly.
        presenter.reportOpen();
    }

    protected UserLoginPresenter<VisibilityView> newPresenter() {
        return new UserLoginPresenter<>();
    }

    @Override
    protected void initView() {
        // Runs at start and again from onRestart and onActivityResult. Each run reloads the
        // switches and adds a new listener.
        SwitchManager.getInstance().load(this);
        YouDaoInterstitialLoader.getInstance().init(this);
        SplashAdLoader.getInstance().init(this);
        // The five ad flags are copied and saved before permissions are requested, so AdvertConfig
        // is already set when the permission, session and ad steps that follow begin.
        SwitchManager.getInstance().addListener(() -> {
            AdvertConfig.youDaoEnabled = SwitchManager.getInstance().isAdYoudao();
            AdvertConfig.gdtEnabled = SwitchManager.getInstance().isAdGuangdiantong();
            AdvertConfig.splashEnabled = SwitchManager.getInstance().isAdKaiping();
            AdvertConfig.listEnabled = SwitchManager.getInstance().isAdXinxiliu();
            AdvertConfig.contentEnabled = SwitchManager.getInstance().isAdZhengwenye();
            AdvertConfig.saveFlags();
            requestPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        });
    }

    @OnClick(R.id.ll_btn_skip_advert)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_btn_skip_advert:
                setVisible(false);
                break;
        }
    }

    private void requestPermissions(String... permissions) {
        // Without the helper or the presenter the flow cannot go on, so the screen closes.
        if (permissionHelper == null || presenter == null) {
            finish();
            return;
        }
        permissionHelper.requestEach(permissions).subscribe(new Observer<com.luck.picture.lib.permissions.Permission>() {

            @Override
            public void onNext(com.luck.picture.lib.permissions.Permission value) {
                // permissionGranted stays true only while every value is granted. onComplete acts
                // on it once all values have arrived.
                if (value.granted) {
                    // loadSplashAd is called once per granted value, not once per request.
                    presenter.loadSplashAd();
                } else if (value.shouldShowRequestPermissionRationale) {
                    // A denial that can still be asked again gets a toast only. The dialog is left
                    // to onComplete.
                    showToast(getString(R.string.permission_faile));
                    permissionGranted = false;
                } else {
                    permissionGranted = false;
                    // A permanent denial shows the dialog at once. onComplete shows it again and
                    // replaces this one.
                    showPermissionDialog();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSubscribe(Disposable disposable) {
                permissionDisposable = disposable;
                // Reset at subscription, so each request starts as granted and onNext can only
                // clear it.
                permissionGranted = true;
            }

            @Override
            public void onComplete() {
                if (permissionDisposable != null && !permissionDisposable.isDisposed()) {
                    permissionDisposable.dispose();
                }
                if (permissionGranted) {
                    // A logged-in user starts as user and reports the open, and anyone else starts
                    // as guest. This runs only after every permission was granted.
                    if (LoginUtils.checkLoginOrPrompt(SplashActivity.this, false)) {
                        presenter.startAsUser();
                        presenter.reportOpen();
                    } else {
                        presenter.startAsGuest();
                    }
                    // The first-launch flag is cleared before reportInstall, so only the first
                    // fully granted launch reports the install.
                    if (AppPreferences.getInstance().isFirstLaunch()) {
                        AppPreferences.getInstance().setFirstLaunch(false);
                        presenter.reportInstall();
                    }
                } else showPermissionDialog();
            }
        });
    }

    private void showPermissionDialog() {
        // Dismissing first keeps at most one permission dialog on screen.
        if (permissionDialog != null)
            permissionDialog.dismiss();
        permissionDialog = ConfirmDialog.newInstance(getString(R.string.permission_title),
                getString(R.string.message_permission_always_failed), getString(R.string.cancel), getString(R.string.confirm));
        permissionDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void cancel() {
                // Declining leaves the app without the permissions, so the splash screen closes.
                finish();
            }

            @Override
            public void sure() {
                // Set before leaving, so onRestart knows to clear listeners and run initView again
                // on return.
                returnedFromSettings = true;
                AppSettingsOpener.openAppSettings(SplashActivity.this);
            }

            @Override
            public void dismiss() {
            }
        });
        permissionDialog.show(getSupportFragmentManager(), "COMMONTIP.DIALOG");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 runs initView again, which reloads the switches and requests the
        // permissions anew.
        if (11 == requestCode) {
            initView();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Listeners are cleared before initView adds a fresh one, so the earlier SwitchManager
        // listener does not also fire.
        if (returnedFromSettings) {
            returnedFromSettings = false;
            SwitchManager.getInstance().clearListeners();
            initView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A countdown stopped in onPause restarts from 3 s, not from where it stopped, and the
        // status bar is hidden again.
        if (pausedDuringCountdown && countdownTimer != null) {
            pausedDuringCountdown = false;
            startCountdown(3);
            immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
        }
        // Called on every resume, whether or not a countdown was paused.
        SplashAdLoader.getInstance().onReturnFromAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a running countdown is marked. Timer.cancel stops it for good, so onResume builds a
        // new Timer.
        if (countdownTimer != null && !timerCancelled) {
            pausedDuringCountdown = true;
            countdownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // The loaders and SwitchManager are singletons. Clearing listeners drops the initView
        // lambda that refers to this activity, and removing handler messages stops a pending
        // message 1 from opening MainActivity after the screen is gone.
        super.onDestroy();
        YouDaoInterstitialLoader.getInstance().release();
        SplashAdLoader.getInstance().release();
        SwitchManager.getInstance().clearListeners();
        if (splashHandler != null)
            splashHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Static, with a weak reference, so a delayed message does not keep the activity alive.
     * Messages that arrive after the activity is collected, or after navigation, are ignored.
     */
    public static class SplashHandler extends Handler {
        private WeakReference<SplashActivity> activityRef;

        public SplashHandler(SplashActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            SplashActivity splashActivity = activityRef.get();
            if (activityRef.get() == null)
                return;
            switch (message.what) {
                case 1:
                    Intent intent = new Intent(splashActivity, MainActivity.class);
                    Bundle bundle = new Bundle();
                    // Notification extras are forwarded only when the flag is set and a NewsBundle
                    // was actually read. Otherwise MainActivity gets an empty bundle.
                    if (splashActivity.fromNotification && splashActivity.newsBundle != null) {
                        bundle.putBoolean("FROM_NOTIFICATION", true);
                        bundle.putSerializable("NEWS_BUNDLE", splashActivity.newsBundle);
                    }
                    intent.putExtras(bundle);
                    splashActivity.startActivity(intent);
                    splashActivity.finish();
                    // Clearing the reference makes later messages return early, so MainActivity is
                    // opened at most once through this handler.
                    activityRef.clear();
                    break;
            }
        }
    }
}
