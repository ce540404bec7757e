/*
 * Binds the name-change screen's title bar and text input onto fields of a NameChageFragment and
 * routes clicks on the subtitle and back area to its onClick method. The constructor performs the
 * lookups and attaches listeners, and unbind later reverses both, failing if run twice.
 */
package com.dravonia.news.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravonia.news.R;

public class NameChageFragment_ViewBinding implements Unbinder {
  private NameChageFragment target;

  private View viewSubtitle;

  private View viewBack;

  /**
   * Lookups run in order; a missing id or wrong type throws IllegalStateException naming the
   * quoted field, with earlier fields already set.
   */
  @UiThread
  public NameChageFragment_ViewBinding(final NameChageFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // tv_subtitle is both a field and a click target, so it is found once, type-checked by
    // castView, and kept in viewSubtitle for unbind.
    view = Utils.findRequiredView(source, R.id.tv_subtitle, "field 'mTvSubTitle' and method 'onClick'");
    target.mTvSubTitle = Utils.castView(view, R.id.tv_subtitle, "field 'mTvSubTitle'", TextView.class);
    viewSubtitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEdtChangeName = Utils.findRequiredViewAsType(source, R.id.edt_change_name, "field 'mEdtChangeName'", EditText.class);
    // The layout id fly_title_root feeds the field mFlyTitle, which does not share the id's name.
    target.mFlyTitle = Utils.findRequiredViewAsType(source, R.id.fly_title_root, "field 'mFlyTitle'", FrameLayout.class);
    // The back area has no field, so viewBack is its only reference and exists for unbind.
    view = Utils.findRequiredView(source, R.id.fly_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * target is nulled before the fields, so calling unbind again throws rather than running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    NameChageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvSubTitle = null;
    target.mEdtChangeName = null;
    target.mFlyTitle = null;

    // Both listeners captured target; removing them stops the views from keeping the fragment
    // reachable.
    viewSubtitle.setOnClickListener(null);
    viewSubtitle = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
