// Stand-in for the YouDao ads SDK (com.youdao.sdk.nativeads): an interstitial ad. The app only
// releases it; no ad is ever served.
package com.youdao.sdk.nativeads;

public class YouDaoInterstitial {
    public void destroy() {
    }
}
