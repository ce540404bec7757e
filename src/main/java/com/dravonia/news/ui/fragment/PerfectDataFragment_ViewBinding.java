/*
 * Binds the profile-completion screen's title bar, avatar and nickname input onto fields of a
 * PerfectDataFragment and routes four clickable views to its onClick method. The constructor looks
 * each id up in order and attaches debouncing listeners; unbind then nulls the five fields and
 * removes the four listeners. The view fields here exist only to let unbind reach the listeners.
 */
package com.dravonia.news.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravonia.news.R;

public class PerfectDataFragment_ViewBinding implements Unbinder {
  private PerfectDataFragment target;

  private View viewAvatar;

  private View viewSkip;

  private View viewSubmit;

  private View viewClose;

  /**
   * Must be given a source view holding every id below; the first missing or mistyped one throws
   * IllegalStateException, leaving earlier fields assigned.
   */
  @UiThread
  public PerfectDataFragment_ViewBinding(final PerfectDataFragment target, View source) {
    this.target = target;

    View view;
    target.mFlyTitleRoot = Utils.findRequiredViewAsType(source, R.id.fly_title_root, "field 'mFlyTitleRoot'", FrameLayout.class);
    // mFlyBack is bound as a field only; unlike fly_close, no click listener is attached to it
    // here.
    target.mFlyBack = Utils.findRequiredViewAsType(source, R.id.fly_back, "field 'mFlyBack'", FrameLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The avatar is found once, then castView checks it as an ImageView, so the same View serves
    // as the field and as the click target kept in viewAvatar.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClick'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEdtNickname = Utils.findRequiredViewAsType(source, R.id.edt_nickname, "field 'mEdtNickname'", EditText.class);
    // Skip, submit and close are click targets only, with no fragment field, so the fragment sees
    // them solely through onClick's view argument.
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onClick'");
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fly_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulling target first means a repeated call hits the null check and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    PerfectDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the five fields the constructor set, mFlyBack among them even though it has no
    // listener.
    target.mFlyTitleRoot = null;
    target.mFlyBack = null;
    target.mTvTitle = null;
    target.mIvAvatar = null;
    target.mEdtNickname = null;

    // Each listener holds target, so detaching all four breaks the link from the views back to the
    // fragment.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
