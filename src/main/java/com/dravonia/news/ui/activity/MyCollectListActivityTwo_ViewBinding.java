/*
 * Connects MyCollectListActivityTwo to the views of its layout. The constructor looks up each
 * required view by id, casts it and stores it in the target's fields. It also wires the subtitle,
 * delete label and back button to target.onClick through DebouncingOnClickListener, which ignores
 * rapid repeat clicks. unbind reverses all of this, and the binding can be cleared only once.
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

public class MyCollectListActivityTwo_ViewBinding implements Unbinder {
  private MyCollectListActivityTwo target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View deleteCountView;

  private View subtitleView;

  private View backView;

  @UiThread
  public MyCollectListActivityTwo_ViewBinding(final MyCollectListActivityTwo target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type fails here, with the quoted description naming the
    // field.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_collect_list, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_collect_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Looked up once as a plain view so the same instance serves both the mTvEdit field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_subtitle, "field 'mTvEdit' and method 'onClick'");
    target.mTvEdit = Utils.castView(view, R.id.tv_subtitle, "field 'mTvEdit'", TextView.class);
    subtitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_count_collect_list, "field 'mTvDeleteCount' and method 'onClick'");
    target.mTvDeleteCount = Utils.castView(view, R.id.tv_delete_count_collect_list, "field 'mTvDeleteCount'", TextView.class);
    deleteCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleRoot = Utils.findRequiredView(source, R.id.layout_toolbar_collect, "field 'titleRoot'");
    // The back button is bound for clicks only and gets no field.
    view = Utils.findRequiredView(source, R.id.fly_back, "method 'onClick'");
    backView = view;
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
    MyCollectListActivityTwo target = this.target;
    // A second call throws; target is cleared first so later calls are detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTvTitle = null;
    target.mTvEdit = null;
    target.mTvDeleteCount = null;
    target.titleRoot = null;

    subtitleView.setOnClickListener(null);
    subtitleView = null;
    deleteCountView.setOnClickListener(null);
    deleteCountView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
