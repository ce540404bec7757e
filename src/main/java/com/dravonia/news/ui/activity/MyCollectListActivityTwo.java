/*
 * Shows the user's saved news items in a two-column staggered grid with pull-to-refresh, loaded by
 * MyCollectionPresenter. showCollections turns each MyCollectionBean into a News, keeps the result
 * in newsList for openNews, and hands it to FootPrintAdapter. The subtitle toggles the adapter
 * between NORMAL mode, where tapping an item opens it, and EDIT mode, where a delete label shows
 * the selected count. Confirming the delete dialog sends the selected ids to the presenter, and
 * showCollectionStatus removes them from the adapter on success. Bus events keep the liked and
 * expand state of matching items up to date.
 */
package com.dravonia.news.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.c.b;
import com.github.obsessive.library.c.e;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dravonia.news.R;
import com.dravonia.news.bean.ImageInfo;
import com.dravonia.news.bean.MyCollectionBean;
import com.dravonia.news.bean.News;
import com.dravonia.news.presenter.MyCollectionPresenter;
import com.dravonia.news.callback.CollectionView;
import com.dravonia.news.event.EventBase;
import com.dravonia.news.event.NewsUpdateEvent;
import com.dravonia.news.ui.adapter.FootPrintAdapter;
import com.dravonia.news.ui.base.BaseSwipeBackActivity;
import com.dravonia.news.widget.NewsStaggeredGridLayoutManager;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description: 收藏
 **/

public class MyCollectListActivityTwo extends BaseSwipeBackActivity implements CollectionView {

    @BindView(R.id.recycler_collect_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout_collect_list)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_subtitle)
    TextView mTvEdit;

    @BindView(R.id.tv_delete_count_collect_list)
    TextView mTvDeleteCount;

    private FootPrintAdapter adapter;
    /**
     * Filled by showCollections and read by position in openNews; it stays null until the first
     * result arrives.
     */
    private List<News> newsList;

    /**
     * Toolbar container that initImmersionBar passes as the title bar.
     */
    @BindView(R.id.layout_toolbar_collect)
    View titleRoot;


    @Override
    protected com.dravonia.news.mvp.BasePresenter createPresenter() {
        return newPresenter();
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyCollectListActivityTwo.class));
    }
    @Override
    protected void initView() {
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected int a() {
        return R.layout.activity_my_collect_list_two;
    }
    @Override
    protected View b() {
        return mRecyclerView;
    }
    @Override
    protected void c() {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvEdit.setVisibility(View.VISIBLE);
        mTvEdit.setText("编辑");
        mTvTitle.setText("收藏");
        StaggeredGridLayoutManager manager = new NewsStaggeredGridLayoutManager(2, OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // Starts with no data; NORMAL mode means item clicks open the news until the user switches
        // to edit.
        adapter = new FootPrintAdapter(null);
        adapter.setMode(FootPrintAdapter.Mode.NORMAL);
        adapter.bindToRecyclerView(mRecyclerView);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // All collections arrive in one response and showCollections calls loadMoreEnd, so neither
        // the layout nor the adapter requests further pages.
        mRefreshLayout.setEnableLoadmore(false);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        }, mRecyclerView);

        adapter.setSelectListener(new FootPrintAdapter.OnSelectCountListener() {
            @Override
            public void onSelectCountChanged(int selectCount) {
                // Shows the current selection size in the delete label, e.g. three checked items
                // put 3 in the parentheses.
                mTvDeleteCount.setText("删除(" + selectCount + ")");
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the activity's adapter field because the parameter of the same name hides
                // it; in EDIT mode a tap opens nothing here.
                if (MyCollectListActivityTwo.this.adapter.getMode() == FootPrintAdapter.Mode.NORMAL) {
                    openNews(view, position);
                }
            }
        });
    }

    /**
     * Resolves the tapped item from newsList, decodes its title, packs its fields into a Bundle
     * and picks the screen. Web news goes to NewsWebActivity, an item with a non-empty video goes
     * to VideoFullScreenActivityTwo, and anything else opens NewsDetailActivity with a
     * shared-element transition on the cover view.
     */
    private void openNews(View view, int position) {
        View shareView = view.findViewById(R.id.fly_share_view);
        // The same transition name is passed to startActivityWithTransition, so the cover view is
        // tagged before any launch.
        ViewCompat.setTransitionName(shareView, getString(R.string.transition_stagger_cover));
        if (b.a()) {
            // A position past the end of the list, e.g. 4 in a list of 4, opens nothing.
            if (newsList.size() > position) {
                News news = newsList.get(position);
                String title = news.getTitle();
                try {
                    // Escapes any percent sign not followed by two hex digits so URLDecoder does
                    // not reject it: "100% off" becomes "100%25 off", which decodes back to "100%
                    // off".
                    title = title.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                    title = URLDecoder.decode(title, "UTF-8").trim();
                    if (news.getS_id() == News.SOURCE_TYPE_WEIBO) {
                        // For this source the decoded title is a JSON array whose text is the
                        // "content" of each entry typed "p" or "content". For example, entries p
                        // "A", an image, and content "B" give "AB".
                        JSONArray jsonArray = new JSONArray(title);
                        StringBuilder content = new StringBuilder();
                        for (int index = 0; index < jsonArray.length(); index++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(index);
                            String type = jsonObject.optString("type");
                            if (type.equals("p") || type.equals("content")) {
                                content.append(jsonObject.optString("content"));
                            }
                        }
                        title = content.toString();
                        e.d("setCommonView", "title=" + title);
                    } else {
                        title = URLDecoder.decode(title, "UTF-8");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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
                bundle.putString("NEWS_PUBTIME", news.getPubtime());
                bundle.putInt("NEWS_FILESEED", news.getFileseed());
                bundle.putString("NEWS_AUTHOR", news.getAuthor());
                bundle.putString("NEWS_LABLE_ID", news.getLabel_id());
                // getIs_title returns a boxed value, so the null check keeps putInt from unboxing
                // null; these optional extras are left out when absent.
                if (news.getIs_title() != null) {
                    bundle.putInt("NEWS_IS_TITLE", news.getIs_title());
                }
                if (news.getSummary() != null) {
                    bundle.putString("MEWS_SUMMERY", news.getSummary());
                }
                if (news.isWebNews()) {
                    openActivity(NewsWebActivity.class, bundle);
                }else {
                    if (news.getVideo() != null && !TextUtils.isEmpty(news.getVideo())) {
                        openActivity(VideoFullScreenActivityTwo.class, bundle);
                    } else {
                        startActivityWithTransition(NewsDetailActivity.class, bundle, shareView, getString(R.string.transition_stagger_cover));
                    }
                }

            }
        }
    }

    /**
     * Back finishes the screen, the subtitle toggles edit mode, and the delete label opens the
     * confirm dialog only when at least one item is selected.
     */
    @OnClick({R.id.fly_back, R.id.tv_subtitle, R.id.tv_delete_count_collect_list})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.fly_back:
                finish();
                break;
            case R.id.tv_subtitle:
                // Entering EDIT shows the delete label at zero; leaving it clears the selection
                // and hides the label, so a later edit starts clean.
                if (adapter.getMode() == FootPrintAdapter.Mode.NORMAL) {
                    mTvEdit.setText("取消");
                    adapter.setMode(FootPrintAdapter.Mode.EDIT);
                    mTvDeleteCount.setVisibility(View.VISIBLE);
                    mTvDeleteCount.setText("删除（0）");
                } else if (adapter.getMode() == FootPrintAdapter.Mode.EDIT) {
                    mTvEdit.setText("编辑");
                    adapter.setMode(FootPrintAdapter.Mode.NORMAL);
                    adapter.clearSelected();
                    mTvDeleteCount.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_delete_count_collect_list:
                if (adapter.getSelectedCount() > 0) {
                    showDeleteDialog();
                }
                break;
        }
    }

    /**
     * The layout is inflated against the decor view only for layout params. The dialog cannot be
     * cancelled, so only its two buttons close it, and delete dismisses it before starting the
     * deletion.
     */
    private void showDeleteDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_delete_foot_print,
                (ViewGroup) getWindow().getDecorView(), false);

        Dialog dialog = new Dialog(this, R.style.DeleteDialog);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        view.findViewById(R.id.tv_cancel_delete_foot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.tv_delete_delete_foot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                deleteSelected();
            }
        });
        dialog.show();
    }

    /**
     * Ids are the keys of the adapter's selection map, copied into a list for the presenter; the
     * outcome comes back in showCollectionStatus.
     */
    private void deleteSelected() {
        ArrayList<String> ids = new ArrayList<>();
        ids.addAll(adapter.getSelectedIds().keySet());
        showHintText(null);
        ((MyCollectionPresenter)presenter).deleteCollections(ids);
    }

    private void loadData() {
        if (presenter!=null) {
            ((MyCollectionPresenter) presenter).loadCollections();
        }
    }

    /**
     * Runs after every load; a new empty view is inflated each time and given to the adapter,
     * which shows it only while its data is empty.
     */
    private void showEmptyView() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_foot_empty, (ViewGroup) getWindow().getDecorView(), false);
        TextView empty = inflate.findViewById(R.id.tv_empty_foot);
        empty.setText(R.string.string_no_collections);
        adapter.setEmptyView(inflate);
    }

    @Override
    protected boolean e() {
        return true;
    }

    /**
     * Every EventBase is cast to NewsUpdateEvent. Only the first item with the same c_id changes:
     * code 4001 sets it liked, 4002 sets it not liked, and 4000 leaves the liked flag alone. All
     * three copy the expand fields and redraw that position, e.g. a 4002 match at index 3 triggers
     * notifyItemChanged(3).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBase event) {
        final NewsUpdateEvent updateEvent = (NewsUpdateEvent) event;
        int newsChange = updateEvent.getUpdateCode();
        News news = updateEvent.getNews();
        if (newsChange == 4001) {
            List<News> news_list = adapter.getData();
            for (int i = 0; i < news_list.size(); i++) {
                if (news_list.get(i).getC_id() == news.getC_id()) {
                    news_list.get(i).setLiked(News.NEWS_LIKED);
                    news_list.get(i).setNewsExpand(news.getNewsExpand());
                    news_list.get(i).setNewsExpandStr(updateEvent.getNews().getNewsExpandStr());
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        } else if (newsChange == 4002) {
            List<News> news_list = adapter.getData();
            for (int i = 0; i < news_list.size(); i++) {
                if (news_list.get(i).getC_id() == news.getC_id()) {
                    news_list.get(i).setLiked(News.NEWS_NOT_LIKED);
                    news_list.get(i).setNewsExpand(news.getNewsExpand());
                    news_list.get(i).setNewsExpandStr(updateEvent.getNews().getNewsExpandStr());
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
        // The update codes are distinct, so this separate check never runs together with the
        // branches above.
        if (newsChange == 4000) {
            List<News> news_list = adapter.getData();
            for (int i = 0; i < news_list.size(); i++) {
                if (news_list.get(i).getC_id() == news.getC_id()) {
                    news_list.get(i).setNewsExpand(news.getNewsExpand());
                    news_list.get(i).setNewsExpandStr(updateEvent.getNews().getNewsExpandStr());
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }

    }

    @Override
    protected BaseAppCompatActivity.a g() {
        return BaseAppCompatActivity.a.LEFT;
    }

    protected MyCollectionPresenter<CollectionView> newPresenter() {
        return new MyCollectionPresenter<>();
    }


    /**
     * Ends the refresh, then rebuilds newsList in place from the beans; a null result gives an
     * empty list. isLove maps to "1" or "0", and the cover is copied only when present. An empty
     * result resets edit mode and makes the edit label unclickable, while any items make it
     * clickable again.
     */
    @Override
    public void showCollections(List<MyCollectionBean> collections) {
        mRefreshLayout.finishRefresh();
        if (newsList == null) {
            newsList = new ArrayList<>();
        }
        newsList.clear();

        if (collections != null) {
            for (MyCollectionBean bean : collections) {
                News news = new News();
                news.setC_id(bean.getCid());
                news.setUser_idx(bean.getAuther_id());
                news.setTitle(bean.getContent_title());
                news.setLayout(bean.getLayout());
                news.setLink(bean.getLink());
                news.setS_id(bean.getS_id());
                news.setAuthor(bean.getAuthor());
                news.setPubtime(bean.getPubtime());
                news.setVideo(bean.getVideo());
                news.setType(bean.getType());
                news.setLiked(bean.isLove() ? "1" : "0");
                news.setNewsExpand(bean.getNewsExpand());
                news.setFileseed(bean.getFileseed());
                news.setSummary(bean.getSummary());
                ArrayList<ImageInfo> cover = bean.getCover();
                if (cover != null) {
                    news.setCover(cover);
                }
                news.setLabel_id(bean.getL_id());
                newsList.add(news);
            }
        }

        adapter.setNewData(newsList);
        adapter.loadMoreEnd();
        if(newsList.size() == 0){
            //无数据 重置状态
            resetEditState();
        }else{
            mTvEdit.setFocusable(true);
            mTvEdit.setClickable(true);
        }
        showEmptyView();
    }

    /**
     * Returns to NORMAL mode, hides the delete label, disables the edit label and drops any
     * selection; used when there is nothing to edit or after a warning.
     */
    private void resetEditState() {
        mTvEdit.setText("编辑");
        adapter.setMode(FootPrintAdapter.Mode.NORMAL);
        mTvDeleteCount.setVisibility(View.GONE);
        mTvEdit.setFocusable(false);
        mTvEdit.setClickable(false);
        adapter.clearSelected();
    }

    /**
     * On success the selected items leave the adapter and the label shows zero, since the screen
     * is still in EDIT mode; on failure only the loading state is cleared.
     */
    @Override
    public void showCollectionStatus(boolean success, String message) {
        hideLoading();
        if(success){
            adapter.deleteSelected();
            mTvDeleteCount.setVisibility(View.VISIBLE);
            mTvDeleteCount.setText("删除（0）");
        }
    }


    /**
     * After the base handling, leaves edit mode and stops both refresh and load-more animations so
     * neither keeps spinning after a warning.
     */
    @Override
    public void showWarningText(String msg) {
        super.showWarningText(msg);
        resetEditState();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
    }

    /**
     * with activity transition
     */
    protected void startActivityWithTransition(Class<?> cls, Bundle bundle, View view, String name) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ActivityCompat.startActivity(this, intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, name).toBundle());
    }


    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.statusBarDarkFont(true)
                .titleBar(titleRoot, false)
                .init();
    }
}
