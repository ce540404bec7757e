/*
 * Shows one news category as a two-column staggered list with pull-to-refresh, paging and an
 * animated tip banner that reports how many items arrived. When the fragment first becomes visible
 * it may load list ads, then posts a short delayed message whose handler calls
 * autoRefreshIfNeeded, which either reloads cached rows or starts a network refresh.
 * NewsListPresenter does the loading and answers through the NewsView callbacks showNewsPage,
 * showNews and showLoadError. The flags isRefreshing, isRefreshMode, loadMoreFailed, hasNextPage
 * and the counter pageIndex are shared by the refresh and load-more listeners, the event handlers
 * and those callbacks. setupList must run before anything uses the presenter, and onDestroyView
 * undoes its wiring.
 */
package com.dravonia.news.ui.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nineoldandroids.animation.ValueAnimator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.ScaleInAnimation;
import com.github.obsessive.library.event.CodeEvent;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.utils.CacheUtils;
import com.github.obsessive.library.utils.ClickUtils;
import com.github.obsessive.library.utils.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.footer.Footer;
import com.scwang.smartrefresh.layout.header.MyLoadingHeaderView;
import com.dravonia.news.R;
import com.dravonia.news.advertisement.cache.AdvertConfig;
import com.dravonia.news.advertisement.loader.ExpressFragmentLoader;
import com.dravonia.news.advertisement.loader.YouDaoMultiNativeLoader;
import com.dravonia.news.bean.Category;
import com.dravonia.news.bean.News;
import com.dravonia.news.bean.manager.NewsManager;
import com.dravonia.news.callback.NewsView;
import com.dravonia.news.event.EventBase;
import com.dravonia.news.event.NewsUpdateEvent;
import com.dravonia.news.event.RefreshEvent;
import com.dravonia.news.presenter.NewsListPresenter;
import com.dravonia.news.ui.activity.NewsDetailActivity;
import com.dravonia.news.ui.activity.NewsWebActivity;
import com.dravonia.news.ui.activity.VideoFullScreenActivityTwo;
import com.dravonia.news.ui.adapter.StaggerNewsAdapter;
import com.dravonia.news.ui.base.BaseFragment;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.FormatUtils;
import com.dravonia.news.utils.ObjectUtils;
import com.dravonia.news.widget.LoadingTipsBg;
import com.dravonia.news.widget.NewsStaggeredGridLayoutManager;
import com.dravonia.news.widget.StaggerRecyclerView;
import com.youdao.sdk.nativeads.NativeAds;
import com.youdao.sdk.nativeads.NativeErrorCode;
import com.youdao.sdk.nativeads.YouDaoMultiNative;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsStaggerFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnRefreshLoadmoreListener, NewsView {

    private static final String TAG = NewsStaggerFragment.class.getSimpleName();

    /**
     * What code for the delayed message that scheduleLoad posts and FragmentHandler turns into a
     * call to autoRefreshIfNeeded.
     */
    private static final int LOAD_CACHED_WHEN_SCHEDULED = 801;

    //为 true 时下次刷新重新加载并清空列表
    private boolean isRefreshing;
    //刷新界面列表参数上次更新时间标识
    private String lastUpdateTimeKey = "LAST_UPDATE_TIME";

    @BindView(R.id.recycler_news)
    StaggerRecyclerView mRecyclerNews;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.fl_head_loading)
    FrameLayout mFlHeadLoading;

    @BindView(R.id.iv_head_loading)
    LoadingTipsBg mIvHeadLoading;

    @BindView(R.id.tv_update_num)
    TextView tv_update_num;

    /**
     * Created lazily and reused. showUpdateTip and slideUpTip add fresh listeners on each run and
     * remove them when the animation ends, so listeners do not pile up across refreshes.
     */
    private ValueAnimator tipShowAnimator;
    private ValueAnimator tipHideAnimator;
    /**
     * Holds the banner on screen for one second once the LoadingTipsBg drawing finishes, then
     * hands off to slideUpTip.
     */
    private com.nineoldandroids.animation.ObjectAnimator headTranslateAnimator;

    /**
     * Set in onCreate and nulled in onDestroyView; scheduleLoad checks it for null before posting.
     */
    private FragmentHandler handler;

    /**
     * Replaced on every setupList call and attached to this fragment as its NewsView.
     */
    private NewsListPresenter presenter;
    private StaggerNewsAdapter adapter;
    private com.nineoldandroids.animation.AnimatorSet animator;

    private Category category;
    /**
     * Given to the adapter only when the adapter is created; onItemClick later points it at the
     * adapter's current data.
     */
    private ArrayList<News> newsList;
    /**
     * Page sent to the presenter. fetchNextPage pre-increments it; setupList and the reload branch
     * of onRefresh set it back to 0.
     */
    private int pageIndex = 0;

    private boolean isLoading = false;
    //当前是否为刷新请求
    private boolean isRefreshMode = true;
    //上拉加载失败，待重试
    private boolean loadMoreFailed = false;
    //还存在下一页的标识
    private boolean hasNextPage = true;

    /**
     * Set when the tip banner starts to slide in; a RefreshEvent that arrives within 2500 ms of it
     * is ignored.
     */
    private long lastRefreshTime;

    /**
     * Passes the category through the fragment arguments so it survives re-creation; onCreate
     * reads it back under the same key.
     */
    public static NewsStaggerFragment newInstance(Category category) {
        NewsStaggerFragment fragment = new NewsStaggerFragment();
        Bundle args = new Bundle();
        args.putSerializable("PARAMS_CATEGORY", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            category = (Category) bundle.getSerializable("PARAMS_CATEGORY");
        }
        // Makes the cache key unique per category, so a label type "3" gives "LAST_UPDATE_TIME3".
        // This needs the category argument: without it, category is null and this line throws.
        lastUpdateTimeKey = lastUpdateTimeKey + category.getLabel_type();
        // The handler holds only a weak reference to the fragment, so a pending message does not
        // keep it alive.
        handler = new FragmentHandler(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupList();
    }

    /**
     * 定时检查,计算距离最新新闻的时间，小于1小时则不刷新
     */
    private void autoRefreshIfNeeded() {
        // The label type is parsed as an int here, so a non-numeric label type throws
        // NumberFormatException.
        long mostRecentNewsTime = NewsManager.getInstance().getLastedNewsPubtime(Integer.parseInt(category.getLabel_type()));
        long currentTime = System.currentTimeMillis();
        //如果当前时间距离 DB 最后的一条新闻的时间小于 1hour 则不刷新
        if (currentTime - mostRecentNewsTime < 60 * 60 * 1000L && adapter.getData().size() != 0) {
            // The newest stored item is under an hour old and rows are already shown, so nothing
            // is reloaded. Clearing isRefreshing makes a later pull-down fetch the next page
            // instead of reloading from page 0.
            isRefreshing = false;
        } else {
            // The cached value is a System.currentTimeMillis() string written when a refresh
            // starts or a first page arrives.
            String lastUpdateTime = CacheUtils.get(NewsApplication.getInstance()).getString(lastUpdateTimeKey);
            if (!TextUtils.isEmpty(lastUpdateTime)) {
                // 300 * 1000 ms is five minutes. For example, if the last update was 200000 ms ago
                // and the list is not empty, the cached page is reloaded and no network call is
                // made.
                if (currentTime - Long.valueOf(lastUpdateTime) < 300 * 1000 && adapter.getData().size() != 0) {
                    LogUtils.debug(TAG, "两次刷新在5minite内");
                    isRefreshing = false;
                    presenter.loadCachedNews(category.getLabel_type(), pageIndex, true, isRefreshMode);
                } else {
                    //如果距离上次刷新时间大于 5min, 则刷新
                    if (!mRefreshLayout.isRefreshing()) {
                        // scheduleLoad left isRefreshing true, so the onRefresh this triggers
                        // takes the reloadNews branch and the result replaces the list. The
                        // timestamp is written now, so another check within five minutes uses the
                        // cache.
                        mRefreshLayout.autoRefresh();
                        presenter.resetPage();
                        CacheUtils.get(NewsApplication.getInstance()).put(lastUpdateTimeKey, "" + currentTime);
                    }
                }
            } else {
                // No timestamp has been stored for this category yet, so this is treated like a
                // stale one.
                if (!mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.autoRefresh();
                    presenter.resetPage();
                    CacheUtils.get(NewsApplication.getInstance()).put(lastUpdateTimeKey, "" + currentTime);
                }
            }
        }
    }

    private void setupList() {
        // If the adapter already exists, for example when the view is re-created, it keeps its old
        // data and this new list is not attached to it.
        newsList = new ArrayList<>();
        if (adapter == null) {
            adapter = new StaggerNewsAdapter(newsList, getActivity());
        }
        // Items scale from 0 to 1 about their top-left corner as they appear.
        adapter.openLoadAnimation(view -> {
            view.setPivotX(0);
            view.setPivotY(0);
            return new Animator[]{
                    ObjectAnimator.ofFloat(view, "scaleY", 0, 1),
                    ObjectAnimator.ofFloat(view, "scaleX", 0, 1)
            };
        });
        // With false, the animation plays each time an item is shown, not only on its first
        // appearance.
        adapter.isFirstOnly(false);

        pageIndex = 0;
        // A new presenter is created for each view and must be attached before the first load so
        // that its callbacks reach this fragment.
        presenter = new NewsListPresenter<>();
        presenter.attachView(this);
        // The first cached page is shown at once, before any network refresh is scheduled in
        // onFirstUserVisible.
        presenter.loadCachedNews(category.getLabel_type(), pageIndex, true, isRefreshMode);

        NewsStaggeredGridLayoutManager layoutManager = new NewsStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // True asks for the next page. False flags a failure so the adapter listener below can
        // retry. Both cases are ignored while mRefreshLayout.isRefreshing() returns true.
        mRecyclerNews.setOnLoadMoreListener(toLoadMore -> {
            if (!mRefreshLayout.isRefreshing()) {
                if (toLoadMore) {
                    isRefreshMode = false;
                    fetchNextPage(false);
                } else {
                    loadMoreFailed = true;
                    adapter.loadMoreFail();
                    mRecyclerNews.setLoadingMoreComplete();
                }
            }
        });

        // This listener only retries a load-more that failed earlier. Normal paging is driven by
        // the recycler listener above.
        adapter.setOnLoadMoreListener(() -> {
            if (!NetUtils.isNetworkAvailable(context)) {
                showMessage("当前网络不可用");
            } else {
                if (loadMoreFailed) {
                    isRefreshMode = false;
                    fetchNextPage(false);
                    // Cleared after the retry starts, so it is set again only by a later failure.
                    loadMoreFailed = false;
                }
            }
        }, mRecyclerNews);
        mRecyclerNews.setLayoutManager(layoutManager);
        mRecyclerNews.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Pending messages are removed so autoRefreshIfNeeded cannot run against a destroyed view.
     * mRefreshLayout is nulled, which onEvent checks for.
     */
    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView, while the bound views used by resetHeadViews are still
        // there.
        resetHeadViews();
        if (presenter != null) {
            presenter.detachView();
        }
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        if (adapter != null) {
            adapter.setOnItemClickListener(null);
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(null);
            mRefreshLayout.setOnRefreshLoadmoreListener(null);
        }
        // After the listeners are removed, the field is nulled.
        mRefreshLayout = null;
        super.onDestroyView();
        // The handler's reference is cleared and the handler nulled only after pending messages
        // are removed, so handleMessage never sees a null reference.
        handler.removeCallbacksAndMessages(null);
        handler.fragmentRef.clear();
        handler.fragmentRef = null;
        handler = null;
    }

    @Override
    protected void onFirstUserVisible() {
        // Up to 10 ads are requested. List loading waits for the ad callback, success or failure,
        // so that any ads are already in the adapter when the rows arrive.
        if (AdvertConfig.youDaoEnabled && AdvertConfig.listEnabled) {
            YouDaoMultiNativeLoader.getInstance(this).
                    init(getActivity())
                    .loadAd(10, new YouDaoMultiNative.YouDaoMultiNativeNetworkListener() {
                        @Override
                        public void onNativeLoad(NativeAds nativeAds) {
                            LogUtils.info("YDListAdvertManager", "onNativeLoad: " + nativeAds.getNativeResponses());
                            adapter.setNativeAds(nativeAds.getNativeResponses());
                            scheduleLoad();
                        }

                        @Override
                        public void onNativeFail(NativeErrorCode nativeErrorCode) {
                            LogUtils.info("YDListAdvertManager", "onNativeFail: " + nativeErrorCode);
                            scheduleLoad();
                        }
                    });
        } else if (AdvertConfig.gdtEnabled && AdvertConfig.listEnabled) {

            ExpressFragmentLoader.getInstance(this).init(getActivity()).loadAd(10, (data) -> {
                if (data != null) {
                    adapter.setExpressAds(data);
                }
                scheduleLoad();
            });

        } else {
            // With list ads disabled, loading is scheduled at once.
            scheduleLoad();
        }
    }

    @Override
    protected void onUserVisible() {
        // do nothing
    }

    private void scheduleLoad() {
        // Setting both flags makes the refresh that autoRefreshIfNeeded may start a full reload in
        // refresh mode.
        isRefreshing = true;
        isRefreshMode = true;
        // When offline nothing is scheduled, and the cached page loaded in setupList stays on
        // screen.
        if (NetUtils.isNetworkAvailable(context) && handler != null) {
            Message message = handler.obtainMessage();
            message.what = LOAD_CACHED_WHEN_SCHEDULED;
            handler.sendMessageDelayed(message, 50);
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return mRecyclerNews;
    }

    @Override
    protected void initView(final View contentView) {
        // The loading target starts in the base class error state; showNewsPage calls hideLoading
        // once rows arrive.
        toggleShowError(true, null, null);

        mRefreshLayout.setRefreshHeader(new MyLoadingHeaderView(getContext()));
        mRefreshLayout.setOnRefreshListener(this);
        // Load-more on the refresh layout is switched off here; paging comes from the recycler and
        // adapter listeners set up in setupList.
        mRefreshLayout.setEnableLoadmore(false);
        Footer footer = new Footer(contentView.getContext());
        footer.setFinishDuration(100);
        footer.setSpinnerStyle(com.scwang.smartrefresh.layout.constant.SpinnerStyle.Translate);
        footer.setAccentColor(Color.rgb(130, 130, 130));
        mRefreshLayout.setRefreshFooter(footer);
        // Each time the LoadingTipsBg animation finishes drawing, the banner is held for a second
        // and then slid away.
        mIvHeadLoading.setDrawListener(new LoadingTipsBg.DrawListener() {
            @Override
            public void startDraw() {

            }

            @Override
            public void finishDraw() {
                if (headTranslateAnimator == null) {
                    // Animating from 0 to 0 moves nothing, so this animator only acts as a
                    // one-second timer with start and end callbacks.
                    headTranslateAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(mFlHeadLoading, "translationX", 0, 0);
                    headTranslateAnimator.setDuration(1000L);
                }
                // A listener is added on each finishDraw and removed in onAnimationEnd, so only
                // one is active at a time.
                headTranslateAnimator.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                        mIvHeadLoading.setBackgroundResource(R.drawable.head_loading_long_strip);
                        if (mFlHeadLoading != null) {
                            mFlHeadLoading.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                        // The second stage of the tip sequence: after the hold, the banner slides
                        // up and the list moves back to the top.
                        slideUpTip();
                        animation.removeAllListeners();
                    }

                    @Override
                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
                        if (mFlHeadLoading != null) {
                            mFlHeadLoading.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

                    }
                });
                headTranslateAnimator.start();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_stagger;
    }

    @Override
    protected void onEvent(com.github.obsessive.library.a.a event) {
        // 5000 calls mRefreshLayout.resetNoMoreData(). 1011, 1012 and 1018 reload from the first page, but only
        // while the fragment is attached and not removing, the layout still exists, and
        // mRefreshLayout.isRefreshing() returns false.
        if (event.getEventCode() == 5000) {
            if (mRefreshLayout != null) {
                mRefreshLayout.resetNoMoreData();
            }
        } else if (event.getEventCode() == 5001) {
            // 5001 is ignored here
        } else if (event.getEventCode() == 1012 || event.getEventCode() == 1018) {
            // Both codes take the same path. The page is reset and isRefreshing is set so that
            // showNewsPage clears the list before showing the first page; reloadNews resets the
            // page again itself.
            if (mRefreshLayout != null && !mRefreshLayout.isRefreshing() && !isDetached() && isAdded() && !isRemoving()) {
                presenter.resetPage();
                isRefreshing = true;
                reloadNews();
            }
        } else if (event.getEventCode() == 1011) {
            if (mRefreshLayout != null && !mRefreshLayout.isRefreshing() && !isDetached() && isAdded() && !isRemoving()) {
                presenter.resetPage();
                isRefreshing = true;
                reloadNews();
            }
        }
    }

    /**
     * Delivered on the main thread because it touches views and adapter data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBase event) {
        if (event instanceof RefreshEvent) {
            // Set before the category check, so a RefreshEvent for any category makes this
            // fragment's next refresh a full reload.
            isRefreshing = true;
            int newsType = ((RefreshEvent) event).getType();
            // The event carries an int and the category holds a string, so the int is turned into
            // text first: type 5 matches label type "5".
            if (category.getLabel_type().equals("" + newsType)) {
                //时间间隔小于2.5秒的标签页不做反映
                if (isResumed() && mRefreshLayout.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.None && Math.abs(System.currentTimeMillis() - lastRefreshTime) > 2500) {
                    // Runs only when the fragment is resumed and the layout is idle. autoRefresh
                    // then leads to onRefresh, which reloads because isRefreshing is true.
                    presenter.resetPage();
                    mRefreshLayout.autoRefresh();
                }
            }
        } else if (event instanceof NewsUpdateEvent) {
            int updateCode = ((NewsUpdateEvent) event).getUpdateCode();
            News news = ((NewsUpdateEvent) event).getNews();
            // 4001 marks matching displayed items as liked and copies the event's expand fields
            // onto them. Each match is redrawn with notifyItemChanged.
            if (("" + news.getLabel_type()).equals(category.getLabel_type()) && updateCode == 4001) {
                LogUtils.debug(TAG, "like " + news);
                // This cast assumes the adapter data is an ArrayList, which holds for the lists
                // this fragment passes in.
                ArrayList<News> newses = (ArrayList<News>) adapter.getData();
                for (int i = 0; i < newses.size(); i++) {
                    if (newses.get(i).getC_id() == news.getC_id() && updateCode == 4001) {
                        newses.get(i).setLiked(News.NEWS_LIKED);
                        newses.get(i).setNewsExpand(news.getNewsExpand());
                        newses.get(i).setNewsExpandStr(((NewsUpdateEvent) event).getNews().getNewsExpandStr());
                        adapter.notifyItemChanged(i);
                    }
                }
            }
            // 4002 is the reverse of 4001: matching items are set to not liked and their expand
            // fields are copied the same way.
            if (("" + news.getLabel_type()).equals(category.getLabel_type()) && updateCode == 4002) {
                LogUtils.debug(TAG, "cancle like " + news);
                ArrayList<News> newses = (ArrayList<News>) adapter.getData();
                for (int i = 0; i < newses.size(); i++) {
                    if (newses.get(i).getC_id() == news.getC_id() && updateCode == 4002) {
                        newses.get(i).setLiked(News.NEWS_NOT_LIKED);
                        newses.get(i).setNewsExpand(news.getNewsExpand());
                        newses.get(i).setNewsExpandStr(((NewsUpdateEvent) event).getNews().getNewsExpandStr());
                        adapter.notifyItemChanged(i);
                    }
                }
            }
            // 4000 copies only the expand fields and leaves the liked state as it is.
            if (("" + news.getLabel_type()).equals(category.getLabel_type()) && updateCode == 4000) {
                LogUtils.debug(TAG, "update " + news);
                ArrayList<News> newses = (ArrayList<News>) adapter.getData();
                for (int i = 0; i < newses.size(); i++) {
                    if (newses.get(i).getC_id() == news.getC_id() && updateCode == 4000) {
                        newses.get(i).setNewsExpand(news.getNewsExpand());
                        newses.get(i).setNewsExpandStr(((NewsUpdateEvent) event).getNews().getNewsExpandStr());
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @SuppressLint("CheckResult")
    private void showUpdateTip(int num, boolean isServerExcep) {
        // A positive count shows the number of new items. A server error, or zero new items with
        // an empty list, shows the "no data" text. Zero new items while rows exist shows "already
        // up to date".
        if (num > 0) {
            tv_update_num.setText("已为小主呈上" + num + "条新鲜资讯");
        } else if (isServerExcep) {
            tv_update_num.setText("当前标签页无数据");
        } else {
            if (adapter.getData() != null && adapter.getData().size() > 0) {
                tv_update_num.setText("您的数据已经是最新的了");
            } else {
                tv_update_num.setText("当前标签页无数据");
            }
        }
        if (tipShowAnimator == null) {
            // From 0 to 25dp converted to pixels, over 300 ms.
            tipShowAnimator = ValueAnimator.ofFloat(0, DeviceUtils.dpToPx(context, 25)).setDuration(300L);
        }
        // The list's top margin grows to the banner height, which pushes the list down and reveals
        // tv_update_num above it.
        tipShowAnimator.addUpdateListener(valueAnimator -> {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mRecyclerNews.getLayoutParams();
            if (lp != null) {
                lp.topMargin = ((Float) valueAnimator.getAnimatedValue()).intValue();
                mRecyclerNews.setLayoutParams(lp);
                mIvHeadLoading.setBackgroundColor(getResources().getColor(R.color.app_common_bg));
            }
        });
        tipShowAnimator.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                // This time is what the 2500 ms RefreshEvent guard in onEvent compares against.
                lastRefreshTime = System.currentTimeMillis();
            }

            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                // Starts the LoadingTipsBg animation; its finishDraw callback starts
                // headTranslateAnimator, which in turn calls slideUpTip.
                mFlHeadLoading.setVisibility(View.VISIBLE);
                mIvHeadLoading.setVisibility(View.VISIBLE);
                mIvHeadLoading.startAnimation();
                // Removed here because the next showUpdateTip call adds new listeners to the same
                // animator.
                tipShowAnimator.removeAllUpdateListeners();
                tipShowAnimator.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

            }

            @Override
            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

            }
        });
        tipShowAnimator.start();
    }

    private void slideUpTip() {
        if (tipHideAnimator == null) {
            // From 0 to minus 25dp over 350 ms.
            tipHideAnimator = ValueAnimator.ofFloat(0, -DeviceUtils.dpToPx(context, 25)).setDuration(350L);
        }
        tipHideAnimator.addUpdateListener(valueAnimator -> {
            if (mRecyclerNews != null) {
                Float offset = (Float) valueAnimator.getAnimatedValue();
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mRecyclerNews.getLayoutParams();
                if (lp != null) {
                    // The list margin is the offset plus 25dp, so both views move up together. At
                    // an offset of -10 px with 25dp as 50 px, the list sits at 40 px and the
                    // banner at -10 px.
                    lp.topMargin = offset.intValue() + DeviceUtils.dpToPx(context, 25);
                    mRecyclerNews.setLayoutParams(lp);
                }
                FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) mFlHeadLoading.getLayoutParams();
                if (lp2 != null) {
                    lp2.topMargin = offset.intValue();
                    mFlHeadLoading.setLayoutParams(lp2);
                }
            }
        });
        tipHideAnimator.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

            }

            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                // At the end the banner returns to margin 0 but stays hidden, ready for the next
                // showUpdateTip.
                if (mFlHeadLoading != null) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mFlHeadLoading.getLayoutParams();
                    if (lp != null) {
                        lp.topMargin = 0;
                        mFlHeadLoading.setLayoutParams(lp);
                    }
                    if (mFlHeadLoading != null) {
                        mFlHeadLoading.setVisibility(View.GONE);
                    }
                    // The refresh spinner is only closed here, once the tip sequence is over.
                    mRefreshLayout.finishRefresh(10);
                }
                tipHideAnimator.removeAllListeners();
                tipHideAnimator.removeAllUpdateListeners();
            }

            @Override
            public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

            }

            @Override
            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

            }
        });
        tipHideAnimator.start();
    }

    @Override
    public void showNewsPage(List<News> newses, int unreadNum, boolean isFirst) {
        mRefreshLayout.finishRefresh(10);
        if (isFirst) {
            // Only a first page counts as a fresh update for the five-minute check in
            // autoRefreshIfNeeded.
            CacheUtils.get(NewsApplication.getInstance()).put(lastUpdateTimeKey, "" + System.currentTimeMillis());
        }
        if (ObjectUtils.isNotEmptyCollection(newses)) {
            hideLoading();

            if (isFirst) {
                // After a network reload the presenter's unread count is shown; otherwise the page
                // size is. For example, a reload returning 20 items with unreadNum 7 shows 7,
                // while a cached first page of 20 shows 20.
                showUpdateTip(isRefreshing ? unreadNum : newses.size(), false);
                adapter.openLoadAnimation(view -> {
                    view.setPivotX(0);
                    view.setPivotY(0);
                    return new Animator[]{
                            ObjectAnimator.ofFloat(view, "scaleY", 0, 1),
                            ObjectAnimator.ofFloat(view, "scaleX", 0, 1)
                    };
                });
            } else {
                // Appended pages use a plain scale-in instead of the corner scale used for first
                // pages.
                adapter.openLoadAnimation(new ScaleInAnimation(1f));
            }
            // Clearing first and then setting the new data makes a reload replace the rows, not
            // add to them. isRefreshing is reset so the next pull-down fetches the next page.
            if (isRefreshing) {
                adapter.setNewData(null);
                isRefreshing = false;
            }

            adapter.setNewData(newses);
            // A new first page is always shown from the top.
            mRecyclerNews.scrollToPosition(0);
        } else {
            // An empty first page still shows the tip, which reads "up to date" or "no data"
            // depending on the rows already shown.
            if (ObjectUtils.isNotEmpty(adapter) && isFirst) {
                showUpdateTip(0, false);
            } else {
                toggleShowError(true, null, null);
            }
        }
    }

    @Override
    public void showNews(List<News> newses, boolean hasMore) {
        // Resets the recycler's loading state so that a later scroll can ask for another page.
        mRecyclerNews.setLoadingMoreComplete();
        mRefreshLayout.finishRefresh(10);
        mRefreshLayout.finishLoadmore(10);
        if (ObjectUtils.isNotEmptyCollection(newses)) {
            adapter.addData(newses);
            adapter.loadMoreComplete();
            hideLoading();
        } else {
            // An empty page while online means the end of the list. While offline it counts as a
            // failure, which the adapter listener retries.
            if (NetUtils.isNetworkAvailable(context)) {
                adapter.loadMoreEnd();
                mRefreshLayout.finishLoadmoreWithNoMoreData();
                showMessage(getResources().getString(R.string.news_list_no_more));
            } else {
                loadMoreFailed = true;
                adapter.loadMoreFail();
                showMessage("当前网络不可用");
            }
        }
    }

    @Override
    public void showLoadError(boolean isFirst, int errorNum) {
        mRecyclerNews.setLoadingMoreComplete();
        mRefreshLayout.finishRefresh(10);
        mRefreshLayout.finishLoadmore(10);
        if (isFirst) {
            // A failed first page clears the list. -5000 shows the network error view with this
            // fragment as its click listener, so a tap calls onClick and starts a refresh.
            adapter.setNewData(null);
            if (errorNum == -5000) {
                toggleShowError(true, getString(R.string.network_error_tip), this);
            } else {
                toggleShowError(true, null, null);
                showUpdateTip(0, true);
            }
        } else {
            // Set for each load-more error, so the adapter listener can retry.
            loadMoreFailed = true;
            //数据错误处理
            if (errorNum == -5000) {
                showMessage("当前网络不可用");
                adapter.loadMoreFail();
            } else {
                // A 404 on a later page means there are no more pages. hasNextPage false makes the
                // next non-reload onRefresh reset the presenter's page.
                if (errorNum == 404) {
                    hasNextPage = false;
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreFail();
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The shared element needs a transition name before openActivity can animate it into the
        // detail screen.
        View sharedElement = view.findViewById(R.id.fly_share_view);
        if (sharedElement != null) {
            ViewCompat.setTransitionName(sharedElement, getString(R.string.transition_stagger_cover));
            // The click is handled only when ClickUtils allows it.
            if (ClickUtils.isClickAllowed()) {
                if (ObjectUtils.isNotEmpty(this.adapter)) {
                    if (ObjectUtils.isNotEmptyCollection(this.adapter.getData())) {
                        // The position may be stale if the data changed, so it is checked against
                        // the current size.
                        if (this.adapter.getData().size() > position) {
                            newsList = ((ArrayList<News>) this.adapter.getData());
                            News news = newsList.get(position);
                            String newsTitle = news.getTitle();
                            // Titles from the weibo source are parsed as JSON content; other
                            // titles have URL escapes decoded. In either case the raw title is
                            // kept when the helper returns null.
                            if (news.getS_id() == News.SOURCE_TYPE_WEIBO) {
                                if (FormatUtils.parseJsonContent(newsTitle) != null) {
                                    newsTitle = FormatUtils.parseJsonContent(newsTitle);
                                }
                            } else {
                                if (FormatUtils.decodeUrlEscapes(newsTitle) != null) {
                                    newsTitle = FormatUtils.decodeUrlEscapes(newsTitle);
                                }
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("NEWS_CID", news.getC_id());
                            bundle.putSerializable("NEWS_TITLE", newsTitle);
                            bundle.putSerializable("NEWS_LINK", news.getLink());
                            bundle.putSerializable("NEWS_AUTHORID", news.getUser_idx());
                            bundle.putSerializable("NEWS_LABELTYPE", news.getLabel_type());
                            bundle.putSerializable("NEW_S_ID", news.getS_id());
                            bundle.putSerializable("NEWS_COVER", news.getCover());
                            bundle.putBoolean("NEWS_VIDEO", news.isFullScreenVideo());
                            bundle.putString("NEWS_PUBTIME", news.getPubtime());
                            bundle.putInt("NEWS_FILESEED", news.getFileseed());
                            bundle.putString("NEWS_AUTHOR", news.getAuthor());
                            bundle.putString("NEWS_LABLE_ID", news.getLabel_id());
                            // getIs_title and getSummary can be null, so those extras are added
                            // only when a value is present.
                            if (news.getIs_title() != null) {
                                bundle.putInt("NEWS_IS_TITLE", news.getIs_title());
                            }
                            if (news.getSummary() != null) {
                                bundle.putString("MEWS_SUMMERY", news.getSummary());
                            }
                            /*
                             * check the news consists of web link
                             * */
                            if (news.isWebNews()) {
                                openActivity(NewsWebActivity.class, bundle);
                            } else if (news.getVideo() != null && !TextUtils.isEmpty(news.getVideo())) {
                                Intent intent = new Intent(context, VideoFullScreenActivityTwo.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                openActivity(NewsDetailActivity.class, bundle, sharedElement, getString(R.string.transition_stagger_cover));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //下拉刷新
        isRefreshMode = true;
        // When isRefreshing is true, the list is reloaded from page 0 and replaced. Otherwise the
        // banner views are reset and pageIndex + 1 is requested with isFirst true.
        if (isRefreshing) {
            pageIndex = 0;
            reloadNews();
        } else {
            // After a 404 ended paging, the presenter's page is reset before the next request.
            if (!hasNextPage) {
                hasNextPage = true;
                presenter.resetPage();
            }
            resetHeadViews();
            fetchNextPage(isRefreshMode);
        }
    }

    private void reloadNews() {
        // Every reload path resets the presenter's page before loading anything.
        presenter.resetPage();
        if (NetUtils.isNetworkAvailable(context)) {
            if (AdvertConfig.youDaoEnabled && AdvertConfig.listEnabled) {
                YouDaoMultiNativeLoader.getInstance(this).
                        init(getActivity()).loadAd(10, new YouDaoMultiNative.YouDaoMultiNativeNetworkListener() {
                            @Override
                            public void onNativeLoad(NativeAds nativeAds) {
                                LogUtils.info("YDListAdvertManager", "onNativeLoad: " + nativeAds.getNativeResponses());
                                adapter.setNativeAds(nativeAds.getNativeResponses());
                                // The news request is sent from inside the ad callback, so ads are
                                // set on the adapter before the rows arrive.
                                presenter.requestNewsList(category.getLabel_type(), pageIndex, true, isRefreshMode);
                            }

                            @Override
                            public void onNativeFail(NativeErrorCode nativeErrorCode) {
                                LogUtils.info("YDListAdvertManager", "onNativeFail: " + nativeErrorCode);
                                presenter.requestNewsList(category.getLabel_type(), pageIndex, true, isRefreshMode);
                            }
                        });
            } else if (AdvertConfig.gdtEnabled && AdvertConfig.listEnabled) {

                ExpressFragmentLoader.getInstance(this).init(getActivity()).loadAd(10, (data) -> {
                    if (data != null) {
                        adapter.setExpressAds(data);
                    }
                    presenter.requestNewsList(category.getLabel_type(), pageIndex, true, isRefreshMode);
                });

            } else {
                presenter.requestNewsList(category.getLabel_type(), pageIndex, true, isRefreshMode);
            }
        } else {
            // When offline, the spinner is closed and cached rows are loaded for the same page.
            showMessage("当前网络不可用");
            //当前界面没网络的情况下 刷新结束时，关闭刷新的标识，恢复下一次的进入状态
            mRefreshLayout.finishRefresh(10);
            //如果没有网络则直接从数据拿库拿数据
            presenter.loadCachedNews(category.getLabel_type(), pageIndex, true, isRefreshMode);
        }
    }

    /**
     * Cancels all three tip animators so that none of them can start the next stage of the tip
     * sequence.
     */
    private void resetHeadViews() {
        if (tipShowAnimator != null) {
            tipShowAnimator.cancel();
            tipShowAnimator.removeAllUpdateListeners();
            tipShowAnimator.removeAllListeners();
        }
        if (tipHideAnimator != null) {
            // Listeners are removed before cancel for this animator and for headTranslateAnimator.
            // Otherwise the cancel would fire their callbacks: headTranslateAnimator's end
            // callback would call slideUpTip, and tipHideAnimator's would finish the refresh.
            // tipShowAnimator is cancelled first, and its cancel callback does nothing.
            tipHideAnimator.removeAllUpdateListeners();
            tipHideAnimator.removeAllListeners();
            tipHideAnimator.cancel();
        }
        mIvHeadLoading.clearAnimator();
        if (headTranslateAnimator != null) {
            headTranslateAnimator.removeAllUpdateListeners();
            headTranslateAnimator.removeAllListeners();
            headTranslateAnimator.cancel();
        }
        // Puts the banner and the list back at margin 0 with the banner hidden, the same state
        // slideUpTip leaves at its end.
        mFlHeadLoading.setVisibility(View.GONE);
        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) mFlHeadLoading.getLayoutParams();
        if (lp2 != null) {
            lp2.topMargin = 0;
            mFlHeadLoading.setLayoutParams(lp2);
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mRecyclerNews.getLayoutParams();
        if (lp != null) {
            lp.topMargin = 0;
            mRecyclerNews.setLayoutParams(lp);
        }
    }

    private void fetchNextPage(boolean isFirst) {
        if (NetUtils.isNetworkAvailable(context)) {
            // pageIndex is incremented before the request, so from 0 the request is for page 1.
            presenter.requestNewsList(category.getLabel_type(), ++pageIndex, false, isFirst);
        } else {
            // When offline, only a first-page request falls back to cache. An offline load-more
            // sets loadMoreFailed so that a later scroll can retry.
            if (isFirst) {
                presenter.loadCachedNews(category.getLabel_type(), ++pageIndex, false, isFirst);
            } else {
                showMessage("当前网络不可用");
                loadMoreFailed = true;
            }
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        //上拉加载
        isRefreshMode = false;
        // Only called if load-more is enabled on the refresh layout, which initView turns off.
        fetchNextPage(false);
    }

    @Override
    public void onClick(View view) {
        // Refreshes only from the idle state. isRefreshing marks the coming onRefresh as a full
        // reload.
        if (mRefreshLayout.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.None) {
            mRefreshLayout.autoRefresh();
            isRefreshing = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both ad loaders are keyed by this fragment and released when it is destroyed.
        ExpressFragmentLoader.getInstance(this).release(this);
        YouDaoMultiNativeLoader.getInstance(this).release(this);
    }

    /**
     * A static nested class with a weak reference, so a delayed message does not hold the fragment
     * in memory.
     */
    private static class FragmentHandler extends Handler {

        private WeakReference<NewsStaggerFragment> fragmentRef;

        FragmentHandler(NewsStaggerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case LOAD_CACHED_WHEN_SCHEDULED:
                    // Skips the call if the fragment has already been collected.
                    if (fragmentRef.get() != null) {
                        fragmentRef.get().autoRefreshIfNeeded();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
