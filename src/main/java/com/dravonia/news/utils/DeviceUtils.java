/*
 * Reads device identifiers, the app's own package data and display metrics. Identifier reads go
 * through the application context and fall back rather than fail: the MAC read yields DEFAULT_MAC
 * when Wi-Fi gives nothing, and getDeviceId falls back to the encoded MAC when ANDROID_ID is
 * empty. Package lookups share getPackageInfo, which turns a failed lookup into null, and the
 * callers turn that into "" or 0. The dp and px conversions round to the nearest whole unit.
 */
package com.dravonia.news.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.dravonia.news.ui.base.NewsApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Device, package and screen facts. Methods without a Context use the application context.
 */
public class DeviceUtils {

    /**
     * Returned whenever no MAC text can be read, so getMacAddress never gives null or "".
     */
    private static final String DEFAULT_MAC = "02:00:00:00:00:00";

    public static String getMacAddress() {
        String mac = null;
        try {
            // Any failure here, including a missing Wi-Fi service or a null connection info, ends
            // in the default below.
            WifiManager wifiManager = (WifiManager) NewsApplication.getAppContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
            if (info != null) {
                mac = info.getMacAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(mac) ? DEFAULT_MAC : mac;
    }

    /**
     * The MAC address URL-encoded, as it is sent in the mac/reg_mac params and signed.
     */
    public static String getMacAddressEncoded() {
        try {
            // Colons are escaped, so DEFAULT_MAC comes back as "02%3A00%3A00%3A00%3A00%3A00".
            return URLEncoder.encode(getMacAddress(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Only reached if UTF-8 is unsupported; the address is then read a second time and
            // returned unencoded.
            return getMacAddress();
        }
    }

    /**
     * Same value as getMacAddressEncoded, already URL-encoded.
     */
    public static String getMac() {
        return getMacAddressEncoded();
    }

    public static String getDeviceId() {
        String id = Settings.Secure.getString(NewsApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // With the fallback, the id may contain percent escapes.
        return TextUtils.isEmpty(id) ? getMacAddressEncoded() : id;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A null versionName is turned into "" as well.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 when the package lookup failed.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An application meta-data value from the manifest as text, "" when it is absent.
     */
    public static String getMetaData(String key) {
        Context context = NewsApplication.getAppContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A key present with a null value counts as absent. Non-text values go through
            // String.valueOf, so an integer 5 in the manifest comes back as "5".
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: at density 2.75, 10 dp is 27.5 + 0.5 = 28
        // px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        // The inverse with the same rounding: 28 px at density 2.75 is 10.18 + 0.5, cast to 10 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimen by name; id 0 means not found, and the height is then 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
