/*
 * Connects MainVideoFragment's six view fields to views in the inflated layout and clears them
 * again. The constructor looks up each view by id and required type, failing if one is missing or
 * of another class. unbind nulls the same fields and can succeed only once.
 */
package com.dravonia.news.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravonia.news.R;

public class MainVideoFragment_ViewBinding implements Unbinder {
    private MainVideoFragment target;

    @UiThread
    public MainVideoFragment_ViewBinding(MainVideoFragment target, View source) {
        this.target = target;

        target.mFlyTitleRoot = Utils.findRequiredViewAsType(source, R.id.fly_title_root, "field 'mFlyTitleRoot'", FrameLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
        target.mWbTopic = Utils.findRequiredViewAsType(source, R.id.wb_embed_details, "field 'mWbTopic'", WebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pbar_detail_progressbar, "field 'mProgressBar'", ProgressBar.class);
        target.mIvTitleLogo = Utils.findRequiredViewAsType(source, R.id.iv_title_logo, "field 'mIvTitleLogo'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainVideoFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlyTitleRoot = null;
        target.mTvTitle = null;
        target.mIvSearch = null;
        target.mWbTopic = null;
        target.mProgressBar = null;
        target.mIvTitleLogo = null;
    }
}
