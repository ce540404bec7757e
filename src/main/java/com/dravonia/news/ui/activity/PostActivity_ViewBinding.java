/*
 * Binds PostActivity's title text, refresh layout and message list to views under the given root,
 * and forwards debounced clicks on the fly_back view to onViewClicked. unbind clears those fields
 * and the listener, and throws if called again.
 */
package com.dravonia.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dravonia.news.R;

public class PostActivity_ViewBinding implements Unbinder {
    private PostActivity target;

    private View backClickView;

    @UiThread
    public PostActivity_ViewBinding(PostActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecycleMsg = Utils.findRequiredViewAsType(source, R.id.recycler_msg, "field 'mRecycleMsg'", RecyclerView.class);
        View view;
        // The handler method is named View, so the description reads "method 'onViewClicked'".
        view = Utils.findRequiredView(source, R.id.fly_back, "method 'onViewClicked'");
        // Held only so unbind can remove the listener; the activity has no field for this view.
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Forwards to onViewClicked, not onClick, so the activity's handler must keep that
                // name and take a View.
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PostActivity target = this.target;
        // A cleared target marks a finished unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mRefreshLayout = null;
        target.mRecycleMsg = null;

        backClickView.setOnClickListener(null);
        backClickView = null;
    }
}
