/*
 * Shows a GDT splash ad on the Activity passed to init and tells the caller, through
 * SplashCallback, when the splash should end. A single shared instance records when the request
 * started and whether the ad was clicked. A dismissal after a click does not end the splash;
 * instead onReturnFromAd clears the click flag and hides the SplashActivity. release drops the
 * Activity reference, so init must run again before the next load.
 */
package com.dravonia.news.advertisement.loader;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.dravonia.news.ui.activity.SplashActivity;

import java.lang.ref.WeakReference;

public class SplashAdLoader {
    public static final String TAG = SplashAdLoader.class.getSimpleName();
    private static SplashAdLoader instance;

    private WeakReference<Activity> activityRef;
    private boolean adClicked;
    private long requestStartTime;
    private SplashAD splashAd;

    private SplashAdLoader(){
    }

    public static SplashAdLoader getInstance(){
        if(instance == null){
            synchronized (SplashAdLoader.class){
                if(instance == null){
                    instance = new SplashAdLoader();
                }
            }
        }
        return instance;
    }

    public SplashAdLoader init(Activity context) {
        this.activityRef = new WeakReference<>(context);
        return this;
    }

    public void loadSplashAd(@NonNull final ViewGroup adContainer,
                             @NonNull final View skipContainer,
                             TextView countdownView,
                             int fetchDelay,
                             final SplashCallback callback){
        // init must come first, because activityRef is dereferenced here without a null check.
        if(activityRef.get() == null) return ;

        // Taken before SplashAD is built so that onNoAD can measure how long the failed request
        // took.
        requestStartTime = System.currentTimeMillis();
        splashAd = new SplashAD(activityRef.get(), adContainer, skipContainer, "YOUR_GDT_APP_ID", "YOUR_GDT_SPLASH_POS_ID", new SplashADListener() {
            @Override
            public void onADDismissed() {
                Log.i(TAG, "onADDismissed: ");
                // After a click, finishing is left to onReturnFromAd.
                if(!adClicked){
                    callback.onFinished(false);
                }
            }

            @Override
            public void onNoAD(AdError error) {
                Log.i(TAG, "onNoAD: " + error.getErrorMsg());
                // 请求不足2秒即失败时为true
                callback.onFinished((System.currentTimeMillis() - requestStartTime) / 1000L < 2L);
            }

            @Override
            public void onADPresent() {
                Log.i(TAG, "onADPresent: ");
            }

            @Override
            public void onADClicked() {
                Log.i(TAG, "onADClicked: ");
                adClicked = true;
            }

            @Override
            public void onADTick(long remainTime) {
                Log.i(TAG, "onADTick: >>> remainTime:" + remainTime);
                // The TextView is updated on the UI thread. The value is divided by 1000 and
                // truncated, so 3500 shows "3s".
                activityRef.get().runOnUiThread(() -> countdownView.setText(remainTime / 1000 + "s"));
            }

            @Override
            public void onADExposure() {
                Log.i(TAG, "onADExposure: ");
            }
        }, fetchDelay);
    }

    /**
     * Does something only after a recorded click, and it casts the Activity to SplashActivity, so
     * init must have been given one.
     */
    public void onReturnFromAd() {
        if (adClicked) {
            adClicked = false;
            ((SplashActivity)(activityRef.get())).setVisible(false);
        }
    }

    /**
     * Only drops references; adClicked keeps its value.
     */
    public void release(){
        if(activityRef != null){
            activityRef.clear();
            activityRef = null;
        }
        if(splashAd != null){
            splashAd = null;
        }
    }

    /**
     * false after a dismissal, and the result of the under-two-seconds test after a failure.
     */
    public interface SplashCallback{
        void onFinished(boolean toMain);
    }
}
