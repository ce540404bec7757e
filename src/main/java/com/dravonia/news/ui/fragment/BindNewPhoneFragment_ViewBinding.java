/*
 * Connects a BindNewPhoneFragment to its layout. The constructor assigns the title, phone input,
 * submit button and tip views to the fragment's fields. It attaches debounced click listeners to
 * the submit, back, close and clear views, and each listener forwards to the fragment's
 * onClick(View). unbind() undoes all of this once, and a second call throws IllegalStateException.
 */
package com.dravonia.news.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravonia.news.R;

public class BindNewPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(); its being null marks the bindings as already cleared.
   */
  private BindNewPhoneFragment target;

  /**
   * These references exist only for unbind() to clear their listeners; the class reads them
   * nowhere else.
   */
  private View submitView;
  private View backView;
  private View closeView;
  private View clearView;

  @UiThread
  public BindNewPhoneFragment_ViewBinding(final BindNewPhoneFragment target, View source) {
    this.target = target;

    // A missing id or wrong view type makes these lookups throw, and the quoted description names
    // the field in the message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEdtBindPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtBindPhone'", EditText.class);
    // The submit button is looked up once untyped, cast for the field, and the same view then gets
    // the click listener.
    View submitView = Utils
        .findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(submitView, R.id.btn_submit,
        "field 'mBtnSubmit'", Button.class);
    this.submitView = submitView;
    // Debouncing drops a second click that arrives before the next main-thread frame, so onClick
    // does not run twice for one double tap.
    submitView.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.onClick(view);
          }
        });
    target.mTvBindPhoneTip = Utils
        .findRequiredViewAsType(source, R.id.tv_bind_phone_tip, "field 'mTvBindPhoneTip'", TextView
        .class);
    // Back, close and clear have no field on the fragment; they are looked up only to receive
    // click listeners.
    View backView = Utils
        .findRequiredView(source, R.id.fly_back, "method 'onClick'");
    this.backView = backView;
    backView.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.onClick(view);
          }
        });
    View closeView = Utils
        .findRequiredView(source, R.id.fly_close, "method 'onClick'");
    this.closeView = closeView;
    closeView.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.onClick(view);
          }
        });
    View clearView = Utils
        .findRequiredView(source, R.id.iv_clear, "method 'onClick'");
    this.clearView = clearView;
    clearView.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.onClick(view);
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindNewPhoneFragment target = this.target;
    // The fragment reference is copied to a local and this field cleared first, so a repeated call
    // always fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mTvTitle = null;
    target.mEdtBindPhone = null;
    target.mBtnSubmit = null;
    target.mTvBindPhoneTip = null;

    // Removing each listener before dropping the view keeps the views from holding listeners that
    // capture the fragment.
    this.submitView.setOnClickListener(null);
    this.submitView = null;
    this.backView.setOnClickListener(null);
    this.backView = null;
    this.closeView.setOnClickListener(null);
    this.closeView = null;
    this.clearView.setOnClickListener(null);
    this.clearView = null;
  }
}
