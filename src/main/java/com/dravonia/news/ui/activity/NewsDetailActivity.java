/*
 * Drives the screen for a single news article. Values passed in by the caller fill the header at
 * once. The presenter then loads the body, comments, like, collect and follow state, related
 * articles and the reading reward, and answers through the NewsDetailView callbacks, which update
 * the views. The picture pager, the body paragraphs and the comment preview are all built at run
 * time. Like, collect and follow buttons are disabled while a request is pending and re-enabled by
 * the matching callback. pendingLikeAction carries a like result from setLikeState into
 * showExpand, and readStartTime and sessionId link onResume, showBehaviorReport and onPause into
 * one reading-time report.
 */
package com.dravonia.news.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.obsessive.library.c.e;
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

/**
 * Acts as the presenter's view through NewsDetailView, and as AHInterface so the picture pager can
 * ask it to load each page and report page changes.
 */
public class NewsDetailActivity extends BaseSwipeBackActivity<NewsDetailView, NewsDetailPresenter<NewsDetailView>> implements NewsDetailView, AHInterface {

    private static final String TAG = NewsDetailActivity.class.getSimpleName();
    @BindView(R.id.cardview)
    CardView cardview;
    @BindView(R.id.cardview_tie)
    CardView cardview_tie;
    @BindView(R.id.circleIndicator)
    CircleIndicator circleIndicator;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.fly_empty_title_root)
    FrameLayout mFlyEmptyTitleRoot;
    @BindView(R.id.fly_red_paper)
    FrameLayout mFlyRedPaper;
    @BindView(R.id.frame_appbar)
    FrameLayout mFrameAppbar;
    @BindView(R.id.line_title_bar)
    View mLineTitleBar;
    @BindView(R.id.shimmer_layout)
    ShimmerLayout mShimmerLayout;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(R.id.tv_follow_up)
    TextView mTvFollowUp;
    @BindView(R.id.tv_index_pic)
    TextView mTvIndexPic;
    @BindView(R.id.cardview_ad)
    View mNewsAdRoot;
    @BindView(R.id.ads_content)
    FrameLayout mAdsContent;
    @BindView(R.id.img_ads)
    ImageView mImgAds;
    @BindView(R.id.txt_ad_title)
    TextView mTxtAdTitle;
    @BindView(R.id.txt_ads_type)
    TextView mTxtAdsType;
    @BindView(R.id.fly_article_like)
    FrameLayout mFlyArticleLike;
    @BindView(R.id.iv_article_like)
    ImageView mIvArticleLike;
    @BindView(R.id.tv_article_like)
    TextView mTvArticleLike;
    @BindView(R.id.iv_like)
    ImageView mIvLike;
    @BindView(R.id.note_toolbar)
    Toolbar mNoteToolbar;
    @BindView(R.id.coordinator)
    CoordinatorLayout mCoordinator;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsing)
    CollapsingToolbarLayout mCollapsing;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;
    @BindView(R.id.fly_user_info)
    FrameLayout mFlyUserInfo;

    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_add_follow)
    TextView mTvAddFollow;
    @BindView(R.id.tv_news_title)
    TextView mTvNewsTitle;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.fly_title_toot)
    FrameLayout mFlyTitleToot;
    @BindView(R.id.pic_viewpager)
    AHViewPager mPicViewPager;
    @BindView(R.id.view_transparent)
    View mFlyEmptyView;
    @BindView(R.id.fly_bottom)
    FrameLayout mFlyBottom;
    @BindView(R.id.iv_empty_icon)
    ImageView mIvEmptyIcon;
    @BindView(R.id.tv_empty_info)
    TextView mTvEmptyInfo;
    @BindView(R.id.layout_comment)
    View mLlyComment;
    @BindView(R.id.ll_title)
    LinearLayout mLlyTitle;
    @BindView(R.id.nsv_article_content_root)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.rv_similar_news)
    RecyclerView mRvSimilarNews;
    @BindView(R.id.ll_similar_news)
    View mLlySimilarNews;
    @BindView(R.id.ll_detail_content)
    LinearLayout mLlyDetailContent;
    @BindView(R.id.rv_comment_list)
    RecyclerView recycler_comment;
    @BindView(R.id.rela_cmment)
    LinearLayout rela_cmment;
    @BindView(R.id.rela_face_layout)
    LinearLayout rela_face_layout;
    @BindView(R.id.iv_emoji_show)
    ImageView iv_emoji_show;
    @BindView(R.id.iv_emoji)
    ImageView iv_emoji;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.tv_tip2)
    TextView tv_tip2;
    @BindView(R.id.linear_more)
    LinearLayout linear_more;
    @BindView(R.id.sdv_avatar_title)
    ImageView sdv_avatar_title;
    @BindView(R.id.sdv_avatar)
    ImageView sdv_avatar;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Created once in c() and handed to the share dialog. onNewIntent also uses it to pass share
     * results back into that dialog.
     */
    private WbShareHandler weiboShare;
    /**
     * Taken from the extras. refreshHeader formats it with the same pattern that showNewsDetail
     * uses for the server time.
     */
    private String pubTime;
    /**
     * Sent with authorId to HeadImageUtils to build the avatar URL before showAuthorPhoto supplies
     * the server's value.
     */
    private int fileSeed;
    private String summary;

    /**
     * True only when the NEWS_IS_TITLE extra equals 2. While it is true, showNewsDetail hides the
     * separate title line before it checks the first paragraph.
     */
    private boolean isTitleStyle;

    private CommentArticleAdapter commentAdapter;
    private SoftKeyboardObserver keyboardHelper;
    private RedEnvelopeCloseDialog redEnvelopeDialog;

    /**
     * Related articles are requested only when this is non-null. An opened related article
     * inherits it when its own label id is empty.
     */
    private String labelId;
    private ShareInfo shareInfo;
    /**
     * Cover list from the extras. a(Bundle) replaces null with an empty list, and showNewsDetail
     * may refill it with the server's list.
     */
    private ArrayList<ImageInfo> images;
    /**
     * Last value given to showAccredit, which may be null. Scroll, app bar and pager listeners
     * pass it back into showAccredit, and the reward click opens the packet only when its code is
     * 0.
     */
    private AccreditInfo accreditInfo;

    /**
     * Ensures supportStartPostponedEnterTransition runs at most once, although three paths may
     * call it: the first picture loading, the first picture failing, and a one-second fallback.
     */
    private boolean enterTransitionStarted;
    /**
     * The adapter holds this same list instance, so any change here must be followed by a notify
     * call on commentAdapter.
     */
    private ArrayList<Comment> comments = new ArrayList<Comment>();
    private ShareDialog shareDialog;
    private int sourceId;
    /**
     * Changed only by setCollected and by successful results in showActionResult. toggleCollect
     * reads it to decide between collecting and uncollecting.
     */
    private boolean collected;
    /**
     * Previous AppBarLayout offset. The offset goes from 0 toward negative values as the bar
     * collapses, so a smaller new value means the user scrolled the header upward.
     */
    private int lastAppBarOffset;
    /**
     * Width given to inline body images once their real size is known. It is set in c() and stays
     * 0 until then.
     */
    private int picWidth;
    /**
     * Stays empty when no link is passed. The share dialog then falls back to the app's main share
     * URL.
     */
    private String link = "";
    /**
     * cid
     */
    private long newsCid = 0;
    private String title = "";
    private String author;
    private long authorId = 0;
    /**
     * Kept in step by updateCommentCount and sent to AllCommentsActivity.
     */
    private int commentCount = 0;
    /**
     * labelType
     */
    private int labelType = 0;
    /**
     * Held as a string because showBehaviorReport receives it as one. onPause parses it with
     * Integer.parseInt, so it must always be a decimal integer, and it is reset to "0" after each
     * report.
     */
    private String sessionId = "0";
    /**
     * Seconds since the epoch, not milliseconds, so onPause can subtract to get whole reading
     * seconds.
     */
    private long readStartTime;
    /**
     * Decides whether onBackPressed runs the shared-element return transition. The app bar
     * listener, the empty and error states, and showNewsDetail update it.
     */
    private boolean isAppBarExpanded = true;

    /**
     * Last selected pager page. Only moving to a higher page counts as reading progress.
     */
    private int currentPicIndex = 0;

    /**
     * Picture URLs with a scheme added, in the same order as images, so index i of one matches
     * index i of the other.
     */
    private ArrayList<String> picUrls = new ArrayList<>();
    /**
     * 0 喜欢 1 取消喜欢
     */
    private int pendingLikeAction = -1;
    
    /**
     * Called by the pager for each page view. The view it passes is always cast to ImageView.
     */
    @Override
    public void onLoading(final View view, String imageUri, final int index) {
        loadPictureAt(((ImageView) view), imageUri, index);
    }

    /**
     * Delegates to newPresenter so a subclass can supply a different presenter.
     */
    @Override
    protected NewsDetailPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Reads the launch extras. A null bundle leaves every field at its default and shareInfo
     * empty. Missing string keys come back as null, so title can become null here, and a missing
     * NEWS_LABELTYPE gives -1 rather than 0.
     */
    @Override
    protected void a(Bundle bundle) {
        shareInfo = new ShareInfo();
        if (bundle != null) {
            newsCid = bundle.getLong("NEWS_CID");
            link = bundle.getString("NEWS_LINK");
            title = bundle.getString("NEWS_TITLE");
            authorId = bundle.getLong("NEWS_AUTHORID");
            labelType = bundle.getInt("NEWS_LABELTYPE", -1);
            sourceId = bundle.getInt("NEW_S_ID");
            images = (ArrayList<ImageInfo>) bundle.getSerializable("NEWS_COVER");
            fileSeed = bundle.getInt("NEWS_FILESEED");
            pubTime = bundle.getString("NEWS_PUBTIME");
            author = bundle.getString("NEWS_AUTHOR");
            labelId = bundle.getString("NEWS_LABLE_ID");
            if (bundle.containsKey("NEWS_IS_TITLE")) {
                isTitleStyle = bundle.getInt("NEWS_IS_TITLE") == 2;
            }
            if (bundle.containsKey("MEWS_SUMMERY")) {
                summary = bundle.getString("MEWS_SUMMERY");
            }

            // Later code reads images.size() and may call images.clear(), so an absent cover extra
            // becomes an empty list before shareInfo is filled.
            if (images == null) {
                images = new ArrayList<>();
            }
            shareInfo.init(images, author, authorId, fileSeed, title, pubTime, newsCid, sourceId, summary);
        }
    }

    /**
     * Returns the content layout for the screen.
     */
    @Override
    protected int a() {
        return R.layout.activity_news_detail;
    }

    /**
     * Reacts to app-wide events by their codes. Each code runs only the branch shown below, and
     * unknown codes are ignored.
     */
    @Override
    protected void a(com.github.obsessive.library.a.a event) {
        int eventCode = event.getEventCode();
        // Codes 3000 and 3003 both call toggleCollect, which flips the current collected state
        // rather than setting a fixed one.
        if (eventCode == 3000) {
            //设置新闻的收藏状态
            toggleCollect();
        } else if (eventCode == 3003) {
            toggleCollect();
        } else if (eventCode == 1012) {
            // Code 1012 reloads the hot comments and re-checks whether the article is liked.
            presenter.loadHotComments(newsCid);
            presenter.checkArticleLiked(newsCid);
        } else if (eventCode == 3100) {
            //设置关注标题显示
            boolean data = (Boolean) event.getData();
            if (data) {
                mTvAddFollow.setSelected(true);
                mTvAddFollow.setText(getResources().getText(R.string.detail_followed));
            }
        } else if (eventCode == 3101) {
            //设置关注标题显示
            boolean data = (Boolean) event.getData();
            if (data) {
                mTvAddFollow.setSelected(false);
                mTvAddFollow.setText(getResources().getText(R.string.detail_follow));
            }
        } else if (eventCode == 2001) {
            // Code 2001 asks again for the reading-reward grant, with the ids passed as strings.
            presenter.accreditHongbao("" + sourceId, "" + newsCid);
        }
    }

    /**
     * While the header is expanded, the return transition can animate the pictures back. When it
     * is collapsed, or the empty or error state is showing, the activity simply closes.
     */
    @Override
    public void onBackPressed() {
        if (isAppBarExpanded) {
            supportFinishAfterTransition();
        } else {
            finish();
        }
    }

    /**
     * Returns null; nothing else is shown here.
     */
    @Override
    protected View b() {
        return null;
    }

    /**
     * Builds the views after the layout is bound: the comment list, the emoji composer, the app
     * bar behaviour, the picture header and one ad slot. Presenter requests start separately in
     * initView.
     */
    @Override
    protected void c() {

        // Swipe-to-close is switched off, so this screen closes only by back press or the back
        // buttons.
        mSwipeBackHelper.setSwipeBackEnable(false);

        // The reward badge appears only when the server switch is on and the user has not
        // dismissed it. Confirming the close dialog clears that preference.
        if (SwitchManager.getInstance().isShowReadingAword() && AppPreferences.getInstance().isReadingAwardShown()) {
            mFlyRedPaper.setVisibility(View.VISIBLE);
        } else {
            mFlyRedPaper.setVisibility(View.GONE);
        }

        this.mFlyArticleLike.setEnabled(true);
        this.mIvLike.setEnabled(true);
        this.mIvLike.setVisibility(View.VISIBLE);

        weiboShare = ShareDialog.createWeiboHandler(this);

        initEmojiInput();
        // The adapter is built over the comments field itself, so clearing or refilling the list
        // followed by a notify call is enough to refresh it.
        commentAdapter = new CommentArticleAdapter(comments, CommentArticleAdapter.DisplayMode.NEWSDETAILS);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recycler_comment.setLayoutManager(manager);
        recycler_comment.setAdapter(commentAdapter);
        disableItemAnimation(recycler_comment);
        mLineTitleBar.setVisibility(View.GONE);

        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                // position indexes the shared comments list directly, so the list must match what
                // the adapter shows when the tap arrives.
                case R.id.linear_zan:
                    if (LoginUtils.checkLoginOrPrompt(mContext, true)) {
                        Comment comment = comments.get(position);
                        if (comment.isLike()) {
                            // A comment already liked sends cancelLikeComment and any other sends
                            // likeComment. showCommentLikeResult later applies the change by cm_id.
                            presenter.cancelLikeComment(comment.getCm_id());
                        } else {
                            presenter.likeComment(comment.getCm_id());
                        }
                    }
                    break;
                // The reply button carries its Comment as a tag. A missing or other tag opens
                // nothing.
                case R.id.tv_reply:
                    if (view.getTag() != null && view.getTag() instanceof Comment) {
                        CommentReplyActivity.start(this, (Comment) view.getTag(), collected, title, link, sourceId);
                    }
                    break;
                case R.id.sdv_comment_author:
                    if (adapter instanceof CommentArticleAdapter) {
                        if (((CommentArticleAdapter) adapter).getItem(position) != null) {
                            PersonalCenterActivity.start(this, ((CommentArticleAdapter) adapter).getItem(position).getUser_idx());
                        }
                    }
                    break;
                default:
                    break;
            }
        });

        // In a nested reply the tapped view's Integer tag is an index into that comment's
        // getSonComment list. The tapped user's id is looked up through that index.
        commentAdapter.setReplyListener((holder, v, data) -> {
            if (commentAdapter instanceof CommentArticleAdapter) {
                if (commentAdapter.getItem(holder.getAdapterPosition()) != null && v.getTag() != null && v.getTag() instanceof Integer) {
                    PersonalCenterActivity.start(this, commentAdapter.getItem((holder.getAdapterPosition())).getSonComment().get((Integer) v.getTag()).getUser_idx());      // 回复的用户id：user_idx
                }
            }
        });

        // Inline body images get the screen width minus a side margin. For example, a 1080 px
        // screen with a 30 px dimension gives 1050.
        picWidth = DeviceUtils.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.DIMEN_30PX);

        // Keeps the collapsed title bar, its divider and the status bar font in step with the app
        // bar. Only the fully collapsed state counts as not expanded for back-press handling.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, ExpandState state) {
                if (state == ExpandState.EXPANDED) {   // 展开
                    immersionBar.statusBarDarkFont(false, 0f).init();
                    mLlyTitle.setVisibility(View.GONE);
                    mLineTitleBar.setVisibility(View.GONE);
                    isAppBarExpanded = true;
                } else if (state == ExpandState.COLLAPSED) { // 折叠

                    immersionBar.statusBarDarkFont(true, 0f).init();
                    mLlyTitle.setVisibility(View.VISIBLE);
                    mLineTitleBar.setVisibility(View.VISIBLE);

                    isAppBarExpanded = false;
                } else {   // 中间状态

                    mLineTitleBar.setVisibility(View.GONE);
                    immersionBar.statusBarDarkFont(false, 0f).init();
                    mLlyTitle.setVisibility(View.GONE);
                    isAppBarExpanded = true;
                }
            }
        });

        // Collapsing the header counts as reading progress. For example, an offset going from -20
        // to -60 calls showAccredit, while -60 back to -20 does not.
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (verticalOffset < lastAppBarOffset) {
                showAccredit(true, accreditInfo);
            }
            lastAppBarOffset = verticalOffset;
        });

        // The app bar is drawn under a transparent status bar, so the toolbar is pushed down by
        // the status bar height to stay below it.
        CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) mNoteToolbar.getLayoutParams();
        params.topMargin = DeviceUtils.getStatusBarHeight(this);
        mNoteToolbar.setLayoutParams(params);

        // With cover pictures, the enter transition waits until the first picture is ready. The
        // app bar wraps the pager height instead of using the fixed bar height.
        if (images != null && images.size() > 0) {
            supportPostponeEnterTransition();
            setAppBarHeight(FrameLayout.LayoutParams.WRAP_CONTENT);

            for (ImageInfo info : images) {
                String url = info.getUrl().trim();
                if (url.startsWith("http")) {
                    url = info.getUrl().trim();
                } else if (url.startsWith("//")) {
                    url = "http:" + info.getUrl().trim();
                } else {
                    url = "http://" + info.getUrl().trim();
                }
                picUrls.add(url);
            }

            // The offscreen limit equals the page count, so every page stays created once it has
            // loaded.
            mPicViewPager.setOffscreenPageLimit(picUrls.size());
            mPicViewPager.setData(picUrls, this);
            // Each page height keeps the picture's aspect ratio at full screen width. For example,
            // an 800x600 picture on a 1080 px screen gives 1080 * 600 / 800 = 810.
            for (int i = 0; i < images.size(); i++) {
                ImageInfo imageInfo = images.get(i);
                int picHeight = (int) (mScreenWidth * imageInfo.getHeight() / (float) imageInfo.getWidth());
                mPicViewPager.setSourceHeights(picHeight, i);
            }

            // The "n / total" label is shown only for two or more pictures and starts at page 1.
            if (picUrls.size() > 1) {
                mTvIndexPic.setText(String.format(getResources().getString(R.string.index_pic), 1, mPicViewPager.getAdapter().getCount()));
            } else {
                mTvIndexPic.setVisibility(View.GONE);
            }

        } else {
            // Without pictures the app bar becomes a fixed bar: the 45 px dimension plus the
            // status bar height. setAppBarHeight also hides the picture frame for any height other
            // than WRAP_CONTENT.
            mAppBarLayout.setExpanded(true);
            setAppBarHeight(getResources().getDimensionPixelSize(R.dimen.DIMEN_45PX) + DeviceUtils.getStatusBarHeight(this));
        }

        // Only downward scrolling, where scrollY grows, is passed on as reading progress.
        mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            int dy = scrollY - oldScrollY;
            if (dy > 0) {
                showAccredit(true, accreditInfo);
            }
        });

        // Only moving forward to a higher page index is passed on. Going back only updates
        // currentPicIndex.
        mPicViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position > currentPicIndex) {
                    showAccredit(true, accreditInfo);
                }
                currentPicIndex = position;
            }
        });

        // The pager starts at the first picture's aspect ratio at display width. For example,
        // 800x600 on 1080 px gives 0.75 * 1080 = 810. The other page heights are set through
        // setSourceHeights.
        if (ObjectUtils.isNotEmptyList(images)) {
            float rate = 1.0f * images.get(0).getHeight() / images.get(0).getWidth();

            int height = (int) (rate * getResources().getDisplayMetrics().widthPixels);

            ViewGroup.LayoutParams pagerParams = mPicViewPager.getLayoutParams();
            pagerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            pagerParams.height = height;
            mPicViewPager.setLayoutParams(pagerParams);

            // Fallback: the postponed transition starts after one second even if the first picture
            // has not reported yet, so the screen cannot stay blank.
            mPicViewPager.postDelayed(() -> {
                if (!enterTransitionStarted) {
                    enterTransitionStarted = true;
                    supportStartPostponedEnterTransition();
                }
            }, 1000);
        }

        // At most one ad source is tried. YouDaoNativeLoader is used when both youDaoEnabled and
        // contentEnabled are set. Otherwise ExpressBannerLoader is used when gdtEnabled and
        // contentEnabled are set. Otherwise no ad is requested.
        if (AdvertConfig.youDaoEnabled && AdvertConfig.contentEnabled) {
            YouDaoNativeLoader
                    .getInstance(this)
                    .init(NewsDetailActivity.this)
                    .loadAd(new YouDaoNative.YouDaoNativeNetworkListener() {
                        @Override
                        public void onNativeLoad(final NativeResponse nativeResponse) {
                            // The callback may arrive after the activity is finishing, so the
                            // views are not touched then. A null response is ignored.
                            if (!isFinishing() && nativeResponse != null) {
                                if (nativeResponse.getMainImageUrl() != null) {
                                    GlideImageLoader.getInstance().loadWithoutPlaceholder(mImgAds, nativeResponse.getMainImageUrl());
                                }

                                if (nativeResponse.getTitle() != null) {
                                    mTxtAdTitle.setText(nativeResponse.getTitle());
                                }

                                // Impression trackers are posted as soon as the ad is filled,
                                // before the ad view is made visible.
                                for (String tracker : nativeResponse.getImpressionTrackers()) {
                                    YouDaoNativeLoader.postEvent(tracker);
                                }
                                if (mNewsAdRoot != null) {
                                    // A click posts every click tracker first. An ad type of "1"
                                    // is handed to AdvertApkHelper, and any other type goes to the
                                    // response's own handleClick.
                                    mNewsAdRoot.setOnClickListener(v -> {
                                        //点击上报
                                        for (String clickTracker : nativeResponse.getClickTrackers()) {
                                            YouDaoNativeLoader.postEvent(clickTracker);
                                        }
                                        if (nativeResponse.getAdType() != null) {
                                            if (nativeResponse.getAdType().equals("1")){
                                                //下载类广告
                                                AdvertApkHelper.onAdClick(nativeResponse, NewsDetailActivity.this);
                                            }else {
                                                //其他
                                                nativeResponse.handleClick(mNewsAdRoot);
                                            }
                                            mTxtAdsType.setText(nativeResponse.getAdType().equals("1") ? "立即下载" : "了解详情");
                                        }
                                    });
                                    // Sets the button label when the ad loads, not only when it is
                                    // clicked. With a null ad type the label keeps its layout
                                    // value.
                                    if (nativeResponse.getAdType() != null) {
                                        mTxtAdsType.setText(nativeResponse.getAdType().equals("1") ? "立即下载" : "了解详情");
                                    }
                                    mNewsAdRoot.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onNativeFail(NativeErrorCode nativeErrorCode) {
                            // A failed load hides the ad card, so no empty space is left in the
                            // article.
                            if (!isFinishing() && mNewsAdRoot != null) {
                                mNewsAdRoot.setVisibility(View.GONE);
                            }
                        }
                    });
        }else {
            if (AdvertConfig.gdtEnabled && AdvertConfig.contentEnabled) {
                ExpressBannerLoader
                        .getInstance(this)
                        .init(NewsDetailActivity.this)
                        .loadAd(1, list -> {
                            // A "no ad" answer comes as a null list. A view can have only one
                            // parent, so the ad is detached from any earlier container first;
                            // addView would throw otherwise.
                            if (list == null || list.isEmpty()) return;
                            NativeExpressADView adView = list.get(0);
                            ViewParent parent = adView.getParent();
                            if (parent != null) {
                                ((ViewGroup) parent).removeView(adView);
                            }
                            mAdsContent.addView(adView);
                        });
            }
        }
    }

    /**
     * Zeroes every item animation duration and turns off change animations. notifyItemChanged from
     * a comment like then redraws the row at once. The cast needs the list's animator to be a
     * SimpleItemAnimator.
     */
    private void disableItemAnimation(RecyclerView rv) {
        rv.getItemAnimator().setAddDuration(0);
        rv.getItemAnimator().setChangeDuration(0);
        rv.getItemAnimator().setMoveDuration(0);
        rv.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * The emoji panel writes into the same EditText as the keyboard. The full composer row starts
     * hidden and only the collapsed comment card shows.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initEmojiInput() {
        EmojiPanel emojiPanel = new EmojiPanel(0, mContext, edit);
        EmojiPagerAdapter emotionPagerAdapter = new EmojiPagerAdapter(emojiPanel.createPages());
        viewPager.setAdapter(emotionPagerAdapter);
        circleIndicator.setViewPager(viewPager);
        rela_cmment.setVisibility(View.GONE);
        cardview.setVisibility(View.VISIBLE);

        // Returning false lets the EditText still handle the touch, for cursor placement and
        // focus. The listener only closes the emoji panel and brings up the keyboard on finger
        // lift.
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

            // The send button is enabled only while the text has something other than whitespace.
            // onClick also checks its selected state before sending.
            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(edit.getText().toString().trim())) {
                    tv_send.setSelected(true);
                    tv_send.setEnabled(true);
                } else {
                    tv_send.setSelected(false);
                    tv_send.setEnabled(false);
                }
            }
        });
        initKeyboardHelper();
    }

    /**
     * Attaches one keyboard observer per activity, since a non-null keyboardHelper skips this. The
     * bottom bar moves up by the keyboard height, so 800 px gives translationY -800, and returns
     * to 0 on hide. onDestroy detaches it.
     */
    private void initKeyboardHelper() {
        if (keyboardHelper == null) {
            keyboardHelper = SoftKeyboardObserver.attach(((Activity) mContext));
            keyboardHelper.setKeyboardListener(new SoftKeyboardObserver.KeyboardListener() {
                private int keyboardHeight = 0;

                @Override
                public void keyBoardShow(int height) {
                    mFlyBottom.setTranslationY(-height);
                }

                @Override
                public void keyBoardHide(int height) {
                    keyboardHeight = height;
                    mFlyBottom.setTranslationY(0);
                }
            });
        }
    }

    /**
     * Returns true.
     */
    @Override
    protected boolean e() {
        return true;
    }

    protected NewsDetailPresenter newPresenter() {
        return new NewsDetailPresenter();
    }

    /**
     * The header pictures sit under the status bar, so it starts transparent with light icons. The
     * app bar listener and setAppBarHeight switch the font colour later.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.statusBarDarkFont(false, 0f).statusBarColor(R.color.transparent).init();
    }

    /**
     * Sends every first-load request, then fills the header from the extras at once.
     * showNewsDetail and showAuthorPhoto later overwrite it with server data. Related articles are
     * skipped when labelId is null.
     */
    @Override
    protected void initView() {
        if (presenter != null) {
            presenter.loadHotComments(newsCid);
            presenter.checkArticleLiked(newsCid);
            if (labelId != null) {
                presenter.loadRelatedNews(labelId);
            }
            presenter.loadAuthorPhoto(authorId);
            presenter.loadNewsDetail(link, newsCid);
            presenter.checkAttentionUser(authorId);
            presenter.accreditHongbao("" + sourceId, "" + newsCid);
        }
        refreshHeader();
    }

    /**
     * Runs on every return to the screen, not only the first. It refreshes like counts and collect
     * state, starts the reading clock, and sends behaviour report type 1 with session 0 and a
     * reading time of 0.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadArticleExtData(newsCid);
        presenter.checkCollected(newsCid);
        readStartTime = System.currentTimeMillis() / 1000;
        String reportContent = buildReportContent(labelType, 0);
        presenter.reportUserBehavior(1, newsCid, 0, reportContent);
    }

    /**
     * Sends report type 2 with the session id from showBehaviorReport and the seconds read. For
     * example, a start of 1000 and an end of 1075 gives 75. The id then goes back to "0", so a
     * pause with no new session reports 0.
     */
    @Override
    protected void onPause() {
        super.onPause();
        long readEndTime = System.currentTimeMillis() / 1000; // 阅读结束时间
        long readingTime = readEndTime - readStartTime; // 当前阅读时长
        String reportContent = buildReportContent(labelType, readingTime);
        presenter.reportUserBehavior(2, newsCid, Integer.parseInt(sessionId), reportContent);
        sessionId = "0";
    }

    /**
     * Ad views are removed and the ring is stopped before the base class tears down. The keyboard
     * observer and both ad loaders are released afterwards.
     */
    @Override
    protected void onDestroy() {
        mCircleProgress.onDestory();
        if (mAdsContent != null) {
            mAdsContent.removeAllViews();
        }
        super.onDestroy();
        if (keyboardHelper != null) {
            keyboardHelper.detach();
        }
        YouDaoNativeLoader.getInstance(this).release(this);
        ExpressBannerLoader.getInstance(this).release(this);
    }

    /**
     * Serialises the behaviour report with Gson. Location is always "0"/"0", and spaces are
     * removed from the device model, so "Pixel 3" becomes "Pixel3".
     */
    private String buildReportContent(int label_type, long reading_time) {
        ReportContent reportContent = new ReportContent();
        reportContent.setLabel_page(label_type);
        reportContent.setLatitude("0");
        reportContent.setLongitude("0");
        reportContent.setMtype(DeviceUtils.getDeviceModel().replace(" ", ""));
        reportContent.setReading_time(reading_time);
        return new Gson().toJson(reportContent);
    }

    /**
     * Single click handler bound to every listed view id. Ids without a case, such as
     * rela_face_layout and edit, do nothing here.
     */
    @OnClick({R.id.fly_red_paper, R.id.fly_empty_back, R.id.fly_comment, R.id.fly_article_like, R.id.circle_progress, R.id.fly_back, R.id.fly_article_dislike, R.id.iv_like, R.id.iv_collect, R.id.iv_share, R.id.fly_user_info, R.id.tv_comment, R.id.frame_comment, R.id.iv_emoji_show, R.id.rela_face_layout, R.id.edit, R.id.cardview_tie, R.id.view_transparent, R.id.iv_close_redpaper, R.id.tv_add_follow, R.id.note_toolbar, R.id.tv_send, R.id.iv_emoji, R.id.pic_viewpager, R.id.loading_view, R.id.linear_more, R.id.linear_scroll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                // tv_send is selected only by the text watcher, so this also requires non-blank
                // text and a logged-in user.
                if (LoginUtils.checkLoginOrPrompt(mContext, true) && tv_send.isSelected()) {
                    String commentText = edit.getText().toString();
                    // The limit is on the URL-encoded length, so each escaped character counts as
                    // a %XX sequence. A space becomes "+" and counts once. Text that is too long
                    // stays in the box behind the dialog.
                    if (!TextUtils.isEmpty(commentText) && URLEncoder.encode(commentText).length() > 5000) {
                        ConfirmDialog.newInstance(
                                "",
                                mContext.getString(R.string.comment_too_length),
                                mContext.getString(R.string.cancel),
                                mContext.getString(R.string.affirm)).show(getSupportFragmentManager(), "comment_too_length");
                    } else {
                        if (!TextUtils.isEmpty(commentText) && commentText.length() > 0) {
                            presenter.addComment(newsCid, 0, commentText);
                            hideKeyboard(this);
                        }
                        // Cleared after every send attempt under the limit, even when nothing was
                        // sent.
                        edit.setText("");
                    }
                }
                break;
            case R.id.tv_add_follow:
                if (LoginUtils.checkLoginOrPrompt(this, true)) {
                    if (presenter != null) {
                        // Stays disabled until showFollowState re-enables it. The current selected
                        // state tells the presenter whether the author is already followed.
                        mTvAddFollow.setEnabled(false);
                        presenter.toggleFollow(mTvAddFollow.isSelected(), authorId);
                    }
                }
                break;
            // Tapping outside the composer collapses it back to the comment card. It hides the
            // keyboard and emoji panel and resets the bottom bar offset. Nothing happens if the
            // composer is already hidden.
            case R.id.note_toolbar:
            case R.id.linear_scroll:
            case R.id.pic_viewpager:
                if (rela_cmment.isShown()) {
                    cardview.setVisibility(View.VISIBLE);
                    rela_face_layout.setVisibility(View.GONE);
                    iv_emoji_show.setSelected(false);
                    rela_cmment.setVisibility(View.GONE);
                    hideKeyboard(this);
                    mFlyBottom.setTranslationY(0);
                }
                break;
            // The transparent overlay closes the composer in the same way as the toolbar and
            // pager.
            case R.id.view_transparent:
                if (rela_cmment.isShown()) {
                    cardview.setVisibility(View.VISIBLE);
                    rela_face_layout.setVisibility(View.GONE);
                    iv_emoji_show.setSelected(false);
                    rela_cmment.setVisibility(View.GONE);
                    hideKeyboard(this);
                    mFlyBottom.setTranslationY(0);
                }
                break;
            case R.id.iv_share:
                // The dialog is built once, with the title and link present at the first tap. An
                // empty title uses the app name, and an empty link uses the main share URL instead
                // of a per-article one.
                if (shareDialog == null) {
                    shareDialog = ShareDialog.newInstance(
                            TextUtils.isEmpty(title) ? getString(R.string.app_name) : title,
                            TextUtils.isEmpty(link) ? getString(R.string.share_main_url) : ShareUrlUtils.buildShareUrl(link, sourceId, String.valueOf(newsCid)),
                            newsCid);
                    shareDialog.setShareHandler(weiboShare);
                    shareDialog.setShareInfo(shareInfo);
                }
                // Checking isAdded avoids adding the same fragment twice on a quick double tap.
                if (!shareDialog.isAdded()) {
                    shareDialog.show(getSupportFragmentManager(), "SHARE.DIALOG");
                }
                break;
            case R.id.fly_user_info:
                // An authorId of 0, the default when the extra is missing, is treated as no author
                // and shows a toast instead of opening the profile.
                if (authorId != 0) {
                    PersonalCenterActivity.start(this, authorId);
                } else {
                    showToast("用户不存在");
                }
                break;
            case R.id.iv_collect:
                if (LoginUtils.checkLoginOrPrompt(this, true)) {
                    if (presenter != null) {
                        AnimationUtils2.animateClick(mIvCollect);
                        toggleCollect();
                    }
                }
                break;
            case R.id.fly_back:
            case R.id.fly_empty_back:
                onBackPressed();
                break;
            // Reward ring tap. The user must be logged in and have a bound phone. A filled ring
            // opens the packet only once, and only with a grant whose code is 0. An unfilled ring
            // offers to hide the badge instead.
            case R.id.circle_progress:
                if (LoginUtils.checkLoginOrPrompt(this, true)) {
                    if (LocalUserInfo.getInstance().isBindMobile()) {
                        if (mCircleProgress.hasFinishTask()) {
                            if (presenter != null && accreditInfo != null && accreditInfo.getCode() == 0) {
                                if (mCircleProgress.getRedPacketOpenState()) {
                                    ToastUtils.showCenterToast(this, getString(R.string.red_package_open));
                                } else {
                                    presenter.openHongbao("" + sourceId, "" + newsCid, accreditInfo.getAccredit(), "" + accreditInfo.getTimeStamp());
                                }
                            } else {
                                ToastUtils.showCenterToast(this, getString(R.string.red_no_award));
                            }
                            // Returns so that a filled ring never also shows the close dialog
                            // below.
                            return;
                        }
                        // The dialog and its listener are built once and shared with the
                        // iv_close_redpaper case. Confirming clears the preference, so c() and
                        // showAccredit skip the ring on later screens.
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
                        // Award type 1 here and 0 from the close button let the one dialog
                        // instance show either variant. It is set before each show.
                        redEnvelopeDialog.setAwardType(1);

                        if (!redEnvelopeDialog.isAdded()) {
                            redEnvelopeDialog.show(getSupportFragmentManager(), "RedEnvelopeCloseDialog");
                        }
                    } else {
                        UnBindPhoneDialog.newInstance().show(getSupportFragmentManager(), UnBindPhoneDialog.TAG);
                    }
                }
                break;
            case R.id.fly_article_dislike:
                if (LoginUtils.checkLoginOrPrompt(this, true)) {
                    showToast(getString(R.string.article_dislike));
                }
                break;
            case R.id.fly_article_like:
                if (LoginUtils.checkLoginOrPrompt(this, true)) {
                    if (presenter != null) {
                        AnimationUtils2.animateClick(mIvArticleLike);
                        // Disabled until setLikeState re-enables it, so a second tap cannot send a
                        // second request while one is pending. The selected state decides between
                        // like and cancel.
                        mFlyArticleLike.setEnabled(false);
                        if (mFlyArticleLike.isSelected()) { // 取消点赞
                            if (presenter != null) {
                                presenter.cancelLikeArticle(newsCid);
                            }
                        } else {
                            if (presenter != null) {
                                presenter.likeArticle(newsCid);
                            }
                        }
                    }
                }
                break;
            // Sends the same request as fly_article_like, but does not disable itself while
            // waiting.
            case R.id.iv_like:
                if (LoginUtils.checkLoginOrPrompt(this, true)) {
                    if (presenter != null) {
                        AnimationUtils2.animateClick(mIvLike);
                        if (mIvLike.isSelected()) { // 取消点赞
                            if (presenter != null) {
                                presenter.cancelLikeArticle(newsCid);
                            }
                        } else {
                            if (presenter != null) {
                                presenter.likeArticle(newsCid);
                            }
                        }
                    }
                }

                break;
            case R.id.iv_close_redpaper:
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
                if (!redEnvelopeDialog.isAdded()) {
                    redEnvelopeDialog.show(getSupportFragmentManager(), "RedEnvelopeCloseDialog");
                }
                break;
            case R.id.cardview_tie:
            case R.id.linear_more:
                // Passes the article ids, current collect state and comment count to the full
                // comment list. Numbers are put as Serializable, so the reader must use
                // getSerializable or the matching typed getter.
                Bundle bundle = new Bundle();
                bundle.putBoolean("PARAMS_COLLECTED", collected);
                bundle.putSerializable("NEWS_CID", newsCid);
                bundle.putSerializable("NEWS_TITLE", title);
                bundle.putSerializable("NEWS_LINK", link);
                bundle.putSerializable("NEWS_AUTHORID", authorId);
                bundle.putSerializable("NEWS_COMMENTNUM", commentCount);
                bundle.putSerializable("NEW_S_ID", sourceId);
                openActivity(AllCommentsActivity.class, bundle);
                break;
            // Opens the composer with the emoji panel showing and the keyboard hidden, keeping
            // focus in the text box so emoji go there.
            case R.id.iv_emoji:
                if (LoginUtils.checkLoginOrPrompt(this, true)) {
                    cardview.setVisibility(View.GONE);
                    rela_face_layout.setVisibility(View.VISIBLE);
                    rela_cmment.setVisibility(View.VISIBLE);
                    edit.requestFocus();
                    hideKeyboard(this);
                }

                break;
            // Switches between the emoji panel and the keyboard. The icon's selected state follows
            // whether the panel is shown.
            case R.id.iv_emoji_show:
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
                break;
            // Opens the composer with the keyboard. It requires login, so guests cannot start a
            // comment.
            case R.id.frame_comment:
            case R.id.tv_comment:
                if (LoginUtils.checkLoginOrPrompt(this, true)) {
                    cardview.setVisibility(View.GONE);
                    rela_face_layout.setVisibility(View.GONE);
                    rela_cmment.setVisibility(View.VISIBLE);
                    edit.requestFocus();
                    showKeyboard(edit);
                }
                break;
            // Stops any fling under way so it cannot move the view after the jump. It then scrolls
            // to 100 dp below the end of the article body and collapses the header.
            case R.id.fly_comment:
                mNestedScrollView.fling(0);
                mNestedScrollView.stopNestedScroll();

                int rootHeight = mLlyDetailContent.getHeight();
                mNestedScrollView.scrollTo(0, rootHeight + DeviceUtils.dpToPx(mContext, 100F));

                mAppBarLayout.setExpanded(false);

                break;
            // Retry from the error state: shows the loading placeholder again and requests the
            // article once more.
            case R.id.loading_view:
                showEmptyNews();
                if (presenter != null) {
                    presenter.loadNewsDetail(link, newsCid);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses the decor view's token, so the keyboard closes whichever view holds focus.
     */
    private void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView()
                    .getWindowToken(), 0);
        }
    }

    /**
     * Asks for the keyboard for the given view. The view should already have focus for the request
     * to take effect.
     */
    private void showKeyboard(View view) {
        InputMethodManager inputManager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.showSoftInput(view, 0);
        }
    }

    /**
     * Shows the requested icon at once and disables the button until showActionResult, which sets
     * collected and restores the icon if the request fails. collected itself is not changed here.
     */
    private void toggleCollect() {
        mIvCollect.setEnabled(false);
        if (collected) {
            //这里置为空心图标
            mIvCollect.setImageResource(R.mipmap.video_collect_gray);
            presenter.uncollectArticle(newsCid);
        } else {
            //这里置为黑心图标
            mIvCollect.setImageResource(R.mipmap.video_collect_p);
            presenter.collectArticle(newsCid);
        }
    }

    /**
     * The pager reports a zero-based index and the label is one-based. For example, index 2 of 5
     * pictures shows 3 and 5. With one picture the label stays hidden.
     */
    @Override
    public void onIndexChange(int index) {
        if (mPicViewPager.getAdapter().getCount() > 1) {
            mTvIndexPic.setText(String.format(getResources().getString(R.string.index_pic), index + 1, mPicViewPager.getAdapter().getCount()));
        }
    }

    /**
     * Loads a header picture, then corrects its page height from the picture's real size, since
     * the cover metadata may differ. Only page 0 can start the postponed transition, whether it
     * loads or fails.
     */
    public void loadPictureAt(ImageView imageview, String url, final int index) {
        loadImage(imageview, url, new ImageSizeCallback() {
            @Override
            public void onSizeReady(int imageWidth, int imageHeight) {
                int pictureHeight = (int) (mScreenWidth * imageHeight / (float) imageWidth);
                mPicViewPager.setSourceHeights(pictureHeight, index);
                if (index == 0) {
                    if (!enterTransitionStarted) {
                        enterTransitionStarted = true;
                        supportStartPostponedEnterTransition();
                    }
                }
            }

            @Override
            public void onImageLoadFailed() {
                if (index == 0) {
                    if (!enterTransitionStarted) {
                        enterTransitionStarted = true;
                        supportStartPostponedEnterTransition();
                    }
                }
            }
        });
    }

    /**
     * Request codes 10103 and 10104 are handed to the Tencent SDK together with the share dialog's
     * inner dialog. This happens only for RESULT_OK and only once the share dialog exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10103 || requestCode == 10104) {
            if (resultCode == Activity.RESULT_OK && shareDialog != null) {
                Tencent.handleResultData(data, shareDialog.getShareOtherDialog());
            }
        }
    }

    /**
     * Share results that come back as a new intent are passed to weiboShare, but only after a
     * share dialog has been created.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (shareDialog != null && weiboShare != null) {
            weiboShare.doResultIntent(intent, shareDialog.getShareOtherDialog());
        }
    }

    /**
     * The string must hold a decimal integer, or Integer.valueOf throws. The count is posted to
     * other screens as NewsCommentUpdateEvent. "0" hides the badge but still sets the label text.
     */
    public void updateCommentCount(String string) {
        commentCount = Integer.valueOf(string);
        org.greenrobot.eventbus.EventBus.getDefault().post(new NewsCommentUpdateEvent(newsCid, Integer.valueOf(string)));
        if (string.equals("0")) {
            mTvFollowUp.setText(string + "跟帖");
            mTvCommentCount.setVisibility(View.INVISIBLE);
        } else {
            mTvFollowUp.setText(string + "跟帖");
            mTvCommentCount.setVisibility(View.VISIBLE);
            mTvCommentCount.setText(string);
        }
    }

    /**
     * WRAP_CONTENT marks the picture header, with the frame visible and light status text. Any
     * other height is a plain fixed bar, with the frame hidden and dark status text.
     */
    public void setAppBarHeight(int height) {
        if (immersionBar != null) {
            immersionBar.statusBarDarkFont(height != FrameLayout.LayoutParams.WRAP_CONTENT, 0f).init();
        }
        mFrameAppbar.setVisibility(height != FrameLayout.LayoutParams.WRAP_CONTENT ? View.GONE : View.VISIBLE);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        params.width = CoordinatorLayout.LayoutParams.MATCH_PARENT;
        params.height = height;
        mAppBarLayout.setLayoutParams(params);
    }

    /**
     * Load-failure state: shows the error overlay and disables the comment card's click. Like
     * showEmptyNews, it marks the header collapsed so back press closes without a transition.
     */
    @Override
    public void refresh() {
        cardview_tie.setEnabled(false);
        cardview_tie.setOnClickListener(null);
        try {
            isAppBarExpanded = false;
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
     * type 0 is a like result and type 1 a cancel result, and like means the request succeeded. On
     * success the visible count moves by one and the cached News is updated. On failure the button
     * returns to its previous look and a toast shows.
     */
    @Override
    public void setLikeState(int type, boolean like) {
        mFlyArticleLike.setEnabled(true);
        switch (type) {
            case 0:
                pendingLikeAction = 0;
                //点赞接口
                setLikeSelected(like);
                try {
                    if (like) {
                        String num = mTvArticleLike.getText().toString();
                        // The count label must hold an integer. Otherwise the exception is caught,
                        // the count and cache stay as they were, but the selection change above
                        // remains.
                        int number = Integer.valueOf(num);
                        int result = number + 1;
                        mTvArticleLike.setText("" + result);

                        News news = NewsManager.getInstance().getNews(newsCid, labelType);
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
                pendingLikeAction = 1;
                //取消点赞接口
                setLikeSelected(!like);
                try {
                    if (like) {
                        String num = mTvArticleLike.getText().toString();
                        int number = Integer.valueOf(num);

                        // Never goes below zero. A label of 0 stays 0 and 5 becomes 4.
                        int result = number - 1 >= 0 ? number - 1 : 0;
                        mTvArticleLike.setText("" + result);

                        News news = NewsManager.getInstance().getNews(newsCid, labelType);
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
        // Always reloads the like counts. The server value then replaces the local plus or minus
        // one, and showExpand consumes pendingLikeAction.
        presenter.loadArticleExtData(newsCid);
    }

    /**
     * The server's cmNum sets the count label, not the length of the returned list.
     */
    @Override
    public void showCommentInfo(boolean succeed, CommentInfo info) {
        if (succeed) {
            updateCommentCount(String.valueOf(info.getCmNum()));

            List<Comment> data = info.getComment();
            // At most the first five comments are shown; linear_more opens the full list. With
            // any comments the whole comment section is made visible, and with more than five the
            // list is as well. An empty or failed result hides the section and the link.
            if (data != null && data.size() > 5) {
                mLlyComment.setVisibility(View.VISIBLE);
                recycler_comment.setVisibility(View.VISIBLE);
                linear_more.setVisibility(View.VISIBLE);
                // Clearing first drops any comments that showCommentReply prepended earlier, so
                // the preview matches the server list.
                comments.clear();
                for (int i = 0; i < 5; i++) {
                    comments.add(data.get(i));
                }
                commentAdapter.notifyDataSetChanged();
            } else {
                if (data != null && data.size() > 0) {
                    mLlyComment.setVisibility(View.VISIBLE);
                    linear_more.setVisibility(View.VISIBLE);
                    comments.clear();
                    comments.addAll(data);
                    commentAdapter.notifyDataSetChanged();
                } else {
                    mLlyComment.setVisibility(View.GONE);
                    linear_more.setVisibility(View.GONE);
                }
            }
        } else {
            mLlyComment.setVisibility(View.GONE);
            linear_more.setVisibility(View.GONE);
        }
    }

    @Override
    public void showComments(boolean succeed, List<Comment> datas) {

    }

    @Override
    public void showHotComments(boolean succeed, List<Comment> datas) {

    }

    /**
     * A new adapter and layout manager are set on each call. The click listener reads the datas
     * list given to this call.
     */
    @Override
    public void showRelatedNews(boolean succeed, List<News> datas) {
        if (succeed) {
            mLlySimilarNews.setVisibility(View.VISIBLE);

            final SimilarNewsAdapter mAdapter = new SimilarNewsAdapter(datas);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRvSimilarNews.setLayoutManager(layoutManager);
            mRvSimilarNews.setHasFixedSize(true);
            mRvSimilarNews.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener((adapter, view, position) -> {

                // The click is handled only when com.github.obsessive.library.c.b.a() returns
                // true.
                if (com.github.obsessive.library.c.b.a()) {
                    if (datas.size() > position) {
                        News news = datas.get(position);

                        String title = news.getTitle();
                        // Titles of the SOURCE_TYPE_WEIBO source are decoded with parseJsonContent
                        // and all others with decodeUrlEscapes. The raw title is kept when
                        // decoding gives an empty result.
                        if (news.getS_id() == News.SOURCE_TYPE_WEIBO) {
                            if (ObjectUtils.isNotEmpty(FormatUtils.parseJsonContent(title))) {
                                title = FormatUtils.parseJsonContent(title);
                            }
                        } else {
                            if (ObjectUtils.isNotEmpty(FormatUtils.decodeUrlEscapes(title))) {
                                title = FormatUtils.decodeUrlEscapes(title);
                            }
                        }

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("NEWS_CID", news.getC_id());
                        bundle.putSerializable("NEWS_TITLE", title);
                        bundle.putSerializable("NEWS_LINK", news.getLink());
                        bundle.putSerializable("NEWS_AUTHORID", news.getUser_idx());
                        bundle.putSerializable("NEWS_LABELTYPE", news.getLabel_type());
                        bundle.putSerializable("NEW_S_ID", news.getS_id());
                        bundle.putSerializable("NEWS_COVER", news.getCover());
                        bundle.putBoolean("NEWS_VIDEO", news.isFullScreenVideo());
                        bundle.putString("NEWS_AUTHOR", news.getAuthor());
                        // An empty label id on the related article falls back to this screen's
                        // labelId, so the next screen can still load related articles.
                        bundle.putString("NEWS_LABLE_ID", TextUtils.isEmpty(news.getLabel_id()) ? labelId : news.getLabel_id());
                        if (news.getIs_title() != null) {
                            bundle.putInt("NEWS_IS_TITLE", news.getIs_title());
                        }
                        if (news.getSummary() != null) {
                            bundle.putString("MEWS_SUMMERY", news.getSummary());
                        }

                        // Web articles open NewsWebActivity, entries with a non-empty video open
                        // VideoFullScreenActivityTwo, and the rest open another instance of this
                        // screen with the same extras.
                        if (news.isWebNews()) {
                            openActivity(NewsWebActivity.class, bundle);
                        } else {
                            if (news.getVideo() == null || TextUtils.isEmpty(news.getVideo())) {
                                openActivity(NewsDetailActivity.class, bundle);
                            } else {
                                openActivity(VideoFullScreenActivityTwo.class, bundle);
                            }
                        }
                    }
                }
            });
        } else {
            mLlySimilarNews.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the cached News with the new counts and posts NewsUpdateEvent. Code 4001 goes out
     * after a like, 4002 after a cancel, and 4000 for a plain refresh. When the cached JSON is
     * unchanged, no 4000 event is posted. Without a cached entry a new News is built from this
     * screen's fields. Any exception is caught and skips the rest.
     */
    @Override
    public void showExpand(boolean succeed, NewsExpand newsExpand) {
        try {
            if (succeed) {
                mTvArticleLike.setText("" + newsExpand.getLikeNum());
                Gson gson = new Gson();
                String json = gson.toJson(newsExpand);

                // The JSON form is compared with the cached string, so a refresh that returns the
                // same counts does not rewrite the cache.
                News news = NewsManager.getInstance().getNewsByCid(newsExpand.getArticleId());
                if (news != null && news.getNewsExpandStr() != null) {
                    if (!news.getNewsExpandStr().equals(json)) {
                        NewsManager.getInstance().updateNewsExpandStr(newsExpand.getArticleId(), json);

                        news.setNewsExpandStr(json);
                        e.b(json);

                        news.setNewsExpand(gson.fromJson(json, NewsExpand.class));
                        news.setLabel_type(labelType);

                        if (pendingLikeAction == 0) {
                            news.setLiked(News.NEWS_LIKED);
                            org.greenrobot.eventbus.EventBus.getDefault().post(new NewsUpdateEvent(news, 4001));
                        } else if (pendingLikeAction == 1) {
                            news.setLiked(News.NEWS_NOT_LIKED);
                            org.greenrobot.eventbus.EventBus.getDefault().post(new NewsUpdateEvent(news, 4002));
                        } else {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new NewsUpdateEvent(news, 4000));
                        }

                    } else {
                        if (pendingLikeAction == 0) {
                            news.setLiked(News.NEWS_LIKED);
                            org.greenrobot.eventbus.EventBus.getDefault().post(new NewsUpdateEvent(news, 4001));
                        } else if (pendingLikeAction == 1) {
                            news.setLiked(News.NEWS_NOT_LIKED);
                            org.greenrobot.eventbus.EventBus.getDefault().post(new NewsUpdateEvent(news, 4002));
                        }

                        e.d(TAG, "NewsExpandStr无变化");
                    }
                    NewsManager.getInstance().upDataNews(news);
                } else {
                    if (news != null) {
                        news.setNewsExpandStr(json);
                        news.setNewsExpand(gson.fromJson(json, NewsExpand.class));
                        news.setLabel_type(labelType);

                        if (pendingLikeAction == 0) {
                            news.setLiked(News.NEWS_LIKED);
                            org.greenrobot.eventbus.EventBus.getDefault().post(new NewsUpdateEvent(news, 4001));
                        } else if (pendingLikeAction == 1) {
                            news.setLiked(News.NEWS_NOT_LIKED);
                            org.greenrobot.eventbus.EventBus.getDefault().post(new NewsUpdateEvent(news, 4002));
                        } else {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new NewsUpdateEvent(news, 4000));
                        }
                        NewsManager.getInstance().upDataNews(news);
                    } else {
                        News newNews = new News();
                        newNews.setLink(link);
                        newNews.setC_id(newsCid);
                        newNews.setS_id(sourceId);
                        newNews.setTitle(title);
                        newNews.setLabel_type(labelType);
                        newNews.setUser_idx(authorId);
                        newNews.setNewsExpandStr(json);
                        newNews.setNewsExpand(gson.fromJson(json, NewsExpand.class));
                        if (pendingLikeAction == 0) {
                            newNews.setLiked(News.NEWS_LIKED);
                            org.greenrobot.eventbus.EventBus.getDefault().post(new NewsUpdateEvent(newNews, 4001));
                        } else if (pendingLikeAction == 1) {
                            newNews.setLiked(News.NEWS_NOT_LIKED);
                            org.greenrobot.eventbus.EventBus.getDefault().post(new NewsUpdateEvent(newNews, 4002));
                        } else {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new NewsUpdateEvent(newNews, 4000));
                        }
                        NewsManager.getInstance().upDataNews(newNews);
                    }
                }
                // Reached only after a successful update, so a failed refresh keeps the pending
                // like action for the next one.
                pendingLikeAction = -1;
            } else {
                // On failure both counts show zero instead of stale numbers, and a
                // NewsCommentUpdateEvent with 0 is posted.
                updateCommentCount("0");
                mTvArticleLike.setText("0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * type 0 is a like and type 1 a cancel. Only the first comment with a matching cm_id is
     * updated, and the count cannot go below 0. Failures and ids not in the preview change
     * nothing.
     */
    @Override
    public void showCommentLikeResult(boolean succeed, int type, long cmId) {
        if (type == 0) {
            if (succeed) {
                for (int i = 0; i < comments.size(); i++) {
                    if (cmId == comments.get(i).getCm_id()) {
                        Comment comment = comments.get(i);
                        long okNum = comment.getOk_num();
                        comment.setLike(true);
                        comment.setOk_num(okNum + 1);
                        commentAdapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        } else if (type == 1) {
            if (succeed) {
                for (int i = 0; i < comments.size(); i++) {
                    if (cmId == comments.get(i).getCm_id()) {
                        Comment comment = comments.get(i);
                        long okNum = comment.getOk_num();
                        comment.setLike(false);
                        comment.setOk_num(okNum - 1 <= 0 ? 0 : okNum - 1);
                        commentAdapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Always re-enables the follow button. refresh is true for user actions, which get a toast. On
     * failure the label is unchanged, so its selected state still tells which action failed.
     */
    @Override
    public void showFollowState(boolean succeed, boolean followed, boolean refresh) {
        mTvAddFollow.setEnabled(true);
        if (succeed) {
            mTvAddFollow.setSelected(followed);
            mTvAddFollow.setText(followed ? getResources().getText(R.string.detail_followed) : getResources().getText(R.string.detail_follow));
            if (refresh) {
                ToastUtils.showToastWithIcon(this,
                        followed ? getString(R.string.attention_success) : getString(R.string.attention_cancle),
                        followed ? getString(R.string.attention_success_toast) : getString(R.string.attention_cancle_toast),
                        R.drawable.toast_ok);
            }
        } else {
            if (refresh) {
                showToast(mTvAddFollow.isSelected() ? getString(R.string.attention_cancel_failed) : getString(R.string.attention_failed));
            }
        }
    }

    @Override
    public void showNewsDetail(NewsDetail newsDetail) {

        if (newsDetail != null) {
            // The share dialog gets the raw, still-encoded content string, not the decoded
            // paragraphs.
            shareInfo.setArticleContent(newsDetail.getContent_json());

            // The tip line is hidden only for detail type 1 and shown for every other type.
            if ((newsDetail.getType() == 1)) {
                tv_tip2.setVisibility(View.GONE);
            } else {
                tv_tip2.setVisibility(View.VISIBLE);
            }

            List<ImageInfo> imageInfos = newsDetail.getCoverList();
            // The header is rebuilt only when the server has more covers than are already shown.
            // One cover from the extras and three from the server rebuilds it, while three and
            // three keeps the current pages.
            if (imageInfos != null && imageInfos.size() > picUrls.size()) {
                images.clear();
                images.addAll(imageInfos);
                picUrls.clear();
                setAppBarHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
                for (ImageInfo info : imageInfos) {
                    // Here the scheme is added through ensureHttpScheme, not through the inline
                    // rules used in c().
                    picUrls.add(FormatUtils.ensureHttpScheme(info.getUrl()));
                }

                if (mPicViewPager.getAdapter() != null) {
                    mPicViewPager.getAdapter().notifyDataSetChanged();
                }

                mPicViewPager.setOffscreenPageLimit(picUrls.size());
                mPicViewPager.setData(picUrls, this);
                for (int i = 0; i < images.size(); i++) {
                    ImageInfo imageInfo = images.get(i);
                    int picHeight = (int) (mScreenWidth * imageInfo.getHeight() / (float) imageInfo.getWidth());
                    mPicViewPager.setSourceHeights(picHeight, i);
                }

                if (picUrls.size() > 1) {
                    mTvIndexPic.setText(String.format(getResources().getString(R.string.index_pic), 1, mPicViewPager.getAdapter().getCount()));
                    mTvIndexPic.setVisibility(View.VISIBLE);
                } else {
                    mTvIndexPic.setVisibility(View.GONE);
                }
            }

            // An empty server time hides the time label, even if refreshHeader filled it from the
            // extras.
            if (TextUtils.isEmpty(newsDetail.getPub_time())) {
                mTvTime.setVisibility(View.GONE);
            } else {
                mTvTime.setVisibility(View.VISIBLE);
                String formattedTime = com.github.obsessive.library.c.b.a(newsDetail.getPub_time(), "yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
                mTvTime.setText(formattedTime);
            }

            if (TextUtils.isEmpty(newsDetail.getUser())) {
                mTvUserName.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.GONE);
            } else {
                mTvUserName.setVisibility(View.VISIBLE);
                mTvTitle.setVisibility(View.VISIBLE);

                String decodeUser = FormatUtils.decodeUrlEscapes(newsDetail.getUser());
                if (ObjectUtils.isNotEmpty(decodeUser)) {
                    mTvUserName.setText(decodeUser);
                    mTvTitle.setText(decodeUser);
                }
            }

            // The content is URL-decoded as UTF-8 and parsed into typed paragraphs. "p", "content"
            // and "text" become text views and "image" becomes an image view, while other types
            // are skipped. A parse error stops the loop, but paragraphs already added stay on
            // screen.
            String contentSource = newsDetail.getContent_json();

            if (!TextUtils.isEmpty(contentSource)) {
                try {
                    contentSource = URLDecoder.decode(contentSource, "UTF-8");
                    List<NewsDesc> news_list = com.github.obsessive.library.c.c.b(contentSource, NewsDesc.class);
                    for (NewsDesc desc : news_list) {

                        if (desc.getType().trim().equals("p") ||
                                desc.getType().trim().equals("content") ||
                                desc.getType().trim().equals("text")) {
                            addTextParagraph(desc.getContent());
                        }

                        if (desc.getType().trim().equals("image")) {
                            addImageParagraph(desc.getContent());
                        }
                    }

                    if (mNestedScrollView != null) {
                        // Adding paragraphs can move the scroll position. After 200 ms, once they
                        // are laid out, the view goes back to the top. The null check covers a
                        // view that is gone by then.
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

            mTvNewsTitle.setVisibility(isTitleStyle ? View.GONE : View.VISIBLE);
            if (ObjectUtils.isNotEmpty(newsDetail.getTitle())) {
                String title;
                if (sourceId == News.SOURCE_TYPE_WEIBO) {
                    title = FormatUtils.parseJsonContent(newsDetail.getTitle());
                } else {
                    title = FormatUtils.decodeUrlEscapes(newsDetail.getTitle());
                }

                // Decodes again the content that was already decoded above, then reads it a second
                // time only to compare the title.
                String doubleDecoded = FormatUtils.doubleDecodeUrl(contentSource);

                if (ObjectUtils.isNotEmpty(title) && ObjectUtils.isNotEmpty(doubleDecoded)) {
                    List<NewsDesc> news_list = com.github.obsessive.library.c.c.b(doubleDecoded, NewsDesc.class);
                    // Only the first "p" or "content" paragraph is checked. Newlines are removed,
                    // and if it starts with the title the separate title is hidden. For example,
                    // the title "Storm hits" and the paragraph "Storm hits the coast" hides it.
                    for (NewsDesc desc : news_list) {
                        if (desc.getType().trim().equals("p") ||
                                desc.getType().trim().equals("content")) {

                            if (desc.getContent() != null) {
                                String first_content = desc.getContent().replaceAll("[\n]", "").trim();

                                if (first_content.startsWith(title)) {
                                    mTvNewsTitle.setVisibility(View.GONE);
                                } else {
                                    mTvNewsTitle.setVisibility(View.VISIBLE);
                                }

                            }
                            break;
                        }
                    }
                    mTvNewsTitle.setText(title);
                } else {
                    mTvNewsTitle.setVisibility(View.GONE);
                }
            }

            // The overlay is hidden only on a successful load, and then back press can use the
            // return transition again.
            if (mFlyEmptyView != null && mFlyEmptyView.getVisibility() == View.VISIBLE) {
                isAppBarExpanded = true;
                mFlyEmptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loading placeholder with a shimmer and no text. showWarningText stops the shimmer, while
     * showNewsDetail hides the overlay without stopping it.
     */
    public void showEmptyNews() {
        try {
            mShimmerLayout.startShimmerAnimation();
            isAppBarExpanded = false;
            mFlyEmptyTitleRoot.setVisibility(View.VISIBLE);
            mFlyEmptyView.setVisibility(View.VISIBLE);
            mFlyEmptyView.setEnabled(false);
            mIvEmptyIcon.setImageResource(R.mipmap.empty_news_list);
            mTvEmptyInfo.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * type 0 is collect and type 1 uncollect. collected changes only on success, and the icon
     * returns to the old state on failure. A different app event code is posted for each of the
     * four outcomes.
     */
    @Override
    public void showActionResult(int type, boolean result, String msg) {
        mIvCollect.setEnabled(true);
        switch (type) {
            case 0://加入收藏
                if (result) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new com.github.obsessive.library.a.a<>(3004));
                    collected = true;
                    mIvCollect.setImageResource(R.mipmap.video_collect_p); //变为黑心

                    ToastUtils.showToast(mContext, R.string.collect_success, true);
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new com.github.obsessive.library.a.a<>(3005));
                    mIvCollect.setImageResource(R.mipmap.video_collect_gray); //变为空心

                    showToast(getString(R.string.string_no_net_work));
                }
                break;
            case 1://取消收藏
                if (!result) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new com.github.obsessive.library.a.a<>(3002));
                    mIvCollect.setImageResource(R.mipmap.video_collect_p); //变为黑心
                    showToast(getString(R.string.string_no_net_work));
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new com.github.obsessive.library.a.a<>(3001));
                    collected = false;
                    mIvCollect.setImageResource(R.mipmap.video_collect_gray); //变为空心

                    ToastUtils.showToast(mContext, R.string.collect_cancle, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the state from the server check. The null check covers a call before the views are
     * bound.
     */
    @Override
    public void setCollected(boolean isCollected) {
        collected = isCollected;
        if (mIvCollect != null) {
            mIvCollect.setImageResource(isCollected ? R.mipmap.video_collect_p : R.mipmap.video_collect_gray);
        }
    }

    /**
     * Sets only the look of the like controls. The count is left as it is.
     */
    @Override
    public void setArticleLiked(boolean isLiked) {
        setLikeSelected(isLiked);
    }

    /**
     * Keeps both like controls, the bar icon and the in-article button, in the same selected
     * state. The bar icon's drawable is also swapped.
     */
    public void setLikeSelected(boolean isLiked) {
        mFlyArticleLike.setSelected(isLiked);
        mIvArticleLike.setSelected(isLiked);
        mIvLike.setSelected(isLiked);
        mIvLike.setImageResource(isLiked ? R.drawable.icon_news_like_check : R.drawable.icon_news_like_normal);
        mTvArticleLike.setSelected(isLiked);
    }

    /**
     * Only a successful type 1 (start) report supplies the session id that onPause sends with the
     * matching end report.
     */
    @Override
    public void showBehaviorReport(boolean succeed, int type, String sessionId) {
        if (succeed && type == 1) {
            this.sessionId = sessionId;
            e.d("sessionId", "sessionId=" + this.sessionId);
        }
    }

    /**
     * A posted comment is put at the top of the preview, and the count goes up by one locally.
     * Code -7 gets the too-long message. Other failures show the network toast only when errorCode
     * is non-empty, and are silent otherwise.
     */
    @Override
    public void showCommentReply(boolean succeed, Comment bean, String errorCode, int code) {
        if (succeed && bean != null) {
            if (mLlyComment.getVisibility() == View.GONE) {
                mLlyComment.setVisibility(View.VISIBLE);
            }
            showToast("评论成功");
            comments.add(0, bean);
            commentAdapter.notifyDataSetChanged();

            presenter.loadArticleExtData(newsCid);
            if (comments != null && comments.size() > 0) {
                linear_more.setVisibility(View.VISIBLE);
            } else {
                linear_more.setVisibility(View.GONE);
            }
            commentCount += 1;
            updateCommentCount(String.valueOf(commentCount));
        } else {
            if (code == -7) {
                showToast(mContext.getResources().getString(R.string.comment_too_length));
            } else if (!TextUtils.isEmpty(errorCode)) {
                showToast(getString(R.string.string_no_net_work));
                e.b(errorCode);
            }
        }
    }

    /**
     * Uses the author id and file seed from the server, not the launch values, to reload both
     * avatars.
     */
    @Override
    public void showAuthorPhoto(boolean succeed, long authorId, int fileSeed) {
        if (succeed) {
            String url = HeadImageUtils.getHeadImageUrl("" + authorId, "" + fileSeed);
            e.d("imageurl", "url=" + url);
            if (url != null) {
                loadBlurImage(sdv_avatar_title, url);
                loadBlurImage(sdv_avatar, url);
            }
        }
    }

    /**
     * Skips an empty URL or a missing view. 25 is passed to the loader with the URL.
     */
    private void loadBlurImage(ImageView imageView, String headImageUrl){
        if (ObjectUtils.isEmpty(headImageUrl) || imageView == null){
            return;
        }
        GlideImageLoader.getInstance().load(imageView,headImageUrl,25);
    }

    /**
     * Marks the packet as opened, so a later tap on the ring shows a toast instead of opening it
     * again. A count of 0 or less shows the no-award toast.
     */
    @Override
    public void showCount(int count) {
        mCircleProgress.stopRotateAnimation();
        mCircleProgress.setRedPacketOpenState(true);
        if (count > 0) {
            SmartToast.showReadingAward(this, String.format(getResources().getString(R.string.red_award), count), String.format(getResources().getString(R.string.red_award_content), count), getResources().getDrawable(R.drawable.icon_diamond)).show();
        } else {
            ToastUtils.showCenterToast(this, getString(R.string.red_no_award));
        }
    }

    /**
     * Always stores the latest grant, even when the ring is not started. A grant with code 0 sets
     * the ring's value from a quarter of its duration times 1000. Any other grant, or null, uses
     * the default.
     */
    @Override
    public void showAccredit(boolean succeed, AccreditInfo info) {
        this.accreditInfo = info;
        // A ring that is already running or filled is left alone.
        if (SwitchManager.getInstance().isShowReadingAword() && AppPreferences.getInstance().isReadingAwardShown()
                && !mCircleProgress.isProgressRuning() && !mCircleProgress.hasFinishTask()) {
            if (accreditInfo != null && accreditInfo.getCode() == 0) {
                mCircleProgress.setValueAnimated(info.getDuration() / 4 * 1000);
            } else {
                mCircleProgress.setValueAnimated();
            }
        }

    }

    /**
     * Fills the header from the extras again and stops the shimmer. The loading overlay stays
     * visible.
     */
    @Override
    public void showWarningText(String msg) {
        refreshHeader();
        if (mShimmerLayout != null) {
            mShimmerLayout.stopShimmerAnimation();
        }
    }

    /**
     * Fills the header only from the launch values. Each part is set only when that value is
     * present, so null extras leave the layout's defaults.
     */
    private void refreshHeader() {
        if (title != null && mTvNewsTitle != null) {
            mTvNewsTitle.setText(title);
        }

        if (mTvUserName != null && author != null && mTvTitle != null) {
            String decodeUser = FormatUtils.decodeUrlEscapes(author);
            if (ObjectUtils.isNotEmpty(decodeUser)) {
                mTvUserName.setText(decodeUser);
                mTvTitle.setText(decodeUser);
            }
        }

        if (pubTime != null && mTvTime != null) {
            String formattedTime = com.github.obsessive.library.c.b.a(pubTime, "yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
            mTvTime.setText(formattedTime);
        }
        // The avatar URL is built from the author id and file seed passed in. showAuthorPhoto
        // reloads it with the server's values.
        String url = HeadImageUtils.getHeadImageUrl("" + authorId, "" + fileSeed);
        e.d("imageurl", "url=" + url);
        if (url != null) {
            loadBlurImage(sdv_avatar_title, url);
            loadBlurImage(sdv_avatar, url);
        }
    }

    /**
     * Reports either the loaded image's size or a failure, so callers can resize the view after an
     * asynchronous load.
     */
    interface ImageSizeCallback {
        void onImageLoadFailed();

        void onSizeReady(int width, int height);
    }

    /**
     * Loads into targetView with a placeholder and no fade, caching the decoded resource on disk.
     * The listener returns false, so Glide still puts the image into the view, and the callback
     * only reports its size.
     */
    public void loadImage(ImageView targetView, String picUrl, @NonNull ImageSizeCallback callback) {
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .placeholder(R.drawable.bg_loading_default)
                .dontAnimate()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);

        Glide.with(this)
                .load(picUrl)
                .apply(options)
                .listener(new com.bumptech.glide.request.RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        return handleResourceReady((Drawable) resource, model, target, dataSource, isFirstResource);
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable com.bumptech.glide.load.engine.GlideException exception, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                        callback.onImageLoadFailed();
                        return false;
                    }

                    // A null resource counts as a failure. Otherwise the drawable's intrinsic size
                    // is passed on.
                    public boolean handleResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        if (resource == null) {
                            callback.onImageLoadFailed();
                        } else {
                            callback.onSizeReady(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                        }
                        return false;
                    }
                })
                .into(targetView);
    }

    /**
     * Appends a text paragraph at wrap-content size (-2) with side margins, 18 sp text and extra
     * line spacing. Paragraphs appear in the order they are added.
     */
    private void addTextParagraph(String pContent) {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.DIMEN_10PX);
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.DIMEN_15PX);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.DIMEN_15PX);

        textView.setLayoutParams(params);

        textView.setText(pContent);
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setLineSpacing(getResources().getDimension(R.dimen.DIMEN_3PX), 1.3f);
        mLlyDetailContent.addView(textView);
    }

    /**
     * The image first takes full width with a square height equal to the screen width, then keeps
     * picWidth and the image's aspect ratio once loaded. For example, 800x400 with picWidth 1050
     * gives 525. A failed load keeps the square.
     */
    private void addImageParagraph(String pContent) {
        final String secureImg = FormatUtils.ensureHttpScheme(pContent);

        final ImageView sdv = (ImageView) LayoutInflater.from(this).inflate(R.layout.simple_drawee_image, null);

        // The same params object is changed again in the callback, so this view's size can be set
        // later without building new params.
        final LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtils.getScreenWidth(this));
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.DIMEN_5PX);
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.DIMEN_15PX);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.DIMEN_15PX);
        sdv.setLayoutParams(params);
        mLlyDetailContent.addView(sdv);

        loadImage(sdv, secureImg, new ImageSizeCallback() {
            @Override
            public void onSizeReady(final int imageWidth, final int imageHeight) {
                params.width = picWidth;
                int picHeight = (int) (picWidth * imageHeight / (float) imageWidth);
                params.height = picHeight;
                sdv.setLayoutParams(params);

            }

            @Override
            public void onImageLoadFailed() {

            }
        });
    }
}
