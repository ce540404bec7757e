/*
 * Wires the confirm and cancel views of a SexSelectDialog to its onClick, and unbind removes those
 * listeners again. Both views are required: if either id is missing from the source view, the
 * lookup throws while binding.
 */
package com.dravonia.news.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravonia.news.R;

public class SexSelectDialog_ViewBinding implements Unbinder {
  private SexSelectDialog target;

  private View confirmView;

  private View cancelView;

  @UiThread
  public SexSelectDialog_ViewBinding(SexSelectDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    confirmView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables them, so a
    // fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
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
    // A second unbind throws; clearing the listeners means the views no longer keep the dialog
    // reachable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
