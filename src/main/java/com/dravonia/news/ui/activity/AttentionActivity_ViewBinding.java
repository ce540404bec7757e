/*
 * Binds an activity's views to its fields from a root view. The title text and title frame are
 * looked up as required views of the given types. A debounced click listener on the back frame
 * forwards taps to the activity's onViewClicked. unbind nulls those fields, detaches the listener
 * and may run only once per binding.
 */
package com.dravonia.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravonia.news.R;

public class AttentionActivity_ViewBinding implements Unbinder {
  private AttentionActivity activity;

  /**
   * Kept so unbind can detach the click listener from the same back view it was set on.
   */
  private View backClickListenerTarget;

  @UiThread
  public AttentionActivity_ViewBinding(AttentionActivity activity, View view) {
    this.activity = activity;
    activity.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    activity.mFlyTitle = Utils.findRequiredViewAsType(view, R.id.fly_title_root, "field 'mFlyTitle'", FrameLayout.class);
    View view2 = Utils.findRequiredView(view, R.id.fly_back, "method 'onViewClicked'");
    backClickListenerTarget = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;
    activity.mTvTitle = null;
    activity.mFlyTitle = null;

    backClickListenerTarget.setOnClickListener(null);
    backClickListenerTarget = null;
  }
}
