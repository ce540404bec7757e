/*
 * Connects BindInputChangeVerifyFragment's four view fields to its layout. Clicks on tv_send,
 * fly_back and fly_close all go to the fragment's onClick through Butter Knife debouncing
 * listeners. unbind reverses both the fields and the listeners.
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

public class BindInputChangeVerifyFragment_ViewBinding implements Unbinder {
  private BindInputChangeVerifyFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View resendView;

  private View backView;

  private View closeView;

  @UiThread
  public BindInputChangeVerifyFragment_ViewBinding(BindInputChangeVerifyFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'mTvBindPhone'", TextView.class);
    // tv_send is both a field and a click target, so it is looked up once and then cast, rather
    // than looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onClick'");
    target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
    resendView = view;
    // Butter Knife's debouncing listener drops further clicks until its reset is posted back on
    // the main thread, so a quick double tap on send runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClick(v);
      }
    });
    target.mVceVerify = Utils.findRequiredViewAsType(source, R.id.vce_verify, "field 'mVceVerify'", VerificationCodeEditText.class);
    view = Utils.findRequiredView(source, R.id.fly_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fly_close, "method 'onClick'");
    closeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindInputChangeVerifyFragment target = this.target;
    // Clearing the target before anything else makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvBindPhone = null;
    target.mTvSend = null;
    target.mVceVerify = null;

    // Removing the listeners stops the detached views from calling onClick on the fragment.
    resendView.setOnClickListener(null);
    resendView = null;
    backView.setOnClickListener(null);
    backView = null;
      closeView.setOnClickListener(null);
    closeView = null;
  }
}
