/*
 * Works out a channel code and a shorter display id from it. The prefix of the qid meta-data picks
 * a fallback code, and WalleChannelReader returns the channel written into the package, or that
 * fallback when none is found. getShowChannel first checks what cache.a returns for show_qid. Only
 * when that is empty does it parse the channel code with ChannelIdParser and pass the result back
 * to cache.a under the same key.
 */
package com.dravonia.news.utils.channel;

import android.content.Context;

import com.meituan.android.walle.WalleChannelReader;
import com.github.obsessive.library.c.e;
import com.dravonia.news.utils.DeviceUtils;

public class ChannelHelper {

    /**
     * Static, so the fallback chosen by the latest getChannelCode call stays until the next call.
     */
    private static String channelCode = "wuta20000";

    public static String getChannelCode(Context context) {
        String qid = DeviceUtils.getMetaData("qid");
        // Only a yota prefix changes the fallback; a wuta prefix and every other prefix give
        // wuta20000.
        if (qid.startsWith("wuta")) {
            channelCode = "wuta20000";
        } else if (qid.startsWith("yota")) {
            channelCode = "yota21000";
        } else {
            channelCode = "wuta20000";
        }
        return WalleChannelReader.getChannel(context.getApplicationContext(), channelCode);
    }

    /**
     * 获取展示用的qid，缓存中没有时由渠道号解析并缓存
     */
    public static String getShowChannel(Context context) {
        com.github.obsessive.library.c.a cache = com.github.obsessive.library.c.a.a(context);
        String qidShow = cache.a("show_qid");
        // The code is parsed only when nothing usable is held for show_qid. A null channel code
        // yields "0", which is returned but not handed to cache.a, so the next call tries again.
        if (qidShow == null || qidShow.isEmpty()) {
            String qid = getChannelCode(context);
            e.d("showchannel", "getQId()=" + qid);
            if (null != qid) {
                qidShow = ChannelIdParser.extractChannelCode(qid);
                cache.a("show_qid", qidShow);
            } else {
                qidShow = "0";
            }
        }
        return qidShow;
    }
}
