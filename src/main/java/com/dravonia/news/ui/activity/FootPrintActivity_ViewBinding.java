/*
 * Binds six of the footprint screen's views into FootPrintActivity fields. Clicks on the edit
 * label, the back image and the delete counter go to the activity's onClick. The constructor keeps
 * each clickable view in a private field so unbind can remove its listener after nulling the
 * activity fields. unbind can run only once.
 */
package com.dravonia.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dravonia.news.R;

public class FootPrintActivity_ViewBinding implements Unbinder {
  /**
   * Nulled at the start of unbind, so a second call throws IllegalStateException.
   */
  private FootPrintActivity target;

  private View viewTvEdit;

  private View viewBack;

  private View viewTvDeleteCount;

  @UiThread
  public FootPrintActivity_ViewBinding(final FootPrintActivity target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_foot_print, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerFoot = Utils.findRequiredViewAsType(source, R.id.recycler_foot_print, "field 'mRecyclerFoot'", RecyclerView.class);
    // Looked up as a plain View first so the same reference can be cast into mTvEdit, kept for
    // unbind and given the listener. A missing id or a wrong type throws with the quoted
    // description.
    view = Utils.findRequiredView(source, R.id.tv_edit_foot_print, "field 'mTvEdit' and method 'onClick'");
    target.mTvEdit = Utils.castView(view, R.id.tv_edit_foot_print, "field 'mTvEdit'", TextView.class);
    viewTvEdit = view;
    // All three listeners call the same target.onClick, which switches on v.getId(). The
    // debouncing listener ignores a click that comes right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back_toolbar_popup, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.img_back_toolbar_popup, "field 'mBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_toolbar_popup, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete_count, "field 'mTvDeleteCount' and method 'onClick'");
    target.mTvDeleteCount = Utils.castView(view, R.id.tv_delete_count, "field 'mTvDeleteCount'", TextView.class);
    viewTvDeleteCount = view;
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
    FootPrintActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this point the activity's bound fields are null, so its code must not use them.
    target.mRefreshLayout = null;
    target.mRecyclerFoot = null;
    target.mTvEdit = null;
    target.mBack = null;
    target.mTvTitle = null;
    target.mTvDeleteCount = null;

    // Removing each listener drops its hold on the target before the kept view reference is
    // cleared.
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvDeleteCount.setOnClickListener(null);
    viewTvDeleteCount = null;
  }
}
