/*
 * Puts the views found by id under a source view into MainActivity's fields and points all four
 * tab views' clicks at onCheckedChanged. Each tab view is looked up, cast, stored in the activity
 * and given a click listener. unbind clears the fields and listeners and may be called only once.
 */
package com.dravonia.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravonia.news.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept here because unbind nulls the activity's fields before removing the listeners, so it
   * can't reach the views through them.
   */
  private View viewRdobtnMine;

  private View viewRdobtnMain;

  private View viewRdobtnTopic;

  private View viewRdobtnStar;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id isn't found or the view has another type; the quoted text names the field
    // in that error.
    target.mFlyContent = Utils.findRequiredViewAsType(source, R.id.fly_content, "field 'mFlyContent'", FrameLayout.class);
    target.rdogpMainTab = Utils.findRequiredViewAsType(source, R.id.rdogp_main_tab, "field 'rdogpMainTab'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rdobtn_mine, "field 'mRdobtnMine' and method 'onCheckedChanged'");
    target.mRdobtnMine = Utils.castView(view, R.id.rdobtn_mine, "field 'mRdobtnMine'", TextView.class);
    viewRdobtnMine = view;
    // Debounced, so a rapid repeat tap is dropped instead of running onCheckedChanged twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckedChanged(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rdobtn_main, "field 'mRdobtnMain' and method 'onCheckedChanged'");
    target.mRdobtnMain = Utils.castView(view, R.id.rdobtn_main, "field 'mRdobtnMain'", TextView.class);
    viewRdobtnMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckedChanged(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rdobtn_topic, "field 'mRdoBtnTopic' and method 'onCheckedChanged'");
    target.mRdoBtnTopic = Utils.castView(view, R.id.rdobtn_topic, "field 'mRdoBtnTopic'", TextView.class);
    viewRdobtnTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckedChanged(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rdobtn_star, "field 'mRdoBtnStar' and method 'onCheckedChanged'");
    target.mRdoBtnStar = Utils.castView(view, R.id.rdobtn_star, "field 'mRdoBtnStar'", TextView.class);
    viewRdobtnStar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckedChanged(v);
      }
    });
    // No cast is needed because statusView is a plain View.
    target.statusView = Utils.findRequiredView(source, R.id.view, "field 'statusView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlyContent = null;
    target.rdogpMainTab = null;
    target.mRdobtnMine = null;
    target.mRdobtnMain = null;
    target.mRdoBtnTopic = null;
    target.mRdoBtnStar = null;
    target.statusView = null;

    viewRdobtnMine.setOnClickListener(null);
    viewRdobtnMine = null;
    viewRdobtnMain.setOnClickListener(null);
    viewRdobtnMain = null;
    viewRdobtnTopic.setOnClickListener(null);
    viewRdobtnTopic = null;
    viewRdobtnStar.setOnClickListener(null);
    viewRdobtnStar = null;
  }
}
