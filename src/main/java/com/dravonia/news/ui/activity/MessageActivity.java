/*
 * Shows a list of MessageInfo items in a vertical RecyclerView under a SmartRefreshLayout, with
 * MessagePresenter doing the loading. A refresh (fired on open, by pull, or by the error retry
 * click) resets the lastMsgId cursor to 0 and requests a page. The presenter answers through
 * showNotifications, which replaces the list for a fresh page or appends for a later one, then
 * stores the last item's id as the cursor that the adapter's load-more callback sends next.
 */
package com.dravonia.news.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.MyLoadingHeaderView;
import com.dravonia.news.R;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.bean.MessageInfo;
import com.dravonia.news.presenter.MessagePresenter;
import com.dravonia.news.callback.NotificationView;
import com.dravonia.news.ui.adapter.MessageAdapter;
import com.dravonia.news.ui.base.BaseSwipeBackActivity;
import com.dravonia.news.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:消息列表
 **/

public class MessageActivity extends BaseSwipeBackActivity implements View.OnClickListener, OnRefreshListener, NotificationView {


    @BindView(R.id.fly_title_root)
    FrameLayout mFlyTitle;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.recycler_msg)
    RecyclerView mRecycleMsg;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private MessageAdapter adapter;
    /**
     * Inflated once in c() against the RecyclerView's parent only for layout params, without
     * attaching it; it is given to the adapter only when a fresh load comes back empty.
     */
    private View emptyView;

    /**
     * Paging cursor: id of the last message received, narrowed to int; 0 before the first page and
     * again on every refresh.
     */
    private int lastMsgId;
    /**
     * Backing list passed to the adapter in c(); the empty-result branch of showNotifications
     * clears it directly before notifying.
     */
    private List<MessageInfo> messages = new ArrayList<>();

    @Override
    protected com.dravonia.news.mvp.BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initView() {
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected int a() {
        return R.layout.activity_message;
    }

    @Override
    protected View b() {
        return mRecycleMsg;
    }

    @Override
    protected void c() {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setTextColor(getResources().getColor(R.color.black));
        mTvTitle.setText(R.string.message_title);

        MyLoadingHeaderView headerView = new MyLoadingHeaderView(this);
        mRefreshLayout.setRefreshHeader(headerView);
        // The refresh layout's own load-more is off; paging goes through the adapter's load-more
        // listener set below.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(this);

        adapter = new MessageAdapter(messages);
        LinearLayoutManager manager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        mRecycleMsg.setLayoutManager(manager);
        mRecycleMsg.setAdapter(adapter);
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, (ViewGroup) mRecycleMsg.getParent(), false);
        TextView emptyMsg = emptyView.findViewById(R.id.tv_empty_msg);
        emptyMsg.setText(getString(R.string.empty_msg_message));
        // Requests the next page from the cursor that showNotifications last stored; nothing
        // happens while there is no presenter.
        adapter.setOnLoadMoreListener(() -> {
            if (presenter!=null) {
                ((MessagePresenter) presenter).loadMessages(lastMsgId, true);
            }
        }, mRecycleMsg);

    }


    protected MessagePresenter newPresenter() {
        return new MessagePresenter<>();
    }

    @OnClick({R.id.fly_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fly_back:
                finish();
                break;
        }
    }


    /**
     * Receives a page from the presenter; clear true marks a fresh list. A non-empty fresh page
     * saves its first message id as a string in LocalUserInfo (id 57 is stored as "57"), replaces
     * the adapter data and ends load-more. An empty fresh page shows emptyView instead, and clear
     * false appends.
     */
    @Override
    public void showNotifications(boolean clear, List<MessageInfo> msg) {
        hideLoading();
        mRefreshLayout.finishRefresh();
        if (clear) {
            if (ObjectUtils.isNotEmptyCollection(msg)) {
                LocalUserInfo.getInstance().setMsg_id(msg.get(0).getMsgId() + "");
                adapter.replaceData(msg);
                adapter.loadMoreEnd();
            } else {
                adapter.setEmptyView(emptyView);
                messages.clear();
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter.addData(msg);
        }
        // The cursor moves only when the page has items: ids 90, 85, 80 give lastMsgId 80, while
        // an empty or null page keeps the old cursor.
        if (ObjectUtils.isNotEmptyCollection(msg)) {
            lastMsgId = (int) msg.get(msg.size() - 1).getMsgId();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (presenter!=null) {
            // Reset first so the request starts again from the top rather than after the old
            // cursor.
            lastMsgId = 0;
            ((MessagePresenter) presenter).loadMessages(lastMsgId, true);
        }
    }

    @Override
    protected void showNetworkError() {
        a(true,getString(R.string.network_error_tip),this);
    }

    @Override
    public void showMessage(String message) {
        mRefreshLayout.finishRefresh();
        // Stops the refresh animation so a failed load does not leave it spinning; which tip
        // string is used depends only on whether message is empty, not on its text.
        a(true,ObjectUtils.isNotEmpty(message)?getString(R.string.network_error_tip):getString(R.string.api_error_tip),this);
    }

    /**
     * This activity is passed as the click listener in the error calls above, so a click here just
     * starts a fresh refresh.
     */
    @Override
    public void onClick(View view) {
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons over a transparent status bar, with mFlyTitle given as the title
        // bar view.
        immersionBar.statusBarDarkFont(true, 0)
                .titleBar(mFlyTitle, false)
                .transparentStatusBar()
                .init();

    }
}
