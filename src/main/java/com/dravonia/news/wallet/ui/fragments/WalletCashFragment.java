/*
 * Lists a user's rewards in a pull-to-refresh list, with an empty-state row when there are none.
 * The list arrives through the arguments Bundle set by newInstance and is read back in initView.
 * updateRewards can replace it later. A pull does not reload the list here; it posts an event on
 * the default EventBus.
 */
package com.dravonia.news.wallet.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dravonia.news.R;
import com.dravonia.news.bean.userwallet.UserWallet;
import com.dravonia.news.event.WalletEvent;
import com.dravonia.news.ui.base.BaseActivity2;
import com.dravonia.news.utils.ObjectUtils;
import com.dravonia.news.wallet.ui.adapter.RewardListRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WalletCashFragment extends BaseActivity2 {
    @BindView(R.id.refresh_layout_cash_or_diamond)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_cash_or_diamond)
    RecyclerView mRecyclerView;

    private RewardListRecyclerAdapter adapter;
    private ArrayList<UserWallet.Reward> rewards;

    public static WalletCashFragment newInstance(ArrayList<UserWallet.Reward> rewardList) {

        Bundle args = new Bundle();
        // The key "rewardList" must match the one loadArguments checks and reads.
        args.putParcelableArrayList("rewardList", rewardList);
        WalletCashFragment fragment = new WalletCashFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallet_cash_diamond;
    }

    @Override
    protected View getLoadingTargetView() {
        return mRecyclerView;
    }

    @Override
    protected boolean isLoadOnCreate() {
        return false;
    }

    @Override
    protected void initView(View view) {
        mRefreshLayout.setEnableLoadmore(false);
        // The pull handler loads nothing itself. It calls finishRefresh(300) on the layout and hands
        // a WalletEvent carrying 9000 to the event bus class.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout.finishRefresh(300);
                org.greenrobot.eventbus.EventBus.getDefault().post(new WalletEvent<>(9000));
            }
        });

        // Must run before the adapter is built below, because the adapter is constructed from the
        // rewards field; if the key is absent, rewards stays null.
        loadArguments();
        //布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new RewardListRecyclerAdapter(rewards);
        mRecyclerView.setAdapter(adapter);
        // The empty view is inflated against the refresh layout only for layout params (not
        // attached). It is handed to the adapter as its empty view, with its text set to the
        // no-reward string.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_foot_empty, mRefreshLayout, false);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty_foot);
        tvEmpty.setText(R.string.string_no_reward);
        adapter.setEmptyView(emptyView);
    }

    /**
     * Leaves rewards unchanged when there are no arguments or the key is missing, so a fragment
     * made without newInstance keeps a null list.
     */
    private void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("rewardList")) {
            rewards = arguments.getParcelableArrayList("rewardList");
        }
    }

    /**
     * Passes the new list to the adapter's setNewData. The call is skipped whenever
     * ObjectUtils.isNotEmpty returns false for the adapter, as it may before initView has created
     * it. The rewards field itself is not updated.
     */
    public void updateRewards(@Nullable List<UserWallet.Reward> rewards) {
        if (ObjectUtils.isNotEmpty(adapter)) {
            adapter.setNewData(rewards);
        }
    }
}
