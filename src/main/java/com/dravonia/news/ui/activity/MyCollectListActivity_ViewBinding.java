/*
 * Connects MyCollectListActivity's annotated fields and click handler to views found under a root
 * view, and undoes that in unbind. Every lookup is a required one, so the layout must contain each
 * id used. Three click targets all route to onViewClicked through debouncing listeners. unbind may
 * run only once: it nulls the activity fields and removes the listeners, and a second call throws.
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

public class MyCollectListActivity_ViewBinding implements Unbinder {
  private MyCollectListActivity target;

  /**
   * Click targets are kept so unbind can detach their listeners.
   */
  private View viewFlyBack;

  private View viewBtnCancel;

  private View viewBtnConfirm;

  @UiThread
  public MyCollectListActivity_ViewBinding(MyCollectListActivity target) {
    // With no root given, the search starts at the activity window's decor view, which holds its
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectListActivity_ViewBinding(final MyCollectListActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'mTvRightTitle'", TextView.class);
    target.mTvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'mTvLeftTitle'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerNews = Utils.findRequiredViewAsType(source, R.id.recycler_news, "field 'mRecyclerNews'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredView(source, R.id.empty, "field 'emptyLayout'");
    target.bottomLayout = Utils.findRequiredView(source, R.id.view_bottom, "field 'bottomLayout'");
    // The local view is reused for each click target; all three share onViewClicked, which tells
    // them apart by id.
    view = Utils.findRequiredView(source, R.id.fly_back, "method 'onViewClicked'");
    viewFlyBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    viewBtnConfirm = view;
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
    MyCollectListActivity target = this.target;
    // Clearing target first makes any later unbind fail fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvRightTitle = null;
    target.mTvLeftTitle = null;
    target.mRefreshLayout = null;
    target.mRecyclerNews = null;
    target.emptyLayout = null;
    target.bottomLayout = null;

    // Removing the listeners stops these views from holding a reference back to the activity.
    viewFlyBack.setOnClickListener(null);
    viewFlyBack = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
