/*
 * Shows one star-axis post's web page in a WebView, with a bottom bar for liking, commenting and
 * sharing. start packs the post's link, ids, counts and like flag into extras; a(Bundle) reads
 * them back into fields, and c() loads the page, fills the counters and asks BlogUtils for fresh
 * like state. Like clicks go through AttentionPresenter and come back through showLikeResult,
 * which adjusts zanCount and the icon and posts an EventBus message. mIvZan's selected state
 * drives isZan, and updateZanView redraws from it. Share results from the Weibo and QQ SDKs come
 * back through onNewIntent and onActivityResult to the one reused ShareDialog.
 */
package com.dravonia.news.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.obsessive.library.event.EventMessage;
import com.github.obsessive.library.utils.LayoutUtils;
import com.github.obsessive.library.utils.LogUtils;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.dravonia.news.R;
import com.dravonia.news.bean.ImageInfo;
import com.dravonia.news.bean.ShareInfo;
import com.dravonia.news.bean.staraxis.StarBlog;
import com.dravonia.news.callback.PageStateView;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.presenter.AttentionPresenter;
import com.dravonia.news.ui.base.BaseSwipeBackActivity;
import com.dravonia.news.ui.dialog.ShareDialog;
import com.dravonia.news.utils.BlogUtils;
import com.dravonia.news.utils.FormatUtils;
import com.dravonia.news.utils.LoginUtils;
import com.dravonia.news.utils.ObjectUtils;
import com.dravonia.news.utils.ShareUrlUtils;
import com.dravonia.news.utils.WebViewUtils;
import com.tencent.tauth.Tencent;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 星轴内容页
 */
public class StarAxisContentActivity extends BaseSwipeBackActivity implements PageStateView {

    /*
    * web页面地址
     */
    private String link;
    /*
     * 星轴id
     */
    private long sid;
    /*
    *文章id
     */
    private long cid;
    /**
     * 作者id
     */
    private long userId;
    /**
     * 来源信息
     */
    private String source;

    @BindView(R.id.web_star_axis_content)
    WebView mWebView;
    /*
    * 点赞
    * */
    @BindView(R.id.ll_layout_zan_star_content)
    LinearLayout mLlZan;
    @BindView(R.id.ll_layout_comment_star_content)
    LinearLayout mLlComment;
    @BindView(R.id.ll_layout_share_star_content)
    LinearLayout mLlShare;

    @BindView(R.id.iv_zan_star_content)
    ImageView mIvZan;
    @BindView(R.id.tv_zan_count_star_content)
    TextView mTvZanCount;
    @BindView(R.id.tv_comment_count_star_content)
    TextView mTvCountComment;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.loading_view)
    View mLoadingView;
    @BindView(R.id.content_layout)
    FrameLayout mContainer;
    @BindView(R.id.shimmer_layout)
    ShimmerLayout mShimmerLayout;
    @BindView(R.id.toolbar_layout)
    FrameLayout mFlyTitle;

    /**
     * Starts from the extras, is replaced by refreshBlogContent and moves by one in
     * showLikeResult; a value of 0 hides mTvZanCount.
     */
    private int zanCount;
    /**
     * Mirrors mIvZan.isSelected(): updateZanView copies the icon state into this field, never the
     * other way round.
     */
    private boolean isZan;
    private String title;
    private int commentCount;

    private WbShareHandler weiboShareHandler;
    private ShareDialog shareDialog;
    private ShareInfo shareInfo;
    /**
     * Both start empty rather than null so isWeiboPageUrl can lowercase them before the first
     * navigation.
     */
    private String lastUrlSegment = "";
    private String currentUrl = "";

    /**
     * The parcelled post passed to start; it supplies the covers, author and summary for sharing
     * and is the input to BlogUtils.queryLikedState.
     */
    private StarBlog.BlogContent blogContent;

    /**
     * Delegates to newPresenter; the casts in onClick expect an AttentionPresenter, which
     * newPresenter supplies.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Each argument travels under a fixed key that a(Bundle) reads back, so the key strings must
     * match on both sides, including "StarAxisContenttitle" with its lowercase t. blogContent goes
     * as a Parcelable.
     */
    public static void start(Activity activity, @NonNull String link, long cid, long sid, long userId, String title, int zanCount, int commentCount, boolean isZan, StarBlog.BlogContent blogContent, String source) {
        Intent blogDetail = new Intent(activity, StarAxisContentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("StarAxisContentLink", link);
        bundle.putLong("StarAxisContentCid", cid);
        bundle.putLong("StarAxisContentSid", sid);
        bundle.putLong("StarAxisContentUserId", userId);
        bundle.putString("StarAxisContenttitle", title);
        bundle.putInt("StarAxisContentZanCount", zanCount);
        bundle.putInt("StarAxisContentCommentCount", commentCount);
        bundle.putBoolean("StarAxisContentIsZan", isZan);
        bundle.putParcelable("StarAxisBlogContent", blogContent);
        bundle.putString("source", source);
        blogDetail.putExtras(bundle);
        activity.startActivity(blogDetail);
    }

    /**
     * Copies the values written by start into fields, but only when the link key is present.
     * Without it every field keeps its default, link stays null and c() shows the error text.
     * source falls back to an empty string.
     */
    @Override
    protected void a(Bundle arguments) {

        if (arguments.containsKey("StarAxisContentLink")) {
            link = arguments.getString("StarAxisContentLink");
            title = arguments.getString("StarAxisContenttitle");
            cid = arguments.getLong("StarAxisContentCid");
            sid = arguments.getLong("StarAxisContentSid");
            userId = arguments.getLong("StarAxisContentUserId");
            zanCount = arguments.getInt("StarAxisContentZanCount");
            commentCount = arguments.getInt("StarAxisContentCommentCount");
            isZan = arguments.getBoolean("StarAxisContentIsZan");
            blogContent = arguments.getParcelable("StarAxisBlogContent");
            source = arguments.getString("source", "");
        }
    }

    /**
     * Returns the layout resource for this screen.
     */
    @Override
    protected int a() {
        return R.layout.activity_star_axis_content;
    }

    @Override
    protected void initView() {
    }

    /**
     * Handles bus events by their code. For 8002 the payload must be an Integer, and the label
     * changes only when that value differs: commentCount 3 with data 5 shows "5", while data 3
     * leaves the view alone. A value of 0 hides the label. Code 1012 re-queries the like state
     * through refreshBlogContent.
     */
    @Override
    protected void a(com.github.obsessive.library.a.a event) {
        int eventCode = event.getEventCode();
        switch (eventCode) {
            case 8002:
                if (event.getData() instanceof Integer) {
                    Integer data = (Integer) event.getData();
                    if (commentCount != data) {
                        commentCount = data;
                        LayoutUtils.visibleViews(commentCount != 0, mTvCountComment);
                        mTvCountComment.setText(String.valueOf(data));
                    }
                }
            case 1012:
                refreshBlogContent();
                break;
        }
    }

    /**
     * Asks BlogUtils for the post's current like state and counts, then copies them into the
     * fields and views. The callback may arrive after the views are unbound, so the null checks
     * skip the update then. On error, the values already on screen stay.
     */
    private void refreshBlogContent() {
        BlogUtils.queryLikedState(blogContent, new BlogUtils.Callback() {
            @Override
            public void onSuccess(StarBlog.BlogContent blogContent) {
                if (mTvCountComment != null && mIvZan != null && mTvZanCount != null) {
                    zanCount = blogContent.getZanCount();
                    commentCount = blogContent.getCommentCount();
                    isZan = blogContent.isLiked();
                    // Set before updateZanView, which derives isZan and the icon from this
                    // selected state.
                    mIvZan.setSelected(blogContent.isLiked());

                    updateZanView();

                    LayoutUtils.visibleViews(commentCount != 0, mTvCountComment);
                    mTvCountComment.setText(String.valueOf(commentCount));

                }
            }

            @Override
            public void onError(StarBlog.BlogContent blogContent) {

            }
        });
    }

    @Override
    protected View b() {
        return mWebView;
    }

    /**
     * Keeps the text after the last slash of link, which isWeiboPageUrl looks for in the current
     * url. For example, ".../status/123" gives "123". A link ending in "/" yields the segment
     * before the slash, because String.split drops trailing empty strings.
     */
    private void parseLastUrlSegment() {
        String[] segments = link.split("/");
        if (ObjectUtils.isNotEmptyArray(segments)) {
            lastUrlSegment = segments[segments.length - 1];
        }
    }

    /**
     * Starts the shimmer, disables swipe-back, creates the Weibo share handler and shows the
     * loading overlay, then loads link or shows the error text when link is null. The counters are
     * filled from the extras at once and refreshed later by refreshBlogContent.
     */
    @Override
    protected void c() {
        mShimmerLayout.startShimmerAnimation();
        mSwipeBackHelper.setSwipeBackEnable(false);
        // Kept in a field because the share dialog and onNewIntent both need the same handler
        // later.
        weiboShareHandler = ShareDialog.createWeiboHandler(this);
        mLoadingView.setVisibility(View.VISIBLE);

        if (link != null) {
            // Runs before any navigation so isWeiboPageUrl has the segment to match against.
            parseLastUrlSegment();
            WebViewUtils.setupWebView(mWebView, false);
            // Set after setupWebView, so this JavaScript setting wins over whatever the helper
            // applied.
            mWebView.getSettings().setJavaScriptEnabled(true);

            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    boolean isOverride = true;
                    LogUtils.log("我们都一样", currentUrl);
                    currentUrl = url;
                    if (url.contains("sinaweibo://")) {
                        openWeiboApp(url);
                        isOverride = true;
                    } else {
                        if (url.equals("https://m.weibo.cn/c/lite") || url.startsWith("wtloginmqq://ptlogin/qlogin")) {
                            // swallowed: these urls are not loaded
                        } else {
                            isOverride = super.shouldOverrideUrlLoading(view, url);
                        }
                    }
                    return isOverride;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Hides the loading overlay shown in c() whenever a page finishes, not only
                    // the first one.
                    mLoadingView.setVisibility(View.GONE);
                }

                @Override
                @SuppressLint("NewApi")
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // Errors for the QQ login scheme are ignored, since that url is never loaded
                    // here. Any other main-frame error, or a null request, shows the warning view.
                    if (request != null && request.getUrl().toString().contains("wtloginmqq://ptlogin/qlogin")) {

                    } else if (request == null || request.isForMainFrame()) {
                        showWarningText(null);
                    }
                }
            });

            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    if (title != null) {
                        mTvTitle.setText(title);
                    }
                }
            });

            mWebView.loadUrl(link);
        } else {
            showWarningText("链接出错了");
        }

        // Filled from the extras so counts show before refreshBlogContent returns.
        LayoutUtils.visibleViews(commentCount != 0, mTvCountComment);
        mTvCountComment.setText(String.valueOf(commentCount));

        LayoutUtils.visibleViews(zanCount != 0, mTvZanCount);
        mTvZanCount.setText(String.valueOf(zanCount));

        // Must come before updateZanView, which reads isZan back from the icon's selected state.
        mIvZan.setSelected(isZan);
        refreshBlogContent();
        updateZanView();
    }

    private void openWeiboApp(final String url) {
        new AlertDialog.Builder(this).setMessage("即将离开无他，打开\"微博\"")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            StarAxisContentActivity.this.showToast("请安装微博客户端！");
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }


    /**
     * Redraws the like icon, count color and count from mIvZan's selected state and zanCount, and
     * syncs isZan from the icon. Callers change those two values first. For example, selected with
     * zanCount 4 shows star_zan_red and "4" in color_ff6477, while unselected with 0 shows
     * star_zan_normal and hides the count.
     */
    private void updateZanView() {
        isZan = mIvZan.isSelected();
        mIvZan.setImageResource(mIvZan.isSelected() ? R.drawable.star_zan_red : R.drawable.star_zan_normal);
        mTvZanCount.setTextColor(mIvZan.isSelected() ? getResources().getColor(R.color.color_ff6477) : getResources().getColor(R.color.color_8e8e8e));

        LayoutUtils.visibleViews(zanCount != 0, mTvZanCount);
        mTvZanCount.setText(String.valueOf(zanCount));
    }

    /*
     * 1. 点赞
     * 2. 评论
     * 3. 分享
     * */
    @OnClick
    public void onClick(View view) {
        // One handler for all bound clicks, told apart by view id. Like and comment need a login:
        // when checkLoginOrPrompt reports none, LoginActivity opens with request code 102 and the
        // click does nothing else.
        switch (view.getId()) {
            case R.id.fly_back:
                onBackPressed();
                break;
            case R.id.ll_layout_zan_star_content:
                if (!LoginUtils.checkLoginOrPrompt(this, false)) {
                    openActivityForResult(LoginActivity.class, 102);
                } else {
                    // A selected icon means the post is already liked, so the click unlikes it;
                    // otherwise it likes it. The result arrives in showLikeResult.
                    if (mIvZan.isSelected()) {
                        ((AttentionPresenter) presenter).cancelLike(cid);
                    } else {
                        ((AttentionPresenter) presenter).like(cid);
                    }
                }
                break;
            case R.id.ll_layout_comment_star_content:
                if (!LoginUtils.checkLoginOrPrompt(this, false)) {
                    openActivityForResult(LoginActivity.class, 102);
                } else {
                    Bundle bundle = new Bundle();
                    // The like state comes from the icon's selected state rather than isZan; sid
                    // is narrowed to int, keeping only its low 32 bits.
                    bundle.putBoolean("PARAMS_COLLECTED", mIvZan.isSelected());
                    bundle.putSerializable("NEWS_CID", cid);
                    bundle.putSerializable("NEWS_TITLE", title);
                    bundle.putSerializable("NEWS_LINK", link);
                    bundle.putSerializable("NEWS_AUTHORID", userId);
                    bundle.putSerializable("NEWS_COMMENTNUM", commentCount);
                    bundle.putSerializable("NEW_S_ID", (int) sid);
                    bundle.putString("source", source);
                    openActivity(AllCommentsActivity.class, bundle);
                }
                break;
            case R.id.ll_layout_share_star_content:
                // Builds a fresh ShareInfo on each tap. Each cover becomes an ImageInfo, and the
                // list is passed as null when there are none. Title and author are URL-decoded
                // twice. An empty title falls back to app_name and an empty link to
                // share_main_url.
                shareInfo = new ShareInfo();
                List<ImageInfo> imagesInfo = new ArrayList<>();
                if (ObjectUtils.isNotEmptyCollection(blogContent.getCover())) {
                    for (StarBlog.BlogCover blogCover : blogContent.getCover()) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setUrl(blogCover.getUrl());
                        imageInfo.setWidth(blogCover.getWidth());
                        imageInfo.setHeight(blogCover.getHeight());
                        imagesInfo.add(imageInfo);
                    }
                }
                String shareTitle = "";
                if (TextUtils.isEmpty(title)) {
                    shareTitle = getString(R.string.app_name);
                } else {
                    shareTitle = FormatUtils.doubleDecodeUrl(title);
                }
                String url = "";
                if (TextUtils.isEmpty(link)) {
                    url = getString(R.string.share_main_url);
                } else {
                    // sid is narrowed to int and cid is passed as a string.
                    url = ShareUrlUtils.buildShareUrl(link, (int) sid, String.valueOf(cid));
                }

                shareInfo.init(imagesInfo.size() <= 0 ? null : imagesInfo,
                        FormatUtils.doubleDecodeUrl(blogContent.getAuthor()),
                        blogContent.getUser_idx(),
                        blogContent.getFileseed(),
                        shareTitle,
                        blogContent.getPubtime(),
                        cid,
                        (int) sid,
                        blogContent.getSummary());
                // One ShareDialog is reused for the activity's lifetime; later taps only update
                // its title, url and cid, and the isAdded check keeps it from being shown twice.
                if (shareDialog == null) {
                    shareDialog = ShareDialog.newInstance(shareTitle, url, cid);
                    shareDialog.setShareHandler(weiboShareHandler);
                } else {
                    shareDialog.updateParams(shareTitle, url, cid);
                }
                shareDialog.setShareInfo(shareInfo);
                if (!shareDialog.isAdded()) {
                    shareDialog.show(getSupportFragmentManager(), "SHARE.DIALOG");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Code 1 is handled as a like and code 0 as an unlike. On success it posts 10002 or 10004 with
     * cid on EventBus, sets the icon, moves zanCount by one and redraws; for example, 4 becomes 5
     * after a like. On failure it shows the no-network toast and changes nothing. Other codes are
     * ignored.
     */
    @Override
    public void showLikeResult(int eventCode, boolean isSuccess) {
        if (eventCode == 1) {
            if (isSuccess) {
                EventMessage event = new EventMessage<>(10002, Long.valueOf(cid));
                EventBus.getDefault().post(event);
                mIvZan.setSelected(true);
                zanCount++;
                updateZanView();
            } else {
                showToast(getString(R.string.string_no_net_work));
            }
        } else if (eventCode == 0) {
            if (isSuccess) {
                EventMessage event = new EventMessage<>(10004, Long.valueOf(cid));
                EventBus.getDefault().post(event);
                mIvZan.setSelected(false);
                zanCount--;
                updateZanView();
            } else {
                showToast(getString(R.string.string_no_net_work));
            }
        }
    }


    /**
     * Creates the presenter that createPresenter returns.
     */
    protected AttentionPresenter<PageStateView> newPresenter() {
        return new AttentionPresenter<>();
    }

    @Override
    protected boolean e() {
        return true;
    }

    /**
     * Passes the new intent to the Weibo share handler with the share dialog's listener, but only
     * after both have been created.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (shareDialog != null && weiboShareHandler != null) {
            weiboShareHandler.doResultIntent(intent, shareDialog.getShareOtherDialog());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10103
                || requestCode == 10104) {
            if (resultCode == Activity.RESULT_OK && shareDialog != null) {
                Tencent.handleResultData(data, shareDialog.getShareOtherDialog());
            }
        }
    }

    /**
     * On a Weibo page that matches the post, back closes the activity at once. Elsewhere it steps
     * back through WebView history and closes only when no history is left.
     */
    @Override
    public void onBackPressed() {
        if (isWeiboPageUrl()) {
            super.onBackPressed();
            return;
        }
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();// 返回上一页面
        } else {
            super.onBackPressed();
        }
    }

    private boolean isWeiboPageUrl() {
        return currentUrl.toLowerCase().contains(lastUrlSegment.toLowerCase()) &&
                currentUrl.toLowerCase().contains("//m.weibo.cn");
    }

    /**
     * Detaches the WebView from its parent, stops loading, disables JavaScript and clears its
     * content before destroy, all before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }

            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);

            mWebView.clearView();
            mWebView.removeAllViews();

            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Sets dark status bar text over a transparent bar and uses mFlyTitle as the title bar.
        immersionBar.statusBarDarkFont(true, 0f).titleBar(mFlyTitle, false).transparentStatusBar().init();
    }
}
