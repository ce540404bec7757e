/*
 * Looks up the video list fragment's empty view, RecyclerView and SmartRefreshLayout by id and
 * stores them in its fields, throwing if any id is missing; unbind may run once and nulls the
 * three fields.
 */
package com.dravonia.news.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravonia.news.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Assigns the video list's empty view, list and refresh layout.
 */
public class VideoListFragment_ViewBinding implements Unbinder {
    private VideoListFragment target;

    @UiThread
    public VideoListFragment_ViewBinding(VideoListFragment target, View source) {
        this.target = target;

        // No class is requested, so any view type with the id empty is accepted.
        target.emptyLayout = Utils.findRequiredView(source, R.id.empty, "field 'emptyLayout'");
        target.mRecyclerNews = Utils.findRequiredViewAsType(source, R.id.recycler_news, "field 'mRecyclerNews'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoListFragment target = this.target;
        // No listeners were set, so clearing the fields is all unbind has to undo.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyLayout = null;
        target.mRecyclerNews = null;
        target.mRefreshLayout = null;
    }
}
