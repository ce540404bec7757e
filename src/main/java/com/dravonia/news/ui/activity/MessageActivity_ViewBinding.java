/*
 * Puts the title, refresh layout, list and title container views found under a source view into
 * MessageActivity's fields, and sends clicks on the back view to onViewClicked. unbind clears the
 * fields and that listener, and may be called only once.
 */
package com.dravonia.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dravonia.news.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  /**
   * Only the back view is kept, because it has the one listener unbind must remove.
   */
  private View viewFlyBack;

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecycleMsg = Utils.findRequiredViewAsType(source, R.id.recycler_msg, "field 'mRecycleMsg'", RecyclerView.class);
    target.mFlyTitle = Utils.findRequiredViewAsType(source, R.id.fly_title_root, "field 'mFlyTitle'", FrameLayout.class);
    // The back view fills no activity field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.fly_back, "method 'onViewClicked'");
    viewFlyBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // A second unbind throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRefreshLayout = null;
    target.mRecycleMsg = null;
    target.mFlyTitle = null;

    viewFlyBack.setOnClickListener(null);
    viewFlyBack = null;
  }
}
