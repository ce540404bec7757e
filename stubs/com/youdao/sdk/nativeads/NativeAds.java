// Stand-in for the YouDao native ads SDK (com.youdao.sdk.nativeads): a batch of served ads.
package com.youdao.sdk.nativeads;

import java.util.ArrayList;
import java.util.List;

public class NativeAds {
    private final List<NativeResponse> nativeResponses = new ArrayList<>();

    NativeAds() {
    }

    public List<NativeResponse> getNativeResponses() {
        return nativeResponses;
    }
}
