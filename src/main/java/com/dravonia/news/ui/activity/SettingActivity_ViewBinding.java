/*
 * Butter Knife binder for SettingActivity. The constructor finds seven views in source and assigns
 * them to the activity's fields, then routes clicks on four views (exit button, back, clear cache,
 * protocol) to target.onClick through debouncing listeners. unbind nulls every bound field and
 * detaches all four listeners. A second unbind call throws, because target is already cleared.
 */
package com.dravonia.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravonia.news.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by the first unbind, which is how a repeated unbind is
     * detected.
     */
    private SettingActivity target;

    /**
     * These four views are kept only so unbind can remove their click listeners. Only btn_exit is
     * also stored on the activity.
     */
    private View btnExitView;
    private View backView;
    private View clearCacheView;
    private View protocolView;

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mTvCache'", TextView.class);
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);

        View view;
        // btn_exit is both a field and a click target, so it is looked up once as a View. It is
        // then cast to Button for mBtnExit and reused for the listener.
        view = Utils.findRequiredView(source, R.id.btn_exit, "field 'mBtnExit' and method 'onClick'");
        target.mBtnExit = Utils.castView(view, R.id.btn_exit, "field 'mBtnExit'", Button.class);
        btnExitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every bound view passes itself as v, so SettingActivity.onClick tells them apart
                // by id.
                target.onClick(v);
            }
        });
        target.mSwitchRedpaper = Utils.findRequiredViewAsType(source, R.id.switch_redpaper, "field 'mSwitchRedpaper'", Switch.class);
        target.mFLyRedPaper = Utils.findRequiredViewAsType(source, R.id.fly_redpaper, "field 'mFLyRedPaper'", FrameLayout.class);
        target.mFlyTitle = Utils.findRequiredViewAsType(source, R.id.fly_title_root, "field 'mFlyTitle'", FrameLayout.class);

        // back, clear cache and protocol have no activity field. They are found only to attach the
        // same onClick dispatch.
        View backView11;
        backView11 = Utils.findRequiredView(source, R.id.fly_back, "method 'onClick'");
        backView = backView11;
        backView11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View clearCacheView11;
        clearCacheView11 = Utils.findRequiredView(source, R.id.fly_clear_cache, "method 'onClick'");
        clearCacheView = clearCacheView11;
        clearCacheView11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View protocolView11;
        protocolView11 = Utils.findRequiredView(source, R.id.fly_protocol, "method 'onClick'");
        protocolView = protocolView11;
        protocolView11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A null target means unbind already ran. Failing here keeps the view fields below from
        // being nulled a second time.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvCache = null;
        target.mTvVersion = null;
        // mBtnExit is nulled here, but its listener is removed through btnExitView below, which
        // holds the same view.
        target.mBtnExit = null;
        target.mSwitchRedpaper = null;
        target.mFLyRedPaper = null;
        target.mFlyTitle = null;

        // Listeners are detached so the views no longer hold anonymous classes that capture the
        // activity.
        btnExitView.setOnClickListener(null);
        btnExitView = null;
        backView.setOnClickListener(null);
        backView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        protocolView.setOnClickListener(null);
        protocolView = null;
    }
}
