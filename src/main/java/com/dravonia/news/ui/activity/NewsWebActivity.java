/*
 * Displays one news article with its comments, related articles, like and collect controls, an ad
 * slot and a timed reading-reward circle. Extras read in a(Bundle) fill the id, link and author
 * fields that every NewsDetailPresenter request uses. initView either loads the link into a
 * WebView or asks the presenter for the article, and showNewsDetail turns that answer into text
 * and image views. The presenter replies through the NewsDetailView callbacks, which update the
 * views and shared fields such as comments, collected, likeAction, sessionId and the two loaded
 * flags that gate the reward progress. onResume and onPause bracket a reading session whose length
 * and server-issued session id are reported back.
 */
package com.dravonia.news.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.dravonia.news.R;
import com.dravonia.news.advertisement.cache.AdvertConfig;
import com.dravonia.news.advertisement.loader.AdvertApkHelper;
import com.dravonia.news.advertisement.loader.ExpressBannerLoader;
import com.dravonia.news.advertisement.loader.YouDaoNativeLoader;
import com.dravonia.news.bean.AccreditInfo;
import com.dravonia.news.bean.Comment;
import com.dravonia.news.bean.CommentInfo;
import com.dravonia.news.bean.ImageInfo;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.bean.News;
import com.dravonia.news.bean.NewsDesc;
import com.dravonia.news.bean.NewsDetail;
import com.dravonia.news.bean.NewsExpand;
import com.dravonia.news.bean.ReportContent;
import com.dravonia.news.bean.ShareInfo;
import com.dravonia.news.bean.manager.NewsManager;
import com.dravonia.news.callback.NewsDetailView;
import com.dravonia.news.emoji.CircleIndicator;
import com.dravonia.news.emoji.EmojiPagerAdapter;
import com.dravonia.news.emoji.EmojiPanel;
import com.dravonia.news.event.NewsCommentUpdateEvent;
import com.dravonia.news.event.NewsUpdateEvent;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.presenter.NewsDetailPresenter;
import com.dravonia.news.ui.adapter.CommentArticleAdapter;
import com.dravonia.news.ui.adapter.SimilarNewsAdapter;
import com.dravonia.news.ui.base.BaseSwipeBackActivity;
import com.dravonia.news.ui.dialog.ConfirmDialog;
import com.dravonia.news.ui.dialog.RedEnvelopeCloseDialog;
import com.dravonia.news.ui.dialog.ShareDialog;
import com.dravonia.news.ui.dialog.UnBindPhoneDialog;
import com.dravonia.news.ui.listener.AppBarStateListener;
import com.dravonia.news.utils.AnimationUtils2;
import com.dravonia.news.utils.AppPreferences;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.FormatUtils;
import com.dravonia.news.utils.GlideImageLoader;
import com.dravonia.news.utils.HeadImageUtils;
import com.dravonia.news.utils.LoginUtils;
import com.dravonia.news.utils.ObjectUtils;
import com.dravonia.news.utils.ShareUrlUtils;
import com.dravonia.news.utils.SoftKeyboardObserver;
import com.dravonia.news.utils.SwitchManager;
import com.dravonia.news.utils.ToastUtils;
import com.dravonia.news.utils.WebViewUtils;
import com.dravonia.news.widget.SmartToast;
import com.dravonia.news.widget.circleprogressview.CircleProgressView;
import com.dravonia.news.widget.viewpager.AHInterface;
import com.dravonia.news.widget.viewpager.AHViewPager;
import com.tencent.tauth.Tencent;
import com.youdao.sdk.nativeads.NativeErrorCode;
import com.youdao.sdk.nativeads.NativeResponse;
import com.youdao.sdk.nativeads.YouDaoNative;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewsWebActivity extends BaseSwipeBackActivity implements NewsDetailView, AHInterface {

    private static final String               TAG           = NewsWebActivity.class.getSimpleName();
    @BindView(R.id.iv_emoji)
    ImageView iv_emoji;
    @BindView(R.id.iv_emoji_show)
    ImageView iv_emoji_show;
    @BindView(R.id.linear_more)
    LinearLayout linear_more;
    @BindView(R.id.recycler_comment)
    RecyclerView recycler_comment;
    @BindView(R.id.tv_tip2)
    TextView tv_tip2;
    @BindView(R.id.pic_viewpager)
    AHViewPager mPicViewPager;
    @BindView(R.id.tv_index_pic)
    TextView mTvIndexPic;
    @BindView(R.id.ll_detail_content)
    LinearLayout mLlyDetailContent;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.fly_user_info)
    FrameLayout mFlyUserInfo;
    @BindView(R.id.fly_empty_title_root)
    FrameLayout mFlyEmptyTitleRoot;
    @BindView(R.id.fly_title_root)
    FrameLayout mFlyTitleToot;
    @BindView(R.id.img_ads)
    ImageView mImgAds;
    @BindView(R.id.txt_ads_title)
    TextView mTxtAdTitle;
    @BindView(R.id.txt_ads_type)
    TextView mTxtAdsType;
    @BindView(R.id.news_ad_root)
    View mNewsAdRoot;
    @BindView(R.id.ll_similar_news)
    View mLlySimilarNews;
    @BindView(R.id.rv_similar_news)
    RecyclerView mRvSimilarNews;
    @BindView(R.id.ll_comment)
    View mLlyComment;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.tv_news_title)
    TextView mTvNewsTitle;
    @BindView(R.id.frame_appbar)
    FrameLayout mFrameAppbar;
    @BindView(R.id.ads_content)
    FrameLayout mAdsContent;
    @BindView(R.id.fly_article_like)
    FrameLayout mFlyArticleLike;
    @BindView(R.id.iv_article_like)
    ImageView mIvArticleLike;
    @BindView(R.id.tv_article_like)
    TextView mTvArticleLike;
    @BindView(R.id.iv_like)
    ImageView mIvLike;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.fly_bottom)
    FrameLayout mFlyBottom;
    @BindView(R.id.tv_add_follow)
    TextView mTvAddFollow;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.fly_empty_view)
    View mFlyEmptyView;
    @BindView(R.id.iv_empty_icon)
    ImageView mIvEmptyIcon;
    @BindView(R.id.tv_empty_info)
    TextView mTvEmptyInfo;

    @BindView(R.id.rela_face_layout)
    LinearLayout rela_face_layout;
    @BindView(R.id.rela_cmment)
    LinearLayout rela_cmment;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.cardview_tie)
    CardView cardview_tie;
    @BindView(R.id.circleIndicator)
    CircleIndicator circleIndicator;
    @BindView(R.id.cardview)
    CardView cardview;
    @BindView(R.id.sdv_avatar)
    ImageView sdv_avatar;
    @BindView(R.id.sdv_avatar_title)
    ImageView sdv_avatar_title;

    @BindView(R.id.shimmer_layout)
    ShimmerLayout mShimmerLayout;
    @BindView(R.id.tv_follow_up)
    TextView mTvFollowUp;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(R.id.fly_red_paper)
    FrameLayout mFlyRedPaper;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;


    /**
     * Shares the comments list below by reference. Every change is made to that list in place and
     * then followed by a notify call on this adapter.
     */
    private CommentArticleAdapter commentAdapter;

    private ArrayList<ImageInfo> coverImages;
    /**
     * Holds the comments shown under the article. showCommentInfo replaces its contents,
     * showCommentReply inserts at the front, and showCommentLikeResult edits entries found by
     * cm_id.
     */
    private ArrayList<Comment> comments = new ArrayList();

    /**
     * Local copy of the collect state. toggleCollect reads it to pick collect or uncollect. Only
     * setCollected and the success branches of showActionResult change it, so it stays unchanged
     * while a request is in flight.
     */
    private boolean collected;
    private ShareInfo shareInfo;
    private ShareDialog shareDialog;
    /**
     * Start of the current visible period in whole seconds since the epoch. onResume sets it and
     * onPause subtracts it from the current time to get the reading time.
     */
    private long readStartTime;
    /**
     * Session id returned by the server for the onResume report, stored as text. onPause parses it
     * as an int, sends it with the closing report, then resets it to "0". If no reply arrived in
     * time, 0 is sent.
     */
    private String sessionId = "0";
    /**
     * Target display width for inline images: screen width minus the DIMEN_30PX margin. It is
     * computed in c(), and addImageView scales each image's height from it.
     */
    private int imageWidth;
    private boolean isTitle;
    private String summary, author, pubTime, labelId;
    /**
     * Passed only into shareInfo.init. The value showAuthorPhoto receives is a separate parameter
     * that shadows this field.
     */
    private int fileSeed;
    private RedEnvelopeCloseDialog redEnvelopeDialog;
    private WbShareHandler weiboHandler;
    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.mCollapsing)
    CollapsingToolbarLayout mCollapsing;
    @BindView(R.id.note_toolbar)
    Toolbar mNoteToolbar;
    @BindView(R.id.lly_title)
    LinearLayout      mLlyTitle;
    @BindView(R.id.mCoordinator)
    CoordinatorLayout mCoordinator;
    /**
     * Created once by initKeyboardListener and detached in onDestroy. Its listener moves the
     * bottom bar so the input stays above the soft keyboard.
     */
    private SoftKeyboardObserver keyboardHelper;


    /**
     * The article address. It is the URL loaded in web mode, the key sent with loadNewsDetail, and
     * the base for the share link. An empty value makes the share dialog fall back to
     * share_main_url.
     */
    private String   link        = "";
    /**
     * Article id used as the key for nearly every presenter call, for the NewsManager cache
     * lookups, and for NewsCommentUpdateEvent.
     */
    private long     cid         = 0L;
    private String   title       = "";
    private long     authorId    = 0L;
    /**
     * Read from "NEW_S_ID". It is compared with the News.SOURCE_TYPE_* constants and
     * News.isWebNews to choose web or native rendering and title parsing, and it is stored as s_id
     * on a News built in showExpand.
     */
    private int      newsId;
    /**
     * Last known comment count. updateCommentCount overwrites it, showCommentReply increments it,
     * and the value is passed on to AllCommentsActivity.
     */
    private int      commentNum  = 0;
    //标签类型
    private int labelType = 0;
    /**
     * Set by showExpand even when that call failed. It must be true together with accreditLoaded
     * before updateRedPacketProgress does anything.
     */
    private boolean expandLoaded = false;

    /**
     * Set by showAccredit. It can also be set by the scroll listener in c(), which calls
     * showAccredit with the current accreditInfo.
     */
    private boolean accreditLoaded   = false;
    private NewsExpand  newsExpand;
    private AccreditInfo accreditInfo;
    /**
     * 0点赞 1取消点赞 -1无操作
     */
    private int         likeAction    = -1;
    /**
     * Non-null only when loadWebContent has run, that is, only for web-source articles. onDestroy
     * tears it down and the retry tap reloads it.
     */
    private WebView     webView;
    /**
     * False until the first onPageFinished. The first finish turns JavaScript on and reloads the
     * page. The second finish only resizes the view. The retry tap resets it to false so this
     * two-pass load repeats.
     */
    boolean             pageLoaded    = false;

    /**
     * Returns the object that later code casts to NewsDetailPresenter. A subclass can change the
     * presenter through newPresenter without touching this method.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }


    /**
     * Called by the cover pager for each page. The index passed on lets the first page release the
     * postponed enter transition.
     */
    @Override
    public void onLoading(View view, String imageUri, int index) {
        loadImageAndStartTransition((ImageView) view, imageUri, index);
    }

    /**
     * Copies the launch extras into fields. shareInfo is created even without a bundle, so the
     * share dialog never receives null, but init runs only when a bundle exists. Missing long and
     * int keys read as 0, except the label type, which defaults to -1.
     */
    @Override
    protected void a(Bundle bundle) {
        shareInfo = new ShareInfo();
        if (null != bundle) {
            cid = bundle.getLong("NEWS_CID");
            link = bundle.getString("NEWS_LINK");
            title = bundle.getString("NEWS_TITLE");
            authorId = bundle.getLong("NEWS_AUTHORID");
            labelType = bundle.getInt("NEWS_LABELTYPE", -1);
            newsId = bundle.getInt("NEW_S_ID");
            // Unchecked cast of the serializable extra. It is null when the sender omitted
            // NEWS_COVER, and shareInfo.init receives it as is.
            coverImages = (ArrayList<ImageInfo>) bundle.getSerializable("NEWS_COVER");
            fileSeed = bundle.getInt("NEWS_FILESEED");
            pubTime = bundle.getString("NEWS_PUBTIME");
            author = bundle.getString("NEWS_AUTHOR");
            labelId = bundle.getString("NEWS_LABLE_ID");
            // NEWS_IS_TITLE is an int flag where only 2 means true (as in NewsDetailActivity). Absent keys leave isTitle
            // false and summary null.
            if (bundle.containsKey("NEWS_IS_TITLE"))
                isTitle = bundle.getInt("NEWS_IS_TITLE") == 2;
            // The key's spelling must match exactly the one written by showRelatedNews, otherwise
            // the summary is lost between screens.
            if (bundle.containsKey("MEWS_SUMMERY"))
                summary = bundle.getString("MEWS_SUMMERY");
            // Runs after every field above is read, because the share info is built from those
            // values rather than from the bundle.
            shareInfo.init(coverImages, author, authorId, fileSeed, title, pubTime, cid, newsId, summary);
        }
    }

    @Override
    protected int a() {
        return R.layout.activity_news_web;
    }


    /**
     * Dispatches on the event's integer code. Two codes toggle collect. One reloads hot comments
     * and the liked state. Two update the follow label. One re-requests the reward authorisation.
     * Any other code is ignored.
     */
    @Override
    protected void a(com.github.obsessive.library.a.a event) {
        int eventCode = event.getEventCode();
        // Codes 3000 and 3003 both call toggleCollect, which decides direction from the current
        // collected flag rather than from the event.
        if (3000 == eventCode) {
            toggleCollect();
        } else if (3003 == eventCode) {
            toggleCollect();
        } else if (1012 == eventCode) {
            ((NewsDetailPresenter) presenter).loadHotComments( cid);
            ((NewsDetailPresenter) presenter).checkArticleLiked(cid);
        } else if (3100 == eventCode) {
            // The payload is unboxed as a boolean. Only a true payload changes the label, so a
            // false payload leaves the follow button as it was.
            boolean follow = (boolean) event.getData();
            if (follow) {
                mTvAddFollow.setSelected(true);
                mTvAddFollow.setText(getResources().getText(R.string.detail_followed));
            }
        } else if (3101 == eventCode) {
            boolean follow = (boolean) event.getData();
            if (follow) {
                mTvAddFollow.setSelected(false);
                mTvAddFollow.setText(getResources().getText(R.string.detail_follow));
            }
        } else if (2001 == eventCode) {
            ((NewsDetailPresenter) presenter).accreditHongbao("" + newsId, "" + cid);
        }
    }

    /**
     * Returns null from this base-class hook.
     */
    @Override
    protected View b() {
        return null;
    }

    /**
     * One-time view setup: reward visibility, like controls, share handler, emoji panel, comment
     * list, app bar behaviour, the scroll trigger and the ad request.
     */
    @Override
    protected void c() {
        // Turns off swipe-to-close for this screen.
        mSwipeBackHelper.setSwipeBackEnable(false);
        // The reward circle shows only when the server switch and the local preference are both
        // on. Confirming the close dialog turns the preference off, so later articles start with
        // it hidden.
        if (SwitchManager.getInstance().isShowReadingAword() && AppPreferences.getInstance().isReadingAwardShown()) {
            mFlyRedPaper.setVisibility(View.VISIBLE);
        } else {
            mFlyRedPaper.setVisibility(View.GONE);
        }
        // Resets the like controls to enabled and visible. A like tap disables the container until
        // setLikeState re-enables it.
        mFlyArticleLike.setEnabled(true);
        mIvLike.setEnabled(true);
        mIvLike.setVisibility(View.VISIBLE);
        // Created here because both the share dialog and onNewIntent need the same handler to
        // deliver share results.
        weiboHandler = ShareDialog.createWeiboHandler(this);
        // Must run before the first text change, because initEmojiPanel installs the watcher that
        // enables the send button.
        initEmojiPanel();
        commentAdapter=new CommentArticleAdapter(comments, CommentArticleAdapter.DisplayMode.NEWSWEB);
        LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
        recycler_comment.setLayoutManager(layoutManager);
        recycler_comment.setAdapter(commentAdapter);
        // With zero durations and change animations off, notifyItemChanged after a comment like
        // redraws the row in place instead of cross-fading it.
        disableItemAnimation(recycler_comment);

        // Shows the shimmer placeholder. It stays until showNewsDetail hides the empty view, the
        // web page finishes, or showWarningText replaces it.
        showLoading();

        // position indexes straight into comments, which is the adapter's data list. Like and
        // unlike only send the request; the count and flag change later in showCommentLikeResult.
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.linear_zan:
                    if (LoginUtils.checkLoginOrPrompt(mContext, true)) {
                        Comment comment = comments.get(position);
                        if (comment.isLike()) {
                            ((NewsDetailPresenter) presenter).cancelLikeComment(comment.getCm_id());
                        } else {
                            ((NewsDetailPresenter) presenter).likeComment(comment.getCm_id());
                        }
                    }
                    break;
                // Checks that the adapter type and item are valid before opening the commenter's
                // profile, because the item at the tapped position can be null.
                case R.id.sdv_comment_author:
                    if (adapter instanceof CommentArticleAdapter  && ((CommentArticleAdapter) adapter).getItem(position) != null) {
                        PersonalCenterActivity.start(this, ((CommentArticleAdapter) adapter).getItem(position).getUser_idx());
                    }
                    break;
                // The reply view carries its Comment in the tag. Without a Comment tag the tap
                // does nothing.
                case R.id.tv_reply:
                    if (view.getTag() != null && view.getTag() instanceof Comment) {
                        CommentReplyActivity.start(this, (Comment) view.getTag(), collected, title, link, newsId);
                    }
                    break;
            }
        });

        // For nested replies, the tapped view's Integer tag is the index into the parent comment's
        // son comments. It is used to open that reply author's profile.
        commentAdapter.setReplyListener((holder, view, item) -> {
            if (commentAdapter instanceof CommentArticleAdapter) {
                if (commentAdapter.getItem(holder.getAdapterPosition()) != null && view.getTag() != null && view.getTag() instanceof Integer) {
                    PersonalCenterActivity.start(this, commentAdapter.getItem(holder.getAdapterPosition()).getSonComment().get((Integer) view.getTag()).getUser_idx());
                }
            }
        });

        // Example: on a 1080-pixel-wide screen with DIMEN_30PX at 30 pixels, imageWidth is 1050.
        imageWidth = DeviceUtils.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.DIMEN_30PX);

        // The compact title strip appears only when the app bar is fully collapsed, and only then
        // does the status bar switch to dark icons. The expanded and in-between states both hide
        // the strip.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, ExpandState state) {
                if (state == ExpandState.EXPANDED) {
                    NewsWebActivity.this.immersionBar.statusBarDarkFont(false, 0f).init();
                    mLlyTitle.setVisibility(View.GONE);
                } else if (state == ExpandState.COLLAPSED) {
                    NewsWebActivity.this.immersionBar.statusBarDarkFont(true, 0f).init();
                    mLlyTitle.setVisibility(View.VISIBLE);

                } else {
                    NewsWebActivity.this.immersionBar.statusBarDarkFont(false, 0f).init();
                    mLlyTitle.setVisibility(View.GONE);
                }
            }
        });
        // Adds the status bar height as top margin because the status bar is transparent, so the
        // toolbar would otherwise sit under it.
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) mNoteToolbar.getLayoutParams();
        layoutParams.topMargin = DeviceUtils.getStatusBarHeight(this);
        mNoteToolbar.setLayoutParams(layoutParams);
        // Initial collapsed-only height. showNewsDetail later switches to WRAP_CONTENT when there
        // are cover images, or sets the same fixed form with DIMEN_45PX.
        setAppBarHeight(getResources().getDimensionPixelSize(R.dimen.DIMEN_44PX) + DeviceUtils.getStatusBarHeight(this));

        // Any downward content scroll (for example scrollY 300 after 280, dy 20) calls
        // showAccredit with the current info. This marks accreditLoaded and re-runs the reward
        // progress check even before the presenter has answered.
        mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            int dy = scrollY - oldScrollY;
            if (dy > 0) {
                showAccredit(true, accreditInfo);
            }
        });


        // Only one ad network is used. The YouDao native ad wins when both flags allow it, and the
        // express banner is used only otherwise. Both also require contentEnabled.
        if (AdvertConfig.youDaoEnabled && AdvertConfig.contentEnabled) {
            YouDaoNativeLoader.getInstance(this).init(this).loadAd(new YouDaoNative.YouDaoNativeNetworkListener() {
                @Override
                public void onNativeLoad(NativeResponse nativeResponse) {
                    // The ad callback can arrive after the user has left. Finishing activities
                    // skip all view work.
                    if (isFinishing()) {
                        return;
                    }
                    if (nativeResponse == null) return;
                    if (nativeResponse.getMainImageUrl() != null) {
                        GlideImageLoader.getInstance().loadWithoutPlaceholder(mImgAds,nativeResponse.getMainImageUrl());
                    }
                    if (nativeResponse.getTitle() != null) {
                        mTxtAdTitle.setText(nativeResponse.getTitle());
                    }
                    // Impression trackers are posted as soon as the ad data arrives, before the
                    // user scrolls to the ad.
                    for (String url : nativeResponse.getImpressionTrackers()) {
                        YouDaoNativeLoader.postEvent(url);
                    }
                    if (mNewsAdRoot != null) {
                        // Each click posts every click tracker again, then hands off depending on
                        // the ad type.
                        mNewsAdRoot.setOnClickListener(v -> {
                            for (String url : nativeResponse.getClickTrackers()) {
                                YouDaoNativeLoader.postEvent(url);
                            }
                            if (nativeResponse.getAdType() != null) {
                                // Ad type "1" goes through AdvertApkHelper. Any other type is left
                                // to the SDK's handleClick.
                                if (nativeResponse.getAdType().equals("1")) {
                                    AdvertApkHelper.onAdClick(nativeResponse, NewsWebActivity.this);
                                } else {
                                    nativeResponse.handleClick(mNewsAdRoot);
                                }
                                // Resets the call-to-action label after the click, using the same
                                // type-1 rule as the initial label.
                                mTxtAdsType.setText(nativeResponse.getAdType().equals("1") ? "立即下载" : "了解详情");
                            }
                        });
                        // The label is set only when the ad type is known. Otherwise the layout's
                        // default text remains.
                        if (nativeResponse.getAdType() != null) {
                            mTxtAdsType.setText(nativeResponse.getAdType().equals("1") ? "立即下载" : "了解详情");
                        }
                        mNewsAdRoot.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNativeFail(NativeErrorCode nativeErrorCode) {
                    if (isFinishing()) return;
                    if (mNewsAdRoot != null) {
                        mNewsAdRoot.setVisibility(View.GONE);
                    }
                }
            });
        } else if (AdvertConfig.gdtEnabled && AdvertConfig.contentEnabled) {
            // Requests one ad and uses only the first view of the returned list. An empty or null
            // list leaves mAdsContent empty.
            ExpressBannerLoader.getInstance(this).init(this).loadAd(1, list -> {
                if (!isFinishing() && list != null && !list.isEmpty()) {
                    NativeExpressADView nativeExpressADView = list.get(0);
                    // A View can have only one parent, so the ad view is detached from any earlier
                    // container first. Otherwise addView would throw IllegalStateException.
                    final ViewParent parent = nativeExpressADView.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(nativeExpressADView);
                    }
                    mAdsContent.addView(nativeExpressADView);
                }
            });

        }
    }

    /**
     * Sets every animation duration to zero. The cast assumes the RecyclerView still uses its
     * default SimpleItemAnimator subclass.
     */
    private void disableItemAnimation(RecyclerView recyclerView) {
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }



    /**
     * Builds the emoji pages, which insert into edit, and starts in the collapsed state: input row
     * hidden, entry card shown. Then it installs the touch, text and keyboard listeners.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initEmojiPanel() {
        EmojiPanel panel = new EmojiPanel(0, mContext, edit);
        EmojiPagerAdapter adapter = new EmojiPagerAdapter(panel.createPages());
        viewPager.setAdapter(adapter);
        circleIndicator.setViewPager(viewPager);
        rela_cmment.setVisibility(View.GONE);
        cardview.setVisibility(View.VISIBLE);

        // On finger-up the emoji panel is closed if open and the keyboard is requested. Returning
        // false lets the EditText still handle the touch, for example cursor placement.
        edit.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (rela_face_layout.isShown()) {
                    rela_face_layout.setVisibility(View.GONE);
                    iv_emoji_show.setSelected(false);
                    showKeyboard(edit);
                    edit.requestFocus();
                } else {
                    edit.requestFocus();
                    showKeyboard(edit);
                }
            }
            return false;
        });


        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The send button is enabled only for text that is non-empty after trimming. "  "
            // disables it, " hi " enables it. The send tap also checks isSelected, so both states
            // must stay in step.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(edit.getText().toString().trim())) {
                    tv_send.setSelected(true);
                    tv_send.setEnabled(true);
                } else {
                    tv_send.setSelected(false);
                    tv_send.setEnabled(false);
                }
            }
        });

        initKeyboardListener();
    }


    /**
     * Attaches only once, whatever the number of calls. Showing the keyboard lifts the bottom bar
     * by the keyboard height, and hiding it returns the bar to 0.
     */
    private void initKeyboardListener() {
        if (keyboardHelper == null) {
            keyboardHelper = SoftKeyboardObserver.attach(this);
            keyboardHelper.setKeyboardListener(new SoftKeyboardObserver.KeyboardListener() {
                private       int keyboardHeight          = 0;

                @Override
                public void keyBoardHide(int height) {
                    keyboardHeight = height;
                    mFlyBottom.setTranslationY(0);
                }

                @Override
                public void keyBoardShow(int height) {
                    mFlyBottom.setTranslationY(-height);
                }
            });
        }
    }


    /**
     * Returns true for this base-class hook.
     */
    @Override
    protected boolean e() {
        return true;
    }

    /**
     * Protected factory so a subclass can supply a different presenter type. All casts in this
     * class expect a NewsDetailPresenter.
     */
    protected NewsDetailPresenter<NewsDetailView> newPresenter() {
        return new NewsDetailPresenter<>();
    }


    /**
     * Starts with a transparent status bar and dark icons. The app bar listener and
     * setAppBarHeight switch the icon colour later.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.statusBarDarkFont(true, 0f).statusBarColor(R.color.transparent).init();
    }

    /**
     * Starts every first-load request in parallel. Their answers arrive through the show*
     * callbacks in any order, which is why the reward progress waits on two flags.
     */
    @Override
    protected void initView() {
        if (null != presenter) {
            ((NewsDetailPresenter) presenter).loadHotComments( cid);
            ((NewsDetailPresenter) presenter).checkArticleLiked(cid);
            // loadRelatedNews runs only when a label id was passed in.
            if (labelId != null) {
                ((NewsDetailPresenter) presenter).loadRelatedNews(labelId);
            }
            ((NewsDetailPresenter) presenter).loadAuthorPhoto(authorId);
            ((NewsDetailPresenter) presenter).accreditHongbao("" + newsId, "" + cid);
            // When this check passes, web-source ids load the link directly and all others ask the
            // presenter for parsed content. When it fails, the non-empty code makes
            // showWarningText show the network message.
            if (com.github.obsessive.library.netstatus.b.a(this)){
                if(News.isWebNews(newsId))
                loadWebContent(link);
            else {
                ((NewsDetailPresenter) presenter).loadNewsDetail(link, cid);
            }
            }else {
                showWarningText("2400");
            }


        }
    }

    /**
     * Runs on every return to the screen. It refreshes counts and collect state, then opens a
     * behaviour report of type 1 with session 0 and a zero reading time. showBehaviorReport stores
     * the id it returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((NewsDetailPresenter) presenter).loadArticleExtData(cid);
        ((NewsDetailPresenter) presenter).checkCollected( cid);
        // Stored in seconds, matching the reading_time unit onPause reports.
        readStartTime = System.currentTimeMillis() / 1000;
        // labelType is sent as label_page. It is -1 when the opener did not provide a label type.
        String json = buildReportJson(labelType, 0);
        ((NewsDetailPresenter) presenter).reportUserBehavior(1, cid, 0, json);
    }

    /**
     * Closes the session opened in onResume with type 2. Example: resumed at 1000 s and paused at
     * 1045 s gives a reading time of 45.
     */
    @Override
    protected void onPause() {
        super.onPause();
        long readEndTime = System.currentTimeMillis() / 1000;
        long readSeconds = readEndTime - readStartTime;
        String json = buildReportJson(labelType, readSeconds);
        ((NewsDetailPresenter) presenter).reportUserBehavior(2, cid, Integer.parseInt(sessionId), json);
        // Reset so that a later pause without a fresh reply does not reuse an old session id.
        sessionId = "0";
    }

    /**
     * Tears down views that hold resources before the base class runs. Then it detaches the
     * keyboard observer and releases both ad loaders for this activity.
     */
    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent before destroy() so it is not destroyed while
        // still attached to the layout.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        // Removes the express ad view so it is not kept by this activity's layout after
        // destruction.
        if (mAdsContent != null) {
            mAdsContent.removeAllViews();
        }
        if (mCircleProgress != null) {
            mCircleProgress.onDestory();
        }
        super.onDestroy();
        if (keyboardHelper != null) {
            keyboardHelper.detach();
        }
        YouDaoNativeLoader.getInstance(this).release(this);
        ExpressBannerLoader.getInstance(this).release(this);
    }

    /**
     * Serialises a ReportContent for the behaviour report. Latitude and longitude are fixed at
     * "0". Spaces are removed from the device model, so "Pixel 4" becomes "Pixel4".
     */
    private String buildReportJson(int label_page, long reading_time) {
        Gson gson = new Gson();
        ReportContent content = new ReportContent();
        content.setLabel_page(label_page);
        content.setLatitude("0");
        content.setLongitude("0");
        content.setMtype(DeviceUtils.getDeviceModel().replace(" ", ""));
        content.setReading_time(reading_time);
        return gson.toJson(content);
    }

    /**
     * Creates a new adapter and layout manager on each successful call. The click handler captures
     * this call's list, so positions refer to that list.
     */
    @Override
    public void showRelatedNews(boolean succeed, List<News> list) {
        if (succeed) {
            mLlySimilarNews.setVisibility(View.VISIBLE);
            SimilarNewsAdapter adapter = new SimilarNewsAdapter(list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRvSimilarNews.setLayoutManager(layoutManager);
            mRvSimilarNews.setHasFixedSize(true);
            mRvSimilarNews.setAdapter(adapter);
            adapter.setOnItemClickListener((itemAdapter, view, position) -> {
                // Opens an item only when the guard call returns true and the position is still
                // inside the captured list.
                if (com.github.obsessive.library.c.b.a() && list.size() > position) {
                    News news = list.get(position);
                    String newsTitle = news.getTitle();
                    try {
                        // A '%' not followed by two hex digits would make URLDecoder throw, so it
                        // is escaped first. Example: "50% off" becomes "50%25 off" and decodes
                        // back to "50% off".
                        newsTitle = newsTitle.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                        newsTitle = URLDecoder.decode(newsTitle, "UTF-8");
                        // Spaces are stripped after the first decode. Non-Weibo titles are then
                        // decoded a second time below.
                        newsTitle = newsTitle.replace(" ", "");

                        // For the Weibo source type the title is a JSON array of nodes. Only "p"
                        // and "content" nodes contribute text. Example:
                        // [{"type":"p","content":"Hi"},{"type":"image"}] gives "Hi".
                        if (news.getS_id() == News.SOURCE_TYPE_WEIBO) {
                            JSONArray nodes = new JSONArray(newsTitle);

                            StringBuilder sbContent = new StringBuilder();
                            for (int j = 0; j < nodes.length(); j++) {
                                JSONObject node = (JSONObject) nodes.get(j);
                                String type = node.optString("type");
                                if (type.equals("p") || type.equals("content")) {
                                    sbContent.append(node.optString("content"));
                                }
                            }
                            newsTitle = sbContent.toString();
                            com.github.obsessive.library.c.e.d("setCommonView", "title=" + newsTitle);
                        } else {
                            newsTitle = URLDecoder.decode(newsTitle, "UTF-8");
                        }

                    } catch (Exception e) {
                        // On any parse or decode failure, newsTitle keeps whatever value the last
                        // completed step produced, and the item still opens.
                        e.printStackTrace();
                    }
                    // The keys and spellings mirror those read in a(Bundle), including "NEW_S_ID"
                    // and "MEWS_SUMMERY", so the opened screen can parse them.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("NEWS_CID", news.getC_id());
                    bundle.putSerializable("NEWS_TITLE", newsTitle);
                    bundle.putSerializable("NEWS_LINK", news.getLink());
                    bundle.putSerializable("NEWS_AUTHORID", news.getUser_idx());
                    bundle.putSerializable("NEWS_LABELTYPE", news.getLabel_type());
                    bundle.putSerializable("NEW_S_ID", news.getS_id());
                    bundle.putSerializable("NEWS_COVER", news.getCover());
                    bundle.putBoolean("NEWS_VIDEO", news.isFullScreenVideo());
                    bundle.putString("NEWS_AUTHOR", news.getAuthor());
                    // Related items without their own label id inherit this article's labelId, so
                    // loadRelatedNews still runs in the opened screen.
                    bundle.putString("NEWS_LABLE_ID", TextUtils.isEmpty(news.getLabel_id()) ? labelId : news.getLabel_id());
                    if (news.getIs_title() != null)
                        bundle.putInt("NEWS_IS_TITLE", news.getIs_title());
                    if (news.getSummary() != null)
                        bundle.putString("MEWS_SUMMERY", news.getSummary());
                    // Routing: web-source items reopen this activity. Items with a non-empty video
                    // go to the full-screen video screen. Everything else goes to
                    // NewsDetailActivity.
                    if (news.isWebNews()) {
                        openActivity(NewsWebActivity.class, bundle);
                    } else {
                        if (null != news.getVideo() && !TextUtils.isEmpty(news.getVideo())) {
                            openActivity(VideoFullScreenActivityTwo.class, bundle);
                        } else {
                            openActivity(NewsDetailActivity.class, bundle);
                        }
                    }
                }
            });
        } else {
            mLlySimilarNews.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the native article from the presenter's result. A null result shows the generic API
     * error through showWarningText(null).
     */
    @Override
    public void showNewsDetail(NewsDetail newsDetail) {
        if (null != newsDetail) {
            // The tip text is hidden only for type 1 and shown for every other type.
            if (newsDetail.getType() == 1) {
                tv_tip2.setVisibility(View.GONE);
            } else {
                tv_tip2.setVisibility(View.VISIBLE);
            }

            List<ImageInfo> coverList = newsDetail.getCoverList();
            // With covers, the app bar wraps the pager, and setAppBarHeight then uses light status
            // icons. The offscreen limit equals the page count, so every cover stays loaded while
            // swiping.
            if (coverList != null && coverList.size() > 0) {
                setAppBarHeight(CollapsingToolbarLayout.LayoutParams.WRAP_CONTENT);
                ArrayList<String> list = new ArrayList();
                for (ImageInfo imageItem : coverList) {
                    list.add(FormatUtils.ensureHttpScheme(imageItem.getUrl()));
                }
                mPicViewPager.setOffscreenPageLimit(list.size());
                mPicViewPager.setData(list, this);
                // Shows "1 of N" with the pager's count. A single cover hides the counter because
                // onIndexChange never updates it for one page.
                if (list.size() > 1) {
                    mTvIndexPic.setText(String.format(getResources().getString(R.string.index_pic), 1, mPicViewPager.getAdapter().getCount()));
                } else {
                    mTvIndexPic.setVisibility(View.GONE);
                }
            } else {
                // Without covers the bar is expanded and fixed at DIMEN_45PX plus the status bar,
                // which leaves room for just the toolbar.
                mAppBarLayout.setExpanded(true);
                setAppBarHeight(getResources().getDimensionPixelSize(R.dimen.DIMEN_45PX) + DeviceUtils.getStatusBarHeight(this));
            }

            if (TextUtils.isEmpty(newsDetail.getPub_time())) {
                mTvTime.setVisibility(View.GONE);
            } else {
                mTvTime.setVisibility(View.VISIBLE);
                String newTime = com.github.obsessive.library.c.b.a(newsDetail.getPub_time(), "yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
                mTvTime.setText(newTime);
            }

            // The same decoded author name goes to both the header and the collapsed title. Text
            // is set only if decoding leaves something non-empty.
            if (TextUtils.isEmpty(newsDetail.getUser())) {
                mTvUserName.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.GONE);
            } else {
                mTvUserName.setVisibility(View.VISIBLE);
                mTvTitle.setVisibility(View.VISIBLE);
                String username = FormatUtils.decodeUrlEscapes(newsDetail.getUser());
                if (ObjectUtils.isNotEmpty(username)) {
                    mTvUserName.setText(username);
                    mTvTitle.setText(username);
                }
            }

            // The content is URL-decoded, then parsed into NewsDesc blocks that are appended in
            // order. Types are trimmed before comparison. "p" and "content" become text views,
            // "image" becomes an image view, and other types are skipped.
            String contentJson = newsDetail.getContent_json();
            if (!TextUtils.isEmpty(contentJson)) {
                try {
                    contentJson = URLDecoder.decode(contentJson, "utf-8");
                    List<NewsDesc> newsDescList = com.github.obsessive.library.c.c.b(contentJson, NewsDesc.class);
                    for (NewsDesc desc : newsDescList) {
                        if (desc.getType().trim().equals("p") || desc.getType().trim().equals("content")) {
                            addTextView(desc.getContent());
                        }
                        if (desc.getType().trim().equals("image")) {
                            addImageView(desc.getContent());
                        }
                    }
                    if (mNestedScrollView != null) {
                        // Adding views can move the scroll position, so after 200 ms it is reset
                        // to the top. Both the outer and inner null checks are kept because the
                        // activity may be torn down before the delay ends.
                        mNestedScrollView.postDelayed(() -> {
                            if (mNestedScrollView != null) {
                                mNestedScrollView.scrollTo(0, 0);
                            }
                        }, 200);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // For every source but the one excluded here, zero or one cover hides the top frame
            // and uses the fixed bar height. A single cover is then appended after the body as an
            // inline image, while two or more covers keep the pager.
            if (newsId != News.SOURCE_TYPE_XIAOHONGSHU && coverList != null && coverList.size() <= 1) {
                mFrameAppbar.setVisibility(View.GONE);
                setAppBarHeight(getResources().getDimensionPixelSize(R.dimen.DIMEN_45PX) + DeviceUtils.getStatusBarHeight(this));
                if (coverList.size() == 1) {
                    addImageView(FormatUtils.ensureHttpScheme(coverList.get(0).getUrl()));
                }
            }
            try {
                // Weibo titles are JSON and go through parseJsonContent. Other titles are
                // URL-unescaped. An empty title hides the view, and parse failures are only
                // logged.
                if (TextUtils.isEmpty(newsDetail.getTitle())) {
                    mTvNewsTitle.setVisibility(View.GONE);
                }
                else if (ObjectUtils.isNotEmpty(newsDetail.getTitle())) {
                    String title;
                    if(newsId ==News.SOURCE_TYPE_WEIBO){
                        title = FormatUtils.parseJsonContent(newsDetail.getTitle());
                    }else {
                        title = FormatUtils.decodeUrlEscapes(newsDetail.getTitle());
                    }
                    if (ObjectUtils.isNotEmpty(title)) {
                        mTvNewsTitle.setText(title);
                        mTvNewsTitle.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The placeholder is hidden only after all content views have been added.
            if (null != mFlyEmptyView) {
                mFlyEmptyView.setVisibility(View.GONE);
            }
        } else {
            showWarningText(null);
        }
    }

    /**
     * Result of a collect request (type 0) or uncollect request (type 1). It re-enables the icon
     * that toggleCollect disabled. On failure the icon is restored to its earlier state and
     * collected is left unchanged.
     */
    @Override
    public void showActionResult(int type, boolean success, String err) {
        if (mIvCollect != null) {
            mIvCollect.setEnabled(true);
            switch (type) {
                case 0:
                    if (success) {
                        EventBus.getDefault().post(new com.github.obsessive.library.a.a<>(3004));
                        collected = true;
                        mIvCollect.setImageResource(R.mipmap.video_collect_p);
                    } else {
                        EventBus.getDefault().post(new com.github.obsessive.library.a.a<>(3005));
                        mIvCollect.setImageResource(R.mipmap.video_collect_gray);
                        showToast(getString(R.string.string_no_net_work));
                    }

                    break;
                case 1:
                    if (!success) {
                        EventBus.getDefault().post(new com.github.obsessive.library.a.a<>(3002));
                        mIvCollect.setImageResource(R.mipmap.video_collect_p);
                        showToast(getString(R.string.string_no_net_work));
                    } else {
                        EventBus.getDefault().post(new com.github.obsessive.library.a.a<>(3001));
                        collected = false;
                        mIvCollect.setImageResource(R.mipmap.video_collect_gray);
                    }
                    break;
            }
        }
    }

    /**
     * The parameter is the collected flag despite its name. The field and icon are updated
     * together so toggleCollect picks the right direction next time.
     */
    @Override
    public void setCollected(boolean progress) {
        collected = progress;
        if (null != mIvCollect) {
            mIvCollect.setImageResource(progress ? R.mipmap.video_collect_p : R.mipmap.video_collect_gray);
        }
    }

    @Override
    public void setArticleLiked(boolean progress) {
        updateLikeState(progress);
    }

    /**
     * Result of a like (0) or unlike (1) request. It re-enables the like container, records the
     * action in likeAction for showExpand, and finally re-requests extended data, whose callback
     * consumes that action.
     */
    @Override
    public void setLikeState(int likeState, boolean success) {
        mFlyArticleLike.setEnabled(true);
        switch (likeState) {
            case 0:
                likeAction = 0;
                // A successful like selects the controls and a failed one clears them. The count
                // text is parsed as an int and increased by one, for example "12" becomes "13". A
                // non-numeric text ends in the catch block.
                updateLikeState(success);
                try {
                    if (success) {
                        int likeCount = Integer.valueOf(mTvArticleLike.getText().toString());
                        mTvArticleLike.setText("" + (likeCount + 1));
                        News news = NewsManager.getInstance().getNews(cid, labelType);
                        if (news != null) {
                            news.setLiked(News.NEWS_LIKED);
                            NewsManager.getInstance().upDataNews(news);
                        }
                    } else {
                        showToast(getString(R.string.string_no_net_work));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                likeAction = 1;
                // Passing !success keeps the controls selected after a failed unlike and clears
                // them after a successful one. The count is clamped at zero: "5" becomes "4" and
                // "0" stays "0".
                updateLikeState(!success);
                try {
                    if (success) {
                        int likeCount = Integer.valueOf(mTvArticleLike.getText().toString());
                        mTvArticleLike.setText("" + ((likeCount - 1) >= 0 ? (likeCount - 1) : 0));
                        News news = NewsManager.getInstance().getNews(cid, labelType);
                        if (news != null) {
                            news.setLiked(News.NEWS_NOT_LIKED);
                            NewsManager.getInstance().upDataNews(news);
                        }
                    } else {
                        showToast(getString(R.string.string_no_net_work));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        ((NewsDetailPresenter) presenter).loadArticleExtData(cid);
    }

    /**
     * Fills the inline comment list and the count badge. More than five comments keeps only the
     * first five, so 8 comments show 5 plus the "more" link. One to five comments show all of
     * them. None, or a failed call, hides the section.
     */
    @Override
    public void showCommentInfo(boolean succeed, CommentInfo comments) {
        if (succeed) {
            List<Comment> commentList = comments.getComment();
            updateCommentCount(String.valueOf(comments.getCmNum()));
              if (commentList != null && commentList.size() > 5) {
                mLlyComment.setVisibility(View.VISIBLE);
                recycler_comment.setVisibility(View.VISIBLE);
                linear_more.setVisibility(View.VISIBLE);
                this.comments.clear();
                for (int i = 0; i < 5; i++) {
                    this.comments.add(commentList.get(i));
                }
                commentAdapter.notifyDataSetChanged();
            } else if (commentList != null && commentList.size() > 0) {
                mLlyComment.setVisibility(View.VISIBLE);
                linear_more.setVisibility(View.VISIBLE);
                this.comments.clear();
                this.comments.addAll(commentList);
                commentAdapter.notifyDataSetChanged();
            } else {
                mLlyComment.setVisibility(View.GONE);
                linear_more.setVisibility(View.GONE);
            }
        } else {
            mLlyComment.setVisibility(View.GONE);
            linear_more.setVisibility(View.GONE);
        }

    }


    /**
     * This screen shows only the inline list, so a full comment page result is ignored.
     */
    @Override
    public void showComments(boolean succeed, List<Comment> comments) {

    }
    /**
     * On success the new comment is placed at the top and the local count goes up by one. Error
     * code -7 shows the too-long message. Any other non-empty error shows the network toast and is
     * logged. An empty error shows nothing.
     */
    @Override
    public void showCommentReply(boolean success, Comment comment, String error, int errorCode) {
        if (success && comment != null) {
            if (mLlyComment.getVisibility() == View.GONE) {
                mLlyComment.setVisibility(View.VISIBLE);
            }
            showToast("评论成功");
            comments.add(0, comment);
            commentAdapter.notifyDataSetChanged();
            ((NewsDetailPresenter) presenter).loadArticleExtData(cid);
            if (comments != null && comments.size() > 0) {
                linear_more.setVisibility(View.VISIBLE);
            } else {
                linear_more.setVisibility(View.GONE);
            }

            commentNum++;
            updateCommentCount(String.valueOf(commentNum));
        } else {
            if (errorCode == -7) {
                showToast(mContext.getResources().getString(R.string.comment_too_length));
            } else if (!TextUtils.isEmpty(error)) {
                showToast(getString(R.string.string_no_net_work));
                com.github.obsessive.library.c.e.b(error);
            }
        }
    }

    /**
     * Syncs extended data, such as the like count, into the cached News and notifies other
     * screens. The loaded flag is set and progress re-checked before success is tested, so a
     * failed call still opens the reward gate. Every exception inside is silently dropped.
     */
    @Override
    public void showExpand(boolean succeed, NewsExpand newsExpand) {
        expandLoaded = true;
        this.newsExpand = newsExpand;
        updateRedPacketProgress();
        try {
            if (succeed) {
                // The like count comes from the server here, which overwrites the local +1 or -1
                // that setLikeState applied earlier.
                mTvArticleLike.setText("" + newsExpand.getLikeNum());
                Gson gson = new Gson();
                String json = gson.toJson(newsExpand);
                News news = NewsManager.getInstance().getNewsByCid(newsExpand.getArticleId());
                // A cached News with stored expand JSON is rewritten only when the new JSON
                // differs. The event code is 4001 after a like, 4002 after an unlike, and 4000
                // otherwise.
                if (null != news && null != news.getNewsExpandStr()) {
                    if (!news.getNewsExpandStr().equals(json)) {
                        NewsManager.getInstance().updateNewsExpandStr(newsExpand.getArticleId(), json);
                        news.setNewsExpandStr(json);
                        com.github.obsessive.library.c.e.b(json);
                        news.setNewsExpand(gson.fromJson(json, NewsExpand.class));
                        news.setLabel_type(labelType);
                        if (likeAction == 0) {
                            news.setLiked(News.NEWS_LIKED);
                            EventBus.getDefault().post(new NewsUpdateEvent(news, 4001));
                        } else if (likeAction == 1) {
                            news.setLiked(News.NEWS_NOT_LIKED);
                            EventBus.getDefault().post(new NewsUpdateEvent(news, 4002));
                        } else {
                            EventBus.getDefault().post(new NewsUpdateEvent(news, 4000));
                        }
                    } else {
                        // When the JSON is unchanged, an event is still posted for a pending like
                        // or unlike, so other screens get the new liked flag. With no action
                        // pending, nothing is posted.
                        if (likeAction == 0) {
                            news.setLiked(News.NEWS_LIKED);
                            EventBus.getDefault().post(new NewsUpdateEvent(news, 4001));
                        } else if (likeAction == 1) {
                            news.setLiked(News.NEWS_NOT_LIKED);
                            EventBus.getDefault().post(new NewsUpdateEvent(news, 4002));
                        }
                        com.github.obsessive.library.c.e.d(TAG, "NewsExpandStr无变化");
                    }
                    NewsManager.getInstance().upDataNews(news);
                } else if (null != news) {
                    news.setNewsExpandStr(json);
                    news.setNewsExpand(gson.fromJson(json, NewsExpand.class));
                    news.setLabel_type(labelType);
                    if (likeAction == 0) {
                        news.setLiked(News.NEWS_LIKED);
                        EventBus.getDefault().post(new NewsUpdateEvent(news, 4001));
                    } else if (likeAction == 1) {
                        news.setLiked(News.NEWS_NOT_LIKED);
                        EventBus.getDefault().post(new NewsUpdateEvent(news, 4002));
                    } else {
                        EventBus.getDefault().post(new NewsUpdateEvent(news, 4000));
                    }
                    NewsManager.getInstance().upDataNews(news);
                } else {
                    // When the article is not cached, a News is built from this activity's own
                    // fields, so the event still carries the link, ids, title and author.
                    news = new News();
                    news.setLink(link);
                    news.setC_id(cid);
                    news.setS_id(newsId);
                    news.setTitle(title);
                    news.setLabel_type(labelType);
                    news.setUser_idx(authorId);
                    news.setNewsExpandStr(json);
                    news.setNewsExpand(gson.fromJson(json, NewsExpand.class));
                    if (likeAction == 0) {
                        news.setLiked(News.NEWS_LIKED);
                        EventBus.getDefault().post(new NewsUpdateEvent(news, 4001));
                    } else if (likeAction == 1) {
                        news.setLiked(News.NEWS_NOT_LIKED);
                        EventBus.getDefault().post(new NewsUpdateEvent(news, 4002));
                    } else {
                        EventBus.getDefault().post(new NewsUpdateEvent(news, 4000));
                    }
                    NewsManager.getInstance().upDataNews(news);
                }
                // Cleared only after a successful sync. After a failure the pending action is kept
                // for the next call.
                likeAction = -1;
            } else {
                updateCommentCount("0");
                mTvArticleLike.setText("0");
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Runs only after both showAccredit and showExpand have been called. A positive extdata
     * duration animates to 100 over that many seconds, for example 30 gives 30000 ms, unless the
     * circle is already running or finished.
     */
    private void updateRedPacketProgress() {
        if (accreditLoaded && expandLoaded) {
            if (newsExpand != null && newsExpand.getExtdata() != null && newsExpand.getExtdata().getDuration() > 0) {
                if (!mCircleProgress.isProgressRuning() && !mCircleProgress.hasFinishTask()) {
                    mCircleProgress.setValueAnimated(100, (long) newsExpand.getExtdata().getDuration() * 1000);
                }
            } else if (mCircleProgress.isProgressRuning() || mCircleProgress.hasFinishTask()) {
                // A progress bar that is already running or finished is left alone.
            } else if (accreditInfo != null && accreditInfo.getCode() == 0) {
                // Without a duration, an idle circle with authorisation code 0 gets a value of the
                // authorisation duration divided by four, times 1000. Example: a duration of 40
                // gives 10000.
                mCircleProgress.setValueAnimated(accreditInfo.getDuration() / 4 * 1000);
            } else {
                mCircleProgress.setValueAnimated();
            }
        }
    }

    /**
     * Applies a comment like (type 0) or unlike (type 1) to the first comment with a matching
     * cm_id and redraws only that row. Failures change nothing. The unlike count is clamped, so 1
     * becomes 0 and 0 stays 0.
     */
    @Override
    public void showCommentLikeResult(boolean succeed, int type, long cmId) {
        if (type == 0) {
            if (succeed) {
                for (int i = 0; i < comments.size(); i++) {
                    if (cmId == comments.get(i).getCm_id()) {
                        Comment comment = comments.get(i);
                        long count = comment.getOk_num();
                        comment.setLike(true);
                        comment.setOk_num(count + 1);
                        commentAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        } else if (type == 1) {
            if (succeed) {
                for (int i = 0; i < comments.size(); i++) {
                    if (cmId == comments.get(i).getCm_id()) {
                        Comment comment = comments.get(i);
                        long count = comment.getOk_num();
                        comment.setLike(false);
                        if ((count - 1) <= 0) {
                            count = 0;
                        } else {
                            count = count - 1;
                        }
                        comment.setOk_num(count);
                        commentAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Hot comments are shown through showCommentInfo, so this callback does nothing.
     */
    @Override
    public void showHotComments(boolean succeed, List<Comment> hotComments) {
    }

    /**
     * Only the type-1 reply, which answers the onResume report, carries the session id that
     * onPause sends back. Type-2 replies and failures are ignored.
     */
    @Override
    public void showBehaviorReport(boolean succeed, int type, String text) {
        if (succeed) {
            if (type == 1) {
                sessionId = text;
                com.github.obsessive.library.c.e.d("sessionId", "sessionId=" + sessionId);
            }
        }
    }

    /**
     * The fileSeed parameter shadows the field. One URL is built from uid and that seed and loaded
     * into both the header and the collapsed-title avatar.
     */
    @Override
    public void showAuthorPhoto(boolean succeed, long uid, int fileSeed) {
        if (succeed) {
            String url = HeadImageUtils.getHeadImageUrl("" + uid, "" + fileSeed);
            com.github.obsessive.library.c.e.d("imageurl", "url=" + url);
            if (url != null) {
                loadImage(sdv_avatar_title, url);
                loadImage(sdv_avatar, url);
            }
        }
    }


    /**
     * Skips the load when the path is empty or the view is absent.
     */
    private void loadImage(ImageView sdv, String path) {
        if (!ObjectUtils.isEmpty(path) && sdv != null) {
            GlideImageLoader.getInstance().load(sdv, path, 25);
        }
    }

    /**
     * Shows the "article lost" state. Unlike showWarningText, it leaves the empty view disabled
     * and removes the click listener of the comment card.
     */
    @Override
    public void refresh() {
        cardview_tie.setEnabled(false);
        cardview_tie.setOnClickListener(null);
        try {
          mFlyEmptyTitleRoot.setVisibility(View.VISIBLE);
            mFlyEmptyView.setVisibility(View.VISIBLE);
            mFlyEmptyView.setEnabled(false);
            mIvEmptyIcon.setImageResource(R.mipmap.network_anoumaly);
            mTvEmptyInfo.setText(R.string.article_get_lost);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follow state is changed only through the event codes handled in a(event), so this callback
     * does nothing.
     */
    @Override
    public void showFollowState(boolean isSuccess, boolean followed, boolean showToast) {
    }

    /**
     * Stores the authorisation and marks it loaded even when succeed is false. The progress update
     * runs only when the reward circle is enabled, using the same two conditions as in c().
     */
    @Override
    public void showAccredit(boolean succeed, AccreditInfo accreditInfo) {
        this.accreditInfo = accreditInfo;
        accreditLoaded = true;
        if (SwitchManager.getInstance().isShowReadingAword() && AppPreferences.getInstance().isReadingAwardShown()) {
            updateRedPacketProgress();
        }
    }

    /**
     * Result of opening the reward. The open state is set before the toast, so later taps on the
     * circle show the "already opened" message instead of sending another request.
     */
    @Override
    public void showCount(int count) {
        mCircleProgress.stopRotateAnimation();//停止动画
        mCircleProgress.setRedPacketOpenState(true);

        if (count > 0) {
            // A positive count fills both formatted strings. Zero or a negative count shows the
            // no-award toast.
            SmartToast.showReadingAward(this, String.format(getResources().getString(R.string.red_award), count),
                    String.format(getResources().getString(R.string.red_award_content), count), getResources().getDrawable(R.drawable.icon_diamond))
                    .show();
        } else {
            ToastUtils.showCenterToast(this, getString(R.string.red_no_award));
        }
    }

    /**
     * Keeps the container, both icons and the count text in the same selected state. The like tap
     * tests the container and the small icon together, so they must not drift apart.
     */
    public void updateLikeState(boolean selected) {
        mFlyArticleLike.setSelected(selected);
        mIvLike.setSelected(selected);
        mIvLike.setImageResource(selected ? R.drawable.icon_news_like_check : R.drawable.icon_news_like_normal);
        mIvArticleLike.setSelected(selected);
        mTvArticleLike.setSelected(selected);
    }

    /**
     * Appends one paragraph to the body in arrival order, with fixed 18sp text, side margins and
     * extra line spacing.
     */
    private void addTextView(String text) {
        TextView textView = new TextView(this);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.DIMEN_10PX);
        layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.DIMEN_15PX);
        layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.DIMEN_15PX);
        textView.setLayoutParams(layoutParams);
        textView.setText(text);

        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setLineSpacing(getResources().getDimension(R.dimen.DIMEN_3PX), 1.3f);

        mLlyDetailContent.addView(textView);
    }

    private void addImageView(String url) {
        String trim = url.trim();
        url = trim.startsWith("http") ? trim : trim.startsWith("//") ? "http:" + trim : "http://" + trim;
        ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.simple_drawee_image, null);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtils.getScreenWidth(this));
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.DIMEN_5PX);
        layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.DIMEN_15PX);
        layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.DIMEN_15PX);
        imageView.setLayoutParams(layoutParams);
        mLlyDetailContent.addView(imageView);
        loadImageWithCallback(imageView, url, new NewsDetailActivity.ImageSizeCallback() {
            @Override
            public void onSizeReady(int width, int height) {
                layoutParams.width = imageWidth;
                // Height follows the aspect ratio. Example: imageWidth 1050 and an 800x600 bitmap
                // give 1050*600/800 = 787.5, truncated to 787.
                layoutParams.height = (int) ((float) (imageWidth * height) / width);
                imageView.setLayoutParams(layoutParams);
            }

            @Override
            public void onImageLoadFailed() {

            }
        });
    }

    /**
     * Loads the image as a Bitmap and reports its size or failure to the callback. Both listener
     * methods return false, so Glide still places the result or error into the view after the
     * callback runs.
     */
    public void loadImageWithCallback(final ImageView imageView, String imagePath, @NonNull final NewsDetailActivity.ImageSizeCallback sizeCallback) {
        Glide.with(this)
                .asBitmap()
                .load(imagePath)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady( Bitmap resource,  Object model, Target<Bitmap> target,  DataSource dataSource, boolean isFirstResource) {
                        if (resource == null) {
                            sizeCallback.onImageLoadFailed();
                        } else {
                            sizeCallback.onSizeReady(resource.getWidth(), resource.getHeight());
                        }
                        return false;
                    }
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

                        sizeCallback.onImageLoadFailed();

                        return false;
                    }
                })
                .into(imageView);

    }


    /**
     * Central tap handler bound by ButterKnife. Any id in the list without a case, such as
     * fly_empty_view, is accepted but does nothing.
     */
    @OnClick({R.id.shimmer_layout, R.id.iv_close_redpaper, R.id.circle_progress, R.id.note_toolbar, R.id.iv_emoji, R.id.iv_emoji_show, R.id.cardview_tie, R.id.view_transparent, R.id.loading_view, R.id.fly_back, R.id.fly_empty_back, R.id.cardview, R.id.iv_collect, R.id.fly_comment, R.id.iv_share, R.id.tv_add_follow, R.id.fly_article_dislike, R.id.fly_article_like, R.id.iv_like, R.id.fly_user_info, R.id.tv_comment, R.id.frame_comment, R.id.pic_viewpager, R.id.fly_empty_view, R.id.linear_more, R.id.rela_cmment, R.id.tv_send, R.id.linear_scroll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loading_view:
                // Retry. A web article reloads the WebView's current URL with JavaScript off and
                // pageLoaded reset, so the two-pass load runs again. A native article asks the
                // presenter again.
                showLoading();
                if (com.github.obsessive.library.netstatus.b.a(this)){
                    if(News.isWebNews(newsId)) {
                        if (webView != null){
                            pageLoaded = false;
                            webView.getSettings().setJavaScriptEnabled(false);
                            String url = TextUtils.isEmpty(webView.getUrl()) ? "" : webView.getUrl();
                            webView.loadUrl(url);
                        }
                    }

                else {
                        if (null != presenter) {
                            ((NewsDetailPresenter) presenter).loadNewsDetail(link, cid);
                        }
                    }
                }else {
                    showWarningText("2400");
                }
                break;
            case R.id.fly_back:
            case R.id.fly_empty_back:
                finish();
                break;
            case R.id.fly_comment:
                // fling(0) and stopNestedScroll halt any momentum so the scrollTo lands. The
                // target is the body height plus 100 dp, which places the comment area near the
                // top, and the app bar is collapsed.
                mNestedScrollView.fling(0);
                mNestedScrollView.stopNestedScroll();
                int y = mLlyDetailContent.getHeight() + DeviceUtils.dpToPx(mContext, 100);
                mNestedScrollView.scrollTo(0,y);
                mAppBarLayout.setExpanded(false);
                break;
            case R.id.iv_collect:
                // Login is required. The collect icon is animated and toggled at once, and the
                // outcome is settled in showActionResult.
                if (LoginUtils.checkLoginOrPrompt(this, true)) {
                    if (null != presenter) {
                        AnimationUtils2.fadeScaleInDefault(mIvCollect);
                        toggleCollect();
                    }
                }
                break;
            case R.id.iv_share:
                // The dialog is created once per screen with a fallback title and link. The
                // isAdded check stops a second tap from adding the same fragment twice.
                if (null == shareDialog) {
                    shareDialog = ShareDialog.newInstance(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title,
                            TextUtils.isEmpty(link) ? getString(R.string.share_main_url) : ShareUrlUtils.buildShareUrl(link, newsId, String.valueOf(cid)), cid);
                    shareDialog.setShareHandler(weiboHandler);
                    shareDialog.setShareInfo(shareInfo);
                }
                if (!shareDialog.isAdded())
                    shareDialog.show(getSupportFragmentManager(), "SHARE.DIALOG");
                break;
            case R.id.tv_add_follow:
                if (!LoginUtils.checkLoginOrPrompt(this, true)) {
                    return;
                }

                 break;
            case R.id.fly_article_dislike:
                if (LoginUtils.checkLoginOrPrompt(this, true)) {
                   String  dislikeValue =getString(R.string.article_dislike);
                    showToast(dislikeValue);
                }
                break;
            case R.id.fly_article_like:
                if (LoginUtils.checkLoginOrPrompt(this, true) && null != presenter) {
                    AnimationUtils2.fadeScaleInDefault(mIvArticleLike);
                    // The container is disabled until setLikeState re-enables it, which blocks
                    // double taps. The iv_like branch below tests only the icon and does not
                    // disable anything.
                    mFlyArticleLike.setEnabled(false);
                    // Both the container and the small icon must be selected for a tap to count as
                    // already liked and send cancelLikeArticle. Otherwise likeArticle is sent.
                    if (mFlyArticleLike.isSelected() && mIvLike.isSelected()) {
                        if (null != presenter) {
                            ((NewsDetailPresenter) presenter).cancelLikeArticle(cid);
                        }
                    } else {
                        if (null != presenter) {
                            ((NewsDetailPresenter) presenter).likeArticle(cid);
                        }
                    }
                }
                break;
            case R.id.iv_like:
                if (LoginUtils.checkLoginOrPrompt(this, true) && null != presenter) {
                    AnimationUtils2.fadeScaleInDefault(mIvLike);
                    if (mIvLike.isSelected()) {
                        if (null != presenter) {
                            ((NewsDetailPresenter) presenter).cancelLikeArticle(cid);
                        }
                    } else {
                        if (null != presenter) {
                            ((NewsDetailPresenter) presenter).likeArticle(cid);
                        }
                    }
                }
                break;
            case R.id.fly_user_info:
                // An author id of 0, the default when none was passed, opens no profile.
                if (authorId != 0) {
                    PersonalCenterActivity.start(this, authorId);
                }
                break;
            case R.id.cardview_tie:
            case R.id.linear_more://跟帖列表
            {
                // The comment count passed on is the local commentNum, which can include replies
                // posted on this screen.
                Bundle bundle = new Bundle();
                bundle.putBoolean("PARAMS_COLLECTED", collected);
                bundle.putSerializable("NEWS_CID", cid);
                bundle.putSerializable("NEWS_TITLE", title);
                bundle.putSerializable("NEWS_LINK", link);
                bundle.putSerializable("NEWS_AUTHORID", authorId);
                bundle.putSerializable("NEWS_COMMENTNUM", commentNum);
                bundle.putSerializable("NEW_S_ID", newsId);
                openActivity(AllCommentsActivity.class, bundle);

            }
            break;
            case R.id.view_transparent:
            case R.id.note_toolbar:
            case R.id.pic_viewpager:
            case R.id.linear_scroll: {
                // Tapping outside closes an open input: the panel and row are hidden, the card is
                // shown, the keyboard is dismissed and the bottom bar returns to 0.
                if (rela_cmment.isShown()) {
                    cardview.setVisibility(View.VISIBLE);
                    rela_face_layout.setVisibility(View.GONE);
                    iv_emoji_show.setSelected(false);
                    rela_cmment.setVisibility(View.GONE);
                    hideKeyboard(this);
                    mFlyBottom.setTranslationY(0);
                }
            }
            break;
            case R.id.tv_send: //提交评论
            {
                if (LoginUtils.checkLoginOrPrompt(mContext,true)) {
                    if (tv_send.isSelected()) {
                        String commentText = edit.getText().toString();
                        // The limit applies to the URL-encoded text. Non-ASCII characters expand
                        // to several %XX triplets, so the limit is reached well before 5000 typed
                        // characters. Over-long text stays in the box for editing, and any other
                        // send clears it.
                        if (!TextUtils.isEmpty(commentText) && URLEncoder.encode(commentText).length() > 5000) {
                            ConfirmDialog.newInstance("", mContext.getString(R.string.comment_too_length), mContext.getString(R.string.cancel), mContext.getString(R.string.affirm))
                                    .show(getSupportFragmentManager(), "comment_too_length");

                        } else {
                            if (!TextUtils.isEmpty(commentText) && commentText.length() > 0) {
                                ((NewsDetailPresenter) presenter).addComment(cid, 0, commentText);
                                hideKeyboard(this);
                            }
                            edit.setText("");
                        }
                    }
                }

            }
            break;
            case R.id.frame_comment:
            case R.id.tv_comment: {
                if (LoginUtils.checkLoginOrPrompt(this, true)) {
                    // Opens the input row without the emoji panel and requests the keyboard.
                    cardview.setVisibility(View.GONE);
                    rela_face_layout.setVisibility(View.GONE);
                    rela_cmment.setVisibility(View.VISIBLE);
                    edit.requestFocus();
                    showKeyboard(edit);
                }

            }
            break;
            case R.id.iv_emoji://表情图标
            {
                // Opens the input row with the emoji panel showing and the keyboard hidden, so the
                // two do not overlap.
                if (LoginUtils.checkLoginOrPrompt(this, true)) {
                    cardview.setVisibility(View.GONE);
                    rela_face_layout.setVisibility(View.VISIBLE);
                    rela_cmment.setVisibility(View.VISIBLE);
                    edit.requestFocus();
                    hideKeyboard(this);
                }
            }
            break;
            case R.id.iv_emoji_show://表情图标
            {
                // Swaps between the emoji panel and the keyboard. Opening the panel hides the
                // keyboard and drops the bottom bar to 0, because the keyboard listener may not
                // fire in time.
                if (rela_face_layout.isShown()) {
                    cardview.setVisibility(View.GONE);
                    rela_face_layout.setVisibility(View.GONE);
                    iv_emoji_show.setSelected(false);
                    rela_cmment.setVisibility(View.VISIBLE);
                    showKeyboard(edit);
                    edit.requestFocus();
                } else {
                    hideKeyboard(this);
                    mFlyBottom.setTranslationY(0);
                    rela_face_layout.setVisibility(View.VISIBLE);
                    iv_emoji_show.setSelected(true);
                    cardview.setVisibility(View.GONE);
                }
            }
            break;
            case R.id.iv_close_redpaper:
                // The close dialog is created once and shared with the circle tap below. Award
                // type 0 marks this closing path and 1 marks the unfinished-task path. Confirming
                // hides the circle and turns the preference off.
                if (redEnvelopeDialog == null) {
                    redEnvelopeDialog = RedEnvelopeCloseDialog.newInstance();
                    redEnvelopeDialog.setListener(new RedEnvelopeCloseDialog.CloseListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onSure() {
                            redEnvelopeDialog.dismiss();
                            AppPreferences.getInstance().setReadingAwardShown(false);
                            mFlyRedPaper.setVisibility(View.GONE);
                        }
                    });
                }
                redEnvelopeDialog.setAwardType(0);
                if (!redEnvelopeDialog.isAdded())
                    redEnvelopeDialog.show(getSupportFragmentManager(), "RedEnvelopeCloseDialog");
                break;
            case R.id.circle_progress:
                // Opens the reward only when the user is logged in with a bound phone, the timer
                // has finished, authorisation code is 0 and the reward is not yet open. The result
                // arrives in showCount. An unfinished timer shows the close dialog instead.
                if (LoginUtils.checkLoginOrPrompt(this, true)) {
                    if (LocalUserInfo.getInstance().isBindMobile()) {
                        if (mCircleProgress.hasFinishTask()) {
                            if (accreditInfo != null && presenter != null && accreditInfo.getCode() == 0) {
                                if (mCircleProgress.getRedPacketOpenState()) {
                                    ToastUtils.showCenterToast(this, getString(R.string.red_package_open));
                                    return;
                                }
                                ((NewsDetailPresenter) presenter).openHongbao("" + newsId, "" + cid, accreditInfo.getAccredit(), "" + accreditInfo.getTimeStamp());
                            } else {
                                ToastUtils.showCenterToast(this, getString(R.string.red_no_award));
                            }
                        } else {
                            if (redEnvelopeDialog == null) {
                                redEnvelopeDialog = RedEnvelopeCloseDialog.newInstance();
                                redEnvelopeDialog.setListener(new RedEnvelopeCloseDialog.CloseListener() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onSure() {
                                        redEnvelopeDialog.dismiss();
                                        AppPreferences.getInstance().setReadingAwardShown(false);
                                        mFlyRedPaper.setVisibility(View.GONE);
                                    }
                                });
                            }
                            redEnvelopeDialog.setAwardType(1);
                            if (!redEnvelopeDialog.isAdded())
                                redEnvelopeDialog.show(getSupportFragmentManager(), "RedEnvelopeCloseDialog");
                        }
                    } else {
                        UnBindPhoneDialog.newInstance().show(getSupportFragmentManager(), UnBindPhoneDialog.TAG);
                    }
                }

                break;
        }
    }

    //隐藏软键盘
    private void hideKeyboard(Activity activity) {
        // Uses the decor view's token, so the keyboard closes whichever field holds focus.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 显示软键盘
     */
    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * Swaps the icon at once and disables it until showActionResult settles the request. collected
     * is not changed here, so a failed request can revert to the earlier state.
     */
    private void toggleCollect() {
        mIvCollect.setEnabled(false);
        if (collected) {
            mIvCollect.setImageResource(R.mipmap.video_collect_gray);
            ((NewsDetailPresenter) presenter).uncollectArticle(cid);
        } else {
            mIvCollect.setImageResource(R.mipmap.video_collect_p);
            ((NewsDetailPresenter) presenter).collectArticle(cid);
        }
    }

    @Override
    public void onIndexChange(int index) {
        // index is zero-based, so page 0 shows as 1. Single-image pagers never update the label.
        if (mPicViewPager.getAdapter().getCount() > 1) {
            mTvIndexPic.setText(String.format(getResources().getString(R.string.index_pic), index + 1, mPicViewPager.getAdapter().getCount()));
        }
    }

    /**
     * The first page releases the postponed enter transition whether its image loads or fails, so
     * the transition never waits forever on a bad image.
     */
    public void loadImageAndStartTransition(ImageView imageView, String imagePath, final int index) {
        loadImageWithCallback(imageView, imagePath, new NewsDetailActivity.ImageSizeCallback() {
            @Override
            public void onSizeReady(int width, int height) {
                if (index == 0) {
                    supportStartPostponedEnterTransition();
                }
            }

            @Override
            public void onImageLoadFailed() {
                if (index == 0) {
                    supportStartPostponedEnterTransition();
                }
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results for these two request codes are passed to the Tencent SDK, but only when
        // the user confirmed and a share dialog exists to receive them.
        if (requestCode == 10103 || requestCode == 10104) {
            if (resultCode == RESULT_OK && null != shareDialog) {
                Tencent.handleResultData(data, shareDialog.getShareOtherDialog());
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo share results come back as a new intent to this activity, and the handler created
        // in c() routes them to the share dialog.
        if (shareDialog != null && null != weiboHandler)
            weiboHandler.doResultIntent(intent, shareDialog.getShareOtherDialog());
    }

    /**
     * Stores the count, notifies other screens through NewsCommentUpdateEvent, and updates the
     * labels. Example: "12" shows "12跟帖" with a badge of 12. "0" makes the badge INVISIBLE, so it
     * still keeps its space.
     */
    public void updateCommentCount(String count) {
        commentNum = Integer.valueOf(count);
        EventBus.getDefault().post(new NewsCommentUpdateEvent(cid, Integer.valueOf(count)));

        if (count.equals("0")) {
            mTvFollowUp.setText(count + "跟帖");
            mTvCommentCount.setVisibility(View.INVISIBLE);
        } else {
            mTvFollowUp.setText(count + "跟帖");
            mTvCommentCount.setVisibility(View.VISIBLE);
            mTvCommentCount.setText(count);
        }

    }

    private void loadWebContent(String url) {
        // A web article has no native cover, title or author block, so those are hidden before the
        // page loads.
        mFrameAppbar.setVisibility(View.GONE);
        mTvNewsTitle.setVisibility(View.GONE);
        mFlyUserInfo.setVisibility(View.GONE);
        // Created in code and not attached until the first onPageFinished, when it replaces the
        // body views. Its minimum height is the screen height so the first pass has room to lay
        // out.
        webView = new WebView(this);
        webView.setScrollBarSize(0);
        int height = DeviceUtils.getScreenHeight(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        webView.setMinimumHeight(height);
        WebViewUtils.setupWebView(webView, false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Bundle bundle = new Bundle();
                bundle.putString("PARAMS_URL", url);
                openActivity(AgentWebActivity.class,bundle);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                if (webView != null) {
                    com.github.obsessive.library.c.b.a(true, mLlyDetailContent);
                    // First pass: the page was loaded with JavaScript off. After 300 ms JavaScript
                    // is turned on and the same URL is loaded again, and the WebView replaces the
                    // placeholder at once because WebViewClient callbacks run on the UI thread.
                    if (!pageLoaded) {
                        pageLoaded = true;
                        webView.postDelayed(() -> {
                            webView.getSettings().setJavaScriptEnabled(true);
                            webView.loadUrl(pageUrl);
                        }, 300);
                        runOnUiThread(() -> {
                            mLlyDetailContent.removeAllViews();
                            mLlyDetailContent.addView(webView);
                            if (null != mFlyEmptyView) {
                                mFlyEmptyView.setVisibility(View.GONE);
                            }
                        });

                    } else {
                        // Second and later passes switch the height to WRAP_CONTENT so the view
                        // sizes to the page inside the NestedScrollView.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
                        if (null != params) {
                            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                            webView.setLayoutParams(params);
                        }
                    }
                }
            }

            @Override
            public void onPageCommitVisible(WebView view, String pageUrl) {
                super.onPageCommitVisible(view, pageUrl);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                mLlyDetailContent.removeAllViews();
                showWarningText(null);
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
                com.github.obsessive.library.c.e.c("WebView", "oldScale = " + oldScale + "_newScale = " + newScale);
            }
        });
        // An empty URL loads nothing, so the loading placeholder stays until the retry tap.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * WRAP_CONTENT, used only with a cover pager, gives light status icons over the image. Any
     * fixed height gives dark icons. The width is always reset to MATCH_PARENT.
     */
    public void setAppBarHeight(int height) {
        if (null != immersionBar) {
            immersionBar.statusBarDarkFont(height != CollapsingToolbarLayout.LayoutParams.WRAP_CONTENT, 0f).init();
        }
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        layoutParams.width = CoordinatorLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = height;
        mAppBarLayout.setLayoutParams(layoutParams);
    }

    /**
     * An empty or null code shows the API error text and any other code shows the network text.
     * The empty view is enabled here, while showLoading and refresh disable it.
     */
    @Override
    public void showWarningText(String errorCode) {
        try {
            mShimmerLayout.stopShimmerAnimation();
            mFlyEmptyTitleRoot.setVisibility(View.VISIBLE);
            mFlyEmptyView.setVisibility(View.VISIBLE);
            com.github.obsessive.library.c.b.a(false, mLlyDetailContent);
            mFlyEmptyView.setEnabled(true);

            mIvEmptyIcon.setImageResource(R.mipmap.network_anoumaly);
            mTvEmptyInfo.setText(ObjectUtils.isEmpty(errorCode) ? getString(R.string.api_error_tip) : getString(R.string.network_error_tip));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the shimmer with the empty-list icon and no text, and disables the empty view so taps
     * on it during loading have no effect.
     */
    public void showLoading() {
        try {
            mShimmerLayout.startShimmerAnimation();
            mFlyEmptyTitleRoot.setVisibility(View.VISIBLE);
            mFlyEmptyView.setVisibility(View.VISIBLE);
            mFlyEmptyView.setEnabled(false);
            mIvEmptyIcon.setImageResource(R.mipmap.empty_news_list);
            mTvEmptyInfo.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
