/*
 * Fills FollowedActivity's title, tab indicator, title text and ViewPager fields from the given
 * source view, and routes clicks on the back button to its onViewClicked; unbind undoes all of
 * this. Each lookup throws if the id is missing or the view has another type.
 */
package com.dravonia.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravonia.news.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FollowedActivity_ViewBinding implements Unbinder {
  private FollowedActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View backView;

  @UiThread
  public FollowedActivity_ViewBinding(final FollowedActivity target, View source) {
    this.target = target;

    target.mFlyTitle = Utils.findRequiredViewAsType(source, R.id.fly_title, "field 'mFlyTitle'", FrameLayout.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_tab, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_toolbar_popup, "field 'mTvTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_attention, "field 'mViewPager'", ViewPager.class);
    View view = Utils.findRequiredView(source, R.id.fly_back, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener drops extra taps that arrive before the first one is handled, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowedActivity target = this.target;
    // A second unbind throws here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlyTitle = null;
    target.mMagicIndicator = null;
    target.mTvTitle = null;
    target.mViewPager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
