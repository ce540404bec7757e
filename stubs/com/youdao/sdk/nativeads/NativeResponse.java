// Stand-in for the YouDao native ads SDK (com.youdao.sdk.nativeads): one served ad. The stand-in
// serves no ads, so none is ever made; the members are those the app reads.
package com.youdao.sdk.nativeads;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeResponse {
    private String creativeId;
    private String clickDestinationUrl;
    private String mainImageUrl;
    private String title;
    private String adType;
    private final Map<String, Object> extras = new HashMap<>();
    private final List<String> impressionTrackers = new ArrayList<>();
    private final List<String> clickTrackers = new ArrayList<>();

    NativeResponse() {
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getClickDestinationUrl() {
        return clickDestinationUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getAdType() {
        return adType;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public List<String> getImpressionTrackers() {
        return impressionTrackers;
    }

    public List<String> getClickTrackers() {
        return clickTrackers;
    }

    public void recordImpression(View view) {
    }

    public void handleClick(View view) {
    }
}
