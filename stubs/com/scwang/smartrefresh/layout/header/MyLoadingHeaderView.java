// Stand-in for SmartRefreshLayout: the app's loading header (spinner and status text).
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class MyLoadingHeaderView extends InternalClassics<MyLoadingHeaderView> implements RefreshHeader {

    public MyLoadingHeaderView(Context context) {
        super(context);
        titleText.setText("下拉刷新");
    }

    @Override
    protected String textFor(RefreshState state) {
        switch (state) {
            case None:
            case PullDownToRefresh: return "下拉刷新";
            case ReleaseToRefresh: return "释放立即刷新";
            case Refreshing: return "正在刷新...";
            case RefreshFinish: return "刷新完成";
            default: return null;
        }
    }
}
