// Stand-in for SmartRefreshLayout: the load-more footer (spinner and status text).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class Footer extends InternalClassics<Footer> implements RefreshFooter {
    private boolean noMoreData;

    public Footer(Context context) {
        super(context);
        titleText.setText("上拉加载更多");
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        titleText.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
        if (noMoreData) progressView.setVisibility(GONE);
    }

    @Override
    protected String textFor(RefreshState state) {
        if (noMoreData) return "没有更多数据了";
        switch (state) {
            case None:
            case PullUpToLoad: return "上拉加载更多";
            case ReleaseToLoad: return "释放立即加载";
            case Loading: return "正在加载...";
            case LoadFinish: return "加载完成";
            default: return null;
        }
    }
}
