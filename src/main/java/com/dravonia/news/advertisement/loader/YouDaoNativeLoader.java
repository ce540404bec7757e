/*
 * Requests a single Youdao native ad for an Activity, with one loader per Activity in a static
 * map. init stores the Activity weakly, and loadAd builds the asset set once and sends the
 * request, with results going to the caller's listener. release only removes the map entry.
 * postEvent sends a GET to a URL and ignores the result.
 */
package com.dravonia.news.advertisement.loader;

import android.app.Activity;

import com.dravonia.news.utils.NetRequestUtils;
import com.youdao.sdk.nativeads.RequestParameters;
import com.youdao.sdk.nativeads.YouDaoNative;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.HashMap;

import okhttp3.Call;

public class YouDaoNativeLoader {
    private WeakReference<Activity> activityRef;
    private static HashMap<Activity, YouDaoNativeLoader> instances = new HashMap<>();
    private YouDaoNative nativeAd;
    private RequestParameters requestParams;

    private YouDaoNativeLoader() {

    }

    /**
     * Shares the ExpressBannerLoader.class lock with the other map-based loaders.
     */
    public static YouDaoNativeLoader getInstance(Activity activity) {
        if (instances.get(activity) == null) {
            synchronized (ExpressBannerLoader.class) {
                if (instances.get(activity) == null) {
                    YouDaoNativeLoader instance = new YouDaoNativeLoader();
                    instances.put(activity, instance);
                }
            }
        }
        return instances.get(activity);
    }

    public YouDaoNativeLoader init(Activity context) {
        this.activityRef = new WeakReference<>(context);
        return this;
    }

    /**
     * Throws if init was never called, and returns quietly once the Activity has been collected.
     */
    public void loadAd(YouDaoNative.YouDaoNativeNetworkListener listener) {
        if (activityRef == null) {
            throw new IllegalStateException("you should call init() first!");
        }

        if (activityRef.get() == null) return;

        if (requestParams == null) {
            EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                    RequestParameters.NativeAdAsset.TITLE,
                    RequestParameters.NativeAdAsset.TEXT,
                    RequestParameters.NativeAdAsset.ICON_IMAGE,
                    RequestParameters.NativeAdAsset.MAIN_IMAGE,
                    RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);
            requestParams = new RequestParameters.Builder().desiredAssets(desiredAssets).build();
        }

        // Each call replaces nativeAd with a new object built on the current Activity.
        nativeAd = new YouDaoNative(activityRef.get(), "YOUR_YOUDAO_LIST_AD_ID", listener);
        nativeAd.makeRequest(requestParams);
    }

    /**
     * Only the map entry is removed; nativeAd is left untouched.
     */
    public void release(Activity activity) {
        if (instances.containsKey(activity)) {
            instances.remove(activity);
        }
    }

    /**
     * Fire and forget with empty callbacks, so neither success nor failure is ever reported.
     */
    public static void postEvent(String postUrl) {
        NetRequestUtils.get(postUrl, null, 101, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean isSucess, String result, int requestCode) {

            }

            @Override
            public void onRequestError(Call call, Exception errorMsg, int requestCode) {

            }
        });
    }
}
