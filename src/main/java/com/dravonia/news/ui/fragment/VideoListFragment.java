/*
 * Shows a paged list of video news items for one category, which arrives in the fragment
 * arguments. Loading starts only on first visibility: onFirstUserVisible creates the presenter,
 * requests page 0 and builds the adapter over mNewsList, which the view callbacks refreshListData
 * and addMoreListData then fill. Pull-to-refresh resets the page to 0 and pull-up advances it, and
 * both go through the same loadListNews call with a flag that separates replace from append.
 * showBanner can add a banner header once, and tapping an item opens a video screen or a detail
 * screen depending on whether the item has a video.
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
import com.dravonia.news.presenter.impl.NewsListPresenterImpl;
import com.dravonia.news.ui.activity.NewsDetailActivity;
import com.dravonia.news.ui.activity.VideoTopActivity;
import com.dravonia.news.ui.adapter.VideoAdapter;
import com.dravonia.news.ui.base.BaseFragment;
import com.dravonia.news.ui.decoration.LinearItemDecoration;
import com.dravonia.news.utils.ImageLoader;
import com.dravonia.news.view.NewsListView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends BaseFragment implements NewsListView
        , BaseQuickAdapter.OnItemClickListener,
        OnRefreshListener, OnRefreshLoadmoreListener {

    /**
     * 传过来的参数
     */
    public static final String PARAMS_CATEGORY = "PARAMS_CATEGORY";

    public static final String FRAGMENT_TAG = VideoListFragment.class.getSimpleName();

    @BindView(R.id.empty)
    View emptyLayout;
    @BindView(R.id.recycler_news)
    RecyclerView mRecyclerNews;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    //当前的主题
    private Category mCategory;

    //当前页
    private int mPage = 0;

    //NEWS
    private ArrayList<News> mNewsList;
    private VideoAdapter mVideoAdapter;
    //NEWS Presenter
    private NewsListPresenterImpl mNewsListPresenter;

    /**
     * 是否在显示中，默认false
     */
    private boolean bannerShowing = false;

    //　创建Fragment
    public static VideoListFragment newInstance(Category category) {
        // The category travels in the arguments Bundle as a Serializable, so it is kept when the
        // system re-creates the fragment, and onCreate reads it back from there.
        VideoListFragment fragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAMS_CATEGORY, category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments mCategory stays null, and every later loadListNews call dereferences
        // it.
        if (args != null) {
            mCategory = (Category) args.getSerializable(PARAMS_CATEGORY);
        }
    }

    public Category getCategory() {
        return mCategory;
    }

    /**
     * Gives the presenter side the same category that getCategory returns.
     */
    @Override
    public Category getEntity() {
        return mCategory;
    }

    /**
     * 第一次正在显示出来的时候走这一步
     */
    @Override
    protected void onFirstUserVisible() {

        //页码重置为零
        mPage = 0;
        //新闻的控制
        mNewsListPresenter = new NewsListPresenterImpl<>();
        // The view is attached before the first load so results have somewhere to go, and
        // onDestroyView detaches it again.
        mNewsListPresenter.attachView(this);
        mNewsListPresenter.loadListNews(mCategory.getLabel_type(), mPage, true);

        mNewsList = new ArrayList<>();
        mVideoAdapter = new VideoAdapter(mNewsList);
        // RecyclerView 设置
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        //分割线
        LinearItemDecoration linearItemDecoration = new LinearItemDecoration(3);
        mRecyclerNews.addItemDecoration(linearItemDecoration);

        mRecyclerNews.setLayoutManager(layoutManager);
        // refreshListData edits mNewsList and then only calls notifyDataSetChanged, so it relies
        // on the adapter holding this same list instance.
        mRecyclerNews.setAdapter(mVideoAdapter);
        mVideoAdapter.setOnItemClickListener(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is created only on first visibility, so a view destroyed before that has
        // no presenter to detach.
        if (mNewsListPresenter != null) {
            mNewsListPresenter.detachView();
        }
    }

    /**
     * 用户可见
     */
    @Override
    protected void onUserVisible() {

    }

    /**
     * 用户不可见
     */
    @Override
    protected void onUserInvisible() {

    }

    /**
     * 正在加载时填充整个fragment的布局
     *
     * @return
     */
    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initView(View rootView) {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        // Replaces the layout's default refresh header with the custom loading header.
        MyLoadingHeaderView myLoadingHeaderView = new MyLoadingHeaderView(rootView.getContext());
        mRefreshLayout.setRefreshHeader(myLoadingHeaderView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_list;
    }

    @Override
    protected void onEvent(com.github.obsessive.library.a.a eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        // The fragment does not register for bus events, so onEvent is never needed and stays
        // empty.
        return false;
    }

    /*------Banner轮播图开始---*/
    @Override
    public void showBanner(List<ImageInfo> imageInfos) {
        // bannerShowing limits the header to one add even if showBanner runs on every refresh,
        // while a null or empty list leaves it false so a later call can still add the banner.
        if (!bannerShowing) {
            if (imageInfos != null && imageInfos.size() > 0) {
                bannerShowing = true;
                Banner banner = (Banner) LayoutInflater.from(getContext()).inflate(R.layout.layout_news_banner, mRecyclerNews, false);
                banner.setImageLoader(new GlideImageLoader());
                banner.setImages(imageInfos);
                banner.start();
                // Auto-play is stopped right after start, so the banner does not page by itself.
                banner.stopAutoPlay();
                if (mVideoAdapter != null) {
                    mVideoAdapter.addHeaderView(banner);
                }
            }
        }
    }

    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, SimpleDraweeView imageView) {
            // The banner hands back each element of the list given to setImages as path, so the
            // cast holds for the ImageInfo list passed in showBanner.
            ImageInfo bannerItem = (ImageInfo) path;
            imageView.setImageURI(bannerItem.getUrl());
        }
    }

    /*------Banner轮播图结束---*/

    /**
     * 刷新数据
     *
     * @param newsList
     */
    @Override
    public void refreshListData(List<News> newsList) {
        mRefreshLayout.finishRefresh();//结束刷新
        // Re-enables load-more after an earlier no-more-data state.
        mRefreshLayout.resetNoMoreData();//重置加载的状态
        emptyLayout.setVisibility(View.GONE);
        // A null or empty result keeps the items already shown instead of clearing the list.
        if (newsList != null && newsList.size() > 0) {
            mNewsList.clear();
            mNewsList.addAll(newsList);
            mVideoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加更多
     *
     * @param newsList
     */
    @Override
    public void addMoreListData(List<News> newsList) {
        mRefreshLayout.finishLoadmore();
        if (newsList != null && newsList.size() > 0) {
            mVideoAdapter.addData(newsList);
        } else {
            // An empty page marks the end, so load-more stays off until the next refresh resets
            // it.
            mRefreshLayout.finishLoadmoreWithNoMoreData();
            showToast(getResources().getString(R.string.news_list_no_more));
        }
    }

    /**
     * 点击画面
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores positions past the items that have been loaded.
        if (mNewsList.size() > position) {
            // An item with a non-empty video goes to VideoTopActivity under key PARAMS_NEWS, and
            // any other item goes to NewsDetailActivity under NEWS_DETAIL.
            if (mNewsList.get(position).getVideo() != null && !TextUtils.isEmpty(mNewsList.get(position).getVideo())) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("PARAMS_NEWS", mNewsList.get(position));
                openActivity(VideoTopActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("NEWS_DETAIL", mNewsList.get(position));
                openActivity(NewsDetailActivity.class, bundle);
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting the page makes a refresh always reload the first page.
        mPage = 0;
        mNewsListPresenter.loadListNews(mCategory.getLabel_type(), mPage, true);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Pre-increment asks for the next page, so after a refresh at 0 the first load-more asks
        // for page 1. mPage advances before the result is known.
        mNewsListPresenter.loadListNews(mCategory.getLabel_type(), ++mPage, false);
    }

}
