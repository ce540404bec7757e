/*
 * Configures a WebView for cached or uncached loading and attaches a bridge object named external
 * that page scripts can call for the signed-in user's details or to open a URL via AppUtils.
 * setupWebView applies the settings and always ends by calling addJsBridge, which can also be used
 * alone. Both user-info methods return comma-joined fields built from LocalUserInfo, DeviceUtils
 * and RsaUtils, and differ in which fields pass through RsaUtils and URL encoding.
 */
package com.dravonia.news.utils;

import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.security.RsaUtils;

import java.net.URLEncoder;

public class WebViewUtils {
    public static void setupWebView(WebView webView, boolean isCache) {
        if (null == webView)
            return;
        WebSettings settings = webView.getSettings();
        // With isCache, stored content is used before the network; otherwise every load goes to
        // the network. DOM storage, database and file access are enabled in both modes.
        if (isCache) {
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setAppCacheEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            settings.setAppCacheEnabled(false);
            settings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
            settings.setAllowFileAccess(true);// 设置是否允许 WebView 使用 File 协议
            settings.setDatabaseEnabled(true); // 开启数据库 API 功能
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        // 禁用JavaScript
        settings.setJavaScriptEnabled(false);
        // 设置缩放行为，分为单列模式和多列模式
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // A wide viewport with overview mode lays the page out at its declared width and zooms out
        // so it fits the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) { // 4.3及以下版本使用此api
            // Text zoom is a percentage, so 30 renders text at 30% of normal size, and only on API
            // 18 and below.
            settings.setTextZoom(30); // 设置字体大小
        }
        settings.setSupportZoom(false); // 设置是否支持缩放
        settings.setBuiltInZoomControls(false);
        settings.setDefaultTextEncodingName("utf-8");// 设置默认编码
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 是否允许在安全域使用http请求加载非安全域的资源
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The bridge is attached in both caching modes.
        addJsBridge(webView);
    }

    public static void addJsBridge(WebView webView) {
        // The anonymous object captures webView, so the second getter and jumpOutBrowser use that
        // view's context; on API 17 and above only its @JavascriptInterface methods are callable
        // from page scripts.
        webView.addJavascriptInterface(new Object() {

            /**
             * 在webview中获取用户信息
             */
            @JavascriptInterface
            public String getUserInfo() {
                String userInfo = "";
                // No user instance yields an empty string rather than a partial list.
                if (LocalUserInfo.getInstance() == null)
                    return "";
                String uid = LocalUserInfo.getInstance().getUid();
                String token = LocalUserInfo.getInstance().getToken();
                String mac = DeviceUtils.getMacAddressEncoded();
                String pid = "201";
                final String versionName = DeviceUtils.getVersionName(
                        NewsApplication.getInstance());
                // Fields are uid, token passed through RsaUtils.encryptWithNewKey and URL-encoded,
                // MAC, pid and version, joined by commas; only the token is changed. The
                // one-argument URLEncoder.encode uses the platform default charset.
                userInfo = uid + "," + URLEncoder.encode(RsaUtils.encryptWithNewKey(
                        NewsApplication.getInstance(), token)) + "," + mac + "," + pid + ","
                        + versionName;
                return userInfo;
            }

            /**
             * 在webview中获取加密后的用户信息
             */
            @JavascriptInterface
            public String getUserInfo_new() {
                String userInfo = "";
                if (LocalUserInfo.getInstance() == null)
                    return "";
                // Appending "" turns a null uid into the text "null" before it is passed to
                // RsaUtils.
                String uid = LocalUserInfo.getInstance().getUid() + "";
                String token = LocalUserInfo.getInstance().getToken();
                String mac = DeviceUtils.getMacAddressEncoded();
                String pid = "201";
                String versionName = DeviceUtils.getVersionName(webView.getContext());
                // All five fields go through encryptWithDefaultKey and are then URL-encoded, which
                // turns any comma in them into %2C so the commas joining the fields stay
                // unambiguous; the leading wuta is not encoded.
                String encryptedUid = RsaUtils.encryptWithDefaultKey(NewsApplication.getInstance(), uid);
                token = RsaUtils.encryptWithDefaultKey(NewsApplication.getInstance(), token);
                mac = RsaUtils.encryptWithDefaultKey(NewsApplication.getInstance(), mac);
                pid = RsaUtils.encryptWithDefaultKey(NewsApplication.getInstance(), pid);
                versionName = RsaUtils.encryptWithDefaultKey(NewsApplication.getInstance(), versionName);
                userInfo = "wuta," + URLEncoder.encode(encryptedUid) + "," + URLEncoder.encode(token) + "," + URLEncoder.encode(mac)
                        + "," + URLEncoder.encode(pid) + "," + URLEncoder.encode(versionName);
                return userInfo;
            }

            /**
             * web端控制跳转浏览器
             */
            @JavascriptInterface
            public void jumpOutBrowser(String url) {
                // The URL from the page is handed unchanged to AppUtils.openUrl along with the
                // view's context.
                AppUtils.openUrl(webView.getContext(), url);
            }
        }, "external");
    }
}
