// Stand-in for the Alipay SDK (com.alipay.sdk): how a web-page payment reports its outcome.
package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

public interface H5PayCallback {
    void onPayResult(H5PayResultModel result);
}
