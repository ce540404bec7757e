/*
 * Connects a NewsStaggerFragment to its layout. The constructor looks up five views by id inside
 * the given root view and stores each one in a field of the fragment, and unbind later sets the
 * same fields to null. The binding holds the fragment only between those two calls, so unbind can
 * run only once per binding.
 */
package com.dravonia.news.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dravonia.news.R;
import com.dravonia.news.widget.LoadingTipsBg;
import com.dravonia.news.widget.StaggerRecyclerView;

public class NewsStaggerFragment_ViewBinding implements Unbinder {
  private NewsStaggerFragment target;

  @UiThread
  public NewsStaggerFragment_ViewBinding(NewsStaggerFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name when the id is missing from source or the view
    // has a different type, so the layout must contain all five views.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerNews = Utils.findRequiredViewAsType(source, R.id.recycler_news, "field 'mRecyclerNews'", StaggerRecyclerView.class);
    target.tv_update_num = Utils.findRequiredViewAsType(source, R.id.tv_update_num, "field 'tv_update_num'", TextView.class);
    target.mFlHeadLoading = Utils.findRequiredViewAsType(source, R.id.fl_tips_head_loading, "field 'mFlHeadLoading'", FrameLayout.class);
    target.mIvHeadLoading = Utils.findRequiredViewAsType(source, R.id.iv_head_loading_tips, "field 'mIvHeadLoading'", LoadingTipsBg.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsStaggerFragment target = this.target;
    // A second unbind throws here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerNews = null;
    target.tv_update_num = null;
    target.mFlHeadLoading = null;
    target.mIvHeadLoading = null;
  }
}
