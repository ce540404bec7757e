/*
 * Connects LoginFragment to its inflated layout. The constructor fills the fragment's five view
 * fields and puts a debouncing click listener on ten views, all calling the same onClick, which
 * switches on the view id. unbind nulls the fields and removes those listeners. Every lookup is
 * required, so a layout lacking any of these ids fails at bind time with an error that names the
 * field or method.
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

public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;

    /**
     * One reference per clicked view, kept only so unbind can remove its listener.
     */
    private View viewRegister;
    private View viewLoginType;
    private View viewLoginWx;
    private View viewLoginQq;
    private View viewLoginGuest;
    private View viewLogin;
    private View viewFlyClose;
    private View viewForgotPwd;
    private View viewProtocolUser;
    private View viewProtocolPrivate;

    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        // This one local is reused for each lookup. A view that is both a field and a click target
        // is found once and then cast, so the field and the listener share the same view.
        View view;
        // The description names both the field and the method because a missing view breaks both.
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onClick'");
        target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
        viewRegister = view;
        // After one click passes, clicks on any view bound with DebouncingOnClickListener are
        // dropped until a reset posted to the main thread runs, because the enabled flag is shared
        // by all such listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Fields without click handlers are looked up and type-checked in one call, and a view of
        // another type fails with the field name in the error.
        target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
        target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEdtPassword'", EditText.class);
        target.mChkboxEye = Utils.findRequiredViewAsType(source, R.id.chkbox_eye, "field 'mChkboxEye'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_login_type, "field 'mTvLoginType' and method 'onClick'");
        target.mTvLoginType = Utils.castView(view, R.id.tv_login_type, "field 'mTvLoginType'", TextView.class);
        viewLoginType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here on the views are click targets only, and the fragment keeps no field for them.
        view = Utils.findRequiredView(source, R.id.lly_login_wx, "method 'onClick'");
        viewLoginWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lly_login_qq, "method 'onClick'");
        viewLoginQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lly_login_guest, "method 'onClick'");
        viewLoginGuest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_login, "method 'onClick'");
        viewLogin = view;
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
        view = Utils.findRequiredView(source, R.id.tv_forgot_pwd, "method 'onClick'");
        viewForgotPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_protocol_user, "method 'onClick'");
        viewProtocolUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_protocol_private, "method 'onClick'");
        viewProtocolPrivate = view;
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
        LoginFragment target = this.target;
        // A second call throws, because target is cleared before any other cleanup runs.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the fragment holds no views after its layout goes away.
        target.mTvRegister = null;
        target.mEdtPhone = null;
        target.mEdtPassword = null;
        target.mChkboxEye = null;
        target.mTvLoginType = null;

        // Each listener is removed before its reference is dropped, so the views no longer point
        // back at the fragment through the anonymous listeners.
        viewRegister.setOnClickListener(null);
        viewRegister = null;
        viewLoginType.setOnClickListener(null);
        viewLoginType = null;
        viewLoginWx.setOnClickListener(null);
        viewLoginWx = null;
        viewLoginQq.setOnClickListener(null);
        viewLoginQq = null;
        viewLoginGuest.setOnClickListener(null);
        viewLoginGuest = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewFlyClose.setOnClickListener(null);
        viewFlyClose = null;
        viewForgotPwd.setOnClickListener(null);
        viewForgotPwd = null;
        viewProtocolUser.setOnClickListener(null);
        viewProtocolUser = null;
        viewProtocolPrivate.setOnClickListener(null);
        viewProtocolPrivate = null;
    }
}
