// Stand-in for the YouDao native ads SDK (com.youdao.sdk.nativeads): one native ad request. No ad is
// ever served: every request is answered "no ad" through the listener's onNativeFail, on the main thread.
package com.youdao.sdk.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class YouDaoNative {
    public interface YouDaoNativeNetworkListener {
        void onNativeLoad(NativeResponse nativeResponse);

        void onNativeFail(NativeErrorCode nativeErrorCode);
    }

    private YouDaoNativeNetworkListener listener;

    public YouDaoNative(Context context, String adUnitId, YouDaoNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void makeRequest(RequestParameters requestParameters) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onNativeFail(NativeErrorCode.EMPTY_AD_RESPONSE);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
