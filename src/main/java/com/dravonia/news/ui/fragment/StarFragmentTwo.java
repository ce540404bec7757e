/*
 * Shows a timeline of star blog posts in a RecyclerView, loaded page by page through
 * StarBlogPresenter, which calls back into showStarBlog for a refresh and showStarBlogUpdate for
 * each further page. Item clicks open profiles, post pages, full-screen video, comments, sharing
 * and likes. Likes flip at once and are then confirmed or reverted in onBlogAction. After each
 * refresh a header strip slides in with a count of new posts, measured against the newest id saved
 * in AppPreferences, holds for a second and then slides away; three animators chain this, and
 * resetAnimators tears them down. Image clicks start ImagePagerActivity, and a shared-element
 * callback remaps the return transition to the image at the pager's current position.
 */
package com.dravonia.news.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.SharedElementCallback;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.zenredor.imagereview.ui.ImagePagerActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.dravonia.news.R;
import com.dravonia.news.bean.ImageInfo;
import com.dravonia.news.bean.ShareInfo;
import com.dravonia.news.bean.staraxis.StarBlog;
import com.dravonia.news.callback.StarBlogView;
import com.dravonia.news.event.EventBase;
import com.dravonia.news.event.NewsCommentUpdateEvent;
import com.dravonia.news.presenter.StarBlogPresenter;
import com.dravonia.news.ui.activity.AllCommentsActivity;
import com.dravonia.news.ui.activity.LoginActivity;
import com.dravonia.news.ui.activity.PersonalCenterActivity;
import com.dravonia.news.ui.activity.StarAxisContentActivity;
import com.dravonia.news.ui.activity.VideoFullScreenActivityTwo;
import com.dravonia.news.ui.adapter.StarAxisAdapterTwo;
import com.dravonia.news.ui.dialog.LoadingDialog;
import com.dravonia.news.ui.dialog.ShareDialog;
import com.dravonia.news.utils.AppPreferences;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.FormatUtils;
import com.dravonia.news.utils.LoginUtils;
import com.dravonia.news.utils.ObjectUtils;
import com.dravonia.news.utils.ShareUrlUtils;
import com.dravonia.news.widget.LoadingTipsBg;
import com.dravonia.news.widget.StarContentLayoutThree;
import com.tencent.tauth.Tencent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 明星博客时间轴页面
 */
public class StarFragmentTwo extends AbstractFragment implements StarBlogView {
    /**
     * Passed as the source tag to PersonalCenterActivity, AllCommentsActivity and
     * StarAxisContentActivity.
     */
    public static final String TAG = StarFragmentTwo.class.getSimpleName();
    @BindView(R.id.layout_toolbar)
    RelativeLayout mLayoutToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.recycler_bg)
    RecyclerView mRecyclerBg;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.tv_update_num)
    TextView mTvUpdtaNum;

    @BindView(R.id.iv_head_loading)
    LoadingTipsBg mIvHeadLoading;

    @BindView(R.id.fl_head_loading)
    FrameLayout mFlHeadLoading;

    private StarAxisAdapterTwo adapter;
    public StarBlogPresenter presenter;
    /**
     * Page number taken from the last server response, 0 before any load; refreshes reset it to 0,
     * and load-more requests send it back unchanged to fetch the following page.
     */
    private int currentPage;
    /**
     * Id of the post at index 0 after the last refresh, also saved to AppPreferences; 0 means not
     * known yet, and findLastReadIndex then reads the saved value.
     */
    private long latestArticleId;
    /**
     * The three header animators are created once and reused; their listeners are added on each
     * run and removed when the run ends, so callbacks never pile up across refreshes.
     */
    private ValueAnimator showHeadAnimator;
    private ValueAnimator hideHeadAnimator;
    private ObjectAnimator headLoadingAnimator;
    private ShareDialog shareDialog;
    private WbShareHandler weiboShareHandler;
    private LoadingDialog loadingDialog;
    /**
     * Time in ms of the last toolbar click, compared by onClick to detect a second click within
     * one second.
     */
    private long lastBackToTopTime;
    private ShareInfo shareInfo;
    /**
     * Index of the tapped image in imageUrls, used as the pager's start page: 0 for the big
     * picture, the tapped index for small pictures.
     */
    private int pendingImagePosition;
    /**
     * URLs from the most recent image click; the shared-element callback uses an index into this
     * list and the same index into sharedElementViews, so both lists must keep the same order.
     */
    private List<String> imageUrls;

    /**
     * Starts as an empty list in initView and is replaced by the list from each image click.
     */
    public List<View> sharedElementViews;
    /**
     * Holds the "startPosition" and "currentPosition" ints read by the shared-element callback;
     * the callback sets it back to null after one use.
     */
    private Bundle sharedElementState;
    private long animStartTime;

    /**
     * Null below Lollipop, where no exit shared-element callback is registered.
     */
    private final SharedElementCallback sharedElementCallback;

    /**
     * Builds the exit shared-element callback in the constructor so it already exists when
     * onCreate registers it with the host activity.
     */
    public StarFragmentTwo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sharedElementCallback = new SharedElementCallback() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    if (sharedElementState != null) {
                        int startPosition = sharedElementState.getInt("startPosition");
                        int currentPosition = sharedElementState.getInt("currentPosition");
                        // When the pager ended on a different image than it started on, the single
                        // mapping is replaced by the URL and view at currentPosition, so the
                        // return transition lands on that thumbnail; for example, start 0 and
                        // current 2 maps imageUrls.get(2) to sharedElementViews.get(2).
                        if (startPosition != currentPosition) {
                            // 需要更新共享元素
                            if (names.size() > 0) {
                                if (currentPosition < imageUrls.size()) {
                                    View sharedElement = sharedElementViews.get(currentPosition);
                                    if (sharedElement != null) {
                                        names.clear();
                                        sharedElements.clear();
                                        names.add(imageUrls.get(currentPosition));
                                        sharedElements.put(imageUrls.get(currentPosition), sharedElement);
                                    }
                                }
                            }
                        }
                        // Clearing the fragment's exit callback and the saved state makes the
                        // remap a one-time action; later calls skip it until sharedElementState is
                        // set again.
                        setExitSharedElementCallback(null);
                        sharedElementState = null;
                    }
                }
            };
        } else {
            sharedElementCallback = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered on the host activity before super.onCreate; below Lollipop the callback is
        // null, so the call is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyExitSharedElementCallback();
        }
        super.onCreate(savedInstanceState);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void applyExitSharedElementCallback() {
        if (getActivity() != null) {
            getActivity().setExitSharedElementCallback(sharedElementCallback);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first load once the activity exists: page 0 as a refresh, behind the blocking
        // loading dialog.
        refreshData();
    }

    @Override
    protected View getLoadingTargetView() {
        return mRecyclerView;
    }

    @Override
    protected void initView(View mContentView) {
        loadingDialog = new LoadingDialog(getContext());
        // The Weibo handler is made once here and handed to the share dialog when that dialog is
        // first created.
        weiboShareHandler = ShareDialog.createWeiboHandler(getActivity());
        sharedElementViews = new ArrayList<>();
        // Order matters: the presenter and the adapter must exist before setupListeners, whose
        // lambdas call presenter.loadStarBlogs and register on the adapter.
        initPresenter();
        setupRecyclerView();
        setupListeners();
        setupHeadLoading();
    }

    /**
     * Once LoadingTipsBg finishes drawing, the strip stays visible for one second, and then
     * hideHeadLoading slides it away.
     */
    private void setupHeadLoading() {
        mIvHeadLoading.setDrawListener(new LoadingTipsBg.DrawListener() {
            @Override
            public void startDraw() {

            }

            @Override
            public void finishDraw() {
                if (headLoadingAnimator == null) {
                    // Animating translationX from 0 to 0 moves nothing, so the animator serves
                    // only as a 1000 ms timer whose start and end callbacks drive the strip.
                    headLoadingAnimator = ObjectAnimator.ofFloat(mFlHeadLoading, "translationX", new float[]{0.0F, 0.0F});
                    headLoadingAnimator.setDuration(1000L);
                }
                // A new listener is added on every finishDraw; onAnimationEnd removes all
                // listeners so the next run does not fire the earlier ones again.
                headLoadingAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        mIvHeadLoading.setBackgroundResource(R.drawable.head_loading_long_strip);
                        if (mFlHeadLoading != null) {
                            mFlHeadLoading.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Starts the slide-up once the one-second hold ends.
                        hideHeadLoading();
                        animator.removeAllListeners();

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        // A cancel, such as the one from resetAnimators (which cancels before it
                        // removes listeners), hides the strip without running the slide-up.
                        if (mFlHeadLoading != null) {
                            mFlHeadLoading.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }


                });
                headLoadingAnimator.start();
            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void initPresenter() {
        presenter = new StarBlogPresenter();
        presenter.attachView(this);
    }

    private void setupListeners() {
        // Load-more is driven by the adapter's own listener below, so the refresh layout handles
        // only pull-to-refresh.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // A pull-to-refresh restarts from page 0 and first cancels any header-strip animation
            // still running from the previous refresh, putting the list's top margin back to 0.
            currentPage = 0;
            resetAnimators();
            presenter.loadStarBlogs(true, currentPage);
        });

        adapter.setOnLoadMoreListener(() -> {
            // Requests the page number the last response reported; the result arrives in
            // showStarBlogUpdate.
            presenter.loadStarBlogs(false, currentPage);
        }, mRecyclerView);

    }

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        SimpleItemAnimator animator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        // Turning off change animations stops the cross-fade that notifyItemChanged would
        // otherwise play when like or comment counts update in place.
        animator.setSupportsChangeAnimations(false);
        // Starts with no data; showStarBlog supplies the first page.
        adapter = new StarAxisAdapterTwo(null, getActivity());
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The comment, share and like branches check content for null before using it.
            StarBlog.BlogContent content = (StarBlog.BlogContent) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.iv_blog_head_star_axis:
                    PersonalCenterActivity.start(getActivity(), content.getUser_idx(), TAG);
                    break;
                case R.id.tv_content_star_axis:
                    openBlogAtPosition((StarAxisAdapterTwo) adapter, position);
                    break;
                case R.id.fullscreen:
                    openFullScreenVideo(content);
                    break;
                case R.id.layout_btn_comment:
                    // When not logged in, opens LoginActivity with request code 102 and leaves the
                    // handler without opening comments.
                    boolean loggedIn = LoginUtils.checkLoginOrPrompt(getActivity(), false);
                    if (!loggedIn) {
                        openActivityForResult(LoginActivity.class, 102);
                        return;
                    }
                    // Only posts with a link open the comment list; the extras carry the post's
                    // like state, ids, title, link, author and comment count, with s_id narrowed
                    // to int.
                    if (content != null && content.getLink() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("PARAMS_COLLECTED", content.isLiked());
                        bundle.putSerializable("NEWS_CID", content.getC_id());
                        bundle.putSerializable("NEWS_TITLE", content.getTitle());
                        bundle.putSerializable("NEWS_LINK", content.getLink());
                        bundle.putSerializable("NEWS_AUTHORID", content.getUser_idx());
                        bundle.putSerializable("NEWS_COMMENTNUM", content.getCommentCount());
                        bundle.putSerializable("NEW_S_ID", (int) content.getS_id());
                        bundle.putString("source", TAG);

                        openActivity(AllCommentsActivity.class, bundle);
                    }
                    break;
                case R.id.layout_btn_share:
                    if (content == null) return;
                    // shareInfo is rebuilt on every share tap and handed to the dialog, so it
                    // describes the post most recently shared.
                    shareInfo = new ShareInfo();
                    List<ImageInfo> shareImages = new ArrayList<>();
                    // Each cover becomes an ImageInfo with its URL and size; with no covers the
                    // list stays empty, and null is passed to init in its place.
                    if (ObjectUtils.isNotEmptyCollection(content.getCover())) {

                        for (StarBlog.BlogCover cover : content.getCover()) {
                            ImageInfo image = new ImageInfo();
                            image.setUrl(cover.getUrl());
                            image.setWidth(cover.getWidth());
                            image.setHeight(cover.getHeight());
                            shareImages.add(image);
                        }
                    }
                    String shareTitle;
                    // Posts without a title are shared under the app name; other titles are
                    // decoded with doubleDecodeUrl.
                    if (TextUtils.isEmpty(content.getTitle())) {
                        shareTitle = getString(R.string.app_name);
                    } else {
                        shareTitle = FormatUtils.doubleDecodeUrl(content.getTitle());
                    }
                    String shareUrl;
                    // Without a link the app's main share URL is used; otherwise ShareUrlUtils
                    // builds one from the link, s_id and c_id.
                    if (TextUtils.isEmpty(content.getLink())) {
                        shareUrl = getString(R.string.share_main_url);
                    } else {
                        shareUrl = ShareUrlUtils.buildShareUrl(content.getLink(), (int) content.getS_id(), String.valueOf(content.getC_id()));
                    }
                    shareInfo.init(
                            ObjectUtils.isEmptyList(shareImages) ? null : shareImages,
                            FormatUtils.doubleDecodeUrl(content.getAuthor()),
                            content.getUser_idx(),
                            content.getFileseed(),
                            shareTitle,
                            content.getPubtime(),
                            content.getC_id(),
                            (int) content.getS_id(),
                            content.getSummary());
                    // The dialog is built once and updated with new parameters on later taps,
                    // keeping the Weibo handler set at creation.
                    if (shareDialog == null) {
                        shareDialog = ShareDialog.newInstance(shareTitle, shareUrl, content.getC_id());
                        shareDialog.setShareHandler(weiboShareHandler);
                    } else {
                        shareDialog.updateParams(shareTitle, shareUrl, content.getC_id());
                    }
                    shareDialog.setShareInfo(shareInfo);
                    // Skips show when the dialog fragment is already added, since adding the same
                    // fragment twice throws.
                    if (!shareDialog.isAdded()) {
                        shareDialog.show(getHostFragmentManager(), "SHARE.DIALOG");
                    }
                    break;
                case R.id.iv_zan_star_axis:
                    boolean hasLogin = LoginUtils.checkLoginOrPrompt(getActivity(), false);
                    if (hasLogin) {
                        if (content != null) {
                            long blogID = content.getC_id();
                            // The current selected state picks the request: selected means the
                            // post is liked, so it is unliked. The view is passed along so
                            // onBlogAction can settle its state when the response arrives.
                            if (view.isSelected()) {
                                presenter.unlikeBlog(blogID, view);
                            } else {
                                presenter.likeBlog(blogID, view);
                            }
                            // The icon flips at once, before any response; onBlogAction later sets
                            // the final state or undoes the flip on failure.
                            view.setSelected(!view.isSelected());
                            ((ImageView) view).setImageResource(view.isSelected() ? R.drawable.star_zan_red : R.drawable.star_zan_normal);
                        }
                    } else {
                        openActivityForResult(LoginActivity.class, 102);
                    }
                    break;
                default:
                    break;
            }
        });
        // A tap on the card itself opens the post, the same as tapping its text.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.card_content_star_axis) {
                openBlogAtPosition((StarAxisAdapterTwo) adapter, position);
            }
        });
        // Reads the first visible post's publish time and formats it as a full date with weekday;
        // the early return covers a position the adapter has no item for.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                StarAxisAdapterTwo adapter = (StarAxisAdapterTwo) recyclerView.getAdapter();
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int currentPosition = layoutManager.findFirstVisibleItemPosition();
                if (adapter.getItem(currentPosition) == null)
                    return;
                String currentDate = ((StarBlog.BlogContent) adapter.getItem(currentPosition)).getPubtime();
                if (currentDate != null) {
                    String dateStr = currentDate.split(" ")[0];
                    Date date = new Date(FormatUtils.parseDateTime(currentDate));
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 E");
                    String dayofweek = dateFormat.format(date);
                }
            }
        });

        adapter.setChildViewClickListener(new StarContentLayoutThree.ChirldViewClickListener() {
            @Override
            public void onBigPicClick(View view, List<String> imageUrls, List<View> sharedElementViews, int gapX, int gapY) {
                // Keeps the URLs and views so the shared-element callback can later map the
                // pager's current page back to its thumbnail; the big picture opens the pager at
                // index 0.
                StarFragmentTwo.this.sharedElementViews = sharedElementViews;
                pendingImagePosition = 0;
                StarFragmentTwo.this.imageUrls = imageUrls;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ImagePagerActivity.start(StarFragmentTwo.this.getActivity(), (ArrayList<String>) imageUrls, pendingImagePosition, (ArrayList<View>) sharedElementViews);
                } else {
                    ImagePagerActivity.start(StarFragmentTwo.this.getActivity(), (ArrayList<String>) imageUrls, pendingImagePosition, (ArrayList<View>) sharedElementViews);
                }
            }

            @Override
            public void onSmallPicClick(View view, List<String> imageUrls, int position, List<View> sharedElementViews, @Nullable List<StarBlog.BlogCover> blogImgList) {
                StarFragmentTwo.this.sharedElementViews = sharedElementViews;
                // Small pictures open the pager at the tapped index, with the same lists kept for
                // the return transition.
                pendingImagePosition = position;
                StarFragmentTwo.this.imageUrls = imageUrls;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ImagePagerActivity.start(getActivity(), (ArrayList<String>) imageUrls, pendingImagePosition, (ArrayList<View>) sharedElementViews);
                } else {
                    ImagePagerActivity.start(getActivity(), (ArrayList<String>) imageUrls, pendingImagePosition, (ArrayList<View>) sharedElementViews);
                }
            }

            @Override
            public void onVideoPicClick(View view, String imageUrl, @Nullable StarBlog.BlogContent content) {
                if (content != null) {
                    String videolink = content.getVideo();
                    // A video string ending in "unknown" opens the post page instead, and only
                    // when the post has a link; any other value plays full screen.
                    if (videolink.endsWith("unknown")) {
                        if (content.getLink() != null) {
                            openBlogContent(content);
                        }
                    } else {
                        openFullScreenVideo(content);
                    }
                }
            }
        });

    }

    /**
     * Opens VideoFullScreenActivityTwo with the post's id, title, link and author, plus a fixed
     * label id and a flag marking it as a star post.
     */
    private void openFullScreenVideo(StarBlog.BlogContent content) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("NEWS_CID", content.getC_id());
        bundle.putSerializable("NEWS_TITLE", content.getTitle());
        bundle.putSerializable("NEWS_LINK", content.getLink());
        bundle.putSerializable("NEWS_AUTHORID", content.getUser_idx());
        bundle.putString("NEWS_LABLE_ID", "100");
        bundle.putBoolean("NEWS_IS_STAR", true);
        openActivity(VideoFullScreenActivityTwo.class, bundle);
    }

    /**
     * Opens a post only when the item exists and has a link, although openBlogContent passes the
     * post's url field on to the activity.
     */
    private void openBlogAtPosition(StarAxisAdapterTwo adapter, int position) {
        StarBlog.BlogContent data = (StarBlog.BlogContent) adapter.getItem(position);
        if (data != null && data.getLink() != null) {
            openBlogContent(data);
        }
    }

    private void openBlogContent(StarBlog.BlogContent data) {
        StarAxisContentActivity.start(getActivity(), data.getUrl(), data.getC_id(), data.getS_id(),
                data.getUser_idx(), data.getTitle(), data.getZanCount(),
                data.getCommentCount(), data.isLiked(), data, TAG);
    }

    /**
     * Installs the empty view only the first time; setNewData(null) clears the list so the empty
     * view can show, and showStarBlog replaces the data right after.
     */
    private void showEmptyView() {
        if (adapter.getEmptyView() == null) {
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty, (ViewGroup) mRecyclerView.getParent(), false);
            TextView tvEmptyMsg = emptyView.findViewById(R.id.tv_empty_msg);
            tvEmptyMsg.setText(getString(R.string.empty_msg_post));
            adapter.setEmptyView(emptyView);
            adapter.setNewData(null);
        }
    }

    @OnClick({R.id.layout_toolbar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_toolbar:
                // 一秒内连续点击标题栏时回到顶部
                long nowTime = System.currentTimeMillis();
                // Two clicks less than 1000 ms apart scroll to the top: clicks at 5000 and 5600 ms
                // differ by 600 and scroll, while clicks at 5000 and 6200 ms do not. The time is
                // stored on every click, so each further quick click scrolls again.
                if (Math.abs(nowTime - lastBackToTopTime) < 1000) {
                    mRecyclerView.smoothScrollToPosition(0);
                }
                lastBackToTopTime = nowTime;
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_star_two;
    }

    @Override
    protected void onEvent(com.github.obsessive.library.a.a event) {
        switch (event.getEventCode()) {
            case 10002:
                if (event.getData() instanceof Long) {
                    Long articleID = (Long) event.getData();
                    adapter.setItemLiked(articleID.longValue(), true);
                }
                break;
            case 10004:
                if (event.getData() instanceof Long) {
                    Long articleID = (Long) event.getData();
                    adapter.setItemLiked(articleID.longValue(), false);
                }
                break;
            case 1011:
            case 1012:
                refreshData();
                break;
            case 10006:
                if (event.getData() instanceof HashMap) {
                    HashMap<Long, Integer> hashMap = (HashMap<Long, Integer>) event.getData();
                    for (Map.Entry<Long, Integer> entry : hashMap.entrySet()) {
                        long articleID = entry.getKey();
                        int commentnum = entry.getValue();
                        adapter.setItemCommentCount(articleID, commentnum);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBase event) {
        if (event instanceof NewsCommentUpdateEvent) {
            int updateCommentNum = ((NewsCommentUpdateEvent) event).getCommentNum();
            long updateArticleID = ((NewsCommentUpdateEvent) event).getArticleId();
            int count = adapter.getData().size();
            for (int i = 0; i < count; i++) {
                StarBlog.BlogContent newsDetail = (StarBlog.BlogContent) adapter.getData().get(i);
                if (newsDetail.getC_id() == updateArticleID) {
                    newsDetail.setCommentCount(updateCommentNum);
                    adapter.notifyItemChanged(i);
                }
            }

        }
    }

    @Override
    protected boolean isLoadOnCreate() {
        return true;
    }

    /**
     * Shared by the first load, the 1011/1012 events and nothing else: shows the blocking dialog
     * and asks for page 0 as a refresh.
     */
    private void refreshData() {
        currentPage = 0;
        showHintText("加载中");
        presenter.loadStarBlogs(true, currentPage);
    }

    @Override
    public void showStarBlog(boolean isSuccess, StarBlog starBlogs) {
        // The refresh header closes after 10 ms and the blocking dialog goes away, on success or
        // failure alike.
        mRefreshLayout.finishRefresh(10);
        dismissLoading();
        if (starBlogs != null) {
            // Runs before the data is set, so an empty page shows the empty layout.
            showEmptyView();
            currentPage = starBlogs.getPage();
            List<StarBlog.BlogContent> blogList = starBlogs.getContent();
            // The server list is reversed in place before display, so whatever sits at index 0
            // afterwards is stored as latestArticleId; for example, server order 10, 11, 12
            // becomes 12, 11, 10.
            Collections.reverse(blogList);
            adapter.setNewData(blogList);
            adapter.loadMoreComplete();
            toggleShowError(false, null, null);
            // The new items are counted against the last id read before this page is kept.
            int updateCount = findLastReadIndex(blogList);
            if (!blogList.isEmpty()) {
                // Only a non-empty page changes the saved id; an empty one keeps the old value for
                // the next comparison.
                latestArticleId = blogList.get(0).getC_id();
                AppPreferences.getInstance().setStarBloodLastCid(latestArticleId);
            }
            showUpdateTip(updateCount);
        } else {
            adapter.loadMoreFail();
            toggleShowError(true, "网络不给力，点击屏幕试试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRefreshLayout.autoRefresh();
                }
            });
        }
    }

    /**
     * Picks the message from the count and from whether the adapter holds data, then pushes the
     * list down 25 dp over 300 ms to reveal the strip. When that ends, the strip's drawing
     * animation starts, which through finishDraw leads to the one-second hold and hideHeadLoading.
     */
    private void showUpdateTip(int updateCount) {
        if (updateCount > 0) {
            mTvUpdtaNum.setText("已为小主呈上" + updateCount + "条新鲜资讯");
        } else {
            if (adapter.getData() != null && adapter.getData().size() > 0) {
                mTvUpdtaNum.setText("您的数据已经是最新的了");
            } else {
                mTvUpdtaNum.setText("当前标签页无数据");
            }
        }
        if (showHeadAnimator == null) {
            // The 25 dp distance matches the distance hideHeadLoading later moves back.
            showHeadAnimator = ValueAnimator.ofFloat(0.0F, DeviceUtils.dpToPx(context, 25.0F)).setDuration(300L);
        }
        // This update listener moves only the list's top margin; the strip container stays in
        // place underneath it.
        showHeadAnimator.addUpdateListener(animation -> {
            FrameLayout.LayoutParams recyclerLayoutParams = (FrameLayout.LayoutParams) mRecyclerView.getLayoutParams();
            if (recyclerLayoutParams != null) {
                recyclerLayoutParams.topMargin = ((Float) animation.getAnimatedValue()).intValue();
                mRecyclerView.setLayoutParams(recyclerLayoutParams);
                mIvHeadLoading.setBackgroundColor(getResources().getColor(R.color.app_common_bg));
            }
        });
        showHeadAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                animStartTime = System.currentTimeMillis();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mFlHeadLoading.setVisibility(View.VISIBLE);
                mIvHeadLoading.setVisibility(View.VISIBLE);
                mIvHeadLoading.startAnimation();
                // Listeners are removed at the end because the animator is reused and both
                // listeners are added again on every call.
                showHeadAnimator.removeAllUpdateListeners();
                showHeadAnimator.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        showHeadAnimator.start();
    }

    /**
     * Animates from 0 to -25 dp over 350 ms. The list's margin is the offset plus 25 dp, so it
     * shrinks from 25 dp to 0 while the strip's margin goes from 0 to -25 dp, moving both up
     * together; with 25 dp equal to 50 px, an offset of -25.0 puts the list at 25 px and the strip
     * at -25 px.
     */
    private void hideHeadLoading() {
        if (hideHeadAnimator == null) {
            hideHeadAnimator = ValueAnimator.ofFloat(0.0F, -DeviceUtils.dpToPx(context, 25.0F)).setDuration(350L);
        }
        hideHeadAnimator.addUpdateListener(animation -> {
            if (mRecyclerView == null) return;
            Float offset = (Float) animation.getAnimatedValue();
            FrameLayout.LayoutParams recyclerLayoutParams = (FrameLayout.LayoutParams) mRecyclerView.getLayoutParams();
            if (recyclerLayoutParams != null) {
                recyclerLayoutParams.topMargin = offset.intValue() + DeviceUtils.dpToPx(context, 25.0F);
                mRecyclerView.setLayoutParams(recyclerLayoutParams);
            }
            FrameLayout.LayoutParams loadingLayoutParams = (FrameLayout.LayoutParams) mFlHeadLoading.getLayoutParams();
            if (loadingLayoutParams != null) {
                loadingLayoutParams.topMargin = offset.intValue();
                mFlHeadLoading.setLayoutParams(loadingLayoutParams);
            }
        });
        hideHeadAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end the strip's margin returns to 0, the strip is hidden and the refresh
                // header is closed, leaving the layout as it was before the refresh.
                if (mFlHeadLoading != null) {
                    FrameLayout.LayoutParams loadingLayoutParams = (FrameLayout.LayoutParams) mFlHeadLoading.getLayoutParams();
                    if (loadingLayoutParams != null) {
                        loadingLayoutParams.topMargin = 0;
                        mFlHeadLoading.setLayoutParams(loadingLayoutParams);
                    }
                    if (mFlHeadLoading != null) {
                        mFlHeadLoading.setVisibility(View.GONE);
                    }
                    mRefreshLayout.finishRefresh(10);
                }
                hideHeadAnimator.removeAllListeners();
                hideHeadAnimator.removeAllUpdateListeners();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        hideHeadAnimator.start();
    }

    // 统计上次记录的文章之前的新文章数量
    private int findLastReadIndex(List<StarBlog.BlogContent> blogList) {
        // Called before showStarBlog stores the new id, so the count is taken against the previous
        // one. The index of the first post with that id equals the number of posts above it: ids
        // 12, 11, 10 with saved id 11 give 1. When no post matches, the full list size is
        // returned.
        if (latestArticleId == 0) {
            latestArticleId = AppPreferences.getInstance().getStarBloodLastCid();
        }
        int index = 0;
        for (StarBlog.BlogContent newsDetail : blogList) {
            if (newsDetail.getC_id() == latestArticleId) {
                break;
            }
            index++;
        }
        return index;
    }

    @Override
    public void showHintText(String msg) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showStarBlogUpdate(boolean success, StarBlog starBlogs) {
        mRefreshLayout.finishLoadmore();
        if (!success) {
            adapter.loadMoreFail();
        } else if (starBlogs != null) {
            currentPage = starBlogs.getPage();
            Collections.reverse(starBlogs.getContent());
            adapter.addData(starBlogs.getContent());
            toggleShowError(false, null, null);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onBlogAction(int flag, boolean success, long blogId, View zan) {
        if (success) {
            if (flag == 0) {
                zan.setSelected(false);
                adapter.setItemLiked(blogId, false);
            } else if (flag == 1) {
                zan.setSelected(true);
                adapter.setItemLiked(blogId, true);
            }
        } else {
            boolean selected = zan.isSelected();
            zan.setSelected(selected ? false : true);
            showToast(getString(R.string.string_no_net_work));
        }
        ((ImageView) zan).setImageResource(zan.isSelected() ? R.drawable.star_zan_red : R.drawable.star_zan_normal);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with these two request codes and RESULT_OK go to the Tencent SDK; they are
        // forwarded only when a share dialog exists, since the second argument comes from it.
        if ((requestCode == 10103 ||
                requestCode == 10104) &&
                resultCode == Activity.RESULT_OK) {
            if (shareDialog != null)
                Tencent.handleResultData(data, shareDialog.getShareOtherDialog());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the header-strip animation chain, then detaches the presenter from this view.
        resetAnimators();
        if (presenter != null)
            presenter.detachView();
    }

    /**
     * Returns the header strip to its idle layout: each animator is cancelled and stripped of its
     * listeners, the strip is hidden and both top margins go back to 0. A new refresh therefore
     * starts from the same layout, whatever stage the previous one had reached.
     */
    private void resetAnimators() {
        if (showHeadAnimator != null) {
            showHeadAnimator.cancel();
            showHeadAnimator.removeAllUpdateListeners();
            showHeadAnimator.removeAllListeners();
        }
        if (hideHeadAnimator != null) {
            hideHeadAnimator.cancel();
            hideHeadAnimator.removeAllUpdateListeners();
            hideHeadAnimator.removeAllListeners();
        }
        if (mIvHeadLoading != null) {
            // Stops the drawing animation of LoadingTipsBg that showUpdateTip started, so
            // finishDraw does not start a new hold afterwards.
            mIvHeadLoading.clearAnimator();
        }
        if (headLoadingAnimator != null) {
            headLoadingAnimator.cancel();
            headLoadingAnimator.removeAllUpdateListeners();
            headLoadingAnimator.removeAllListeners();
        }
        if (mFlHeadLoading != null) {
            mFlHeadLoading.setVisibility(View.GONE);
            FrameLayout.LayoutParams loadingLayoutParams = (FrameLayout.LayoutParams) mFlHeadLoading.getLayoutParams();
            if (loadingLayoutParams != null) {
                loadingLayoutParams.topMargin = 0;
                mFlHeadLoading.setLayoutParams(loadingLayoutParams);
            }
        }

        if (mRecyclerView != null) {
            FrameLayout.LayoutParams recyclerLayoutParams = (FrameLayout.LayoutParams) mRecyclerView.getLayoutParams();
            if (recyclerLayoutParams != null) {
                recyclerLayoutParams.topMargin = 0;
                mRecyclerView.setLayoutParams(recyclerLayoutParams);
            }
        }
    }


}
