/*
 * Butter Knife binding for StarFragment. Ten required views from the root are written into the
 * fragment's fields. The toolbar_user_star view has no field and only forwards clicks to the
 * fragment's onClick through a debouncing listener. unbind nulls the fields, detaches the listener
 * and throws if called again.
 */
package com.dravonia.news.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dravonia.news.R;
import com.dravonia.news.widget.LoadingTipsBg;

public class StarFragment_ViewBinding implements Unbinder {
  private StarFragment target;

  /**
   * The only reference to the clickable toolbar view, since the fragment has no field for it;
   * unbind needs it to remove the listener.
   */
  private View toolbarUserStarView;

  @UiThread
  public StarFragment_ViewBinding(final StarFragment target, View source) {
    this.target = target;

    View view;
    target.mLlStarTitle = Utils.findRequiredViewAsType(source, R.id.ll_star_title, "field 'mLlStarTitle'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout_star, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'mTvTitleLeft'", TextView.class);
    target.mTvTopTime = Utils.findRequiredViewAsType(source, R.id.tv_top_time_star_axis, "field 'mTvTopTime'", TextView.class);
    target.mRecyclerBg = Utils.findRequiredViewAsType(source, R.id.recycler_bg, "field 'mRecyclerBg'", RecyclerView.class);
    target.mTvUpdtaNum = Utils.findRequiredViewAsType(source, R.id.tv_update_num, "field 'mTvUpdtaNum'", TextView.class);
    target.mFlHeadLoading = Utils.findRequiredViewAsType(source, R.id.fl_tips_head_loading, "field 'mFlHeadLoading'", FrameLayout.class);
    target.mIvHeadLoading = Utils.findRequiredViewAsType(source, R.id.iv_head_loading_tips, "field 'mIvHeadLoading'", LoadingTipsBg.class);
    // The description names only the method because this view is bound for its click alone.
    view = Utils.findRequiredView(source, R.id.toolbar_user_star, "method 'onClick'");
    toolbarUserStarView = view;
    // Repeated taps in quick succession are dropped before reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StarFragment target = this.target;
    // target doubles as the bound flag: null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlStarTitle = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mAppBarLayout = null;
    target.mTvTitleLeft = null;
    target.mTvTopTime = null;
    target.mRecyclerBg = null;
    target.mTvUpdtaNum = null;
    target.mFlHeadLoading = null;
    target.mIvHeadLoading = null;

    // The listener captures the fragment, so clearing it removes that link from the view after the
    // fields are nulled.
    toolbarUserStarView.setOnClickListener(null);
    toolbarUserStarView = null;
  }
}
