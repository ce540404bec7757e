/*
 * Looks up the activity's root FrameLayout by id on construction and clears it again in unbind.
 */
package com.dravonia.news.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravonia.news.R;

/** Binds the fields and clicks that LoginActivity declares with @BindView and @OnClick. */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;
    target.mFlyMainRoot = Utils.findRequiredViewAsType(source, R.id.fly_main_root, "field 'mFlyMainRoot'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is nulled before the field, so calling unbind twice throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mFlyMainRoot = null;
  }
}
