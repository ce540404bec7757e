/*
 * Connects a BindInputVerifyFragment to its layout. It fills the title, phone, send and code-entry
 * fields from the source view and sends clicks on the send, back and close views to the fragment's
 * onClick(View). The three clickable views are kept only so unbind() can remove their listeners;
 * unbind() also nulls the fragment's view fields and throws if it is called twice.
 */
package com.dravonia.news.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravonia.news.R;
import com.dravonia.news.widget.vcedittext.VerificationCodeEditText;

public class BindInputVerifyFragment_ViewBinding implements Unbinder {
  private BindInputVerifyFragment target;

  /**
   * Holds the tv_send view, which is both the mTvSend field and a click source.
   */
  private View submitView;
  private View backView;
  private View closeView;

  @UiThread
  public BindInputVerifyFragment_ViewBinding(final BindInputVerifyFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type, so a layout
    // change that drops or retypes one of these views fails at bind time.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'mTvBindPhone'", TextView.class);
    View submitView = Utils
        .findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onClick'");
    target.mTvSend = Utils.castView(submitView, R.id.tv_send,
        "field 'mTvSend'", TextView.class);
    this.submitView = submitView;
    submitView.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.onClick(view);
          }
        });
    // The code-entry view gets no click listener; the fragment reacts to it only through the
    // code-change listener it sets in initView.
    target.mVceVerify = Utils.findRequiredViewAsType(source, R.id.vce_verify, "field 'mVceVerify'", VerificationCodeEditText
        .class);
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
  }

  /**
   * Leaves the fragment's view fields null, so any fragment code that may run after this must
   * null-check them.
   */
  @Override
  @CallSuper
  public void unbind() {
    BindInputVerifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mTvTitle = null;
    target.mTvBindPhone = null;
    target.mTvSend = null;
    target.mVceVerify = null;

    // Listeners come off before the references are dropped, so the views no longer reach the
    // fragment through the anonymous listeners.
    this.submitView.setOnClickListener(null);
    this.submitView = null;
    this.backView.setOnClickListener(null);
    this.backView = null;
    this.closeView.setOnClickListener(null);
    this.closeView = null;
  }
}
