/*
 * ButterKnife binding for MakeMoneyActivity. It assigns the WebView and the title TextView and
 * routes clicks on fly_back to the activity's onClick. DebouncingOnClickListener ignores repeat
 * clicks until the main thread posts its reset, so a double tap reaches onClick only once.
 */
package com.dravonia.news.wallet.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravonia.news.R;

public class MakeMoneyActivity_ViewBinding implements Unbinder {
    private MakeMoneyActivity target;

    /**
     * Kept only so unbind can detach the click listener, because fly_back has no field on the
     * activity.
     */
    private View flyBackView;

    @UiThread
    public MakeMoneyActivity_ViewBinding(final MakeMoneyActivity target, View source) {
        this.target = target;

        View view;
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_make_money_wallet, "field 'mWebView'", WebView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fly_back, "method 'onClick'");
        flyBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MakeMoneyActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mTvTitle = null;

        // Detaching the listener removes the view's reference to the activity through the
        // anonymous class.
        flyBackView.setOnClickListener(null);
        flyBackView = null;
    }
}
