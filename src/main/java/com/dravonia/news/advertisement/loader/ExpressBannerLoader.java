/*
 * Loads GDT native express banner ads, with one loader per Activity held in a static map. The
 * expected call order is getInstance, then init, then loadAd. loadAd builds the ad on the
 * application context. On success it destroys the previously kept banner view, renders the first
 * returned view, and passes the whole list to the listener. When no ad is returned, the listener
 * gets null instead. release clears the listener and removes the Activity's map entry.
 */
package com.dravonia.news.advertisement.loader;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class ExpressBannerLoader {
    /**
     * Weak, so this field alone does not keep the Activity reachable while the static map keeps
     * the loader.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Keyed by Activity instance, and an entry stays until release removes it.
     */
    private static HashMap<Activity, ExpressBannerLoader> instances = new HashMap<>();

    private ExpressAdListener listener;

    private NativeExpressAD expressAd;
    private NativeExpressADView expressAdView;

    private ExpressBannerLoader() {
    }

    /**
     * Checks the map once without the lock and again inside it, so two threads racing on the same
     * Activity end up sharing one loader.
     */
    public static ExpressBannerLoader getInstance(Activity activity) {
        if (instances.get(activity) == null) {
            synchronized (ExpressBannerLoader.class) {
                if (instances.get(activity) == null) {
                    ExpressBannerLoader instance = new ExpressBannerLoader();
                    instances.put(activity, instance);
                }
            }
        }
        return instances.get(activity);
    }

    /**
     * Must run before loadAd. It returns this so calls can chain as
     * getInstance(a).init(a).loadAd(...).
     */
    public ExpressBannerLoader init(Activity context) {
        this.activityRef = new WeakReference<>(context);
        return this;
    }

    /**
     * Throws if init was never called, and returns quietly once the Activity has been collected.
     * posID is passed only to loadAD, while the placement id is fixed in the constructor.
     */
    public void loadAd(int posID, ExpressAdListener listener) {
        if (activityRef == null) {
            throw new IllegalStateException("you should call init() first!");
        }
        if (activityRef.get() == null) return;

        this.listener = listener;
        expressAd = new NativeExpressAD(activityRef.get().getApplicationContext(), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                // Only the newest banner view is kept, and the previous one is destroyed before it
                // is replaced, so repeated loads do not pile up views.
                if (expressAdView != null) {
                    expressAdView.destroy();
                }
                // Only the first view is kept and rendered here, yet the listener still gets the
                // full list.
                expressAdView = adList.get(0);
                // 2: 视频广告
                if (expressAdView.getBoundData().getAdPatternType() == 2) {
                    expressAdView.setMediaListener(new NativeExpressMediaListener() {
                        @Override
                        public void onVideoInit(NativeExpressADView adView) {
                        }

                        @Override
                        public void onVideoLoading(NativeExpressADView adView) {
                        }

                        @Override
                        public void onVideoReady(NativeExpressADView adView, long duration) {
                        }

                        @Override
                        public void onVideoStart(NativeExpressADView adView) {
                        }

                        @Override
                        public void onVideoPause(NativeExpressADView adView) {
                        }

                        @Override
                        public void onVideoComplete(NativeExpressADView adView) {
                        }

                        @Override
                        public void onVideoError(NativeExpressADView adView, AdError error) {
                        }

                        @Override
                        public void onVideoPageOpen(NativeExpressADView adView) {
                        }

                        @Override
                        public void onVideoPageClose(NativeExpressADView adView) {
                        }
                    });
                }
                // render is called before the listener runs.
                expressAdView.render();
                if (ExpressBannerLoader.this.listener != null) {
                    ExpressBannerLoader.this.listener.onAdsLoaded(adList);
                }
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
                // Null means no fill, so the listener has to handle null as a case of its own.
                if (ExpressBannerLoader.this.listener != null) {
                    ExpressBannerLoader.this.listener.onAdsLoaded(null);
                }
            }
        });
        //视频仅在WiFi下静音自动播放
        VideoOption option = new VideoOption.Builder().setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI).setAutoPlayMuted(true).build();
        // The option is set before loadAD below, so it applies to this request.
        expressAd.setVideoOption(option);
        // 拉取广告
        expressAd.loadAD(posID);
    }

    /**
     * Clearing the listener makes any later onADLoaded or onNoAD for this loader skip its
     * callback. Removing the entry means the next getInstance for this Activity creates a new
     * loader, which needs init again.
     */
    public void release(Activity activity) {
        if (this.listener != null) {
            this.listener = null;
        }
        if (instances.containsKey(activity)) {
            instances.remove(activity);
        }
    }

    /**
     * Receives the loaded views, or null when no ad was returned.
     */
    public interface ExpressAdListener {
        void onAdsLoaded(List<NativeExpressADView> views);
    }
}
