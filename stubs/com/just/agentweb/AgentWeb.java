// Stand-in for AgentWeb: puts the given WebView into a parent, applies the clients, settings and JS objects, loads URLs, and forwards back/lifecycle.
package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AgentWeb {

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebView getWebView() {
        return webView;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return new JsAccessEntrace();
    }

    public UrlLoader getUrlLoader() {
        return new UrlLoader();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    /** Goes back in the page history; false when there is none. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class JsAccessEntrace {
        public void callJs(String js, ValueCallback<String> callback) {
            webView.evaluateJavascript(js, callback);
        }
    }

    public class UrlLoader {
        public void loadUrl(String url) {
            webView.loadUrl(url);
        }

        public void reload() {
            webView.reload();
        }
    }

    public class WebLifeCycle {
        /**
         * This stub only pauses the WebView, while AgentWeb's default lifecycle also calls
         * pauseTimers, and its onResume calls resumeTimers.
         */
        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        public void onDestroy() {
            webView.stopLoading();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    public static class AgentBuilder {
        final Activity activity;
        ViewGroup parent;
        ViewGroup.LayoutParams layoutParams;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public CommonBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            this.parent = parent;
            this.layoutParams = lp;
            return new CommonBuilder(this);
        }
    }

    public static class CommonBuilder {
        private final AgentBuilder base;
        private WebView webView;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private IAgentWebSettings settings;
        int indicatorColor = -1;
        int indicatorHeightDp;
        int errorLayout = -1;
        int errorClickId = -1;
        SecurityType securityType = SecurityType.DEFAULT_CHECK;
        DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        boolean interceptUnknownUrl;

        CommonBuilder(AgentBuilder base) {
            this.base = base;
        }

        /** Kept as settings: the stand-in draws no progress bar. */
        public CommonBuilder useDefaultIndicator(int color, int heightDp) {
            indicatorColor = color;
            indicatorHeightDp = heightDp;
            return this;
        }

        public CommonBuilder useDefaultIndicator() {
            return this;
        }

        /** Kept as settings: page errors are left to the WebViewClient. */
        public CommonBuilder setMainFrameErrorView(int layoutRes, int clickId) {
            errorLayout = layoutRes;
            errorClickId = clickId;
            return this;
        }

        /**
         * The security type is only stored and nothing in this stub reads it, while AgentWeb
         * applies it when JavaScript objects are added.
         */
        public CommonBuilder setSecurityType(SecurityType type) {
            securityType = type;
            return this;
        }

        /**
         * The setting is only stored and never reaches a client here, while AgentWeb's
         * DefaultWebClient uses it to decide how links that open other apps are handled.
         */
        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            openOtherPageWays = ways;
            return this;
        }

        /**
         * The flag is only stored, while in AgentWeb it makes the web client stop URLs whose
         * scheme no installed app handles.
         */
        public CommonBuilder interceptUnkownUrl() {
            interceptUnknownUrl = true;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public CommonBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public CommonBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            WebView view = webView != null ? webView : new WebView(base.activity);
            if (base.parent != null) {
                if (base.layoutParams != null) {
                    base.parent.addView(view, base.layoutParams);
                } else {
                    base.parent.addView(view);
                }
            }
            AgentWeb agentWeb = new AgentWeb(view);
            if (settings == null) {
                settings = new AbsAgentWebSettings() {
                    @Override
                    protected void bindAgentWebSupport(AgentWeb agentWeb) {
                    }
                };
            }
            settings.toSetting(view);
            if (settings instanceof AbsAgentWebSettings) {
                ((AbsAgentWebSettings) settings).bindAgentWeb(agentWeb);
            }
            if (settings instanceof WebListenerManager) {
                ((WebListenerManager) settings).setDownloader(view, null);
            }
            view.setWebViewClient(webViewClient != null ? webViewClient : new WebViewClient());
            if (webChromeClient != null) {
                view.setWebChromeClient(webChromeClient);
            }
            return new PreAgentWeb(agentWeb);
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        /** Loads the URL when there is one; returns the AgentWeb. */
        public AgentWeb go(String url) {
            if (url != null && !url.isEmpty()) {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }
}
