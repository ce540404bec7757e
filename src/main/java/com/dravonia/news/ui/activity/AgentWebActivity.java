/*
 * Hosts a web page in an AgentWeb-managed WebView whose start URL, POST body and flags come from
 * the launch bundle. Page navigation goes through a custom WebViewClient that turns app schemes
 * into screens, hands payment and chat-app URLs to other handlers, sends share URLs to handleShare
 * and loads every other URL itself. On an event with code 2001, for three source values the page
 * URL is rebuilt with a signed user_id query and reloaded through reloadWebPage. Back and key
 * presses go to the web history first, and pause, resume and destroy are forwarded to AgentWeb's
 * lifecycle, so c must have created agentWeb before those run.
 */
package com.dravonia.news.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.github.obsessive.library.base.BaseSwipeBackCompatActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.dravonia.news.R;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.constant.CacheConfig;
import com.dravonia.news.ui.dialog.LoadingDialog;
import com.dravonia.news.utils.ObjectUtils;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.utils.NetRequestUtils;
import com.dravonia.news.utils.ShareHelper;
import com.dravonia.news.utils.UrlEncoder;
import com.dravonia.news.wallet.ui.activity.UserWalletActivity;
import com.dravonia.news.ui.activity.web.AgentWebSettingsImpl;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentWebActivity extends BaseSwipeBackCompatActivity {

    @BindView(R.id.fly_close)
    FrameLayout mFlyClose;
    @BindView(R.id.fly_title_root)
    FrameLayout mFlyTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Page to load; set from the bundle and overwritten by the 2001 event handler, and
     * reloadWebPage loads whatever it holds at the moment its runnable runs.
     */
    private String url;
    /**
     * Form data sent as the POST body, after UrlEncoder.encode, when postRequest is true.
     */
    private String params;
    /**
     * Compared against exact strings in the 2001 handler; any other value, or null, leaves the
     * page unchanged.
     */
    private String source;
    private ImmersionBar immersionBar;

    private AgentWeb agentWeb;

    private boolean postRequest;

    private LoadingDialog loadingDialog;

    private WebView webView;

    /**
     * When true, onPageFinished skips its JavaScript-enabling reload.
     */
    private boolean needsJs;
    private boolean hideClose;

    /**
     * Set the first time that reload happens, so it happens at most once per activity.
     */
    private boolean jsInjected = false;

    /**
     * Copies launch extras into fields; missing booleans default to false and missing strings stay
     * null.
     */
    @Override
    protected void a(Bundle bundle) {
        url = bundle.getString("PARAMS_URL");
        source = bundle.getString("BUNDLE_SOURCE");
        needsJs = bundle.getBoolean("BUNDLE_KEY_ADDJS", false);
        params = bundle.getString("BUNDLE_KEY_PARAMS");
        postRequest = bundle.getBoolean("BUNDLE_KEY_POST", false);
        hideClose = bundle.getBoolean("HIDE_CLOSE", false);
    }

    @Override
    protected int a() {
        return R.layout.activity_base_web;
    }

    @Override
    protected boolean e() {
        return true;
    }


    @Override
    protected void a(com.github.obsessive.library.a.a event) {
        super.a(event);

        switch (event.getEventCode()) {
            case 2001:
                // Runs only when a mobile number is stored and source is set; otherwise the event
                // is ignored.
                if (ObjectUtils.isNotEmpty(LocalUserInfo.getInstance().getMobile()) && ObjectUtils.isNotEmpty(source)) {

                    if (source.equals("MinFragmentInvitation")) {
                        // The sign input is mobile + salt + uid; the invitation page uses its own
                        // salt while both task sources share another.
                        String signStr =(TextUtils.isEmpty(LocalUserInfo.getInstance().getMobile())
                                ? "0" : LocalUserInfo.getInstance().getMobile())+"YOUR_INVITATION_SIGN_SALT"+LocalUserInfo.getInstance().getUid();

                        String sign = Md5Utils.md5Hex(signStr.getBytes());

                        // With uid 42 the query becomes ?user_id=42&sign= followed by the MD5 hex
                        // of the string above.
                        String paramStr = "?user_id=" + LocalUserInfo.getInstance().getUid() + "&sign=" + sign;

                        //拼接web参数：user_id，sign（phone+签名盐+user_id）
                        url = "http://share.newsapp.example/invitation/invitation.php" + paramStr;
                        // reloadWebPage reads the url field, so the field must be assigned before
                        // this call.
                        reloadWebPage();
                    }else if (source.equals("MinfragmentRewards")) {
                        String signStr =(TextUtils.isEmpty(LocalUserInfo.getInstance().getMobile())
                                ? "0" : LocalUserInfo.getInstance().getMobile())+"YOUR_TASK_SIGN_SALT"+LocalUserInfo.getInstance().getUid();

                        String sign = Md5Utils.md5Hex(signStr.getBytes());

                        String paramStr = "?user_id=" + LocalUserInfo.getInstance().getUid() + "&sign=" + sign;

                        //拼接web参数：user_id，sign（phone+签名盐+user_id）

                        url = "http://share.newsapp.example/task/invitation.php" + paramStr;
                        reloadWebPage();

                    }else if (source.equals("task_invitation")) {
                        String signStr =(TextUtils.isEmpty(LocalUserInfo.getInstance().getMobile())
                                ? "0" : LocalUserInfo.getInstance().getMobile())+"YOUR_TASK_SIGN_SALT"+LocalUserInfo.getInstance().getUid();

                        String sign = Md5Utils.md5Hex(signStr.getBytes());

                        String paramStr = "?user_id=" + LocalUserInfo.getInstance().getUid() + "&sign=" + sign;

                        //拼接web参数：user_id，sign（phone+签名盐+user_id）

                        url = "http://share.newsapp.example/task/invitation.php" + paramStr;
                        reloadWebPage();
                    }
                }
                break;
        }

    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

             // Every branch ends in return true, so WebView never loads a URL on its own; plain
             // URLs are loaded by the final else.
             if (url.startsWith("wutaread://")) {
                //wutaread://表示返回首页
                Bundle bundle = new Bundle();
                // Both scheme screens receive PROTOCOL_FROM true plus the matched scheme string in
                // PROTOCOL_PARAMS.
                bundle.putBoolean("PROTOCOL_FROM", true);
                bundle.putString("PROTOCOL_PARAMS", "wutaread://");
                openActivity(MainActivity.class, bundle);

            }else if (url.startsWith("wutacode://")) {

                Bundle bundle = new Bundle();
                bundle.putBoolean("PROTOCOL_FROM", true);
                bundle.putString("PROTOCOL_PARAMS", "wutacode://");
                openActivity(MainActivity.class, bundle);
            } else if (url.startsWith("wutaicoin://")) {
                //wutaicoin://跳转至我的钱包
                Bundle bundle = new Bundle();
                bundle.putBoolean("PROTOCOL_FROM", true);
                bundle.putString("PROTOCOL_PARAMS", "wutaicoin://");
                openActivity(UserWalletActivity.class, bundle);
            } else if (url.startsWith("wutashare://?")) {
                //wutashare://?分享

                AgentWebActivity.this.runOnUiThread(() -> {
                    handleShare(url);
                });
            } else if (url.startsWith("alipays:") || url.startsWith("alipay:")) {
                //alipay:

                PayTask task = new PayTask(AgentWebActivity.this);
                // PayTask takes over the payment URL; when it reports a non-empty return URL, that
                // page is loaded back into the same view, posted to the UI thread since WebView
                // calls must run there.
                task.payInterceptorWithUrl(url, true, new H5PayCallback() {

                    @Override
                    public void onPayResult(final com.alipay.sdk.util.H5PayResultModel result) {

                        final String url = result.getReturnUrl();

                        if (!TextUtils.isEmpty(url)) {
                            AgentWebActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.loadUrl(url);
                                }
                            });
                        }
                    }
                });

            } else if (url.startsWith("weixin:")) {

                // Opened as an external VIEW intent; if no app handles it, startActivity throws
                // and a toast asks the user to install the client.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("请安装微信客户端");
                }

            } else if (url.startsWith("phone://")) {
                openBindPhone();
            } else {
                view.loadUrl(url);
            }

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // Guards against a callback arriving before c has created both objects.
            if (agentWeb == null||webView==null) return;

            webView.setVisibility(View.VISIBLE);

            // With needsJs false, the first finished page sets jsInjected, turns on JavaScript and
            // loads the same URL again; that second finish and all later ones return here. With
            // needsJs true this step never runs.
            if(jsInjected||needsJs) return;

            jsInjected = true;

            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any reported error replaces the page with the bundled error asset.
            webView.loadUrl("file:///android_asset/weberror.html");
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // Empty titles are ignored so the previous title stays; the null check covers a title
            // arriving while mTvTitle is not bound.
            if (TextUtils.isEmpty(title)) return;

            if (mTvTitle != null) {
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(title);

            }
        }
    };

    @Override
    protected View b() {
        return null;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void c() {
        initStatusBar();

        com.github.obsessive.library.c.b.a(!hideClose, mFlyClose);

        // Kept in a field because onPageFinished, onReceivedError, reloadWebPage and the loads
        // below use it directly rather than through AgentWeb.
        webView = new WebView(mContext);
        agentWeb =AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) findViewById(R.id.ll_root), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getResources().getColor(R.color.colorPrimary), 1)
                .setMainFrameErrorView(R.layout.message, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .setWebView(webView)
                .setAgentWebWebSettings(new AgentWebSettingsImpl(false))
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//严格模式
                .createAgentWeb()
                .ready()
                .go(url);

        if (null != agentWeb) {
            // Calls the page's duobao function; when it hands back a value, the page is reloaded
            // through AgentWeb's URL loader.
            agentWeb.getJsAccessEntrace().callJs("duobao", value -> agentWeb.getUrlLoader().reload());
        }

        // After go(url), the same URL is loaded again directly: as a POST with the encoded params
        // when postRequest is set, else as a GET; an empty or null url shows the error asset
        // instead.
        if (postRequest) {
            if (!TextUtils.isEmpty(url)) {
                webView.postUrl(url, UrlEncoder.encode(params).getBytes());
            } else {
                webView.loadUrl("file:///android_asset/weberror.html");
            }
        } else {
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            } else {
                webView.loadUrl("file:///android_asset/weberror.html");
            }
        }

        // Created last; handleShare depends on it.
        loadingDialog = new LoadingDialog(this);
    }

    private void openBindPhone() {
        startActivity(new Intent(this, BindPhoneActivity.class));
    }

    /**
     * 初始化状态栏
     */
    public void initStatusBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0f)
                .titleBar(mFlyTitle, false)
                .transparentStatusBar()
                .init();
    }

    /**
     * Back goes through onBackPressed, so web history is tried first, while close finishes the
     * activity outright.
     */
    @OnClick({R.id.fly_back, R.id.fly_close})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.fly_back:
                onBackPressed();
                break;
            case R.id.fly_close:
                finish();
                break;
        }
    }

    /**
     * Annotated for JavaScript-bridge use, where calls come in on a background thread, so the load
     * is posted to the UI thread; the null check covers a call before c has created webView.
     */
    @JavascriptInterface
    public void reloadWebPage() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != webView) {
                    webView.loadUrl(url);
                }
            }
        });
    }

    //分享
    public void handleShare(String shareJson) {

        com.github.obsessive.library.c.e.c("shareJson", "shareJson = " + shareJson);

        // The last character of the URL is taken as a one-digit shareType, and the JSON sits
        // between the scheme prefix and a 12-character tail; a non-digit last character makes
        // Integer.valueOf throw NumberFormatException, which the JSONException catch does not
        // cover.
        int shareType = Integer.valueOf(shareJson.substring(shareJson.length() - 1));
        String share = shareJson.substring("wutashare://?".length(), shareJson.length() - 12);

        try {
            JSONObject object = new JSONObject(share);
            final String content = object.optString("content");
            String logo = object.optString("logo");
            String title = object.optString("title");
            int type = object.optInt("type");
            final String shareUrl = object.optString("url");

            // With type 1, the file at shareUrl is downloaded into the image cache under a
            // millisecond-timestamp .jpg name, then shared as a local file using the same
            // shareType.
            if (type == 1l) {

                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }

                NetRequestUtils.downloadFile(shareUrl, CacheConfig.CACHE_IMAGE, System.currentTimeMillis() + ".jpg", new NetRequestUtils.FileDownloadListener() {
                    @Override
                    public void onFileLoaded(File file, int id) {

                        // The dialog is dismissed on both outcomes, so it never stays up after the
                        // download ends.
                        loadingDialog.dismiss();

                        ShareHelper.shareToApp(shareUrl, Uri.fromFile(file), content, AgentWebActivity.this, shareType);
                    }

                    @Override
                    public void onFileError(Call call, Exception e, int id, int taskId) {
                        showToast(getString(R.string.share_fail));
                        loadingDialog.dismiss();
                    }
                });
            } else {

                switch (shareType) {  //1朋友，2微信，3QQ，4微博
                    case 1:
                        ShareHelper.getInstance().shareToWeChatSession(this, shareUrl, content,null);
                        break;
                    case 2:
                        ShareHelper.getInstance().shareToWeChatMoments(this, shareUrl, content, null);
                        break;
                    case 3:
                        ShareHelper.getInstance().shareToQQ(this, shareUrl, content, null);
                        break;
                    case 4:
                        ShareHelper.getInstance().shareToWeibo(this, shareUrl, content, null);
                        break;
                    // Any other shareType, including 0, falls through to shareToApp without a
                    // file.
                    default:
                        ShareHelper.shareToApp(shareUrl, null, content, AgentWebActivity.this, shareType);
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes returning intents to ShareHelper so a share started here can receive its result.
        ShareHelper.getInstance().handleWeiboResponse(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded to ShareHelper after the default handling.
        ShareHelper.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onPause() {
        // The web view is paused before super, and in onResume resumed before super.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the status-bar helper and the web view before super, then ShareHelper's shared
        // instance afterwards.
        if (null != immersionBar) {
            immersionBar.destroy();
        }
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();

        ShareHelper.getInstance().release();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first; only keys it does not consume reach the default handling.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

        // A true result from back() consumes the press; otherwise normal back handling runs, which
        // may close the activity.
        if (agentWeb != null && agentWeb.back()) {
            return;
        }

        super.onBackPressed();
    }
}
