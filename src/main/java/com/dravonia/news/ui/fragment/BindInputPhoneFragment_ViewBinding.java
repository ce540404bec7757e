/*
 * Connects a BindInputPhoneFragment to its inflated layout. The constructor finds the title, phone
 * input, submit button and tip views in the source view and stores them in the fragment's fields.
 * Clicks on the submit, back, close and clear views all go to the fragment's single onClick(View),
 * which tells them apart by view id. The four clickable views are kept here only so unbind() can
 * detach their listeners, and unbind() can run once: it nulls the fragment's view fields, and a
 * second call throws.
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

public class BindInputPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind(), and that null is how a repeated unbind is detected.
   */
  private BindInputPhoneFragment target;

  /**
   * Held only so unbind() can remove the click listener it set; none of these four fields is read
   * anywhere else in the class.
   */
  private View submitView;
  private View backView;
  private View closeView;
  private View clearView;

  @UiThread
  public BindInputPhoneFragment_ViewBinding(final BindInputPhoneFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class; the quoted text names the field in that error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEdtBindPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtBindPhone'", EditText.class);
    // The submit view both fills a field and takes a click, so it is found once untyped and then
    // cast, and that one reference serves both.
    View submitView = Utils
        .findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(submitView, R.id.btn_submit,
        "field 'mBtnSubmit'", Button.class);
    this.submitView = submitView;
    // The DebouncingOnClickListener ignores a further click that arrives before the main thread's
    // next frame, so a quick double tap calls onClick only once.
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
    // The back view has no field on the fragment; it is found only so it can carry a click
    // listener.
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
    BindInputPhoneFragment target = this.target;
    // target is cleared right after this check, so any later call fails here instead of touching
    // null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mTvTitle = null;
    target.mEdtBindPhone = null;
    target.mBtnSubmit = null;
    target.mTvBindPhoneTip = null;

    // Each listener is removed before its view reference is dropped, so the views stop holding
    // anonymous listeners that capture the fragment.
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
