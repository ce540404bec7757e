/*
 * Shows a paged, pull-to-refresh timeline of star blog posts and handles likes, comments, sharing,
 * video playback and the image-pager shared-element return transition. A load starts in
 * refreshData or a pull, goes through the presenter's loadStarBlogs, and comes back in
 * showStarBlog or showStarBlogUpdate, which reverse each page and fill the adapter. After a full
 * load, showUpdateCount pushes the list down 25dp, shows a header banner and starts its drawing
 * animation. When that drawing finishes, a one-second animator runs and then hideHeadLoading
 * slides everything back. cancelAnimations resets all of this before a pull-to-refresh and on
 * destroy.
 */
package com.dravonia.news.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.SharedElementCallback;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.zenredor.imagereview.ui.ImagePagerActivity;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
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
import com.dravonia.news.ui.adapter.GradientBgAdapter;
import com.dravonia.news.ui.adapter.StarAxisAdapterThree;
import com.dravonia.news.ui.dialog.LoadingDialog;
import com.dravonia.news.ui.dialog.ShareDialog;
import com.dravonia.news.utils.AppPreferences;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.FormatUtils;
import com.dravonia.news.utils.LoginUtils;
import com.dravonia.news.utils.ObjectUtils;
import com.dravonia.news.utils.ShareUrlUtils;
import com.dravonia.news.widget.LoadingTipsBg;
import com.dravonia.news.widget.StarContentLayout;
import com.tencent.tauth.Tencent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements StarBlogView, so the presenter created in initPresenter calls back into showStarBlog,
 * showStarBlogUpdate, onBlogAction, showHintText and dismissLoading on this fragment.
 */
public class StarFragment extends AbstractFragment implements StarBlogView {

    public static final String TAG = StarFragment.class.getSimpleName();
    @BindView(R.id.card_refresh_layout_star_axis)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_point_star_axis)
    RecyclerView mRecyclerView;
    public StarBlogPresenter presenter;
    /**
     * Time of the previous toolbar click, compared in onClick to detect a double click.
     */
    private long lastBackToTopClickTime;
    // Use to pop up loading dialog.
    private LoadingDialog loadingDialog;
    // Share
    private ShareDialog shareDialog;
    /**
     * Rebuilt from the tapped post on every share tap and handed to the reused shareDialog.
     */
    private ShareInfo shareInfo;
    /**
     * Created once in initView and passed both to the share dialog and to handleShareResult, so
     * Weibo results reach the same handler that started the share.
     */
    private WbShareHandler weiboShareHandler;
    // Pagination
    private int currentPage;
    // Animation
    @BindView(R.id.layout_app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.fl_head_loading)
    FrameLayout mFlHeadLoading;
    @BindView(R.id.head_loading_image)
    LoadingTipsBg mIvHeadLoading;
    @BindView(R.id.ll_toolbar_star)
    LinearLayout mLlStarTitle;
    @BindView(R.id.tv_update_num)
    TextView mTvUpdtaNum;

    // Adapter
    private StarAxisAdapterThree adapter;
    /**
     * Kept in step with the main adapter's item count after every full or paged load.
     */
    private GradientBgAdapter countAdapter;

    // 上次获取到的最新文章id
    private long latestArticleId;

    /**
     * Created lazily and reused, so listeners are added per run and removed when the run ends or
     * is cancelled; otherwise they would pile up across refreshes.
     */
    private ValueAnimator showHeadLoadingAnimator;
    private ValueAnimator hideHeadLoadingAnimator;
    /**
     * Animates translationX from 0 to 0, so the header never moves; its only effect is a
     * one-second delay between finishDraw and hideHeadLoading.
     */
    private ObjectAnimator refreshTranslateAnimator;
    @BindView(R.id.recyclerView_bg)
    RecyclerView mRecyclerBg;
    @BindView(R.id.tv_left_title_toolbar_user_star)
    TextView mTvTitleLeft;
    @BindView(R.id.tv_time_star)
    TextView mTvTopTime;


    // Transition
    private int clickedImagePosition;
    /**
     * Extras from the image pager's result, set in prepareReturnTransition and consumed once by
     * the shared element callback, which clears the field afterwards.
     */
    private Bundle transitionArguments;

    /**
     * Set when the show-header animation starts; scrollToTopAndRefresh ignores calls that come
     * within 2500 ms of it.
     */
    private long lastAnimationEndTime;

    public static StarFragment newInstance() {
        return new StarFragment();
    }

    /**
     * Non-null only on API 21 and above, the same level that onCreate checks before registering it
     * on the activity.
     */
    private final SharedElementCallback sharedElementCallback;
    /**
     * Image views from the last big or small picture click, indexed like transitionNames, so the
     * return transition can find the view for the pager's final position.
     */
    public List<View> transitionViews;
    private List<String> transitionNames;

    public StarFragment() {
        // The callback is built in the constructor so that the final field already exists when
        // onCreate registers it.
        if (Build.VERSION.SDK_INT >= 21) {
            sharedElementCallback = new SharedElementCallback() {
                @TargetApi(21)
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // Without pager result extras the default mapping is kept, so plain returns
                    // and opening transitions are unaffected.
                    if (transitionArguments != null) {
                        int start = transitionArguments.getInt("startPosition");
                        int current = transitionArguments.getInt("currentPosition");
                        // Remapping is needed only when the user paged away from the image that
                        // was opened. For example, opening image 0 and swiping to 2 makes the
                        // return transition target the view at index 2 under its name instead.
                        if (start != current) {
                            if (names.size() > 0) {
                                if (current < transitionNames.size()) {
                                    View view = transitionViews.get(current);
                                    if (view != null) {
                                        names.clear();
                                        sharedElements.clear();
                                        names.add(transitionNames.get(current));
                                        sharedElements.put(transitionNames.get(current), view);
                                    }
                                }
                            }
                        }
                        // Clears the fragment's exit callback and the arguments, so a later
                        // transition sees no stale positions and does not remap again.
                        setExitSharedElementCallback(null);
                        transitionArguments = null;
                    }
                }
            };
        } else {
            sharedElementCallback = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers the callback before super.onCreate so that it is in place before any
        // transition out of the host activity.
        if (Build.VERSION.SDK_INT >= 21) {
            initSharedElementCallback();
        }
        super.onCreate(savedInstanceState);
    }

    @RequiresApi(api = 21)
    private void initSharedElementCallback() {
        if (getActivity() != null) {
            getActivity().setExitSharedElementCallback(sharedElementCallback);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load of page 0 with the loading dialog shown; it runs after initView, which
        // created the presenter.
        refreshData();
    }

    @Override
    protected View getLoadingTargetView() {
        // The list is the region that the base fragment's error and loading views cover, as used
        // by toggleShowError.
        return mRecyclerView;
    }


    @Override
    protected void initView(View view) {
        // Adds status-bar padding to the title bar so that it sits below the immersive status bar.
        ImmersionBar.setTitleBar(getActivity(), mLlStarTitle);
        loadingDialog = new LoadingDialog(getContext());
        // 创建微博 SDK 接口实例
        weiboShareHandler = ShareDialog.createWeiboHandler(getActivity());
        // Starts empty so that the shared element callback has a list before any picture is
        // clicked.
        transitionViews = new ArrayList<>();
        initPresenter();
        // initRecycler must run before initRefresh, because initRefresh registers the load-more
        // listener on the adapter created here.
        initRecycler();
        initRefresh();
        initAppBarListener();
        initLoadingListener();
    }

    private void initLoadingListener() {
        // The banner's end of drawing starts the one-second delay that leads into hideHeadLoading.
        mIvHeadLoading.setDrawListener(new LoadingTipsBg.DrawListener() {

            @Override
            public void startDraw() {

            }

            @Override
            public void finishDraw() {
                // The animator is created once; a new listener is attached on each finishDraw and
                // removes itself when the animation ends.
                if (refreshTranslateAnimator == null) {
                    refreshTranslateAnimator = ObjectAnimator.ofFloat(mFlHeadLoading, "translationX", 0, 0f);
                    refreshTranslateAnimator.setDuration(1000);
                }
                refreshTranslateAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Swaps the banner background at the start of the delay and makes sure the
                        // frame is visible even if something else hid it.
                        mIvHeadLoading.setBackgroundResource(R.drawable.head_loading_long_strip);
                        if (mFlHeadLoading != null) {
                            mFlHeadLoading.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        hideHeadLoading();
                        // Removes this listener so the next finishDraw does not run
                        // hideHeadLoading twice.
                        animation.removeAllListeners();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // On cancel, such as from cancelAnimations, the frame is only hidden;
                        // hideHeadLoading is not run.
                        if (mFlHeadLoading != null) {
                            mFlHeadLoading.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                refreshTranslateAnimator.start();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Redraws the app bar when the fragment is shown again, so that its scaled title
            // matches the current offset.
            mAppBarLayout.postInvalidate();
        }
    }

    private void initPresenter() {
        // Attaches this fragment as the view; onDestroy detaches it.
        presenter = new StarBlogPresenter<>();
        presenter.attachView(this);
    }

    private void initRefresh() {
        // Paging is driven by the adapter's load-more listener rather than by the refresh layout's
        // footer.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() { //下拉刷新回调
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // reset current page
                currentPage = 0;
                // Stops any banner animation and resets both margins to 0 before the new load, so
                // showUpdateCount starts again from the top.
                cancelAnimations();
                // invoke the presenter to get data again.
                presenter.loadStarBlogs(true, currentPage);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the next page using the currentPage that the last response stored;
                // false marks it as an append rather than a full replace.
                presenter.loadStarBlogs(false, currentPage);
            }
        }, mRecyclerView);
    }


    private void initRecycler() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Init count adapter which shows corresponding number according to article list size.
        countAdapter = new GradientBgAdapter(getContext());
        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Init other adapter.
        adapter = new StarAxisAdapterThree(null);
        // Binding to the recycler lets the adapter manage its own load-more footer and empty view.
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The item is looked up once for all branches; each branch that uses it, apart from
            // the avatar branch, checks for null first.
            StarBlog.BlogContent blogContent = (StarBlog.BlogContent) ((StarAxisAdapterThree)adapter).getItem(position);
            switch (view.getId()) {
                case R.id.tv_content_star_axis:
                    openContentAt((StarAxisAdapterThree) adapter, position);
                    break;
                case R.id.layout_btn_comment:
                    // Comments need a logged-in user; otherwise the login screen opens with
                    // request code 102.
                    if (LoginUtils.checkLoginOrPrompt(getActivity(), false)) {
                        // The comment screen receives the post's ids, title, link, author, comment
                        // count and liked state, plus TAG as the source.
                        if (blogContent != null && blogContent.getLink() != null) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("PARAMS_COLLECTED", blogContent.isLiked());
                            bundle.putSerializable("NEWS_CID", blogContent.getC_id());
                            bundle.putSerializable("NEWS_TITLE", blogContent.getTitle());
                            bundle.putSerializable("NEWS_LINK", blogContent.getLink());
                            bundle.putSerializable("NEWS_AUTHORID", blogContent.getUser_idx());
                            bundle.putSerializable("NEWS_COMMENTNUM", blogContent.getCommentCount());
                            bundle.putSerializable("NEW_S_ID", (int) blogContent.getS_id());
                            bundle.putString("source", TAG);
                            openActivity(AllCommentsActivity.class, bundle);
                        }
                    } else {
                        openActivityForResult(LoginActivity.class, 102);
                    }
                    break;
                case R.id.fullscreen:
                    openVideo(blogContent);
                    break;
                case R.id.layout_btn_share:
                    // Open share dialog.
                    if (blogContent != null) {
                        shareInfo = new ShareInfo();
                        List<ImageInfo> shareImages = new ArrayList<>();
                        // Each cover becomes an ImageInfo with its URL and size; with no covers
                        // the list stays empty and init gets null instead.
                        if (ObjectUtils.isNotEmptyCollection(blogContent.getCover())) {
                            for (StarBlog.BlogCover cover : blogContent.getCover()) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setUrl(cover.getUrl());
                                imageInfo.setWidth(cover.getWidth());
                                imageInfo.setHeight(cover.getHeight());
                                shareImages.add(imageInfo);
                            }
                        }
                        // Falls back to the app name when the title is empty, and to the main
                        // share URL when the link is empty; otherwise the title is decoded twice
                        // and the link turned into a share URL.
                        String shareTitle = TextUtils.isEmpty(blogContent.getTitle()) ? getString(R.string.app_name) : FormatUtils.doubleDecodeUrl(blogContent.getTitle());
                        String shareUrl = TextUtils.isEmpty(blogContent.getLink()) ? getString(R.string.share_main_url) : ShareUrlUtils.buildShareUrl(blogContent.getLink(), (int) blogContent.getS_id(), String.valueOf(blogContent.getC_id()));
                        shareInfo.init(ObjectUtils.isEmptyList(shareImages) ? null : shareImages, FormatUtils.doubleDecodeUrl(blogContent.getAuthor()), blogContent.getUser_idx(), blogContent.getFileseed(), shareTitle, blogContent.getPubtime(), blogContent.getC_id(), (int) blogContent.getS_id(), blogContent.getSummary());
                        // Open the share dialog.
                        if (shareDialog == null) {
                            // One dialog instance is reused; later shares only update its title,
                            // URL and id.
                            shareDialog = ShareDialog.newInstance(shareTitle, shareUrl, blogContent.getC_id());
                            shareDialog.setShareHandler(weiboShareHandler);
                        } else {
                            shareDialog.updateParams(shareTitle, shareUrl, blogContent.getC_id());
                        }
                        shareDialog.setShareInfo(shareInfo);
                        // Avoids showing a dialog that is already attached, which would fail when
                        // called a second time.
                        if (!shareDialog.isAdded()) {
                            shareDialog.show(getHostFragmentManager(), "SHARE.DIALOG");
                        }
                    }
                    break;
                case R.id.iv_zan_star_axis:
                    if (LoginUtils.checkLoginOrPrompt(getActivity(), false)) {
                        if (blogContent != null) {
                            // Only logged-in users can like, and the same login fallback is used
                            // as for comments.
                            long c_id = blogContent.getC_id();
                            // The like is toggled optimistically. The icon flips at once, and
                            // onBlogAction later confirms or reverts the state through the same
                            // view.
                            if (view.isSelected()) {
                                // Selected means currently liked, so a selected icon sends unlike
                                // and an unselected one sends like.
                                presenter.unlikeBlog(c_id, view);
                            } else {
                                presenter.likeBlog(c_id, view);
                            }
                            view.setSelected(!view.isSelected());
                            ((ImageView) view).setImageResource(view.isSelected() ? R.drawable.star_zan_red : R.drawable.star_zan_normal);
                        }
                    }
                    else {
                        openActivityForResult(LoginActivity.class, 102);
                    }
                    break;
                case R.id.iv_blog_head_star_axis:
                    // Opens the author's page with TAG as the source; this branch does not check
                    // blogContent for null.
                    PersonalCenterActivity.start(getActivity(), blogContent.getUser_idx(), TAG);
                    break;
                default:
                    break;
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Only taps on the card itself open the post; other row areas are handled by the child
            // click listener.
            if (view.getId() == R.id.card_content_star_axis) {
                openContentAt((StarAxisAdapterThree) adapter, position);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                StarAxisAdapterThree starAdapter = (StarAxisAdapterThree)recyclerView.getAdapter();
                LinearLayoutManager rvLayoutManager = (LinearLayoutManager )recyclerView.getLayoutManager();

                // The header date follows the first visible row. Its pubtime string is parsed to a
                // timestamp and formatted with year, month, day and weekday.
                int firstPosition = rvLayoutManager.findFirstVisibleItemPosition();
                if (starAdapter.getItem(firstPosition) != null) {
                    String pubTimeTop = ((StarBlog.BlogContent)starAdapter.getItem(firstPosition)).getPubtime();
                    if (pubTimeTop !=null) {
                        String longDate = pubTimeTop.split(" ")[0];
                        Date date = new Date(FormatUtils.parseDateTime(pubTimeTop));
                        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy年MM月dd日 E");
                        String stringDate = simpleDateFormat.format(date);
                        mTvTopTime.setText(stringDate);
                    }
                }
            }
        });

        adapter.setChildViewClickListener(new StarContentLayout.ChirldViewClickListener() {
            @Override
            public void onBigPicClick(View view, final List<String> infos, final List<View> views, final int index, int size) {
                // Open big avatar pager activity.
                transitionViews = views;
                // A big picture always opens the pager at index 0, whatever index was clicked.
                clickedImagePosition = 0;
                transitionNames = infos;
                if (Build.VERSION.SDK_INT >= 21) {
                    // Both API branches make the same call, passing the URLs as transition names
                    // and the views as shared elements.
                    ImagePagerActivity.start(getActivity(), (ArrayList<String>)infos, 0, (ArrayList<View>) views);
                } else {
                    ImagePagerActivity.start(getActivity(), (ArrayList<String>)infos, 0, (ArrayList<View>) views);
                }
            }

            @Override
            public void onSmallPicClick(View view, final List<String> infos, int index, final List<View> views, @Nullable List<StarBlog.BlogCover> covers) {
                // Open big avatar pager activity.
                transitionViews = views;
                // A small picture opens the pager at the index that was tapped, so the return
                // transition can compare against that start.
                clickedImagePosition = index;
                transitionNames = infos;
                if (Build.VERSION.SDK_INT >= 21) {
                    ImagePagerActivity.start(getActivity(), (ArrayList<String>) infos, index,
                            (ArrayList<View>) views);
                } else {
                    ImagePagerActivity.start(getActivity(), (ArrayList<String>) infos, index, (ArrayList<View>) views);
                }
            }

            @Override
            public void onVideoPicClick(View view, String infosLink, @Nullable StarBlog.BlogContent object) {
                if (object != null) {
                    // A video value ending in "unknown" is opened as a normal post when it has a
                    // link; any other value opens the full-screen player.
                    if (object.getVideo().endsWith("unknown")){
                        if (object.getLink()!=null){
                            openBlogContent(object);
                        }
                    }else {
                        openVideo(object);
                    }
                }
            }
        });
    }

    private void openVideo(StarBlog.BlogContent video) {
        // The player receives the post's id, title, link and author, a fixed label id of "100" and
        // the star flag set to true.
        Bundle bundle = new Bundle();
        bundle.putSerializable("NEWS_CID", video.getC_id());
        bundle.putSerializable("NEWS_TITLE", video.getTitle());
        bundle.putSerializable("NEWS_LINK", video.getLink());
        bundle.putSerializable("NEWS_AUTHORID", video.getUser_idx());
        bundle.putString("NEWS_LABLE_ID", "100");
        bundle.putBoolean("NEWS_IS_STAR", true);
        openActivity(VideoFullScreenActivityTwo.class, bundle);
    }

    private void openContentAt(StarAxisAdapterThree adapter, int position) {
        // Posts without a link are ignored, so tapping such a row does nothing.
        StarBlog.BlogContent object = (StarBlog.BlogContent) adapter.getItem(position);
        if (object != null && object.getLink() != null) {
            openBlogContent(object);
        }
    }

    private void openBlogContent(StarBlog.BlogContent blogContent){
        // Passes the post's counts and liked state along with the object itself, so the content
        // screen opens with the row's current values.
        StarAxisContentActivity.start(getActivity(), blogContent.getUrl(), blogContent.getC_id(), blogContent.getS_id(), blogContent.getUser_idx(), blogContent.getTitle(), blogContent.getZanCount(), blogContent.getCommentCount(), blogContent.isLiked(), blogContent, TAG);
    }

    private void showEmptyView() {
        // The empty view is inflated only once. Clearing the data makes it visible until
        // showStarBlog supplies rows.
        if (adapter.getEmptyView() == null) {
            // Inflated against the list's parent with attach set to false, so it takes that
            // parent's layout params without being added directly.
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty, (ViewGroup) mRecyclerView.getParent(), false);
            ((TextView) emptyView.findViewById(R.id.tv_empty_msg))
                    .setText(getString(R.string.empty_msg_post));
            adapter.setEmptyView(emptyView);
            // Clearing the data right after setting the empty view makes the adapter show it;
            // showStarBlog then replaces the data with the loaded list.
            adapter.setNewData(null);
        }
    }

    private void initAppBarListener() {
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, offset) -> {
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            // Progress runs from 0 when expanded to 1 when fully collapsed. For example, offset
            // -100 with a range of 200 gives 0.5.
            float totalProgress = Math.abs(offset) * 1.0f / totalScrollRange;
            // scale the toolbar
            mLlStarTitle.setPivotY(1f);
            mLlStarTitle.setPivotX(0f);
            // The title shrinks toward its left edge to 62.5% at full collapse and moves down by
            // up to 50dp. At progress 0.5 the scale is 0.8125 and the shift is 25dp.
            mLlStarTitle.setScaleX(1f - (float) (totalProgress * 0.375));
            mLlStarTitle.setScaleY(1f - (float) (totalProgress * 0.375));
            mLlStarTitle.setTranslationY(DeviceUtils.dpToPx(appBarLayout.getContext(), 50f) * totalProgress);
        });
    }

    @OnClick({R.id.toolbar_user_star})
    public void onClick(View view) {
        switch (view.getId()) {
            // Double click to scroll up.
            case R.id.toolbar_user_star:
                long nowTime = System.currentTimeMillis();
                // Two clicks less than 1000 ms apart scroll to the top. The absolute value keeps a
                // backwards clock change from looking like a double click.
                long duration = Math.abs(nowTime - lastBackToTopClickTime);
                if (duration < 1000) {
                    mRecyclerView.smoothScrollToPosition(0);
                }
                // Every click updates the time, so three quick clicks scroll twice.
                lastBackToTopClickTime = nowTime;
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_star;
    }

    @Override
    protected void onEvent(com.github.obsessive.library.a.a baseEvent) {
        // Event codes from the base fragment's bus: one pair marks an article liked or unliked by
        // id, one carries a map of article id to new comment count, and two others force a full
        // reload.
        switch (baseEvent.getEventCode()) {
            // Update specific indexed article's like data.
            case 10002:
                // Payloads of any other type are ignored, so a wrong event payload leaves the list
                // unchanged.
                if (baseEvent.getData() instanceof Long) {
                    Long articleId = (Long) baseEvent.getData();
                    adapter.updateLiked(articleId, true);
                }
                break;
            case 10004:
                if (baseEvent.getData() instanceof Long) {
                    Long articleId = (Long) baseEvent.getData();
                    adapter.updateLiked(articleId, false);
                }
                break;
            // Update specific indexed article's comment amount after comment action.
            case 10006:
                if (baseEvent.getData() instanceof HashMap) {
                    HashMap<Long, Integer> paramsMap = (HashMap<Long, Integer>) baseEvent.getData();
                    Set<Map.Entry<Long, Integer>> entries = paramsMap.entrySet();
                    // Each entry updates one article, so a single event can refresh several
                    // counts.
                    for (Map.Entry<Long, Integer> entry : entries) {
                        Long articleId = entry.getKey();
                        Integer newComment = entry.getValue();
                        adapter.updateCommentCount(articleId, newComment);
                    }
                }
                break;
            case 1011:
            case 1012:
                refreshData();
                break;
        }
    }

    /**
     * 返回true表示需要注册
     */
    @Override
    protected boolean isBindEventBusHere() {
        // Tells the base fragment to register with the event bus, which the bus subscriber below
        // needs in order to receive events.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBase event) {
        if(event instanceof NewsCommentUpdateEvent) {
            NewsCommentUpdateEvent commentUpdateEvent = (NewsCommentUpdateEvent) event;
            int commentCount = commentUpdateEvent.getCommentNum();
            long cid = commentUpdateEvent.getArticleId();

            // Every row whose id matches is updated and redrawn; the loop does not stop at the
            // first match.
            int n = adapter.getData().size();
            for (int i=0;i<n;i++){
                StarBlog.BlogContent item = (StarBlog.BlogContent)adapter.getData().get(i);
                if (item.getC_id() == cid){
                    item.setCommentCount(commentCount);
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    public void scrollToTopAndRefresh() {
        // Ignored within 2500 ms of the last banner start, so a repeated trigger cannot restart
        // the refresh and banner mid-animation.
        if (Math.abs(System.currentTimeMillis() - lastAnimationEndTime) > 2500) {
            mRecyclerView.smoothScrollToPosition(0);
            // autoRefresh fires the pull-to-refresh listener, which resets the page and cancels
            // running animations.
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Refresh whole data with cleaning up origin data in recycler.
     */
    private void refreshData() {
        // Resets paging so the presenter replaces the list instead of appending to it.
        currentPage = 0;
        // The hint text is not used; showHintText only shows the loading dialog.
        showHintText("加载中");
        presenter.loadStarBlogs(true, currentPage);
    }

    // 下拉刷新 Star信息加载完成
    @Override
    public void showStarBlog(boolean success, StarBlog content) {
        // Ends the pull-to-refresh after 10 ms, whether the load succeeded or not.
        mRefreshLayout.finishRefresh(10);
        dismissLoading();
        if (content != null) {
            // Must run before setNewData, because on first use it clears the adapter's data.
            showEmptyView();
            currentPage = content.getPage();
            List<StarBlog.BlogContent> contentList = content.getContent();
            // The response list is reversed in place, so the list that is shown and the list that
            // is scanned below are in the same order.
            Collections.reverse(contentList);
            adapter.setNewData(contentList);
            countAdapter.setItemCount(adapter.getItemCount());
            adapter.loadMoreComplete();
            toggleShowError(false , null , null);

            // 计算列表中从新到旧遍历，最后读取的文章序号
            int updateCount = findLastReadIndex(contentList);

            // 保存最新的文章id
            if (!contentList.isEmpty()) {
                // After reversing, index 0 is the first row shown; it is saved in memory and in
                // preferences for the next comparison.
                latestArticleId = contentList.get(0).getC_id();
                AppPreferences.getInstance().setStarBloodLastCid(latestArticleId);
            }
            showUpdateCount(updateCount);
        } else {
            // A null body marks the load as failed and shows an error that starts a refresh when
            // tapped.
            adapter.loadMoreFail();
            toggleShowError(true, "网络不给力，点击屏幕试试", view -> mRefreshLayout.autoRefresh());
        }
    }

    /**
     * 显示更新数量信息
     * @param updateCount 更新数量
     */
    private void showUpdateCount(int updateCount) {
        // A positive count reports new items; with zero, the message depends on whether the
        // adapter holds any rows.
        if (updateCount > 0) {
            mTvUpdtaNum.setText("已为小主呈上" + updateCount + "条新鲜资讯");
        } else {
            if (adapter.getData() != null && adapter.getData().size() > 0) {
                mTvUpdtaNum.setText("您的数据已经是最新的了");
            } else {
                mTvUpdtaNum.setText("当前标签页无数据");
            }
        }

        if (showHeadLoadingAnimator == null) {
            // Moves the list's top margin from 0 to 25dp over 300 ms, opening space for the banner
            // above it.
            showHeadLoadingAnimator = ValueAnimator.ofFloat(0f, DeviceUtils.dpToPx(mContext, 25f)).setDuration(300);
        }
        showHeadLoadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FrameLayout.LayoutParams recyclerLayoutParams = (FrameLayout.LayoutParams) mRecyclerView
                        .getLayoutParams();
                if (recyclerLayoutParams != null) {
                    // The animated float is truncated to whole pixels for the margin.
                    recyclerLayoutParams.topMargin =  ((Float) animation.getAnimatedValue()).intValue();
                    mRecyclerView.setLayoutParams(recyclerLayoutParams);
                    mIvHeadLoading.setBackgroundColor(getResources().getColor(R.color.app_common_bg));
                }
            }
        });
        showHeadLoadingAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Stamped at start, not end, which is the time that scrollToTopAndRefresh measures
                // its 2500 ms from.
                lastAnimationEndTime = System.currentTimeMillis();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mFlHeadLoading.setVisibility(View.VISIBLE);
                mIvHeadLoading.setVisibility(View.VISIBLE);
                // Starts the banner drawing; its finishDraw callback leads to the delay and then
                // hideHeadLoading.
                mIvHeadLoading.startAnimation();
                // Listeners are dropped after each run so the next showUpdateCount can add fresh
                // ones without duplicates.
                showHeadLoadingAnimator.removeAllUpdateListeners();
                showHeadLoadingAnimator.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        showHeadLoadingAnimator.start();
    }

    /**
     * 隐藏更新信息
     */
    private void hideHeadLoading() {
        if (hideHeadLoadingAnimator == null) {
            // Moves from 0 to -25dp over 350 ms and is created once like the show animator.
            hideHeadLoadingAnimator = ValueAnimator.ofFloat(0f, -DeviceUtils.dpToPx(mContext, 25f)).setDuration(350);
        }
        hideHeadLoadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mRecyclerView != null) {
                    Float val = (Float) animation.getAnimatedValue();
                    FrameLayout.LayoutParams recyclerLayoutParams = (FrameLayout.LayoutParams) mRecyclerView
                            .getLayoutParams();
                    if (recyclerLayoutParams != null) {
                        // The list margin is offset by 25dp, so it moves from 25dp back to 0 while
                        // the banner's margin moves from 0 to -25dp. At -12.5dp the list sits at
                        // 12.5dp.
                        recyclerLayoutParams.topMargin =
                                val.intValue() + DeviceUtils.dpToPx(mContext, 25f);
                        mRecyclerView.setLayoutParams(recyclerLayoutParams);
                    }

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFlHeadLoading.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.topMargin =
                                val.intValue();
                        mFlHeadLoading.setLayoutParams(layoutParams);
                    }
                }
            }
        });
        hideHeadLoadingAnimator.addListener( new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mFlHeadLoading != null) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFlHeadLoading.getLayoutParams();
                    if (layoutParams != null) {
                        // Puts the banner back at margin 0 and hides it, so the next show starts
                        // from the same layout.
                        layoutParams.topMargin = 0;
                        mFlHeadLoading.setLayoutParams(layoutParams);
                    }
                    if (mFlHeadLoading != null) {
                        mFlHeadLoading.setVisibility(View.GONE);
                    }
                    // Finishes the refresh again in case the layout is still in its refreshing
                    // state after the banner sequence.
                    mRefreshLayout.finishRefresh(10);
                }
                // Removing both listener kinds lets the next hideHeadLoading add its own set
                // without the old ones running too.
                hideHeadLoadingAnimator.removeAllListeners();
                hideHeadLoadingAnimator.removeAllUpdateListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        hideHeadLoadingAnimator.start();
    }

    /**
     * 对比上次最后记忆的请求到的文章ID，以决定新文章的更新数量
     * @param contentList 请求到的文章列表
     * @return  更新了多少篇文章
     */
    private int findLastReadIndex(List<StarBlog.BlogContent> contentList) {
        int lastReadIndex = 0;
        if (latestArticleId == 0) {
            latestArticleId = AppPreferences.getInstance().getStarBloodLastCid();
        }

        for (StarBlog.BlogContent post : contentList) {
            if (post.getC_id() == latestArticleId) {
                break;
            }
            lastReadIndex++;
        }
        return lastReadIndex;
    }


    @Override
    public void showHintText(String hintText) {
        // Any call shows the same dialog; the text is ignored.
        if (loadingDialog != null) loadingDialog.show();
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    @Override
    public void showStarBlogUpdate(boolean success, StarBlog content) {
        // Stops the refresh layout's load-more state before the adapter's footer is updated.
        mRefreshLayout.finishLoadmore();
        if (!success) {
            adapter.loadMoreFail();
        } else {
            if (content != null) {
                // Stores the page reported by the server, which the next load-more request sends
                // back.
                currentPage = content.getPage();
                // Each page is reversed before being appended, the same way the first page is
                // reversed in showStarBlog.
                Collections.reverse(content.getContent());
                // Appends the reversed page to the end of the current rows.
                adapter.addData(content.getContent());
                countAdapter.setItemCount(adapter.getItemCount());
                toggleShowError(false, null, null);
                adapter.loadMoreComplete();
            } else {
                // no data anymore?
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onBlogAction(int action, boolean actionSuccess, long post_id, View view) {
        // Action 0 is an unlike and 1 is a like; on success the view and adapter row are set to
        // match the server.
        if (actionSuccess) {
            // 接口设置成功
            if (action == 0) {
                view.setSelected(false);
                adapter.updateLiked(post_id, false);
            } else if (action == 1) {
                view.setSelected(true);
                adapter.updateLiked(post_id, true);
            }
        } else {
            // 接口设置失败
            view.setSelected(!view.isSelected());
            showMessage(getString(R.string.string_no_net_work));
        }
        ((ImageView) view).setImageResource(view.isSelected() ? R.drawable.star_zan_red : R.drawable.star_zan_normal);
    }

    public void prepareReturnTransition(Intent data) {
        // The extras must hold startPosition and currentPosition, which the shared element
        // callback reads.
        transitionArguments = data.getExtras();
        final FragmentActivity activity = getActivity();
        // Postpones the return transition until the list has laid out, so the target views exist
        // and are placed.
        activity.supportPostponeEnterTransition();
        mRecyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself and returns false, skipping this frame while the
                // layout is redone and the transition then continues.
                mRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                mRecyclerView.requestLayout();
                activity.supportStartPostponedEnterTransition();
                return false;
            }
        });
    }

    public void handleShareResult(Intent data) {
        // 微博相关
        if (shareDialog != null && weiboShareHandler != null) {
            // Passes the Weibo result to the share dialog's secondary dialog, and only once a
            // share dialog exists.
            weiboShareHandler.doResultIntent(data, shareDialog.getShareOtherDialog());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two request codes checked here, with RESULT_OK and an existing share dialog,
        // are passed to the Tencent SDK.
        if ((requestCode == 10103 || requestCode == 10104) && resultCode == Activity.RESULT_OK && shareDialog != null) {
            Tencent.handleResultData(data, shareDialog.getShareOtherDialog());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops animations before detaching the presenter so no animator callback runs after
        // teardown.
        cancelAnimations();
        if(presenter!=null){
            presenter.detachView();
        }
    }

    /**
     * Cancels every banner animator, drops their listeners and resets both margins to 0 with the
     * banner hidden, returning the layout to its resting state.
     */
    private void cancelAnimations() {
        if (showHeadLoadingAnimator != null) {
            showHeadLoadingAnimator.cancel();
            showHeadLoadingAnimator.removeAllUpdateListeners();
            showHeadLoadingAnimator.removeAllListeners();
        }
        if (hideHeadLoadingAnimator != null) {
            hideHeadLoadingAnimator.cancel();
            hideHeadLoadingAnimator.removeAllUpdateListeners();
            hideHeadLoadingAnimator.removeAllListeners();
        }

        if ( mIvHeadLoading!= null) {
            // Stops the banner's own drawing, so finishDraw does not start the delay after a
            // cancel.
            mIvHeadLoading.clearAnimator();
        }

        if (refreshTranslateAnimator != null) {
            refreshTranslateAnimator.cancel();
            refreshTranslateAnimator.removeAllUpdateListeners();
            refreshTranslateAnimator.removeAllListeners();
        }

        if (mFlHeadLoading != null) {
            mFlHeadLoading.setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFlHeadLoading.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.topMargin = 0;
                mFlHeadLoading.setLayoutParams(layoutParams);
            }
        }

        if (mRecyclerView != null) {
            FrameLayout.LayoutParams recyclerLayoutParams = (FrameLayout.LayoutParams) mRecyclerView
                    .getLayoutParams();
            if (recyclerLayoutParams != null) {
                recyclerLayoutParams.topMargin = 0;
                mRecyclerView.setLayoutParams(recyclerLayoutParams);
            }
        }
    }
}
