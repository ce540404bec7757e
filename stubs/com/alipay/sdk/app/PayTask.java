// Stand-in for the Alipay SDK (com.alipay.sdk): takes a payment link met in a web page. There is no
// Alipay here, so no payment is ever made: the request is answered through the app's callback with
// result code "4000" (payment failed) and no return URL.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {
    public static final String RESULT_NOT_PAID = "4000";

    public PayTask(Activity activity) {
    }

    public boolean payInterceptorWithUrl(String url, boolean showLoading, final H5PayCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                H5PayResultModel result = new H5PayResultModel();
                result.setResultCode(RESULT_NOT_PAID);
                result.setReturnUrl("");
                if (callback != null) callback.onPayResult(result);
            }
        });
        return true;
    }
}
