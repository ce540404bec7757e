// Stand-in for the YouDao native ads SDK (com.youdao.sdk.nativeads): a request for several native ads.
// No ad is ever served: every request is answered "no ad" through onNativeFail, on the main thread.
package com.youdao.sdk.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class YouDaoMultiNative {
    public interface YouDaoMultiNativeNetworkListener {
        void onNativeLoad(NativeAds nativeAds);

        void onNativeFail(NativeErrorCode nativeErrorCode);
    }

    private final YouDaoMultiNativeNetworkListener listener;

    public YouDaoMultiNative(Context context, String adUnitId, YouDaoMultiNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void makeRequest(RequestParameters requestParameters, int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onNativeFail(NativeErrorCode.EMPTY_AD_RESPONSE);
            }
        });
    }
}
