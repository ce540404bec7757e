/*
 * Shows the video tab as a full-screen web page under a status-bar-colored title bar that shows
 * only the logo. initView styles the bar and then calls initWebView. initWebView configures the
 * WebView, exposes this fragment to page script as "duobao", and loads either the video page or a
 * bundled error page depending on b.b(context). pageLoaded keeps the first navigation and two
 * fixed addresses inside the WebView, while other links open in AgentWebActivity. A main-frame
 * load error resets pageLoaded and shows the error page; reloadWebPage, callable from script,
 * loads the video page again.
 */
package com.dravonia.news.ui.fragment;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.github.obsessive.library.netstatus.b;
import com.gyf.barlibrary.ImmersionBar;
import com.dravonia.news.R;
import com.dravonia.news.ui.activity.AgentWebActivity;

public class MainVideoFragment extends BaseLazyFragment {
    public static final String TAG = MainVideoFragment.class.getSimpleName();
    @BindView(R.id.fly_title_root)
    FrameLayout mFlyTitleRoot;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.iv_title_logo)
    ImageView mIvTitleLogo;
    @BindView(R.id.wb_embed_details)
    WebView mWbTopic;
    @BindView(R.id.pbar_detail_progressbar)
    ProgressBar mProgressBar;

    /**
     * False until the first URL override. It is reset on a main-frame error, so the next
     * navigation stays inside the WebView again.
     */
    private boolean pageLoaded = false;


    public static MainVideoFragment newInstance() {
        return new MainVideoFragment();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initView(View view) {
        ImmersionBar.setTitleBar(getActivity(), mFlyTitleRoot);
        ((View) mFlyTitleRoot.getParent()).setBackgroundResource(R.color.app_status_bar);
        mFlyTitleRoot.setBackgroundResource(R.color.app_status_bar);
        mTvTitle.setText(R.string.tab_video);
        mTvTitle.setTextColor(getResources().getColor(R.color.white));
        mTvTitle.setVisibility(View.GONE);
        mIvSearch.setVisibility(View.GONE);
        mIvTitleLogo.setVisibility(View.VISIBLE);
        initWebView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic;
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        WebSettings webSetting = mWbTopic.getSettings();
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置WebView支持放大缩小
        webSetting.setSupportZoom(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setDisplayZoomControls(false); // 是否显示缩放按钮
        webSetting.setBuiltInZoomControls(true); // 设置内置的缩放控件。
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        mWbTopic.setVerticalScrollBarEnabled(false);
        mWbTopic.setHorizontalScrollBarEnabled(false);
        mWbTopic.setKeepScreenOn(true);
        // Page script can reach only methods marked @JavascriptInterface, which here means
        // reloadWebPage.
        mWbTopic.addJavascriptInterface(this, "duobao");
        mWbTopic.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is hidden once loading reaches 100 and is otherwise shown with the
                // current value.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
        });

        mWbTopic.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the URL itself. Returning true means it
                // was handled here by opening AgentWebActivity with the URL under "PARAMS_URL".
                // Example: the first redirect after launch stays inside, and a later article link
                // opens a new screen.
                boolean isSelf = true;
                if (!pageLoaded || url.equals("https://cpu.baidu.com/1033/b5733896?scid=11789&chk=1") ||
                        url.equals("https://videoh5.eastday.com/?qid=qid02691")) {
                    pageLoaded = true;
                    isSelf = false;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("PARAMS_URL", url);
                    openActivity(AgentWebActivity.class, bundle);
                }
                return isSelf;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failed subresources are ignored; only a main-frame failure replaces the page
                // with the bundled error page.
                if (!request.isForMainFrame()) {
                    return;
                }
                pageLoaded = false;
                mWbTopic.loadUrl("file:///android_asset/weberror.html");
            }
        });
        // Picks the initial page: the remote video page or the bundled error page.
        if (b.b(context)) {
            mWbTopic.loadUrl("https://video.example/android");
        } else {
            mWbTopic.loadUrl("file:///android_asset/weberror.html");
        }
    }

    @Override
    public void onDestroyView() {
        // The WebView is detached from its parent and stopped before being destroyed, with script
        // disabled and history cleared. super.onDestroyView runs last, after this cleanup.
        if (mWbTopic != null) {
            ViewParent parent = mWbTopic.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWbTopic);
            }
            mWbTopic.stopLoading();
            mWbTopic.getSettings().setJavaScriptEnabled(false);
            mWbTopic.clearHistory();
            mWbTopic.clearView();
            mWbTopic.removeAllViews();
            mWbTopic.destroy();
        }
        super.onDestroyView();
    }

    @JavascriptInterface
    public void reloadWebPage() {
        // Script calls arrive off the UI thread, so loading is posted to it. The null check skips
        // the call if the field has been cleared.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWbTopic != null) {
                    mWbTopic.loadUrl("https://video.example/android");
                }
            }
        });
    }
}
