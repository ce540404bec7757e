/*
 * Connects BindPhoneSuccessFragment to its inflated layout. The constructor looks up the two text
 * views into the fragment's fields and hooks the back, close and submit views to the fragment's
 * onClick, and unbind undoes all of it. Every lookup is required, so a layout without one of these
 * ids fails at bind time with an error naming the field or method.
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

public class BindPhoneSuccessFragment_ViewBinding implements Unbinder {
    private BindPhoneSuccessFragment target;

    /**
     * These are kept only so unbind can remove the listeners set on them.
     */
    private View viewFlyBack;
    private View viewFlyClose;
    private View viewBtnSubmit;

    @UiThread
    public BindPhoneSuccessFragment_ViewBinding(final BindPhoneSuccessFragment target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvCiphertext = Utils.findRequiredViewAsType(source, R.id.tv_ciphertext, "field 'mTvCiphertext'", TextView.class);
        viewFlyBack = Utils.findRequiredView(source, R.id.fly_back, "method 'onClick'");
        // After one click passes, DebouncingOnClickListener drops further clicks until a reset
        // posted to the main thread has run, so a fast double tap reaches onClick once.
        viewFlyBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewFlyClose = Utils.findRequiredView(source, R.id.fly_close, "method 'onClick'");
        viewFlyClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewBtnSubmit = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        viewBtnSubmit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhoneSuccessFragment target = this.target;
        // Because target is cleared right after this check, a second unbind throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvCiphertext = null;

        // Each listener is removed before its view reference is dropped, so the views stop
        // pointing back at the fragment.
        viewFlyBack.setOnClickListener(null);
        viewFlyBack = null;
        viewFlyClose.setOnClickListener(null);
        viewFlyClose = null;
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
    }
}
