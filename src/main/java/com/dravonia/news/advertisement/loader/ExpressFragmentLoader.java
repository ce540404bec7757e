/*
 * Loads GDT native express ads for a Fragment, with one loader per Fragment held in a static map.
 * init supplies the Activity whose application context builds the ad. Ads are requested at a width
 * of 170 with automatic height. The returned views go straight to the listener without being
 * rendered or kept here, and the listener gets null when no ad is returned. release only removes
 * the map entry.
 */
package com.dravonia.news.advertisement.loader;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class ExpressFragmentLoader {
    private WeakReference<Activity> activityRef;
    private static HashMap<Fragment, ExpressFragmentLoader> instances = new HashMap<>();

    private FragmentAdListener listener;

    private NativeExpressAD expressAd;

    private ExpressFragmentLoader() {
    }

    public static ExpressFragmentLoader getInstance(Fragment fragment) {
        if (instances.get(fragment) == null) {
            synchronized (ExpressFragmentLoader.class) {
                if (instances.get(fragment) == null) {
                    ExpressFragmentLoader instance = new ExpressFragmentLoader();
                    instances.put(fragment, instance);
                }
            }
        }
        return instances.get(fragment);
    }

    public ExpressFragmentLoader init(Activity context) {
        this.activityRef = new WeakReference<>(context);
        return this;
    }

    public void loadAd(int posID, FragmentAdListener listener) {
        if (activityRef == null) {
            throw new IllegalStateException("you should call init() first!");
        }
        // Throws if init was never called, and returns quietly once the Activity is gone.
        if (activityRef.get() == null) return;

        this.listener = listener;
        expressAd = new NativeExpressAD(activityRef.get().getApplicationContext(), new ADSize(170, ADSize.AUTO_HEIGHT), "YOUR_GDT_APP_ID", "YOUR_GDT_FRAGMENT_POS_ID", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                // The listener is called without a null check, so loadAd must be given a non-null
                // listener. The listener also owns rendering and destroying the views.
                ExpressFragmentLoader.this.listener.onAdsLoaded(adList);
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView adView) {
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView adView) {
            }

            @Override
            public void onNoAD(AdError error) {
                // Null signals no fill, the same way as in the success path's contract.
                ExpressFragmentLoader.this.listener.onAdsLoaded(null);
            }
        });
        //视频仅在WiFi下静音自动播放
        VideoOption option = new VideoOption.Builder().setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI).setAutoPlayMuted(true).build();
        expressAd.setVideoOption(option);
        // 拉取广告
        expressAd.loadAD(posID);
    }

    /**
     * Unlike the banner loader, this leaves the listener set, so a response to a request already
     * in flight still reaches it.
     */
    public void release(Fragment fragment) {
        if (instances.containsKey(fragment)) {
            instances.remove(fragment);
        }
    }

    public interface FragmentAdListener {
        void onAdsLoaded(List<NativeExpressADView> views);
    }
}
