/*
 * Requests batches of Youdao native ads for a Fragment, with one loader per Fragment in a static
 * map. init supplies the Activity, and loadAd builds the asset set once and then asks the SDK for
 * count ads, which are delivered to the caller's listener. release only removes the map entry.
 * postEvent sends a GET to the given URL and ignores the outcome.
 */
package com.dravonia.news.advertisement.loader;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.dravonia.news.utils.NetRequestUtils;
import com.youdao.sdk.nativeads.RequestParameters;
import com.youdao.sdk.nativeads.YouDaoMultiNative;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.HashMap;

import okhttp3.Call;

public class YouDaoMultiNativeLoader {
    private WeakReference<Activity> activityRef;
    private static HashMap<Fragment, YouDaoMultiNativeLoader> instances = new HashMap<>();
    private YouDaoMultiNative multiNativeAd;
    private RequestParameters requestParams;

    private YouDaoMultiNativeLoader() {

    }

    /**
     * This locks on ExpressBannerLoader.class, the same lock the banner loader and
     * YouDaoNativeLoader use, so creating these loaders is serialized across all three.
     */
    public static YouDaoMultiNativeLoader getInstance(Fragment fragment) {
        if (instances.get(fragment) == null) {
            synchronized (ExpressBannerLoader.class) {
                if (instances.get(fragment) == null) {
                    YouDaoMultiNativeLoader instance = new YouDaoMultiNativeLoader();
                    instances.put(fragment, instance);
                }
            }
        }
        return instances.get(fragment);
    }

    public YouDaoMultiNativeLoader init(Activity context) {
        this.activityRef = new WeakReference<>(context);
        return this;
    }

    /**
     * Throws if init was never called, and returns quietly once the Activity is gone. Each call
     * replaces multiNativeAd with a new object.
     */
    public void loadAd(int count, YouDaoMultiNative.YouDaoMultiNativeNetworkListener listener) {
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

        multiNativeAd = new YouDaoMultiNative(activityRef.get(), "YOUR_YOUDAO_FRAGMENT_AD_ID", listener);
        // count is passed straight to makeRequest together with the shared parameters.
        multiNativeAd.makeRequest(requestParams, count);
    }

    /**
     * Nothing on the SDK side is destroyed here; only the map entry goes.
     */
    public void release(Fragment fragment) {
        if (instances.containsKey(fragment)) {
            instances.remove(fragment);
        }
    }

    /**
     * Fire and forget: both callbacks are empty, so the result of the request is never seen by the
     * caller.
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
