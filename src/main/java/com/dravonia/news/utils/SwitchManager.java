/*
 * Downloads a remote JSON list of feature switches and controls, keeps it in a static Switchs, and
 * answers boolean and text lookups that filter entries by app version and channel qid. load reuses
 * a result under five seconds old, otherwise resets every cached flag to -1 and starts a request
 * whose response or error notifies every registered listener, even when parsing failed. Each
 * boolean getter fills its flag from getSwitchValue on first use after a reset, and getSwitchValue
 * falls back to the getter's default when no entry matches or no data is loaded.
 */
package com.dravonia.news.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dravonia.news.bean.Switchs;
import com.dravonia.news.constant.AppConfig;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;

/**
 * 各种控制开关管控类
 *
 */
public class SwitchManager {

    private static SwitchManager instance;
    /**
     * Built once at class load; dividing the millisecond clock by 10000 yields a value that
     * changes every ten seconds, and load appends "?" and the current milliseconds on every
     * request.
     */
    private static final String switchUrl = "http://static.portal.example/list/json/switch_android.json?a=" + System.currentTimeMillis() / 10000;
    /**
     * Null until a response parses, and set back to null whenever load cancels an earlier request.
     */
    private static Switchs switchs;

    /**
     * Handle of the latest request, kept so a new load can cancel it.
     */
    private RequestCall request;

    /**
     * The copy-on-write list lets the notify loops iterate while listeners are added or cleared.
     */
    private CopyOnWriteArrayList<SwitchListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Set true only after a successful parse and false after a network error; loadedTime is in
     * seconds.
     */
    private boolean loaded = false;
    private long loadedTime = 0;

    private String qid;
    private String version;

    /**
     * Creates the shared instance lazily on first call; the lock is taken only when the field is
     * still null.
     */
    public static SwitchManager getInstance() {
        if (instance == null) {
            synchronized (SwitchManager.class) {
                instance = new SwitchManager();
            }
        }
        return instance;
    }

    /**
     * 加载开关
     *
     * @param context
     */
    public void load(Context context) {

        // Seconds, to compare with loadedTime; a result from under 5 seconds ago is reused and
        // listeners are told on the main thread.
        long now = System.currentTimeMillis() / 1000;
        if (loaded) {
            if (now - loadedTime < 5) {
                // Switches loaded moments ago are reused, but listeners added right after this call
                // (the splash's) must still hear of them.
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                    for (SwitchListener listener : listeners) listener.onSwitchLoaded();
                });
                return;
            }
        }
        qid = AppConfig.qid;
        version = DeviceUtils.getVersionName(context);

        // Setting every flag to -1 makes each getter recompute from switchs on its next call.
        showReadingAwordFlag = -1;
        wutaHotFlag = -1;

        adYoudaoFlag = -1;
        adGuangdiantongFlag = -1;
        adKaipingFlag = -1;
        adXinxiliuFlag = -1;
        adZhengwenyeFlag = -1;

        rwHyyqFlag = -1;
        rwRwjlFlag = -1;
        rwYqmFlag = -1;
        rwCjwtFlag = -1;

        // Once any request has been made this always runs, so lookups return their defaults until
        // the new response parses.
        if (request != null) {
            request.cancel();
            switchs = null;
        }

        // No parameters are sent; request code 100 is passed back and not read.
        request = NetRequestUtils.request(false, switchUrl + "?" + System.currentTimeMillis(), null, 100, new NetRequestUtils.RequestListener() {

            @Override
            public void onResponseResult(boolean success, String response, int requestCode) {
                com.github.obsessive.library.c.e.c("UtilSwitch", "obj:" + response);
                try {
                    // If parsing throws, switchs, loaded and loadedTime keep their previous
                    // values, but the listeners below are still notified.
                    switchs = new Gson().fromJson(response, Switchs.class);
                    // Flags are reset again so values computed while the request was pending are
                    // recomputed from the new data.
                    showReadingAwordFlag = wutaHotFlag = adYoudaoFlag = adGuangdiantongFlag = adKaipingFlag = adXinxiliuFlag = adZhengwenyeFlag = rwHyyqFlag = rwRwjlFlag = rwYqmFlag = rwCjwtFlag = -1;
                    loaded = true;
                    loadedTime = System.currentTimeMillis() / 1000;
                } catch (Exception ex) {
                }
                synchronized (SwitchManager.this) {
                    for (SwitchListener listener : listeners) {
                        listener.onSwitchLoaded();
                    }
                }
                request.cancel();
            }

            @Override
            public void onRequestError(Call call, Exception e, int requestCode) {
                // A network error clears loaded so the next load always refetches; listeners are
                // still notified and must read the getters, which then return defaults.
                loaded = false;
                synchronized (SwitchManager.this) {
                    for (SwitchListener listener : listeners) {
                        listener.onSwitchLoaded();
                    }
                }
            }
        });
    }

    /**
     * -1 means not yet computed since the last reset; any other value is the cached switch value.
     */
    private int showReadingAwordFlag;

    public boolean isShowReadingAword() {
        if (showReadingAwordFlag == -1) {
            showReadingAwordFlag = getSwitchValue("IS_SHOW_READING_AWORD", 0, true);
        }
        // Unlike the other switches, this one counts as on at value 0 (default 0), and it also
        // needs WUTA_HOT to be on.
        return showReadingAwordFlag == 0 && isWutaHot();
    }

    /**
     * Only COM_DRAVONIA_NEWS is recognised, read from the control list with default 1; any other
     * key returns false.
     */
    public boolean isSwitchOn(String text) {
        boolean result = false;
        switch (text) {
            case "COM_DRAVONIA_NEWS":
                result = 1 == getSwitchValue("COM_DRAVONIA_NEWS", 1, false);
                break;
        }
        return result;
    }

    private int wutaHotFlag;

    public boolean isWutaHot() {
        if (wutaHotFlag == -1) {
            wutaHotFlag = getSwitchValue("WUTA_HOT", 1, true);
        }
        return wutaHotFlag == 1;
    }

    /**
     * This flag and the rw and ad flags below all use default 1, so a missing entry or unloaded
     * data turns the feature on; a value read before the response arrives stays cached until load
     * resets it.
     */
    private int rwHyyqFlag;

    public boolean isRwHyyq() {
        if (rwHyyqFlag == -1) {
            rwHyyqFlag = getSwitchValue("rw_hyyq", 1, true);
        }
        return rwHyyqFlag == 1;
    }

    private int rwRwjlFlag;

    public boolean isRwRwjl() {
        if (rwRwjlFlag == -1) {
            rwRwjlFlag = getSwitchValue("rw_rwjl", 1, true);
        }
        return rwRwjlFlag == 1;
    }

    private int rwYqmFlag;

    public boolean isRwYqm() {
        if (rwYqmFlag == -1) {
            rwYqmFlag = getSwitchValue("rw_yqm", 1, true);
        }
        return rwYqmFlag == 1;
    }

    private int rwCjwtFlag;

    public boolean isRwCjwt() {
        if (rwCjwtFlag == -1) {
            rwCjwtFlag = getSwitchValue("rw_cjwt", 1, true);
        }
        return rwCjwtFlag == 1;
    }

    // 有道广告
    private int adYoudaoFlag;

    public boolean isAdYoudao() {
        if (adYoudaoFlag == -1) {
            adYoudaoFlag = getSwitchValue("ad_youdao", 1, true);
        }
        return adYoudaoFlag == 1;
    }

    // gdt广告（广点通）
    private int adGuangdiantongFlag;

    public boolean isAdGuangdiantong() {
        if (adGuangdiantongFlag == -1) {
            adGuangdiantongFlag = getSwitchValue("ad_guangdiantong", 1, true);
        }
        return adGuangdiantongFlag == 1;
    }

    // 开屏广告
    private int adKaipingFlag;

    public boolean isAdKaiping() {
        if (adKaipingFlag == -1) {
            adKaipingFlag = getSwitchValue("ad_kaiping", 1, true);
        }
        return adKaipingFlag == 1;
    }
    // 信息流广告
    private int adXinxiliuFlag;

    public boolean isAdXinxiliu() {
        if (adXinxiliuFlag == -1) {
            adXinxiliuFlag = getSwitchValue("ad_xinxiliu", 1, true);
        }
        return adXinxiliuFlag == 1;
    }
    // 正文页广告
    private int adZhengwenyeFlag;

    public boolean isAdZhengwenye() {
        if (adZhengwenyeFlag == -1) {
            adZhengwenyeFlag = getSwitchValue("ad_zhengwenye", 1, true);
        }
        return adZhengwenyeFlag == 1;
    }

    /**
     * Only COM_DRAVONIA_NEWS yields text; any other key returns null.
     */
    public String getSwitchText(String text) {
        String result = null;
        switch (text) {
            case "COM_DRAVONIA_NEWS":
                result = getControlText("COM_DRAVONIA_NEWS", null);
                break;
        }
        return result;
    }

    /**
     * 获取开关/控制数据
     *
     * @param key
     * @param defaultValue
     * @param isSwitch     true 为开关；false 为控制
     * @return
     */
    private int getSwitchValue(String key, int defaultValue, boolean isSwitch) {
        String switchVersion, versionRule, qidList, valueText;
        int result = defaultValue;
        boolean versionMatches, qidMatches;
        try {
            boolean qidListed;
            // With switchs null this throws and the catch returns defaultValue.
            for (Switchs.SwitchsBean entry : (isSwitch ? SwitchManager.switchs.getSwitchs() : SwitchManager.switchs.getControlSwitchs())) {
                // Every entry with the key is checked, not only the first; the last one whose
                // version and qid both match sets the result.
                if (!entry.getI().equals(key)) {
                    continue;
                }
                switchVersion = entry.getV();
                versionRule = entry.getR();
                qidList = entry.getC();
                valueText = entry.getO();
                // A non-numeric value throws and ends the loop, returning the last match found
                // before it, or the default.
                int value = Integer.valueOf(valueText);
                // A missing entry version, app version or rule means no version restriction.
                if (TextUtils.isEmpty(switchVersion) || TextUtils.isEmpty(version) || TextUtils.isEmpty(versionRule)) {
                    versionMatches = true;
                } else {
                    // Rule 1 matches app versions up to the entry's, 2 only equal ones, 3 equal or
                    // higher, any other rule all versions; e.g. app 2.3.1 against 2.4 under rule
                    // 1: 2 equals 2, 3 is below 4, so it matches.
                    switch (versionRule) {
                        case "1":
                            versionMatches = compareVersion(version, switchVersion) <= 0;
                            break;
                        case "2":
                            versionMatches = compareVersion(version, switchVersion) == 0;
                            break;
                        case "3":
                            versionMatches = compareVersion(version, switchVersion) >= 0;
                            break;
                        default:
                            versionMatches = true;
                            break;
                    }
                }
                qidMatches = false;
                // An empty list or unknown app qid matches every channel; otherwise the app qid
                // must equal one comma-separated item exactly, with no trimming, and a list of
                // only commas splits to nothing and matches all.
                if (TextUtils.isEmpty(qidList) || TextUtils.isEmpty(qid)) {
                    qidMatches = true;
                } else {
                    qidListed = false;
                    String[] qids = qidList.split(",");
                    if (qids.length <= 0) {
                        qidListed = true;
                    } else {
                        for (String cid : qids) {
                            if (qid.compareTo(cid) == 0) {
                                qidListed = true;
                                break;
                            }
                        }
                    }
                    if (qidListed) {
                        qidMatches = true;
                    }
                }
                if (versionMatches && qidMatches) {
                    result = value;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Compares dot-separated parts left to right, treating missing parts as 0, numerically when
     * both parse and as strings otherwise; e.g. 1.10 vs 1.9 is positive, and 1.0 equals 1. Only
     * the sign of the result is meaningful.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].trim() : "0", q = i < y.length ? y[i].trim() : "0";
            int d;
            try {
                d = Integer.compare(Integer.parseInt(p), Integer.parseInt(q));
            } catch (NumberFormatException e) {
                d = p.compareTo(q);
            }
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /**
     * Takes the T field of the first control entry with the key, even if null, with no version or
     * qid filter; null switchs keeps defaultValue.
     */
    private String getControlText(String key, String defaultValue) {
        try {
            String text = defaultValue;
            for (Switchs.SwitchsBean entry : switchs.getControlSwitchs()) {
                if (!entry.getI().equals(key)) {
                    continue;
                }
                text = entry.getT();
                break;
            }
            defaultValue = text;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Listeners stay registered across loads until clearListeners; the list allows duplicates, so
     * one added twice is called twice per load.
     */
    public void addListener(SwitchListener listener) {
        synchronized (this) {
            listeners.add(listener);
        }
    }

    public void clearListeners() {
        synchronized (this) {
            listeners.clear();
        }
    }

    public interface SwitchListener {
        void onSwitchLoaded();
    }
}
