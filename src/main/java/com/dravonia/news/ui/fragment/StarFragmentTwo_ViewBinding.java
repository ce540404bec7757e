/*
 * Butter Knife binding for StarFragmentTwo. The constructor finds seven required views in the
 * root, stores them in the fragment's fields, and routes toolbar-layout clicks to the fragment's
 * onClick through a debouncing listener. unbind nulls the fields, removes that listener, and may
 * run only once.
 */
package com.dravonia.news.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dravonia.news.R;
import com.dravonia.news.widget.LoadingTipsBg;

public class StarFragmentTwo_ViewBinding implements Unbinder {
  private StarFragmentTwo target;

  /**
   * Kept here so unbind can still remove the click listener after the fragment's field has been
   * cleared.
   */
  private View layoutToolbarView;

  @UiThread
  public StarFragmentTwo_ViewBinding(final StarFragmentTwo target, View source) {
    this.target = target;

    View view;
    // Looked up once as a plain view, so the same instance serves as both the mLayoutToolbar field
    // and the click source. A missing id fails with the given field and method description.
    view = Utils.findRequiredView(source, R.id.layout_toolbar, "field 'mLayoutToolbar' and method 'onClick'");
    target.mLayoutToolbar = Utils.castView(view, R.id.layout_toolbar, "field 'mLayoutToolbar'", RelativeLayout.class);
    layoutToolbarView = view;
    // Debouncing drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerBg = Utils.findRequiredViewAsType(source, R.id.recycler_bg, "field 'mRecyclerBg'", RecyclerView.class);
    target.mTvUpdtaNum = Utils.findRequiredViewAsType(source, R.id.tv_update_num, "field 'mTvUpdtaNum'", TextView.class);
    target.mFlHeadLoading = Utils.findRequiredViewAsType(source, R.id.fl_tips_head_loading, "field 'mFlHeadLoading'", FrameLayout.class);
    target.mIvHeadLoading = Utils.findRequiredViewAsType(source, R.id.iv_head_loading_tips, "field 'mIvHeadLoading'", LoadingTipsBg.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarFragmentTwo target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutToolbar = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mRecyclerBg = null;
    target.mTvUpdtaNum = null;
    target.mFlHeadLoading = null;
    target.mIvHeadLoading = null;

    // Removing the listener drops the view's last link to the fragment through the click callback.
    layoutToolbarView.setOnClickListener(null);
    layoutToolbarView = null;
  }
}
