// Stand-in for the YouDao native ads SDK (com.youdao.sdk.nativeads): why a request brought no ad.
package com.youdao.sdk.nativeads;

public enum NativeErrorCode {
    EMPTY_AD_RESPONSE,
    NETWORK_NO_FILL,
    UNSPECIFIED
}
