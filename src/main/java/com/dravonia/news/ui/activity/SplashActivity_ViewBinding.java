/*
 * Binds the splash screen's views into SplashActivity's fields and sends clicks on the skip-advert
 * button to the activity's onClick; unbind undoes both. The constructor looks up each id in the
 * given source view and fails if a view is missing or has the wrong type. It keeps the skip button
 * in its own field so its listener can be removed later. unbind may run once; a second call throws
 * because the first clears target.
 */
package com.dravonia.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravonia.news.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Kept apart from the activity's field because unbind nulls target.mBtnSkipAdvert first and
   * still needs this view to drop its click listener.
   */
  private View skipAdvertView;

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.mRlBottonLayout = Utils.findRequiredViewAsType(source, R.id.layout_app_icon_bottom, "field 'mRlBottonLayout'", RelativeLayout.class);
    target.mRlAdverContainer = Utils.findRequiredViewAsType(source, R.id.rl_adver_container, "field 'mRlAdverContainer'", FrameLayout.class);
    target.mIvAdvertBoots = Utils.findRequiredViewAsType(source, R.id.iv_adver_boots, "field 'mIvAdvertBoots'", ImageView.class);
    // The untyped lookup is used because one view serves both the field and the click listener;
    // castView then checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_btn_skip_advert, "field 'mBtnSkipAdvert' and method 'onClick'");
    target.mBtnSkipAdvert = Utils.castView(view, R.id.ll_btn_skip_advert, "field 'mBtnSkipAdvert'", LinearLayout.class);
    skipAdvertView = view;
    // DebouncingOnClickListener filters rapid repeated taps before calling doClick, so a burst of
    // taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTxtRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'mTxtRemainTime'", TextView.class);
    target.mGdtRlAdverContainer = Utils.findRequiredViewAsType(source, R.id.gdt_splash_container, "field 'mGdtRlAdverContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // The first call clears target, so a repeated call fails here with a clear message instead of
    // on the null skipAdvertView below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlBottonLayout = null;
    target.mRlAdverContainer = null;
    target.mIvAdvertBoots = null;
    target.mBtnSkipAdvert = null;
    target.mTxtRemainTime = null;
    target.mGdtRlAdverContainer = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the button
    // no longer calls into it.
    skipAdvertView.setOnClickListener(null);
    skipAdvertView = null;
  }
}
