package com.dravonia.news.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text helpers for server values: URL-encoded titles, weibo (s_id 1005) titles that are JSON
 * paragraph arrays, server dates and money amounts. The decoders return null when the input is null
 * or cannot be decoded.
 */
public class FormatUtils {

    public static String decodeUrlEscapes(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String doubleDecodeUrl(String text) {
        return decodeUrlEscapes(decodeUrlEscapes(text));
    }

    /**
     * A weibo title is a URL-encoded JSON array of paragraphs {"type","content"}; the text
     * paragraphs are joined. A decoded value that is not an array is returned as it is.
     */
    public static String parseJsonContent(String text) {
        String decoded = doubleDecodeUrl(text);
        if (decoded == null || !decoded.trim().startsWith("[")) {
            return decoded;
        }
        try {
            JSONArray array = new JSONArray(decoded.trim());
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                String type = item.optString("type").trim();
                if ("text".equals(type) || "p".equals(type) || "content".equals(type)) {
                    builder.append(item.optString("content"));
                }
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * "//host/a.jpg" and "host/a.jpg" become "http://host/a.jpg"; URLs with a scheme are kept.
     */
    public static String ensureHttpScheme(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        if (url.startsWith("//")) {
            return "http:" + url;
        }
        return "http://" + url;
    }

    /**
     * Two decimals, e.g. 12.5 gives "12.50".
     */
    public static String formatMoney(double money) {
        return new DecimalFormat("0.00").format(money);
    }

    public static String formatTimestamp(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * "yyyy-MM-dd" day key in canonical form, null when it does not parse.
     */
    public static String parseDate(String ymd) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(format.parse(ymd));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Millis of a "yyyy-MM-dd HH:mm:ss[.x]" pubtime; a date alone is read as its midnight, and
     * anything unreadable gives the current time.
     */
    public static long parseDateTime(String pubtime) {
        String text = pubtime.split("[.]")[0];
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(text).getTime();
            } catch (ParseException e1) {
                return System.currentTimeMillis();
            }
        }
    }
}
