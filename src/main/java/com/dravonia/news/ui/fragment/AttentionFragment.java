/*
 * Shows one user's author list, either the accounts they follow or their fans, chosen by listType
 * from the fragment arguments. A refresh sets pageIndex to 1 and asks the presenter for the first
 * page. A load-more raises pageIndex and asks for the next page. The presenter answers through
 * showAuthors, which replaces the list for a first page and appends to it for later pages. A
 * follow toggle starts in onAttentionClick, which records the row, and its reply arrives in
 * showAuthorFlags, which redraws that row. Create the fragment through newInstance, since onCreate
 * reads userId and listType from the arguments and initView calls equals on both.
 */
package com.dravonia.news.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.MyLoadingHeaderView;
import com.dravonia.news.R;
import com.dravonia.news.bean.AuthorBean;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.callback.AuthorView;
import com.dravonia.news.presenter.AuthorPagePresenter;
import com.dravonia.news.ui.activity.AttentionActivity;
import com.dravonia.news.ui.activity.PersonalCenterActivity;
import com.dravonia.news.ui.adapter.FollowedAdapter;
import com.dravonia.news.ui.base.BaseActivity2;
import com.dravonia.news.utils.ObjectUtils;
import com.dravonia.news.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AttentionFragment extends BaseActivity2 implements View.OnClickListener, OnLoadmoreListener, OnRefreshListener, AuthorView, FollowedAdapter.OnAttentionClickListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_msg)
    RecyclerView mRecycleMsg;

    private FollowedAdapter adapter;
    private List<AuthorBean> authors;
    /**
     * These hold the row index of the most recent follow click and whether it asked to cancel the
     * follow.
     * showAuthorFlags reads them, so only the latest click is tracked.
     */
    private int position;
    private boolean cancelAttention;
    private AuthorPagePresenter<AuthorView> presenter;
    /**
     * Starts at 1 and is reset by onRefresh. Each load-more pre-increments it before the request,
     * so the first load-more after a refresh asks for page 2.
     */
    private int pageIndex = 1;
    private String userId;
    private String listType;

    /**
     * Both values go under the keys PARAMS_ID and PARAMS_TYPE, which onCreate reads back.
     */
    public static AttentionFragment newInstance(@NonNull String userId, @NonNull String listType) {
        AttentionFragment fragment = new AttentionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PARAMS_ID", userId);
        bundle.putString("PARAMS_TYPE", listType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments both fields stay null, and the equals calls in initView would then
        // throw.
        if (bundle != null) {
            userId = bundle.getString("PARAMS_ID");
            listType = bundle.getString("PARAMS_TYPE");
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return mRecycleMsg;
    }

    @Override
    protected void initView(View view) {
        // The presenter is created and attached here, before the autoRefresh call below starts the
        // first request.
        presenter = new AuthorPagePresenter<>();
        presenter.attachView(this);
        MyLoadingHeaderView headerView = new MyLoadingHeaderView(getContext());
        mRefreshLayout.setRefreshHeader(headerView);
        mRefreshLayout.setOnRefreshListener(this);
        // The layout's own load-more is turned off here. Paging goes through the adapter's
        // load-more listener registered below, which calls loadMore.
        mRefreshLayout.setEnableLoadmore(false);
        authors = new ArrayList<>();
        adapter = new FollowedAdapter(authors);
        // Times are shown for every userId except "0".
        adapter.setShowTime(!userId.equals("0"));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecycleMsg.setLayoutManager(mLayoutManager);
        mRecycleMsg.setAdapter(adapter);
        // With no item animator, the notifyItemChanged calls in showAuthorFlags redraw the row
        // without the default change animation.
        mRecycleMsg.setItemAnimator(null);
        // The position indexes the adapter's current data, so the tapped row opens the personal
        // center of that author's user_idx.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FollowedAdapter followedAdapter = (FollowedAdapter) adapter;
                List<AuthorBean> authorBeans = followedAdapter.getData();
                AuthorBean authorBean = authorBeans.get(position);
                PersonalCenterActivity.start(getActivity(), authorBean.getUser_idx());
            }
        });

        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty, (ViewGroup) mRecycleMsg.getParent(), false);
        TextView emptyTip = emptyView.findViewById(R.id.tv_empty_msg);
        // The empty-view text depends on listType. Any other type keeps the layout's text. For the
        // recommend type, both refresh and load-more are also turned off on the layout.
        if (listType.equals("TYPE_ATTENTION")) {
            emptyTip.setText(getString(R.string.empty_msg_follow));
        } else if (listType.equals("TYPE_FANS")) {
            emptyTip.setText(getString(R.string.empty_msg_fans));
        } else if (listType.equals("TYPE_ATTENTION_RECOMMEND")) {
            emptyTip.setText(getString(R.string.empty_msg_recommend));
            mRefreshLayout.setEnableLoadmore(false);
            mRefreshLayout.setEnableRefresh(false);
        }
        adapter.setEmptyView(emptyView);

        adapter.setAttentionListener(this);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecycleMsg);

        // Starts the first load through onRefresh, so the list is filled without a pull gesture.
        mRefreshLayout.autoRefresh();

        // Applies only to the followed list when userId is "0" or equals the logged-in uid. The
        // click-me link is hidden, but its listener would open AttentionActivity for the recommend
        // list with id "0".
        if (listType.equals("TYPE_ATTENTION") && (userId.equals("0") || userId.equals(LocalUserInfo.getInstance().getUid()))) {
            TextView clickMe = emptyView.findViewById(R.id.tv_click_me);
            clickMe.setVisibility(View.GONE);
            clickMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("PARAMS_ID", "0");
                    bundle.putString("PARAMS_TYPE", "TYPE_ATTENTION_RECOMMEND");
                    openActivity(AttentionActivity.class, bundle);
                }
            });
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attention;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that is destroyed before initView created the presenter.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting pageIndex before the request makes showAuthors treat the reply as a first page
        // and replace the data.
        pageIndex = 1;
        // When b.a(mContext) is false, no request is sent. The refresh ends after 10 ms and the
        // error view shows the network text, with this fragment as its listener, so tapping it
        // runs onClick and refreshes again.
        if (com.github.obsessive.library.netstatus.b.a(mContext)) {
            if (presenter != null) {
                // Other list types, such as TYPE_ATTENTION_RECOMMEND, send no request from here.
                if (listType.equals("TYPE_ATTENTION")) {
                    presenter.requestFollowPage(true, pageIndex, userId);
                } else if (listType.equals("TYPE_FANS")) {
                    presenter.requestFansPage(true, pageIndex, userId);
                }
            }
        } else {
            mRefreshLayout.finishRefresh(10);
            toggleShowError(true, getString(R.string.network_error_tip), this);
        }
    }

    @Override
    public void showAuthors(int code, boolean freshPage, List<AuthorBean> followBeans) {
        // Both finish calls and dismissLoading run on every reply, so no refresh, load-more or
        // loading indicator stays up whatever the result.
        mRefreshLayout.finishRefresh(10);
        mRefreshLayout.finishLoadmore(10);
        dismissLoading();
        // A reply counts as a first page when freshPage is true or pageIndex is 1. For example,
        // after a refresh with 20 authors and code 0, setNewData replaces the rows. An empty reply
        // clears the rows so the empty view shows. A nonzero code shows the error view instead.
        if (freshPage || pageIndex == 1) {
            if (code == 0) {
                if (ObjectUtils.isNotEmptyList(followBeans)) {
                    adapter.setNewData(followBeans);
                } else {
                    authors.clear();
                    adapter.setNewData(null);
                }
            } else {
                // 2400 is reported for a network failure
                toggleShowError(true, code == 2400 ? getString(R.string.network_error_tip) : getString(R.string.api_error_tip), this);
            }
        } else {
            // For a later page, a non-empty list is appended and load-more is marked complete. An
            // empty list marks the end, so no further pages are requested. A nonzero code marks
            // the load-more as failed.
            if (code == 0) {
                if (ObjectUtils.isNotEmptyList(followBeans)) {
                    adapter.addData(followBeans);
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            } else {
                adapter.loadMoreFail();
            }
        }
    }

    /**
     * Handles the reply to followUser for the row stored in position. success reports the outcome, and
     * the row state becomes 1 when followed, 0 otherwise. On failure, the row is redrawn from its
     * unchanged state. isPraise decides whether any message is shown.
     */
    @Override
    public void showAuthorFlags(boolean success, boolean isAttention, boolean isPraise) {
        if (success) {
            // The position comes from the last onAttentionClick and indexes the adapter's current
            // data.
            AuthorBean authorBean = adapter.getData().get(position);
            authorBean.setState(isAttention ? 1 : 0);
            adapter.notifyItemChanged(position);
            if (isPraise) {
                ToastUtils.showToastWithIcon(getContext(), isAttention ? getString(R.string.attention_success) : getString(R.string.attention_cancle), isAttention ? getString(R.string.attention_success_toast) : getString(R.string.attention_cancle_toast), R.drawable.toast_ok);
            }
        } else {
            adapter.notifyItemChanged(position);
            if (isPraise) {
                // cancelAttention picks the cancel-failed or follow-failed text.
                showToast(cancelAttention ? getString(R.string.attention_cancel_failed) : getString(R.string.attention_failed));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The error view calls this when tapped, and it simply starts another refresh.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onAttentionClick(boolean cancel, int position, AuthorBean authorBean) {
        // Both are stored before followUser so that the reply handler can find the row and pick
        // the failure text.
        this.position = position;
        this.cancelAttention = cancel;
        presenter.followUser(cancel, authorBean.getUser_idx());
    }

    /**
     * Load-more from the adapter; it does the same as onLoadmore below. Without network nothing is
     * requested and pageIndex stays unchanged.
     */
    public void loadMore() {
        // Pre-incrementing means a pageIndex of 1 sends a request for page 2. When b.a(mContext)
        // is false, only the layout's load-more is finished after 500 ms.
        if (com.github.obsessive.library.netstatus.b.a(mContext)) {
            if (presenter != null) {
                if (listType.equals("TYPE_ATTENTION")) {
                    presenter.requestFollowPage(false, ++pageIndex, userId);
                } else if (listType.equals("TYPE_FANS")) {
                    presenter.requestFansPage(false, ++pageIndex, userId);
                }
            }
        } else {
            mRefreshLayout.finishLoadmore(500);
        }
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Same request and page rule as loadMore. This path is reached through the layout's
        // listener instead of the adapter's.
        if (com.github.obsessive.library.netstatus.b.a(mContext)) {
            if (presenter != null) {
                if (listType.equals("TYPE_ATTENTION")) {
                    presenter.requestFollowPage(false, ++pageIndex, userId);
                } else if (listType.equals("TYPE_FANS")) {
                    presenter.requestFansPage(false, ++pageIndex, userId);
                }
            }
        } else {
            mRefreshLayout.finishLoadmore(500);
        }
    }
}
