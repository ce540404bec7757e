/*
 * Binds TokenInvalidActivity's content text and both buttons by id. Each button's clicks go
 * through a DebouncingOnClickListener to the activity's onClick. The buttons are kept in fields so
 * that unbind can detach their listeners.
 */
package com.dravonia.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravonia.news.R;

public class TokenInvalidActivity_ViewBinding implements Unbinder {
  private TokenInvalidActivity target;

  private View cancelButton;

  private View sureButton;

  @UiThread
  public TokenInvalidActivity_ViewBinding(final TokenInvalidActivity target, View source) {
    this.target = target;

    View view;
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    sureButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TokenInvalidActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;

    // The listeners are removed before the fields are cleared, so a later tap no longer reaches
    // the unbound activity.
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    sureButton.setOnClickListener(null);
    sureButton = null;
  }
}
