/*
 * Shows a vertical list inside a pull-to-refresh layout, with a header row above the rows.
 * initView reads both bound view fields, so the views must be bound before it runs. It builds the
 * adapter from createData, so the list always starts with the same twenty rows. Load-more is
 * switched off.
 */
package com.dravonia.news.wallet.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.github.obsessive.library.a.a;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dravonia.news.R;
import com.dravonia.news.ui.base.BaseActivity2;
import com.dravonia.news.wallet.ui.adapter.RankListRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RankListFragment extends BaseActivity2 {
    @BindView(R.id.refresh_layout_rank_list)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_rank_list)
    RecyclerView mRecyclerView;

    private RankListRecyclerAdapter adapter;

    /**
     * The arguments are an empty Bundle, so getArguments() on the new instance is non-null but
     * holds no keys.
     */
    public static RankListFragment newInstance() {
        Bundle bundle = new Bundle();
        RankListFragment rankListFragment = new RankListFragment();
        rankListFragment.setArguments(bundle);
        return rankListFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_list;
    }

    @Override
    protected View getLoadingTargetView() {
        return mRecyclerView;
    }

    @Override
    protected boolean isLoadOnCreate() {
        return true;
    }

    @Override
    protected void onEvent(a event) {
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void initView(View view) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new RankListRecyclerAdapter(createData());
        // The header is inflated with the refresh layout as parent but not attached (false), so it
        // gets that parent's layout params without being added to it.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_rank_list_top, mRefreshLayout, false);
        adapter.setHeaderView(headerView);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setEnableLoadmore(false);
        // The callback only calls finishRefresh() on the layout; the list rows are not rebuilt on
        // pull.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Builds the rows as the strings "0" through "19": i runs from 0 to 19, and i + "" turns each
     * int into its decimal text, so 7 becomes "7".
     */
    private List<Object> createData() {
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            list.add(i + "");
        }
        return list;
    }

    @Override
    protected void initData() {

    }
}
