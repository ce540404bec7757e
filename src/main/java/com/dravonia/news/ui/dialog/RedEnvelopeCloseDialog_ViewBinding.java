/*
 * Binds RedEnvelopeCloseDialog's two panels and routes the cancel, sure and close-icon clicks to
 * its onClick through debouncing listeners. The three clickable views are kept so unbind can
 * remove their listeners and clear the panel fields exactly once.
 */
package com.dravonia.news.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravonia.news.R;

public class RedEnvelopeCloseDialog_ViewBinding implements Unbinder {
    private RedEnvelopeCloseDialog target;

    private View viewCancel;

    private View viewSure;

    private View viewCloseReadTip;

    @UiThread
    public RedEnvelopeCloseDialog_ViewBinding(final RedEnvelopeCloseDialog target, View source) {
        this.target = target;

        View view;
        // Both panels are required, so a missing id or a wrong view type fails here, before any
        // listener is set.
        target.mLlyLayoutClose = Utils.findRequiredViewAsType(source, R.id.lly_layout_close, "field 'mLlyLayoutClose'", LinearLayout.class);
        target.mLlyLayoutAwardTip = Utils.findRequiredViewAsType(source, R.id.lly_layout_award_tip, "field 'mLlyLayoutAwardTip'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.cv_cancel, "method 'onClick'");
        viewCancel = view;
        // Rapid repeat clicks are dropped. Cancel and close share one branch in onClick, so both
        // dismiss and notify onCancel.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_sure, "method 'onClick'");
        viewSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close_read_tip, "method 'onClick'");
        viewCloseReadTip = view;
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
        // Nulls target before clearing, so a repeated unbind throws instead of touching the
        // released views.
        RedEnvelopeCloseDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlyLayoutClose = null;
        target.mLlyLayoutAwardTip = null;

        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewSure.setOnClickListener(null);
        viewSure = null;
        viewCloseReadTip.setOnClickListener(null);
        viewCloseReadTip = null;
    }
}
