/*
 * Shows one category's news as a refreshable, paged list whose first load waits until the fragment
 * is first visible. newInstance stores the category as a serialized argument that onCreate reads,
 * and its label type goes to NewsListPresenterImpl.loadListNews together with mPage.
 * Pull-to-refresh resets mPage to 0 and fills the list through refreshListData. Load-more
 * increments mPage, and addMoreListData appends the result. showBanner adds an image banner once
 * as the list header, and item clicks open a web page, a video screen or a detail screen depending
 * on the item.
 */
package com.dravonia.news.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.obsessive.library.eventbus.EventCenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.MyLoadingHeaderView;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dravonia.news.R;
import com.dravonia.news.bean.Category;
import com.dravonia.news.bean.ImageInfo;
import com.dravonia.news.bean.News;
import com.dravonia.news.bean.NewsExpand;
import com.dravonia.news.presenter.impl.NewsListPresenterImpl;
import com.dravonia.news.ui.activity.NewsDetailActivity;
import com.dravonia.news.ui.activity.VideoFullScreenActivity;
import com.dravonia.news.ui.activity.WebActivity;
import com.dravonia.news.ui.adapter.MultiNewsAdapter;
import com.dravonia.news.ui.base.BaseFragment;
import com.dravonia.news.ui.decoration.LinearItemDecoration;
import com.dravonia.news.utils.ImageLoader;
import com.dravonia.news.view.NewsListView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * description 新闻列表Fragment
 */

public class NewsListFragment extends BaseFragment implements NewsListView, BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnRefreshLoadmoreListener {

    public final static String PARAMS_CATEGORY = "PARAMS_CATEGORY";
    public static final String FRAGMENT_TAG = NewsListFragment.class.getSimpleName();
    @BindView(R.id.empty)
    View emptyLayout;
    @BindView(R.id.recycler_news)
    RecyclerView mRecyclerNews;
    private ArrayList<News> mNewsList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private MultiNewsAdapter multiNewsAdapter;
    /**
     * Zero-based page index. It is reset to 0 on the first show and on refresh and pre-incremented
     * on load-more, so the first load-more asks for page 1.
     */
    private int mPage = 0;
    /**
     * Set once the banner header is added, so later showBanner calls do not stack a second one.
     */
    private boolean bannerShowing = false;
    private NewsListPresenterImpl mNewsListPresenter;
    private Category mCategory;
    /**
     * Stops repeated taps from opening several screens. It is cleared in onUserVisible when the
     * list is shown again.
     */
    private boolean isEnterDetail = false;

    public static NewsListFragment newInstance(Category category) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAMS_CATEGORY, category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (null != arguments) {
            // mCategory stays null without arguments, yet onFirstUserVisible and both refresh
            // handlers call getLabel_type on it.
            mCategory = (Category) arguments.getSerializable(PARAMS_CATEGORY);
        }
    }

    public Category getCategory() {
        return mCategory;
    }

    @Override
    public Category getEntity() {
        return mCategory;
    }

    /**
     * Runs on first visibility only. It creates and attaches the presenter, requests page 0 with
     * the flag true, then builds the list, adapter, layout manager and click listener.
     */
    @Override
    protected void onFirstUserVisible() {

        mPage = 0;
        mNewsListPresenter = new NewsListPresenterImpl();
        mNewsListPresenter.attachView(this);
        mNewsListPresenter.loadListNews(mCategory.getLabel_type(), mPage, true);
        mNewsList = new ArrayList<>();
        // The adapter wraps mNewsList itself, so clear and addAll in refreshListData followed by
        // notifyDataSetChanged change what is displayed.
        multiNewsAdapter = new MultiNewsAdapter(mNewsList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        LinearItemDecoration linearItemDecoration = new LinearItemDecoration(3);
        mRecyclerNews.addItemDecoration(linearItemDecoration);
        mRecyclerNews.setLayoutManager(layoutManager);
        mRecyclerNews.setAdapter(multiNewsAdapter);
        multiNewsAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mNewsListPresenter != null) {
            mNewsListPresenter.detachView();
        }
    }

    @Override
    protected void onUserVisible() {
        isEnterDetail = false;
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initView(View rootView) {

        // These handlers use mNewsListPresenter, which exists only after onFirstUserVisible.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        MyLoadingHeaderView myLoadingHeaderView = new MyLoadingHeaderView(rootView.getContext());
        mRefreshLayout.setRefreshHeader(myLoadingHeaderView);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_news;
    }

    @Override
    protected void onEvent(com.github.obsessive.library.a.a eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {

        return false;
    }

    @Override
    public void showBanner(List<ImageInfo> imageInfos) {
        // 将Banner作为头部添加到列表当中
        if (!bannerShowing && imageInfos != null && imageInfos.size() > 0) {
            bannerShowing = true;
            // Inflated with the RecyclerView as layout parent but not attached, because the
            // adapter adds it as a header.
            Banner banner = (Banner) LayoutInflater.from(getContext()).inflate(R.layout.layout_news_banner, mRecyclerNews, false);
            // 设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            banner.setImages(imageInfos);
            banner.start();
            // start followed by stopAutoPlay shows the images without automatic paging.
            banner.stopAutoPlay();
            if (null != multiNewsAdapter) {
                multiNewsAdapter.addHeaderView(banner);
            }
        }
    }

    @Override
    public void refreshListData(List<News> newsList) {

        // Ends the refresh animation and re-enables load-more that an earlier end-of-data may have
        // turned off. A null or empty list hides the empty view but keeps the old items.
        mRefreshLayout.finishRefresh(10);
        mRefreshLayout.resetNoMoreData();
        emptyLayout.setVisibility(View.GONE);

        if (newsList != null && newsList.size() > 0) {
            mNewsList.clear();
            mNewsList.addAll(newsList);
            multiNewsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addMoreListData(List<News> newsList) {
        // A null or empty page ends paging: load-more stays disabled until the next
        // refreshListData calls resetNoMoreData, and a toast says there is no more.
        mRefreshLayout.finishLoadmore(50);

        if (newsList != null && newsList.size() > 0) {
            multiNewsAdapter.addData(newsList);
        } else {
            mRefreshLayout.finishLoadmoreWithNoMoreData();
            showToast(getResources().getString(R.string.news_list_no_more));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // A position beyond mNewsList's size is ignored, as is any tap while isEnterDetail is set.
        if (!isEnterDetail && mNewsList.size() > position) {
            isEnterDetail = true;
            News news = mNewsList.get(position);
            NewsExpand newsExpand = news.getNewsExpand();
            // 跳转到相应的页面
            if (news.getS_id() == News.SOURCE_TYPE_WULI) {

                // Items whose s_id equals SOURCE_TYPE_WULI open their link in WebActivity.
                Bundle bundle = new Bundle();
                bundle.putString("PARAMS_URL", news.getLink());
                openActivity(WebActivity.class, bundle);
            } else if (news.getVideo() != null && !TextUtils.isEmpty(news.getVideo())) {

                Bundle bundle = new Bundle();
                bundle.putSerializable("PARAMS_NEWS", news);
                boolean isFullScreenVideo = true;

                // Orientation comes from videosize. If the first value exceeds the second, as in
                // [1280, 720], NEWS_VIDEO is false. [720, 1280], equal values, or missing size
                // data leave it true.
                if (null != newsExpand && null != newsExpand.getExtdata()
                        && null != newsExpand.getExtdata().getVideosize() && newsExpand.getExtdata().getVideosize().size() >= 2) {

                    if (newsExpand.getExtdata().getVideosize().get(0) > newsExpand.getExtdata().getVideosize().get(1)) {
                        isFullScreenVideo = false;
                    } else {
                        isFullScreenVideo = true;
                    }
                }
                bundle.putBoolean("NEWS_VIDEO", isFullScreenVideo);
                // 增加对视频新闻的判断是横向还是竖向的
                openActivity(VideoFullScreenActivity.class, bundle);
            } else {
                // Any other item opens NewsDetailActivity with the item and its expand data.
                Bundle bundle = new Bundle();
                bundle.putSerializable("NEWS_DETAIL", news);
                bundle.putSerializable("NEWS_EXPAND", news.getNewsExpand());
                openActivity(NewsDetailActivity.class, bundle);
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // 下拉刷新
        mPage = 0;
        // Same request as the first load: page 0 with the flag true. Load-more passes false.
        mNewsListPresenter.loadListNews(mCategory.getLabel_type(), mPage, true);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Pre-increment: after a refresh mPage is 0, so this requests page 1, then 2, and so on.
        mNewsListPresenter.loadListNews(mCategory.getLabel_type(), ++mPage, false);
    }

    /**
     * Banner image loader. Each path it receives is an ImageInfo, and that item's URL is set on
     * the SimpleDraweeView.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, SimpleDraweeView imageView) {
            imageView.setImageURI(((ImageInfo) path).getUrl());
        }
    }
}
