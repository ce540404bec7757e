/*
 * Binds the main screen's views from an inflated layout onto fields of a MainFragment and routes
 * clicks on three views to its single onClick method. The constructor must run before the fragment
 * touches those fields, and unbind must run once afterwards to undo everything. The target and the
 * three clickable views are kept here only so unbind can clear them.
 */
package com.dravonia.news.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.obsessive.library.widgets.XViewPager;
import com.dravonia.news.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Keeps the fragment and each clickable view between construction and unbind, so the two steps
 * always come as a pair.
 */
public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; unbind uses null here as its marker that
   * the bindings were already cleared.
   */
  private MainFragment target;

  private View viewSearch;

  private View viewChannelShow;

  private View viewLogoMainPage;

  /**
   * Lookups run in source order, and the first missing id or wrong type throws an
   * IllegalStateException whose message carries the quoted field or method name; fields assigned
   * before that point stay set.
   */
  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    target.mLlyTab = Utils.findRequiredViewAsType(source, R.id.fly_tab, "field 'mLlyTab'", FrameLayout.class);
    target.mFlyTitleRoot = Utils.findRequiredViewAsType(source, R.id.fly_title_root, "field 'mFlyTitleRoot'", FrameLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", XViewPager.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    // This id has only a click handler and no field, so the view is kept in viewSearch just so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.cv_search, "method 'onClick'");
    viewSearch = view;
    // The anonymous listener captures target; in ButterKnife, DebouncingOnClickListener drops a
    // click that comes while an earlier click is still pending on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same target.onClick with the clicked view, so the fragment
        // must tell them apart by the view it receives.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_channel_show, "method 'onClick'");
    viewChannelShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_logo_main_page, "method 'onClick'");
    viewLogoMainPage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * A second call finds target null and throws, because target is cleared before anything else.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlyTab = null;
    target.mFlyTitleRoot = null;
    target.mViewPager = null;
    target.mMagicIndicator = null;

    // Removing each listener drops the captured fragment reference that the view would otherwise
    // keep reachable.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewChannelShow.setOnClickListener(null);
    viewChannelShow = null;
    viewLogoMainPage.setOnClickListener(null);
    viewLogoMainPage = null;
  }
}
