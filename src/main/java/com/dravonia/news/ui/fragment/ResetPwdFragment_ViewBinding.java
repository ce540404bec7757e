/*
 * Binds the password-reset screen's title bar, phone, code and password inputs, eye checkbox and
 * action text onto fields of a ResetPwdFragment and sends clicks from five views to its onClick
 * method. It uses the same ids as the registration binding but also keeps tv_register as the field
 * mTvRegister. The constructor sets eight fields and attaches five listeners; unbind nulls all
 * eight and detaches all five, and throws if called again.
 */
package com.dravonia.news.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravonia.news.R;

public class ResetPwdFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first by unbind; null marks that unbind already ran.
   */
  private ResetPwdFragment target;

  private View viewVerify;

  private View viewRegister;

  private View viewBack;

  private View viewClear;

  private View viewClose;

  /**
   * Each lookup throws IllegalStateException with the quoted name if its id is missing or of the
   * wrong type, leaving the fields assigned before it in place.
   */
  @UiThread
  public ResetPwdFragment_ViewBinding(final ResetPwdFragment target, View source) {
    this.target = target;

    View view;
    // Field-only lookups have no listener and need only a null assignment in unbind.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mFlyTitleRoot = Utils.findRequiredViewAsType(source, R.id.fly_title_root, "field 'mFlyTitleRoot'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_verify, "field 'mTvVerify' and method 'onClick'");
    target.mTvVerify = Utils.castView(view, R.id.tv_verify, "field 'mTvVerify'", TextView.class);
    viewVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
    target.mEdtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_verify_code, "field 'mEdtVerifyCode'", EditText.class);
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEdtPassword'", EditText.class);
    target.mChkBoxEye = Utils.findRequiredViewAsType(source, R.id.chkbox_eye, "field 'mChkBoxEye'", CheckBox.class);
    // tv_register is both the field mTvRegister and a click target, found once and type-checked by
    // castView; viewRegister holds the same view for unbind.
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onClick'");
    target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back, clear and close views are click targets only, so the fragment gets them solely as
    // onClick's argument and must branch on it.
    view = Utils.findRequiredView(source, R.id.fly_back, "method 'onClick'");
    viewBack = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // and every listener here calls the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onClick'");
    viewClear = view;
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
   * Clearing target first makes a repeated call throw instead of nulling fields on a released
   * fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    ResetPwdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The eight fields nulled here match the eight assigned in the constructor, mTvRegister among
    // them.
    target.mTvTitle = null;
    target.mFlyTitleRoot = null;
    target.mTvVerify = null;
    target.mEdtPhone = null;
    target.mEdtVerifyCode = null;
    target.mEdtPassword = null;
    target.mChkBoxEye = null;
    target.mTvRegister = null;

    // All five listeners captured target; detaching them lets the views no longer reach the
    // fragment once unbind returns.
    viewVerify.setOnClickListener(null);
    viewVerify = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
