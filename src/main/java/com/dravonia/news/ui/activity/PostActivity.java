/*
 * Sets up a screen with a visible black title, a message list and a refresh layout that uses
 * MyLoadingHeaderView as its header. The only click handled is the back control, which closes the
 * activity. Its presenter is a StubPresenter, and fetch does nothing.
 */
package com.dravonia.news.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.netstatus.b;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.MyLoadingHeaderView;
import com.dravonia.news.R;
import com.dravonia.news.presenter.StubPresenter;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.callback.EmptyView;
import com.dravonia.news.ui.base.BaseSwipeBackActivity;

public class PostActivity extends BaseSwipeBackActivity implements EmptyView {
    @BindView(R.id.recycler_msg)
    RecyclerView mRecycleMsg;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected BasePresenter createPresenter() {
        return createPostPresenter();
    }

    @Override
    protected void a(Bundle extraBundle) {
    }

    @Override
    protected int a() {
        return R.layout.activity_post;
    }

    @Override
    protected void a(com.github.obsessive.library.a.a event) {
    }

    @Override
    protected View b() {
        return null;
    }

    @Override
    protected void c() {
        // 0 is View.VISIBLE, so the title is shown whatever the layout sets.
        this.mTvTitle.setVisibility(0);
        this.mTvTitle.setTextColor(getResources().getColor(R.color.black));
        this.mTvTitle.setText(R.string.post_title);
        // The header is created with this activity as its context and set as the refresh layout's
        // header.
        MyLoadingHeaderView loadingHeaderView = new MyLoadingHeaderView(this);
        this.mRefreshLayout.setRefreshHeader(loadingHeaderView);
    }

    @Override
    protected void a(b.a currentNetStatus) {
    }

    @Override
    protected void c_() {
    }

    @Override
    protected boolean e() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.a g() {
        return null;
    }

    @Override
    protected boolean f() {
        return false;
    }

    protected StubPresenter createPostPresenter() {
        return new StubPresenter();
    }

    @Override
    protected void fetch() {
    }

    /**
     * fly_back is the only id bound to this method. The default branch ignores any other view.
     */
    @OnClick({R.id.fly_back})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.fly_back:
                finish();
                return;
            default:
                return;
        }
    }
}
