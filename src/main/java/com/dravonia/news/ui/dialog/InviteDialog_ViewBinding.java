/*
 * Connects InviteDialog's three view fields and seven clickable views to the layout. The
 * constructor looks up each required id in source and stores the view on the dialog or in this
 * object. Each click is forwarded to InviteDialog.onClick through a debouncing listener, and
 * unbind undoes all of it exactly once.
 */
package com.dravonia.news.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravonia.news.R;

public class InviteDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind finds null and throws.
     */
    private InviteDialog target;

    /**
     * Each clickable view is kept here so unbind can detach its listener later.
     */
    private View viewCloseDialog;

    private View viewCopyCode;

    private View viewCommitInviteCode;

    private View viewShareWechat;

    private View viewShareWechatMoment;

    private View viewShareQq;

    private View viewShareSinaWeibo;

    @UiThread
    public InviteDialog_ViewBinding(final InviteDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when an id is missing from the layout or has another type,
        // so the layout and the fields must match.
        target.mTvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'mTvInviteCode'", TextView.class);
        target.mEdtInputInviteCode = Utils.findRequiredViewAsType(source, R.id.edt_input_invite_code, "field 'mEdtInputInviteCode'", EditText.class);
        target.mLlyInputCode = Utils.findRequiredViewAsType(source, R.id.lly_input_code, "field 'mLlyInputCode'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onClick'");
        viewCloseDialog = view;
        // DebouncingOnClickListener drops rapid repeat clicks. doClick passes the view to onClick,
        // which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_copy_code, "method 'onClick'");
        viewCopyCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_commit_invite_code, "method 'onClick'");
        viewCommitInviteCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fly_share_wechat, "method 'onClick'");
        viewShareWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fly_share_wechat_momnet, "method 'onClick'");
        viewShareWechatMoment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fly_share_qq, "method 'onClick'");
        viewShareQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fly_share_sina_weibo, "method 'onClick'");
        viewShareSinaWeibo = view;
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
        // Takes the target and nulls the field first, so a repeated call throws. It then clears
        // the dialog's three fields and removes every listener set in the constructor.
        InviteDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvInviteCode = null;
        target.mEdtInputInviteCode = null;
        target.mLlyInputCode = null;

        viewCloseDialog.setOnClickListener(null);
        viewCloseDialog = null;
        viewCopyCode.setOnClickListener(null);
        viewCopyCode = null;
        viewCommitInviteCode.setOnClickListener(null);
        viewCommitInviteCode = null;
        viewShareWechat.setOnClickListener(null);
        viewShareWechat = null;
        viewShareWechatMoment.setOnClickListener(null);
        viewShareWechatMoment = null;
        viewShareQq.setOnClickListener(null);
        viewShareQq = null;
        viewShareSinaWeibo.setOnClickListener(null);
        viewShareSinaWeibo = null;
    }
}
