/*
 * Hosts a WebView screen that loads a URL taken from the launch bundle, either by GET or by
 * POSTing a url-encoded params string, and turns custom link schemes clicked in the page into
 * native actions. Every navigation passes through shouldOverrideUrlLoading, which opens app
 * screens, starts shares, hands payment links to the Alipay SDK or starts a WeChat authorization.
 * That authorization continues through the broadcast receiver, handleAuthResponse,
 * requestWechatToken, fetchWechatUserInfo and bindWechatUser, which loads a binding page back into
 * the same WebView. The current URL, the loading dialog and three cancellable requests are shared
 * across these steps, and onDestroy cancels the requests and unregisters the receiver.
 */
package com.dravonia.news.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.github.obsessive.library.base.BaseSwipeBackCompatActivity;
import com.github.obsessive.library.c.b;
import com.github.obsessive.library.c.c;
import com.github.obsessive.library.c.e;
import com.gyf.barlibrary.ImmersionBar;
import com.dravonia.news.utils.AppUtils;
import com.dravonia.news.R;
import com.dravonia.news.bean.InfoBaseResp;
import com.dravonia.news.bean.InfoWechatToken;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.constant.AppConfig;
import com.dravonia.news.constant.CacheConfig;
import com.dravonia.news.ui.dialog.LoadingDialog;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.utils.NetRequestUtils;
import com.dravonia.news.utils.ObjectUtils;
import com.dravonia.news.utils.ShareHelper;
import com.dravonia.news.utils.UrlEncoder;
import com.dravonia.news.utils.WebViewUtils;
import com.dravonia.news.wallet.ui.activity.UserWalletActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseSwipeBackCompatActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.pbar_progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.fly_close)
    FrameLayout mFlyClose;
    @BindView(R.id.fly_title_root)
    FrameLayout mFlyTitle;
    /**
     * Address used for the first load and by reloadWebPage; the handler for event code 2001 can
     * replace it with a signed invitation or task page.
     */
    private String url;
    private String params;
    private String source;
    /**
     * When true, the page is opened with a POST whose body is the url-encoded params string.
     */
    private boolean postParams;
    /**
     * When false, the first page loads with whatever WebViewUtils set up, and JavaScript is
     * switched on only after that page finishes (see onPageFinished).
     */
    private boolean addJsEnabled;
    private boolean hideClose;
    /**
     * Makes the JavaScript-enabling reload in onPageFinished happen once per activity.
     */
    private boolean pageLoaded = false;
    private ImmersionBar immersionBar;
    /**
     * Last URL seen by shouldOverrideUrlLoading, custom schemes included; it stays null until the
     * first intercepted navigation, so back on the first page leaves the activity.
     */
    private String currentUrl;
    private IWXAPI wxApi;
    private LoadingDialog loadingDialog;
    /**
     * Requests are kept so onDestroy can cancel any that are still running.
     */
    private RequestCall tokenCall;
    private RequestCall userInfoCall;
    private RequestCall shareCall;
    /**
     * Random state sent with the WeChat authorization request; replies carrying any other state
     * are ignored.
     */
    private String authState;
    /**
     * Tracks registration so the receiver is unregistered at most once; unregistering a receiver
     * that is not registered throws IllegalArgumentException.
     */
    private boolean wechatReceiverRegistered;

    /**
     * Expects the authorization result as a serializable InfoBaseResp under the extra "onResp";
     * intents without that extra are ignored.
     */
    private BroadcastReceiver wechatReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getSerializableExtra("onResp") != null) {
                handleAuthResponse((InfoBaseResp) intent.getSerializableExtra("onResp"));
            }
        }
    };

    /**
     * Steps back through page history unless the last intercepted URL is null or is the shop home
     * URL; in those cases the activity handles back and closes.
     */
    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            if (currentUrl != null && !currentUrl.equals("https://shop.news-app.example/")) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        if (mWebView != null) {
            // The WebView is detached from its parent before it is stopped and destroyed, so the
            // layout no longer holds it while it is torn down.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
        // 销毁分享
        ShareHelper.getInstance().release();
        // Cancels any share download, token request or user-info request still running when the
        // screen goes away.
        cancelRequest(shareCall);
        cancelRequest(tokenCall);
        cancelRequest(userInfoCall);
        if (wechatReceiverRegistered) {
            unregisterReceiver(wechatReceiver);
            wechatReceiverRegistered = false;
        }
    }

    /**
     * Null means that request was never started.
     */
    private void cancelRequest(RequestCall requestCall) {
        if(requestCall != null) {
            requestCall.cancel();
        }
    }

    /**
     * Reads the launch extras; missing booleans default to false and missing strings stay null.
     */
    @Override
    protected void a(Bundle bundle) {
        url = bundle.getString("PARAMS_URL");
        source = bundle.getString("BUNDLE_SOURCE");
        addJsEnabled = bundle.getBoolean("BUNDLE_KEY_ADDJS", false);
        params = bundle.getString("BUNDLE_KEY_PARAMS");
        postParams = bundle.getBoolean("BUNDLE_KEY_POST", false);
        hideClose = bundle.getBoolean("HIDE_CLOSE", false);
    }

    /**
     * Returns the layout resource for this screen.
     */
    @Override
    protected int a() {
        return R.layout.activity_web;
    }

    @Override
    protected boolean e() {
        return true;
    }

    /**
     * On event code 2001, the URL is rebuilt and reloaded only when the user has a mobile number
     * and the screen was opened from one of three source values.
     */
    @Override
    protected void a(com.github.obsessive.library.a.a event) {
        super.a(event);
        switch (event.getEventCode()) {
            case 2001:
                if (ObjectUtils.isNotEmpty(LocalUserInfo.getInstance().getMobile())) {
                    if(ObjectUtils.isNotEmpty(source)) {
                        if(source.equals("MinFragmentInvitation")) {
                            // The sign is the MD5 hex of the mobile number (or "0"), a fixed salt
                            // and the user id; it is appended with the user id as user_id and sign
                            // query parameters.
                            String spKey = TextUtils.isEmpty(LocalUserInfo.getInstance().getMobile())?"0":LocalUserInfo.getInstance().getMobile();
                            String newKey = spKey + "<INVITATION_SIGN_SALT>" + LocalUserInfo.getInstance().getUid();
                            String sign = Md5Utils.md5Hex(newKey.getBytes());
                            String token = "?user_id=" + LocalUserInfo.getInstance().getUid() + "&sign=" + sign;

                            this.url = "http://share.news-app.example/invitation/invitation.php" + token;
                            reloadWebPage();
                        } else if(source.equals("MinfragmentRewards")) {
                            String spKey = TextUtils.isEmpty(LocalUserInfo.getInstance().getMobile())?"0":LocalUserInfo.getInstance().getMobile();
                            String newKey = spKey + "<TASK_SIGN_SALT>" + LocalUserInfo.getInstance().getUid();
                            String sign = Md5Utils.md5Hex(newKey.getBytes());
                            String token = "?user_id=" + LocalUserInfo.getInstance().getUid() + "&sign=" + sign;
                            this.url = "http://share.news-app.example/task/invitation.php" + token;

                            reloadWebPage();
                        } else if(source.equals("task_invitation")) {
                            String spKey = TextUtils.isEmpty(LocalUserInfo.getInstance().getMobile())?"0":LocalUserInfo.getInstance().getMobile();
                            String newKey = spKey + "<TASK_SIGN_SALT>" + LocalUserInfo.getInstance().getUid();
                            String sign = Md5Utils.md5Hex(newKey.getBytes());
                            String token = "?user_id=" + LocalUserInfo.getInstance().getUid() + "&sign=" + sign;
                            this.url = "http://share.news-app.example/task/invitation.php" + token;

                            reloadWebPage();
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected View b() {
        return null;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void c() {
        initImmersionBar();
        initWechatApi();

        b.a(!hideClose, mFlyClose);
        WebViewUtils.setupWebView(mWebView, false);
        if (addJsEnabled) {
            mWebView.getSettings().setJavaScriptEnabled(true);
        }
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Exposes this activity to page script as "duobao"; only reloadWebPage carries
        // @JavascriptInterface, so it is the one method script can call.
        mWebView.addJavascriptInterface(this, "duobao");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                currentUrl = url;
                Log.i("今晚打老虎", "shouldOverrideUrlLoading: url" + url);
                // These three schemes open the main or wallet screen with PROTOCOL_FROM set and
                // the scheme as PROTOCOL_PARAMS.
                if (url.startsWith("wutaread://")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("PROTOCOL_FROM", true);
                    bundle.putString("PROTOCOL_PARAMS", "wutaread://");
                    openActivity(MainActivity.class, bundle);
                } else if (url.startsWith("wutacode://")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("PROTOCOL_FROM", true);
                    bundle.putString("PROTOCOL_PARAMS", "wutacode://");
                    openActivity(MainActivity.class, bundle);
                } else if (url.startsWith("wutaicoin://")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("PROTOCOL_FROM", true);
                    bundle.putString("PROTOCOL_PARAMS", "wutaicoin://");
                    openActivity(UserWalletActivity.class, bundle);
                } else if (url.startsWith("wutashare://?")) {
                    // The whole URL is passed, because shareFromJs parses both the share target
                    // and the JSON out of it.
                    runOnUiThread(() -> shareFromJs(url));
                } else if (url.startsWith("alipays:") || url.startsWith("alipay:")) {
                    // Alipay links go to the SDK interceptor; if it reports a return URL, that URL
                    // is loaded on the UI thread, where WebView calls must be made.
                    PayTask task = new PayTask(WebActivity.this);
                    task.payInterceptorWithUrl(url, true, result -> {
                        String returnUrl = result.getReturnUrl();
                        if (!TextUtils.isEmpty(returnUrl)) {
                            runOnUiThread(() -> view.loadUrl(returnUrl));
                        }
                    });
                } else if (url.startsWith("weixin:")) {
                    // With no app to handle the weixin: link, startActivity throws
                    // ActivityNotFoundException and a toast asks the user to install WeChat.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("请安装微信客户端");
                    }

                } else if (url.startsWith("phone://")) {
                    openBindPhone();
                } else if (url.startsWith("withdrawh5://")) {
                    if (wxApi.isWXAppInstalled()) {
                        loadingDialog.show();
                        registerWechatReceiver();
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        authState = UUID.randomUUID().toString();
                        req.state = authState;
                        wxApi.sendReq(req);
                    } else {
                        loadingDialog.dismiss();
                        showToast(getString(R.string.weixin_no));
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The null checks cover the case where the view fields have already been cleared
                // by unbinding.
                if (mWebView != null && mProgressBar != null) {
                    mWebView.setVisibility(View.VISIBLE);
                    // Without addJsEnabled, the first finished page is loaded once more with
                    // JavaScript on; pageLoaded stops this from repeating on later pages.
                    if (!pageLoaded && !addJsEnabled) {
                        pageLoaded = true;
                        mWebView.getSettings().setJavaScriptEnabled(true);
                        mWebView.loadUrl(url);
                    }
                    // The progress bar fades out and is set to GONE when the animation ends.
                    Animation animation = AnimationUtils.loadAnimation(WebActivity.this, R.anim.disappear_alpha_anim);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mProgressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    mProgressBar.startAnimation(animation);
                }
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the bar is hidden and the bundled weberror.html asset is shown
                // instead.
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    mWebView.loadUrl("file:///android_asset/weberror.html");
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Below 100 the bar shows the percentage; at 100 it is hidden.
                if (newProgress < 100) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                } else {
                    mProgressBar.setVisibility(View.GONE);
                }

                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // An empty title leaves the previous title in place.
                if (!TextUtils.isEmpty(title) && null != mTvTitle) {
                    mTvTitle.setVisibility(View.VISIBLE);
                    mTvTitle.setText(title);
                }
            }
        });

        // A missing URL shows the bundled error page in either mode; with postParams, the params
        // string is url-encoded and sent as the body using getBytes() in the default charset.
        if (postParams) {
            if (!TextUtils.isEmpty(url)) {
                mWebView.postUrl(url, UrlEncoder.encode(params).getBytes());
            } else {
                mWebView.loadUrl("file:///android_asset/weberror.html");
            }
        } else {
            if (!TextUtils.isEmpty(url)) {
                mWebView.loadUrl(url);
            } else {
                mWebView.loadUrl("file:///android_asset/weberror.html");
            }
        }

        loadingDialog = new LoadingDialog(this);
    }

    /**
     * Listens for ACTION_WECHAT_AUTH_MESSAGE at the highest priority through
     * AppUtils.registerOwnReceiver and sets the flag that onDestroy checks.
     */
    private void registerWechatReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_WECHAT_AUTH_MESSAGE");
        filter.setPriority(Integer.MAX_VALUE);
        AppUtils.registerOwnReceiver(this, wechatReceiver, filter);
        wechatReceiverRegistered = true;
    }

    /**
     * A reply with no stored state, or with a different state, returns early and leaves the
     * receiver registered for the matching reply. ERR_OK with a code starts the token exchange and
     * keeps the loading dialog up; any other outcome dismisses it, with a failure toast when the
     * error code is not OK.
     */
    public void handleAuthResponse(InfoBaseResp resp) {
        String code = resp.getCode();
        if (authState == null || !authState.equals(resp.getState())) {
            return;
        }
        if (resp.getErrCode() == BaseResp.ErrCode.ERR_OK) {
            if (!TextUtils.isEmpty(code)) {
                requestWechatToken(code, "3");
            } else {
                loadingDialog.dismiss();
            }
        } else {
            loadingDialog.dismiss();
            showToast(getString(R.string.wechat_login_fail));
        }

        // The receiver is unregistered only after a reply whose state matched.
        unregisterReceiver(wechatReceiver);
        wechatReceiverRegistered = false;
    }


    /**
     * Overwrites the global AppConfig WeChat app id and secret with the withdrawal ones, so later
     * readers of AppConfig see these values too, then registers the API under that id.
     */
    private void initWechatApi() {
        AppConfig.WEIXIN_APPID = AppConfig.WEIXIN_APPID_WITHDRAW;
        AppConfig.WEIXIN_APPSECRET = AppConfig.WEIXIN_APPSECRET_WITHDRAW;
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.WEIXIN_APPID, true);
        wxApi.registerApp(AppConfig.WEIXIN_APPID);
    }

    /**
     * Exchanges the authorization code for an access token using request code 33; a failed
     * request, an empty body, a parse error or a missing access_token each end in showBindFailure.
     */
    public void requestWechatToken(String code, String state) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appid", AppConfig.WEIXIN_APPID);
        params.put("secret", AppConfig.WEIXIN_APPSECRET);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        tokenCall = NetRequestUtils.request(false,
                "https://api.weixin.qq.com/sns/oauth2/access_token", params,
                33,
                new NetRequestUtils.RequestListener() {
                    @Override
                    public void onResponseResult(boolean success, String response, int requestCode) {
                        // The dialog is dismissed as soon as any response arrives, so the later
                        // user-info and binding steps run without it.
                        loadingDialog.dismiss();
                        // The response carries the access token, so only its size is logged
                        e.c("URL_WECHAT_TOKEN", "obj length = " + (response == null ? 0 : response.length()));
                        if (success && !TextUtils.isEmpty(response)) {
                            try {
                                InfoWechatToken token = c.a(response, InfoWechatToken.class);
                                if (token == null || TextUtils.isEmpty(token.getAccess_token())) {
                                    showBindFailure();
                                    return;
                                }
                                fetchWechatUserInfo(token);
                            } catch (Exception e) {
                                e.printStackTrace();
                                showBindFailure();
                            }
                        } else {
                            showBindFailure();
                        }
                    }

                    @Override
                    public void onRequestError(Call call, Exception exception, int requestCode) {
                        exception.printStackTrace();
                        showBindFailure();
                    }
                });
    }

    private void showBindFailure() {
        loadingDialog.dismiss();
        showToast("微信支付绑定失败");
    }

    /**
     * Fetches the WeChat profile for the token's access token and openid using request code 34,
     * then passes the openid and nickname on; optString gives an empty string for a missing key.
     */
    private void fetchWechatUserInfo(InfoWechatToken infoWechatToken) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", infoWechatToken.getAccess_token());
        params.put("openid", infoWechatToken.getOpenid());
        userInfoCall = NetRequestUtils.request(true,
                "https://api.weixin.qq.com/sns/userinfo",
                params,
                34,
                new NetRequestUtils.RequestListener() {
                    @Override
                    public void onResponseResult(boolean success, String response, int requestCode) {
                        if (success) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String user = jsonObject.optString("openid");
                                String name = jsonObject.optString("nickname");
                                bindWechatUser(user, name);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showBindFailure();
                            }
                        } else {
                            showBindFailure();
                        }
                    }

                    @Override
                    public void onRequestError(Call call, Exception exception, int requestCode) {
                        showBindFailure();
                    }
                });
    }

    /**
     * Loads the binding page into this WebView, with name and openid URI-encoded and a sign that
     * is the MD5 hex of user id, a fixed salt and mobile, in that order.
     */
    private void bindWechatUser(String user, String name) {
        Map params = new HashMap();
        params.put("name", name);
        params.put("user", user);
        params.put("user_id", LocalUserInfo.getInstance().getUid());
        params.put("type", "2");
        params.put("cp_id", "201");
        params.put("point", "0");
        String userStr = LocalUserInfo.getInstance().getUid() + "<BIND_SIGN_SALT>" + LocalUserInfo.getInstance().getMobile();
        String sign = Md5Utils.md5Hex(userStr.getBytes());

        params.put("sign", sign);
        String query = "?name=" + Uri.encode(name) + "&user=" + Uri.encode(user) + "&user_id="
                + LocalUserInfo.getInstance().getUid() + "&type=2&cp_id=201&point=0&sign=" + sign;
        e.a("BINDING_WEICHAT_H5", query);
        mWebView.loadUrl("http://pay.news-app.example/withdraw/binding_user_h5.php" + query);
    }

    private void openBindPhone() {
        startActivity(new Intent(this, BindPhoneActivity.class));
    }

    /**
     * Uses a dark status-bar font over a transparent status bar and passes the title layout to
     * titleBar.
     */
    public void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0f)
                .titleBar(mFlyTitle, false)
                .transparentStatusBar()
                .init();
    }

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


    @JavascriptInterface
    public void reloadWebPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWebView != null) {
                    mWebView.loadUrl(url);
                }
            }
        });
    }

    public void shareFromJs(String json) {

        e.c("shareJson", "shareJson = " + json);

        // The last character selects the share target; the JSON sits between the prefix and a 12-character suffix
        int shareWay = Integer.valueOf(json.substring(json.length() - 1));
        // The JSON runs from index 13 to 12 characters before the end; for a 40-character URL it
        // is characters 13 to 27, and shareWay is the digit at index 39.
        String jsonShare = json.substring("wutashare://?".length(), json.length() - 12);
        try {
            JSONObject jsonObject = new JSONObject(jsonShare);
            String content = jsonObject.optString("content");
            jsonObject.optString("logo");
            jsonObject.optString("title");
            int type = jsonObject.optInt("type");
            String shareUrl = jsonObject.optString("url");
            // Type 1 downloads the url into the image cache under a millisecond-timestamp name and
            // then shares the file; the dialog is shown only if it is not already showing.
            if (type == 1) {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }

                shareCall = NetRequestUtils.downloadFile(shareUrl, CacheConfig.CACHE_IMAGE, System.currentTimeMillis() + ".jpg", new NetRequestUtils.FileDownloadListener() {
                    @Override
                    public void onFileLoaded(File file, int requestCode) {
                        loadingDialog.dismiss();
                        ShareHelper.shareToApp(shareUrl, Uri.fromFile(file), content, WebActivity.this, shareWay);
                    }

                    @Override
                    public void onFileError(Call call, Exception exception, int requestCode, int responseCode) {
                        showToast(getString(R.string.share_fail));
                        loadingDialog.dismiss();
                    }
                });
            } else {
                // Other types share the link and content directly: 1 to a WeChat chat, 2 to
                // Moments, 3 to QQ, 4 to Weibo, and any other value to ShareHelper.shareToApp
                // without an image.
                switch (shareWay) {
                    case 1:
                        ShareHelper.getInstance().shareToWeChatSession(this, shareUrl, content, null);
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
                    default:
                        ShareHelper.shareToApp(shareUrl, null, content, WebActivity.this, shareWay);
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * Hands the new intent to ShareHelper so a Weibo share result is processed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ShareHelper.getInstance().handleWeiboResponse(intent);
    }

    /**
     * Forwards activity results to ShareHelper so share results delivered here reach it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
