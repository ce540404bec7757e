/*
 * Connects a BindOldPhoneFragment to its layout. The constructor sets the title, phone input,
 * submit button and tip fields on the fragment and gives the submit, back, close and clear views
 * debounced listeners that call the fragment's onClick(View). The four clickable views are kept
 * only for unbind(), which removes their listeners and nulls the fragment's view fields, and it
 * may run only once.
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

public class BindOldPhoneFragment_ViewBinding implements Unbinder {
  /**
   * unbind() sets this to null, and a later unbind() call throws when it finds it null.
   */
  private BindOldPhoneFragment target;

  /**
   * Read only in unbind(), which uses them to detach the listeners set in the constructor.
   */
  private View submitView;
  private View backView;
  private View closeView;
  private View clearView;

  @UiThread
  public BindOldPhoneFragment_ViewBinding(final BindOldPhoneFragment target, View source) {
    this.target = target;

    // Lookups throw at bind time if the layout lacks the id or holds a different view type, with
    // the quoted field name in the error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEdtBindPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtBindPhone'", EditText.class);
    // One untyped lookup is cast into the mBtnSubmit field and also used as the click source.
    View submitView = Utils
        .findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(submitView, R.id.btn_submit,
        "field 'mBtnSubmit'", Button.class);
    this.submitView = submitView;
    // The debounced listener skips a click that comes before the next main-thread frame, so a
    // double tap submits only once.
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
    // The back, close and clear views take clicks only and set no field on the fragment.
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
    BindOldPhoneFragment target = this.target;
    // Copying the reference before clearing it lets the rest of the method work on the fragment
    // while a repeat call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mTvTitle = null;
    target.mEdtBindPhone = null;
    target.mBtnSubmit = null;
    target.mTvBindPhoneTip = null;

    // Each listener is cleared before the view reference, so the views no longer hold listeners
    // that capture the fragment.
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
