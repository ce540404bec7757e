/*
 * Configures the WebView for an AgentWeb page and registers a JavaScript object named "external"
 * on it. toSetting first runs the library's own setup and then applySettings, which picks a cache
 * mode from the constructor flag and sets layout, zoom, encoding and mixed-content options. The
 * bridge is registered when setDownloader is called with the WebView. Its methods read the
 * LocalUserInfo singleton and device details each time a page calls them, and return comma-joined
 * strings.
 */
package com.dravonia.news.ui.activity.web;

import android.os.Build;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebListenerManager;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.AppUtils;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.security.RsaUtils;

import java.net.URLEncoder;

public class AgentWebSettingsImpl extends AbsAgentWebSettings {
    private boolean cacheEnabled;
    /**
     * The flag decides, in applySettings, between cache-first loading and always loading from the
     * network.
     */
    public AgentWebSettingsImpl(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    @Override
    protected void bindAgentWebSupport(AgentWeb agentWeb) {

    }

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        // The superclass setup runs first, so the settings applied afterwards replace its defaults
        // wherever the two overlap.
        super.toSetting(webView);
        applySettings(webView,cacheEnabled);
        return this;
    }

    private void applySettings(WebView mWebView,boolean cacheEnabled) {
        if (mWebView == null) {
            return;
        }
        WebSettings mSettings = getWebSettings();
        //是否开启本地DOM存储
        if(cacheEnabled){
            // Both branches enable DOM storage, database and file access; they differ only in app
            // cache and cache mode: LOAD_CACHE_ELSE_NETWORK serves a cached copy even if stale,
            // while LOAD_NO_CACHE always goes to the network.
            mSettings.setDomStorageEnabled(true);
            //启用数据库
            mSettings.setDatabaseEnabled(true);
            //允许访问文件
            mSettings.setAllowFileAccess(true);
            //启用应用缓存
            mSettings.setAppCacheEnabled(true);
            mSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//设置缓存模式
        }else{
            mSettings.setAppCacheEnabled(false);
            mSettings.setDomStorageEnabled(true);
            mSettings.setAllowFileAccess(true);// 是否允许WebView使用File协议
            mSettings.setDatabaseEnabled(true);
            mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓存模式
        }
        //关闭js
        mSettings.setJavaScriptEnabled(false);
        //使页面适配WebView
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //自适应屏幕
        mSettings.setUseWideViewPort(true);
        //设置自适应屏幕，两者合用
        mSettings.setLoadWithOverviewMode(true);

        // Text zoom is a percentage, so pages render at 30% text size, but only on API 18 and
        // below.
        if (Build.VERSION.SDK_INT <=18) {//API 18及以下缩放文字
            mSettings.setTextZoom(30);
        }
        //是否使WebView中可以缩放
        mSettings.setSupportZoom(false);
        //是否显示缩放按钮
        mSettings.setBuiltInZoomControls(false);
        //默认编码utf-8
        mSettings.setDefaultTextEncodingName("utf-8");

        // setMixedContentMode exists only from API 21, hence the version guard; it lets HTTPS
        // pages load HTTP resources.
        if(Build.VERSION.SDK_INT>=21){
            //允许混合内容
            mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    private void addJsBridge(WebView mWebView){
        // Pages reach this object as window.external; on API 17 and above only methods marked
        // @JavascriptInterface are callable from script.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("external", new Object() {
            @JavascriptInterface
            public String getUserInfo() {
                String mData;
                // With no logged-in user the page receives an empty string instead of the field
                // list.
                if (LocalUserInfo.getInstance() == null) {
                    mData = "";
                } else {
                    String userId = LocalUserInfo.getInstance().getUid();
                    // Only the token is encrypted, with RsaUtils.encryptWithNewKey, and then
                    // URL-encoded so it cannot break the comma-separated format; the other fields
                    // are sent as they are.
                    String ticket = URLEncoder.encode(RsaUtils.encryptWithNewKey(NewsApplication.getInstance(), LocalUserInfo.getInstance().getToken()));
                    String mac = DeviceUtils.getMacAddress();
                    String appId = "201";
                    String versionName = DeviceUtils.getVersionName(NewsApplication.getInstance());
                    // The result has five fields in a fixed order: uid, ticket, mac, app id,
                    // version name.
                    mData = userId + "," + ticket + "," + mac + "," + appId + "," + versionName;
                }
                return mData;
            }

            @JavascriptInterface
            public String getUserInfo_new() {
                String mData = "";
                if (LocalUserInfo.getInstance() == null) {
                    mData = "";
                } else {
                    // Here every field is encrypted with the default key and then URL-encoded, and
                    // a fixed login-type field is put in front, giving six comma-separated fields.
                    String userId = RsaUtils.encryptWithDefaultKey(NewsApplication.getInstance(), "" + LocalUserInfo.getInstance().getUid());
                    String ticket = RsaUtils.encryptWithDefaultKey(NewsApplication.getInstance(), LocalUserInfo.getInstance().getToken());
                    String mac = RsaUtils.encryptWithDefaultKey(NewsApplication.getInstance(), DeviceUtils.getMacAddress());
                    String appId = RsaUtils.encryptWithDefaultKey(NewsApplication.getInstance(), "201");
                    String versionName = RsaUtils.encryptWithDefaultKey(NewsApplication.getInstance(), DeviceUtils.getVersionName(mWebView.getContext()));
                    String loginType = "wuta";
                    mData = loginType + "," + URLEncoder.encode(userId) + "," + URLEncoder.encode(ticket) + "," + URLEncoder.encode(mac) + "," + URLEncoder.encode(appId) + "," + URLEncoder.encode(versionName);
                }
                return mData;
            }

            @JavascriptInterface
            public void jumpOutBrowser(String url) {
                // Passes the URL the page supplies to AppUtils.openUrl with the WebView's context.
                AppUtils.openUrl(mWebView.getContext(), url);
            }
        });
    }
    @Override
    public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
        //在此注入JS接口
        addJsBridge(webView);
        // Returning null means no custom download listener; the method is used only to inject the
        // JS bridge.
        return null;//返回null，不需要自定义Download监听器
    }
}
