/*
 * Binds the login screen's views onto a VerifyLoginFragment and sends clicks on ten views to that
 * fragment's single onClick method. The constructor looks up each required view by id. It stores
 * six of them as typed fields on the target and keeps every clickable view in a private field. It
 * also attaches a debouncing click listener to each clickable view. unbind reverses this: it
 * clears the target's fields, detaches each listener and drops the held views. unbind works once
 * only, because a second call throws.
 */
package com.dravonia.news.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravonia.news.R;

public class VerifyLoginFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views and clicks. It is set to null by unbind, and that null is
   * how a repeated unbind is detected.
   */
  private VerifyLoginFragment target;

  /**
   * Each view* field holds a clickable view only so unbind can remove its listener. The views
   * bound for a method only have no matching field on the target.
   */
  private View viewTvRegister;

  private View viewTvLoginType;

  private View viewTvForgotPwd;

  private View viewLlyLoginWx;

  private View viewLlyLoginQq;

  private View viewLlyLoginGuest;

  private View viewCvLogin;

  private View viewFlyClose;

  private View viewTvProtocolUser;

  private View viewTvProtocolPrivate;

  /**
   * Must run on the UI thread. findRequiredView throws when an id is absent from source, so the
   * layout must contain every id below.
   */
  @UiThread
  public VerifyLoginFragment_ViewBinding(final VerifyLoginFragment target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and reused for both the typed field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onClick'");
    target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    viewTvRegister = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to the fragment's
    // onClick, which tells views apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views are only assigned to fields and get no click listener.
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEdtPassword'", EditText.class);
    target.mChkboxEye = Utils.findRequiredViewAsType(source, R.id.chkbox_eye, "field 'mChkboxEye'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_login_type, "field 'mTvLoginType' and method 'onClick'");
    target.mTvLoginType = Utils.castView(view, R.id.tv_login_type, "field 'mTvLoginType'", TextView.class);
    viewTvLoginType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_pwd, "field 'mTvForgotPwd' and method 'onClick'");
    target.mTvForgotPwd = Utils.castView(view, R.id.tv_forgot_pwd, "field 'mTvForgotPwd'", TextView.class);
    viewTvForgotPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view and the rest below are bound for clicks only. No field is set on the target, and
    // the view is kept here solely for unbind.
    view = Utils.findRequiredView(source, R.id.lly_login_wx, "method 'onClick'");
    viewLlyLoginWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_login_qq, "method 'onClick'");
    viewLlyLoginQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_login_guest, "method 'onClick'");
    viewLlyLoginGuest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_login, "method 'onClick'");
    viewCvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fly_close, "method 'onClick'");
    viewFlyClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol_user, "method 'onClick'");
    viewTvProtocolUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol_private, "method 'onClick'");
    viewTvProtocolPrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and cleared before anything else, so a second call throws instead of touching
    // stale views.
    VerifyLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's references so they no longer point into the view hierarchy.
    target.mTvRegister = null;
    target.mEdtPhone = null;
    target.mEdtPassword = null;
    target.mChkboxEye = null;
    target.mTvLoginType = null;
    target.mTvForgotPwd = null;

    // Removing each listener drops the anonymous listener's reference to the target before the
    // view reference is released.
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewTvLoginType.setOnClickListener(null);
    viewTvLoginType = null;
    viewTvForgotPwd.setOnClickListener(null);
    viewTvForgotPwd = null;
    viewLlyLoginWx.setOnClickListener(null);
    viewLlyLoginWx = null;
    viewLlyLoginQq.setOnClickListener(null);
    viewLlyLoginQq = null;
    viewLlyLoginGuest.setOnClickListener(null);
    viewLlyLoginGuest = null;
    viewCvLogin.setOnClickListener(null);
    viewCvLogin = null;
    viewFlyClose.setOnClickListener(null);
    viewFlyClose = null;
    viewTvProtocolUser.setOnClickListener(null);
    viewTvProtocolUser = null;
    viewTvProtocolPrivate.setOnClickListener(null);
    viewTvProtocolPrivate = null;
  }
}
