/*
 * Shows one user's profile page: a collapsing header with avatar, nickname, signature and follow
 * and fan counts, above a two-column staggered list of that user's articles. The profile id and
 * source come from the launch Intent extras. initView sends three requests through
 * PersonalCenterPresenter: profile, first article page and follow state. The presenter answers
 * through the PersonalView callbacks in this class. Paging is coordinated by three things: the
 * recycler's load-more listener, the adapter's retry listener and appendArticles, which share the
 * loadMoreFailed flag and check whether the refresh layout is refreshing. The header animation
 * reads nickname, nameWidth and nameOffsetX, which applyBlurredBackground and its AppBarLayout
 * offset listener keep up to date.
 */
package com.dravonia.news.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.event.EventMessage;
import com.github.obsessive.library.netstatus.NetworkUtils;
import com.github.obsessive.library.utils.DateUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dravonia.news.R;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.bean.News;
import com.dravonia.news.bean.PersonalArticle;
import com.dravonia.news.bean.PersonalCenter;
import com.dravonia.news.bean.staraxis.StarBlog;
import com.dravonia.news.callback.PersonalView;
import com.dravonia.news.event.EventBase;
import com.dravonia.news.event.NewsUpdateEvent;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.presenter.PersonalCenterPresenter;
import com.dravonia.news.ui.adapter.PersonalArticleAdapter;
import com.dravonia.news.ui.base.BaseSwipeBackActivity;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.FormatUtils;
import com.dravonia.news.utils.GlideImageLoader;
import com.dravonia.news.utils.HeadImageUtils;
import com.dravonia.news.utils.LoginUtils;
import com.dravonia.news.utils.ObjectUtils;
import com.dravonia.news.utils.BitmapUtils;
import com.dravonia.news.utils.StringUtils;
import com.dravonia.news.utils.ToastUtils;
import com.dravonia.news.widget.NewsStaggeredGridLayoutManager;
import com.dravonia.news.widget.StaggerRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Profile screen that implements PersonalView, so the presenter created by createPresenter pushes
 * profile data, article pages and follow results back into the views bound below.
 */
public class PersonalCenterActivity extends BaseSwipeBackActivity implements PersonalView {

    @BindView(R.id.iv_big_head_personal_center_head)
    ImageView mIvBigHead;
    @BindView(R.id.ll_name_personal_center_head)
    TextView mTvNameBig;
    @BindView(R.id.rl_expand_personal_center_head)
    RelativeLayout mRlExpand;
    @BindView(R.id.tv_location_personal_center_head)
    TextView mTvLocation;
    @BindView(R.id.tv_authentication_personal_center_head)
    TextView mTvAuthentication;
    @BindView(R.id.tv_identity_personal_center_head)
    TextView mTvEssay;
    @BindView(R.id.ll_personal)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tv_follow_count_personal)
    TextView mTvFollowCount;
    @BindView(R.id.tv_fans_count_personal)
    TextView mTvFansCount;
    @BindView(R.id.tv_follow_personal_center)
    TextView mTvFollow;
    @BindView(R.id.tv_title_bar_main)
    TextView mTvTitleBar;
    @BindView(R.id.rv_personal_center)
    StaggerRecyclerView mRecyclerNews;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_bg_top_expand_personal_center)
    ImageView mIvBgTopExpend;
    @BindView(R.id.iv_share_main)
    ImageView mIvShare;
    @BindView(R.id.iv_back_personal_center)
    ImageView mIvBack;

    /**
     * Created in c() with no data and reused for every page; the event handlers and presenter
     * callbacks all write into it.
     */
    private PersonalArticleAdapter articleAdapter;
    private View emptyView;
    /**
     * Stays -1 when the extras carry no "personalId", and initView then sends no request at all.
     */
    private long personalId = -1L;
    /**
     * Assigned only by a successful showPersonalCenter; while null, article clicks put a file seed
     * of 0 and an empty author, and openStarAxis does nothing.
     */
    private PersonalCenter personalCenter;
    /**
     * Set to true when a page cannot be fetched (no connection or failed appendArticles); the
     * adapter's load-more listener retries only while it is true and then clears it.
     */
    private boolean loadMoreFailed = false;
    /**
     * Null until the profile arrives, and the header offset listener returns at once while it is
     * null.
     */
    private String nickname;
    private int headerOffset;
    /**
     * Name width used for the collapsed layout, at least 36dp; nameOffsetX is the left gap when
     * that width is centred on screen, e.g. screen 1080px and width 200px give (1080 - 200) / 2 =
     * 440.
     */
    private int nameWidth;
    private int nameOffsetX;
    /**
     * Passed on to StarAxisContentActivity. It is empty when the two-argument start is used and
     * null when the extras have no "source".
     */
    private String source;

    @Override
    protected BasePresenter createPresenter() {
        // Goes through the protected newPresenter, so a subclass can supply a different presenter
        // by overriding that one method.
        return newPresenter();
    }

    /**
     * Packs the id and source under the same keys that a(Bundle) reads back.
     */
    public static void start(Activity activity, long id, String source) {
        Intent intent = new Intent(activity, PersonalCenterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("personalId", id);
        bundle.putString("source", source);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, long id) {
        start(activity, id, "");
    }

    @Override
    protected void a(Bundle arguments) {
        // source is read only when an id is present; otherwise personalId stays -1 and source
        // stays null.
        if (arguments.containsKey("personalId")) {
            personalId = arguments.getLong("personalId");
            source = arguments.getString("source");
        }
    }

    @Override
    protected int a() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected void a(com.github.obsessive.library.a.a eventMsg) {
        // Code 1012 reruns initView, which re-requests profile, articles and follow state. Codes
        // 10002 and 10004 mark one article liked or unliked, but only when the payload is a Long
        // id; any other payload is ignored.
        switch (eventMsg.getEventCode()) {
            case 1012:
                initView();
                break;
            case 10002:
                if (eventMsg.getData() instanceof Long) {
                    long nId = (long) eventMsg.getData();
                    articleAdapter.updateLikeState(nId, true);
                }
                break;
            case 10004:
                if (eventMsg.getData() instanceof Long) {
                    long nId = (long) eventMsg.getData();
                    articleAdapter.updateLikeState(nId, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * EventBus delivers this on the main thread. Only NewsUpdateEvent is acted on, and its news
     * object is handed to the adapter to refresh the matching like state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBase msg) {
        if (msg instanceof NewsUpdateEvent) {
            News article = ((NewsUpdateEvent) msg).getNews();
            articleAdapter.updateLike(article);
        }
    }

    @Override
    protected View b() {
        return mRecyclerNews;
    }

    @Override
    protected void c() {
        // Posting waits until the name view has been measured, because applyBlurredBackground
        // reads its measured width. The default avatar supplies a blurred header background until
        // the real head image is loaded.
        mTvNameBig.post(() -> applyBlurredBackground(BitmapFactory.decodeResource(getResources(), R.mipmap.avatar_default)));

        if (!TextUtils.isEmpty(LocalUserInfo.getInstance().getUid())) {
            // Hides the follow button on the viewer's own profile. The stored uid must be numeric
            // text or parseLong throws; when no uid is stored, the layout's default visibility is
            // kept.
            mTvFollow.setVisibility(personalId != Long.parseLong(LocalUserInfo.getInstance().getUid()) ? View.VISIBLE : View.GONE);
        }
        mRecyclerNews.setLayoutManager(new NewsStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // hasConnect false sends no request; the failure is recorded instead, so the adapter's
        // listener can retry later. The false flag matches onRequestLoadMore, while refreshes pass
        // true.
        mRecyclerNews.setOnLoadMoreListener(hasConnect -> {
            // No page is requested while mRefreshLayout.isRefreshing() is true.
            if (!mRefreshLayout.isRefreshing()) {
                if (hasConnect) {
                    ((PersonalCenterPresenter) presenter).requestArticles(false, personalId, 0L);
                } else {
                    loadMoreFailed = true;
                    articleAdapter.loadMoreFail();
                }
            }
        });

        // The adapter is bound to the recycler before the empty view is set. That same emptyView
        // instance is reused by showArticles.
        articleAdapter = new PersonalArticleAdapter(null);
        articleAdapter.bindToRecyclerView(mRecyclerNews);
        // The parent is passed only so layout params can be built; false keeps the view detached,
        // because the adapter places it itself.
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, (ViewGroup) mRecyclerNews.getParent(), false);
        TextView textView = emptyView.findViewById(R.id.tv_empty_msg);
        textView.setText(getString(R.string.empty_msg_personal));
        articleAdapter.setEmptyView(emptyView);

        mRefreshLayout.setOnRefreshListener(this::onRequestRefresh);
        // The refresh layout's own load-more starts disabled, and appendArticles disables it again
        // after a short page, so paging is driven by the recycler and adapter listeners.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnLoadmoreListener(this::onRequestLoadMore);

        articleAdapter.setOnLoadMoreListener(() -> {
            // 当前网络不可用时弹toast提示网络不可用
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                showToast("当前网络不可用");
            } else {
                // A request is sent only after an earlier failure and when no refresh is running.
                // Clearing the flag stops a second trigger from sending a duplicate request.
                if (loadMoreFailed && !mRefreshLayout.isRefreshing()) {
                    ((PersonalCenterPresenter) presenter).requestArticles(false, personalId, 0L);
                    loadMoreFailed = false;
                }
            }
        }, mRecyclerNews);

        articleAdapter.setOnItemClickListener((adapter, view, position) -> onArticleClick((PersonalArticleAdapter) adapter, view, position));
    }

    /**
     * 文章点击事件
     */
    private void onArticleClick(PersonalArticleAdapter articleAdapter, View view, int position) {
        // The tapped item's share view is tagged with the transition name so it can serve as the
        // shared element when a transition is used below.
        View shareView = view.findViewById(R.id.fly_share_view);
        ViewCompat.setTransitionName(shareView, getString(R.string.transition_stagger_cover));
        List<PersonalArticle> articleContents = articleAdapter.getData();
        // The click is ignored unless DateUtils.isClickAllowed() agrees and the position still
        // falls inside the adapter's current data.
        if (DateUtils.isClickAllowed() && articleContents.size() > position) {
            PersonalArticle article = articleContents.get(position);

            String articleTitle = article.getTitle();
            // Weibo-source titles go through parseJsonContent and all others through
            // decodeUrlEscapes. The raw title is kept when the result is empty.
            if (article.getsId() == News.SOURCE_TYPE_WEIBO) {
                if (ObjectUtils.isNotEmpty(FormatUtils.parseJsonContent(articleTitle))) {
                    articleTitle = FormatUtils.parseJsonContent(articleTitle);
                }
            } else {
                if (ObjectUtils.isNotEmpty(FormatUtils.decodeUrlEscapes(articleTitle))) {
                    articleTitle = FormatUtils.decodeUrlEscapes(articleTitle);
                }
            }
            Bundle newBundle = new Bundle();
            newBundle.putSerializable("NEWS_CID", article.getcId());
            newBundle.putSerializable("NEWS_TITLE", articleTitle);

            newBundle.putSerializable("NEWS_AUTHORID", article.getUserIdx());
            newBundle.putSerializable("NEWS_LINK", article.getLink());
            // The label id is stored twice, once as a string and once cast to int, under two
            // different keys.
            newBundle.putString("NEWS_LABLE_ID", String.valueOf(article.getLableId()));
            newBundle.putSerializable("NEWS_LABELTYPE", (int) article.getLableId());
            newBundle.putSerializable("NEW_S_ID", (int) (article.getsId()));

            // The single cover object is wrapped in a one-element raw list.
            ArrayList covers = new ArrayList<>();
            covers.add(article.getCovers());
            newBundle.putSerializable("NEWS_COVER", covers);
            newBundle.putBoolean("NEWS_VIDEO", article.isFullScreenVideo());
            newBundle.putString("NEWS_PUBTIME", article.getPubTime());

            if (personalCenter != null && personalCenter.getHeadPor() != null) {
                // headPor must be numeric text or parseInt throws NumberFormatException; before
                // the profile loads, the seed is 0.
                newBundle.putInt("NEWS_FILESEED", Integer.parseInt(personalCenter.getHeadPor()));
            } else {
                newBundle.putInt("NEWS_FILESEED", 0);
            }
            if (personalCenter != null && personalCenter.getNickname() != null) {
                newBundle.putString("NEWS_AUTHOR", personalCenter.getNickname());
            } else {
                newBundle.putString("NEWS_AUTHOR", "");
            }
            // Optional fields are left out of the bundle entirely when null, rather than stored as
            // null.
            if (article.getIs_title() != null) {
                newBundle.putInt("NEWS_IS_TITLE", article.getIs_title());
            }
            if (article.getSummary() != null) {
                newBundle.putString("MEWS_SUMMERY", article.getSummary());
            }

            // Order matters: web news wins first, then star Weibo sources, then article type 2
            // opens full-screen video with a shared transition. Everything else opens the detail
            // page, animated only when the cover has a non-empty url.
            if (article.isWebNews()) {
                openActivity(NewsWebActivity.class, newBundle);
            } else if (News.isStarWeibo(article.getsId())) {
                openStarAxis(article);
            } else if (2 == article.getArticleType()) {
                startActivityWithTransition(VideoFullScreenActivityTwo.class, newBundle, shareView, getString(R.string.transition_stagger_cover));
            } else {
                if (TextUtils.isEmpty(article.getCovers().getUrl())) {
                    openActivity(NewsDetailActivity.class, newBundle);
                } else {
                    startActivityWithTransition(NewsDetailActivity.class, newBundle, shareView, getString(R.string.transition_stagger_cover));
                }
            }
        }
    }

    // 打开明星内容页
    private void openStarAxis(PersonalArticle personalArticle) {
        // Nothing opens until the profile with a head portrait has loaded, because both fileseed
        // and author come from personalCenter.
        if (personalCenter != null && personalCenter.getHeadPor() != null) {
            StarBlog.BlogContent content = new StarBlog.BlogContent();
            // Counts come from newsExpand when present, else both are 0; the same values are
            // passed again to StarAxisContentActivity.start below.
            if (ObjectUtils.isNotEmpty(personalArticle.getNewsExpand())) {
                content.setCommentCount(personalArticle.getNewsExpand().getCommentNum());
                content.setZanCount(personalArticle.getNewsExpand().getLikeNum());
            } else {
                content.setCommentCount(0);
                content.setZanCount(0);
            }
            content.setLiked(personalArticle.isLike());
            content.setFileseed(Integer.parseInt(personalCenter.getHeadPor()));
            content.setAuthor(personalCenter.getNickname());
            content.setC_id(personalArticle.getcId());
            content.setS_id(personalArticle.getsId());
            content.setUser_idx(personalArticle.getUserIdx());
            content.setPubtime(personalArticle.getPubTime());
            content.setUrl(personalArticle.getWeiboUrl());
            content.setSummary(personalArticle.getSummary());
            content.setIs_title(personalArticle.getIs_title());
            // The cover list is set only when covers are non-empty, so content's cover is
            // otherwise left unset.
            if (ObjectUtils.isNotEmpty(personalArticle.getCovers())) {
                ArrayList<StarBlog.BlogCover> covers = new ArrayList<>();
                StarBlog.BlogCover blogCover = new StarBlog.BlogCover();
                blogCover.setUrl(personalArticle.getCovers().getUrl());
                blogCover.setHeight(personalArticle.getCovers().getHeight());
                blogCover.setWidth(personalArticle.getCovers().getWidth());
                covers.add(blogCover);
                content.setCover(covers);
            }

            StarAxisContentActivity.start(this, personalArticle.getWeiboUrl()
                    , personalArticle.getcId(), personalArticle.getsId(), personalArticle.getUserIdx()
                    , personalArticle.getTitle(), content.getZanCount(), content.getCommentCount(), personalArticle.isLike()
                    , content, source);
        }
    }

    /**
     * The refreshlayout argument is unused; true asks the presenter for a fresh first page,
     * answered by showArticles.
     */
    private void onRequestRefresh(RefreshLayout refreshlayout) {
        // 下拉刷新
        ((PersonalCenterPresenter) presenter).requestArticles(true, personalId, 0L);
    }

    /**
     * Same request as the recycler's load-more path, with false for a following page.
     */
    private void onRequestLoadMore(RefreshLayout refreshlayout) {
        //上拉加载
        ((PersonalCenterPresenter) presenter).requestArticles(false, personalId, 0L);
    }

    @OnClick({R.id.iv_back_personal_center, R.id.tv_follow_personal_center
            , R.id.tv_fans_count_personal, R.id.tv_follow_count_personal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_personal_center:
                finish();
                break;
            case R.id.tv_follow_personal_center:
                // checkLoginOrPrompt gates the follow action. The button's selected state, set by
                // the follow callbacks, means "already following", so a selected button sends
                // unfollow.
                if (LoginUtils.checkLoginOrPrompt(this, true)) {
                    if (view.isSelected()) {
                        ((PersonalCenterPresenter) presenter).unfollow(personalId);
                    } else {
                        ((PersonalCenterPresenter) presenter).follow(personalId);
                    }
                }
                break;
            case R.id.tv_fans_count_personal:
                // Both count labels open AttentionActivity for this id, which is passed as a
                // string; only the type string differs.
                Bundle fansArgs = new Bundle();
                fansArgs.putString("PARAMS_ID", String.valueOf(personalId));
                fansArgs.putString("PARAMS_TYPE", "TYPE_FANS");
                openActivity(AttentionActivity.class, fansArgs);
                break;
            case R.id.tv_follow_count_personal:
                Bundle followArgs = new Bundle();
                followArgs.putString("PARAMS_ID", String.valueOf(personalId));
                followArgs.putString("PARAMS_TYPE", "TYPE_ATTENTION");
                openActivity(AttentionActivity.class, followArgs);
                break;
            default:
                break;
        }

    }

    /**
     * Runs twice at most in the shown flow: once with the default avatar and once with the loaded
     * head image. Example: with the name measured at 150px, 36dp = 108px and a 1080px screen,
     * nameWidth is 150 and nameOffsetX is 465.
     */
    private void applyBlurredBackground(Bitmap backgroundImage) {
        // 最终文本位置需要的参数
        nameWidth = mTvNameBig.getMeasuredWidth() > DeviceUtils.dpToPx(this, 36)
                ? mTvNameBig.getMeasuredWidth() : DeviceUtils.dpToPx(this, 36);
        nameOffsetX = (getResources().getDisplayMetrics().widthPixels - nameWidth) / 2;

        // The image is blurred with radius 5 and then covered with a translucent black layer, so
        // the white header text stays readable.
        Bitmap blurredBitmap = BitmapUtils.blurBitmap(this, backgroundImage, 5);
        Bitmap colorBitmap = BitmapUtils.overlayColor(blurredBitmap, "#33000000");
        mIvBgTopExpend.setImageBitmap(colorBitmap);

        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, offset) -> {
            if (null == nickname) return;
            // 超过6个字自动截断
            if (nickname.length() > 6) {
                if (offset > -appBarLayout.getTotalScrollRange() / 5 && offset < -10) {
                    String shortName = StringUtils.subString(nickname, 1, 6) + "...";
                    mTvNameBig.setText(shortName);
                    nameWidth = mTvNameBig.getMeasuredWidth() > DeviceUtils.dpToPx(this, 36)
                            ? mTvNameBig.getMeasuredWidth() : DeviceUtils.dpToPx(this, 36);
                    nameOffsetX = (getResources().getDisplayMetrics().widthPixels - nameWidth) / 2;
                }
            }

            // offset runs from 0 (expanded) to -totalScrollRange (collapsed). Example: offset -250
            // on a range of 500 gives percentage 0.5, and location and authentication fade to
            // alpha 0.5.
            if (offset < 0) {
                double percentage = Math.abs(offset * 1.0 / appBarLayout.getTotalScrollRange());
                // Approximate avatar width in the collapsed bar; its centred left gap is then
                // turned into the horizontal travel passed to updateHeaderTransition.
                int headImgWidth = DeviceUtils.dpToPx(this, 25) + headerOffset + DeviceUtils.dpToPx(this, 13);
                int headImgOffset = (getResources().getDisplayMetrics().widthPixels - headImgWidth) / 2;

                updateHeaderTransition(percentage, getResources().getDimension(R.dimen.DIMEN_150PX)
                        - headImgOffset + DeviceUtils.dpToPx(this, 15), nameOffsetX);

                mTvLocation.setAlpha(1 - (float) percentage);
                mTvAuthentication.setAlpha(1 - (float) percentage);
            } else {
                // At offset 0 every transform is reset and the full nickname is restored, which
                // undoes any shortened text from the collapse window.
                mIvBigHead.setScaleX(1);
                mIvBigHead.setScaleY(1);
                mIvBigHead.setTranslationX(0);
                mIvBigHead.setTranslationY(0);

                mTvNameBig.setScaleX(1);
                mTvNameBig.setScaleY(1);
                mTvNameBig.setTranslationX(0);
                mTvNameBig.setTranslationY(0);
                mTvNameBig.setText(nickname);
            }
        });
    }

    /**
     * The headerOffset parameter shadows the field of the same name. The avatar shrinks to 1 -
     * 0.66p, so 0.34 at p = 1. It moves left by max(29px dimen + headerOffset, 25dp) times p and
     * down by 76px times p. For example, a 300px offset at p = 0.5 gives a translationX of -150.
     */
    private void updateHeaderTransition(double percentage, float headerOffset, int nameOffsetX) {
        mIvBigHead.setScaleX(1 - (float) (percentage * 0.66));
        mIvBigHead.setScaleY(1 - (float) (percentage * 0.66));
        float headerXOffset = getResources().getDimension(R.dimen.DIMEN_29PX) + headerOffset < DeviceUtils.dpToPx(this, 25)
                ? DeviceUtils.dpToPx(this, 25) : getResources().getDimension(R.dimen.DIMEN_29PX) + headerOffset;
        mIvBigHead.setTranslationX(-(float) Math.abs(headerXOffset * percentage));
        mIvBigHead.setTranslationY((float) (getResources().getDimension(R.dimen.DIMEN_76PX) * percentage));

        // The name shrinks only to 0.9. It moves right by max(174px dimen - nameOffsetX -
        // headerOffset, 20dp) times p, so the travel never drops below 20dp, and it moves down by
        // 15px times p.
        mTvNameBig.setScaleX(1 - (float) (percentage * 0.1));
        mTvNameBig.setScaleY(1 - (float) (percentage * 0.1));
        float nameXOffset = getResources().getDimension(R.dimen.DIMEN_174PX) - nameOffsetX - headerOffset < DeviceUtils.dpToPx(this, 20)
                ? DeviceUtils.dpToPx(this, 20) : getResources().getDimension(R.dimen.DIMEN_174PX) - nameOffsetX - headerOffset;
        mTvNameBig.setTranslationX(Math.abs((float) (nameXOffset * percentage)));
        mTvNameBig.setTranslationY((float) (getResources().getDimension(R.dimen.DIMEN_15PX) * percentage));
    }

    @Override
    protected boolean e() {
        return true;
    }

    @Override
    protected BaseAppCompatActivity.a g() {
        return BaseAppCompatActivity.a.LEFT;
    }

    /**
     * Generic over PersonalView, matching the callbacks this activity implements.
     */
    protected PersonalCenterPresenter<PersonalView> newPresenter() {
        return new PersonalCenterPresenter<>();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Light status bar icons over a transparent bar, so the blurred header shows behind them.
        immersionBar.statusBarDarkFont(false, 0f).statusBarColor(R.color.transparent).init();
    }

    @Override
    protected void initView() {
        // A negative id means none was supplied, so all three requests are skipped.
        if (personalId >= 0) {
            ((PersonalCenterPresenter) presenter).requestPersonalCenter(personalId);
            ((PersonalCenterPresenter) presenter).requestArticles(true, personalId, 0L);
            ((PersonalCenterPresenter) presenter).requestFollowing(personalId);
        }
    }

    @Override
    public void showPersonalCenter(boolean successful, PersonalCenter personalCenter) {
        if (successful) {
            this.personalCenter = personalCenter;
            nickname = this.personalCenter.getNickname();
            // The name text is replaced only when the view is empty or starts with a different
            // character. A shortened "abcdef..." form set by the offset listener therefore
            // survives a profile reload, because it shares the first character.
            if (ObjectUtils.isNotEmpty(nickname)) {
                if (ObjectUtils.isEmpty(mTvNameBig.getText())
                        || !nickname.startsWith(String.valueOf(mTvNameBig.getText().charAt(0)))) {
                    mTvNameBig.setText(nickname);
                }
                articleAdapter.setUserInfo(nickname, personalCenter.getHeadPor(), personalCenter.getPersonalId());
            }
            // An empty signature falls back to a fixed default line.
            if (!TextUtils.isEmpty(personalCenter.getSignature())) {
                mTvEssay.setText(personalCenter.getSignature());
            } else {
                mTvEssay.setText("世界这么大，我想去看看");
            }
            if (personalCenter.getHeadPor() != null) {
                // The same head image URL is loaded twice: once into the avatar at 75x75 with the
                // default as placeholder, and once as a raw Bitmap to rebuild the blurred header
                // background.
                GlideImageLoader.getInstance().loadPlaceholder(mIvBigHead,
                        HeadImageUtils.getHeadImageUrl(personalCenter.getPersonalId() + "", personalCenter.getHeadPor() + ""),
                        75, 75, R.mipmap.avatar_default);

                Glide.with(mContext).asBitmap().load(
                        HeadImageUtils.getHeadImageUrl(personalCenter.getPersonalId() + "", personalCenter.getHeadPor() + "")
                ).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        applyBlurredBackground(resource);
                    }
                });
            }
            setCountText("关注：" + personalCenter.getFolloweds(), mTvFollowCount);
            setCountText("粉丝：" + personalCenter.getFans(), mTvFansCount);
        } else {
            // On failure both counts show 0 and other header fields keep their previous values.
            setCountText("关注：" + 0, mTvFollowCount);
            setCountText("粉丝：" + 0, mTvFansCount);
        }
    }

    /**
     * The first three characters, the label, are grey and the rest is white. Both labels used are
     * exactly three characters, so "粉丝：12" colours "粉丝：" grey and "12" white; a string shorter
     * than three characters makes setSpan throw.
     */
    private void setCountText(String str, TextView textView){
        SpannableString spanString = new SpannableString(str);
        ForegroundColorSpan labelSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
        spanString.setSpan(labelSpan, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan countSpan = new ForegroundColorSpan(Color.parseColor("#ffffff"));
        spanString.setSpan(countSpan, 3, spanString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        textView.setText(spanString);
    }

    @Override
    public void showArticles(boolean successful, List<PersonalArticle> articles) {
        // Stops the refresh spinner first, whatever the result. An empty or failed result only
        // sets the empty view and does not clear items already in the adapter.
        mRefreshLayout.finishRefresh();
        if (successful) {
            if (ObjectUtils.isEmptyCollection(articles)) {
                articleAdapter.setEmptyView(emptyView);
            } else {
                articleAdapter.getData().clear();
                articleAdapter.setNewData(articles);
                // A first page shorter than 8 items ends paging at once, so no load-more request
                // follows.
                if (articles.size() < 8) { // 第一次返回的数据本来就不足8条
                    articleAdapter.loadMoreEnd();
                }
            }
        } else {
            articleAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void appendArticles(boolean successful, List<PersonalArticle> articles) {
        // Both loading indicators are stopped before the result is checked, so neither stays
        // spinning after a failure.
        mRecyclerNews.setLoadingMoreComplete();
        mRefreshLayout.finishLoadmore();
        if (successful) {
            if (!ObjectUtils.isEmptyCollection(articles)) {
                articleAdapter.addData(articles);
            }
            // An empty or short page (under 8 items) ends paging for good on both the refresh
            // layout and the adapter.
            if (ObjectUtils.isEmptyCollection(articles) || articles.size() < 8) {
                mRefreshLayout.setEnableLoadmore(false);
                articleAdapter.loadMoreEnd();
            }
        } else {
            // Records the failure so the adapter's load-more listener sends the retry on its next
            // trigger.
            loadMoreFailed = true;
            articleAdapter.loadMoreFail();
        }
    }

    @Override
    public void setFollowFlag(boolean successful, boolean follow) {
        // Sets the button's starting state. If the follow state cannot be loaded, the button is
        // made unclickable so follow and unfollow are not sent blindly.
        if (successful) {
            mTvFollow.setClickable(true);
            mTvFollow.setSelected(follow);
            mTvFollow.setText(follow ? R.string.detail_followed : R.string.follow_title);
        } else {
            mTvFollow.setClickable(false);
        }
    }

    @Override
    public void setFollowedFlag(boolean successful, boolean followed) {
        // After a follow, the button and toast reflect the returned flag. The profile is
        // re-requested so the fan count updates, and EventMessage 3100 is posted for other
        // subscribers.
        if (successful) {
            mTvFollow.setSelected(followed);
            mTvFollow.setText(followed ? R.string.detail_followed : R.string.follow_title);

            ToastUtils.showToastWithIcon(this, followed ? getString(R.string.attention_success)
                            : getString(R.string.attention_cancle),
                    followed ? getString(R.string.attention_success_toast) : getString(R.string.attention_cancle_toast),
                    R.drawable.toast_ok);

            ((PersonalCenterPresenter) presenter).requestPersonalCenter(personalId);
            EventBus.getDefault().post(new EventMessage<>(3100, true));
        } else {
            showToast(getString(R.string.attention_failed));
        }
    }

    @Override
    public void setUnfollowedFlag(boolean successful, boolean followed) {
        // Mirrors setFollowedFlag for unfollow, posting EventMessage 3101 instead and using the
        // unfollow failure text.
        if (successful) {
            mTvFollow.setSelected(followed);
            mTvFollow.setText(followed ? R.string.detail_followed : R.string.follow_title);

            ToastUtils.showToastWithIcon(this, followed ? getString(R.string.attention_success) :
                            getString(R.string.attention_cancle),
                    followed ? getString(R.string.attention_success_toast) : getString(R.string.attention_cancle_toast),
                    R.drawable.toast_ok);

            ((PersonalCenterPresenter) presenter).requestPersonalCenter(personalId);
            EventBus.getDefault().post(new EventMessage<>(3101, true));
        } else {
            showToast(getString(R.string.attention_cancel_failed));
        }
    }

    /**
     * Extras are optional. The scene transition animates sharedView into the view with the same
     * transition name in the target activity.
     */
    protected void startActivityWithTransition(Class<?> targetClass, Bundle extras, View sharedView, String sharedName) {
        Intent intent = new Intent(this, targetClass);
        if (null != extras) {
            intent.putExtras(extras);
        }

        Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this,
                sharedView,
                sharedName
        ).toBundle();
        ActivityCompat.startActivity(this, intent, bundle);
    }
}
