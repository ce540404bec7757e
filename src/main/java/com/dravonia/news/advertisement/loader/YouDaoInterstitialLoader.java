/*
 * Requests a single Youdao native ad through one shared instance bound by init to an Activity. The
 * requested asset set is built on the first load and reused afterward. release drops the Activity
 * reference and destroys and clears the interstitial and native ad objects if they are set, so
 * init must run again before another load.
 */
package com.dravonia.news.advertisement.loader;

import android.app.Activity;

import com.youdao.sdk.nativeads.RequestParameters;
import com.youdao.sdk.nativeads.YouDaoInterstitial;
import com.youdao.sdk.nativeads.YouDaoNative;

import java.lang.ref.WeakReference;
import java.util.EnumSet;

public class YouDaoInterstitialLoader {
    public static final String TAG = YouDaoInterstitialLoader.class.getSimpleName();
    private static YouDaoInterstitialLoader instance;

    private WeakReference<Activity> activityRef;
    private boolean adRequested = false;
    private boolean adShown = false;
    private boolean adLoaded = false;

    private YouDaoInterstitialLoader(){

    }

    public static YouDaoInterstitialLoader getInstance(){
        if(instance == null){
            synchronized (YouDaoInterstitialLoader.class){
                if(instance == null){
                    instance = new YouDaoInterstitialLoader();
                }
            }
        }
        return instance;
    }

    public YouDaoInterstitialLoader init(Activity context) {
        this.activityRef = new WeakReference<>(context);
        return this;
    }

    private RequestParameters requestParams;
    private YouDaoInterstitial interstitialAd;

    private YouDaoNative nativeAd;
    /**
     * init must come first, because activityRef is dereferenced without a check. Each call
     * replaces nativeAd with a new object.
     */
    public void loadNativeAd(YouDaoNative.YouDaoNativeNetworkListener listener) {
        // Built once: title, text, icon, main image and call-to-action text. Later calls reuse it.
        if (requestParams == null) {
            EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                    RequestParameters.NativeAdAsset.TITLE,
                    RequestParameters.NativeAdAsset.TEXT,
                    RequestParameters.NativeAdAsset.ICON_IMAGE,
                    RequestParameters.NativeAdAsset.MAIN_IMAGE,
                    RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);
            requestParams = new RequestParameters.Builder().desiredAssets(desiredAssets).build();
        }

        nativeAd = new YouDaoNative(activityRef.get(), "YOUR_YOUDAO_NATIVE_AD_ID", listener);
        nativeAd.makeRequest(requestParams);
    }

    /**
     * Both SDK objects are destroyed before being cleared, so they must not be used after this.
     */
    public void release(){
        if(activityRef != null){
            activityRef = null;
        }
        if(interstitialAd != null){
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if(nativeAd != null){
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
