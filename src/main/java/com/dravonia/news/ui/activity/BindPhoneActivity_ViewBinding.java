/*
 * Looks up the required fly_main_root frame from the given root view into the activity's field.
 * unbind clears that field once and throws IllegalStateException on a second call.
 */
package com.dravonia.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravonia.news.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity activity;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity activity, View view) {
    this.activity = activity;

    activity.mFlyMainRoot = Utils.findRequiredViewAsType(view, R.id.fly_main_root, "field 'mFlyMainRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the activity reference first is what makes a repeated unbind hit the exception
    // above.
    this.activity = null;

    activity.mFlyMainRoot = null;
  }
}
