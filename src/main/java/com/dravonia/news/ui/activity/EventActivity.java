/*
 * Shows a paged list of events in a RecyclerView inside a SmartRefreshLayout. Opening the screen,
 * pulling down and tapping the error view all lead to EventPresenter.loadEvents(true), and
 * reaching the end of the list calls loadEvents(false). The presenter answers through showEvents
 * or showError. Both settle the refresh header and the adapter's load-more state, and the adapter
 * is built on the events list held here.
 */
package com.dravonia.news.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.MyLoadingHeaderView;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dravonia.news.R;
import com.dravonia.news.bean.EventInfo;
import com.dravonia.news.callback.EventView;
import com.dravonia.news.presenter.EventPresenter;
import com.dravonia.news.ui.adapter.EventAdapter;
import com.dravonia.news.ui.base.BaseSwipeBackActivity;
import com.dravonia.news.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Activities (events) list: pull to refresh the first page, scroll to the end for the next one.
 */
public class EventActivity extends BaseSwipeBackActivity implements View.OnClickListener, OnRefreshListener, EventView {

    FrameLayout mFlyTitle;
    TextView mTvTitle;
    RecyclerView mRecyclerEvent;
    SmartRefreshLayout mRefreshLayout;

    private EventAdapter adapter;
    private View emptyView;
    /**
     * Passed to EventAdapter in c(), and cleared in showEvents when a refresh comes back empty.
     */
    private List<EventInfo> events = new ArrayList<>();

    @Override
    protected com.dravonia.news.mvp.BasePresenter createPresenter() {
        return new EventPresenter<EventView>();
    }

    @Override
    protected void initView() {
        // autoRefresh shows the header and fires onRefresh, so the first page loads by the same
        // path as a pull-down.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected int a() {
        return R.layout.activity_event;
    }

    @Override
    protected View b() {
        return mRecyclerEvent;
    }

    @Override
    protected void c() {
        mFlyTitle = findViewById(R.id.fly_title_root);
        mTvTitle = findViewById(R.id.tv_title);
        mRecyclerEvent = findViewById(R.id.recycler_event);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        findViewById(R.id.fly_back).setOnClickListener(v -> finish());
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(R.string.event_title);

        mRefreshLayout.setRefreshHeader(new MyLoadingHeaderView(this));
        // Paging is left to the adapter's load-more listener below, so the refresh layout only
        // handles pull-to-refresh.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(this);

        adapter = new EventAdapter(events);
        mRecyclerEvent.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerEvent.setAdapter(adapter);
        // Inflated against the list's parent for its layout params but not attached; the adapter
        // shows it only after a refresh returns nothing.
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, (ViewGroup) mRecyclerEvent.getParent(), false);
        TextView emptyMsg = emptyView.findViewById(R.id.tv_empty_msg);
        emptyMsg.setText(getString(R.string.empty_msg_event));
        adapter.setOnLoadMoreListener(() -> {
            if (presenter != null) {
                ((EventPresenter) presenter).loadEvents(false);
            }
        }, mRecyclerEvent);
    }

    @Override
    public void showEvents(boolean isRefresh, List<EventInfo> list) {
        // Stops the header on every answer, page or refresh, so it never stays spinning.
        mRefreshLayout.finishRefresh();
        // There are four cases. A refresh with rows replaces the data, and an empty refresh clears
        // it and shows emptyView. A next page with rows is appended and loading reopens, while an
        // empty next page ends loading so the footer stops asking.
        if (isRefresh) {
            if (ObjectUtils.isNotEmptyCollection(list)) {
                adapter.replaceData(list);
            } else {
                events.clear();
                adapter.setEmptyView(emptyView);
                adapter.notifyDataSetChanged();
            }
        } else if (ObjectUtils.isNotEmptyCollection(list)) {
            adapter.addData(list);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * A non-empty message is a network error; null is a server error.
     */
    @Override
    public void showError(String msg) {
        mRefreshLayout.finishRefresh();
        // Marks the pending page as failed so the footer can be tapped to try again; rows already
        // shown stay.
        adapter.loadMoreFail();
        if (adapter.getData().isEmpty()) {
            // The whole-screen error is used only when nothing is listed. This activity is passed
            // as the listener, and its onClick restarts the refresh.
            a(true, ObjectUtils.isNotEmpty(msg) ? getString(R.string.network_error_tip) : getString(R.string.api_error_tip), this);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (presenter != null) {
            ((EventPresenter) presenter).loadEvents(true);
        }
    }

    @Override
    protected void showNetworkError() {
        a(true, getString(R.string.network_error_tip), this);
    }

    @Override
    public void onClick(View view) {
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.statusBarDarkFont(true, 0)
                .titleBar(mFlyTitle, false)
                .transparentStatusBar()
                .init();
    }
}
