/*
 * Connects a ShareDialog to its inflated layout. The constructor looks up eight views by id and
 * stores them in the dialog's fields, then gives eight views a debouncing click listener; every
 * listener forwards to the dialog's single onClick. Two views, view_dismiss and btn_cancle_share,
 * are both a field and a click target. unbind must come after the constructor and may run once; it
 * clears the fields and detaches every listener set here.
 */
package com.dravonia.news.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravonia.news.R;
import com.dravonia.news.widget.MaskView;

public class ShareDialog_ViewBinding implements Unbinder {
    private ShareDialog target;

    /**
     * Click views are kept here so unbind can remove their listeners, including views that have no
     * field in the dialog.
     */
    private View viewFlyShareWechatMomnet;

    private View viewFlyShareWechat;

    private View viewFlyShareQq;

    private View viewFlyShareSinaWeibo;

    private View viewFlySystem;

    private View viewViewDismiss;

    private View viewBtnCancleShare;

    private View viewFlyReport;

    /**
     * Must run on the UI thread, since it sets listeners on views.
     */
    @UiThread
    public ShareDialog_ViewBinding(final ShareDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or the view is not of the given
        // class; the quoted text names the field in that error.
        target.mFlyShareDesplay = Utils.findRequiredViewAsType(source, R.id.fly_share_desplay, "field 'mFlyShareDesplay'", RelativeLayout.class);
        // The collect button is stored under mIvNavigationTwo; field names here do not follow
        // their ids.
        target.mIvNavigationTwo = Utils.findRequiredViewAsType(source, R.id.btn_collect, "field 'mIvNavigationTwo'", ImageView.class);
        target.mLlyShareBottom = Utils.findRequiredViewAsType(source, R.id.ll_share_bottom, "field 'mLlyShareBottom'", LinearLayout.class);
        target.mShareGuideMask = Utils.findRequiredViewAsType(source, R.id.share_guide_mask, "field 'mShareGuideMask'", MaskView.class);
        target.mTvShareImag = Utils.findRequiredViewAsType(source, R.id.tv_share_buddy_moment, "field 'mTvShareImag'", TextView.class);
        target.mViewPagerShare = Utils.findRequiredViewAsType(source, R.id.vp_media_info, "field 'mViewPagerShare'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.fly_share_wechat_momnet, "method 'onClick'");
        viewFlyShareWechatMomnet = view;
        // DebouncingOnClickListener drops taps that arrive before the re-enable it posts to the
        // main thread has run, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fly_share_wechat, "method 'onClick'");
        viewFlyShareWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fly_share_qq, "method 'onClick'");
        viewFlyShareQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fly_share_sina_weibo, "method 'onClick'");
        viewFlyShareSinaWeibo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fly_system, "method 'onClick'");
        viewFlySystem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_dismiss, "field 'mViewDismiss' and method 'onClick'");
        // castView repeats the type check on the view already found, so one lookup serves both the
        // field and the listener.
        target.mViewDismiss = Utils.castView(view, R.id.view_dismiss, "field 'mViewDismiss'", View.class);
        viewViewDismiss = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancle_share, "field 'mIvNavigationOne' and method 'onClick'");
        target.mIvNavigationOne = Utils.castView(view, R.id.btn_cancle_share, "field 'mIvNavigationOne'", ImageView.class);
        viewBtnCancleShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fly_report, "method 'onClick'");
        viewFlyReport = view;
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
        ShareDialog target = this.target;
        // A second unbind throws; target is nulled first, so any later call fails the same way.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Field references are dropped so the dialog does not keep the destroyed views alive.
        target.mViewDismiss = null;
        target.mFlyShareDesplay = null;
        target.mIvNavigationOne = null;
        target.mIvNavigationTwo = null;
        target.mLlyShareBottom = null;
        target.mShareGuideMask = null;
        target.mTvShareImag = null;
        target.mViewPagerShare = null;

        // Each listener holds the dialog through target, so it is removed before the view
        // reference is dropped.
        viewFlyShareWechatMomnet.setOnClickListener(null);
        viewFlyShareWechatMomnet = null;
        viewFlyShareWechat.setOnClickListener(null);
        viewFlyShareWechat = null;
        viewFlyShareQq.setOnClickListener(null);
        viewFlyShareQq = null;
        viewFlyShareSinaWeibo.setOnClickListener(null);
        viewFlyShareSinaWeibo = null;
        viewFlySystem.setOnClickListener(null);
        viewFlySystem = null;
        viewViewDismiss.setOnClickListener(null);
        viewViewDismiss = null;
        viewBtnCancleShare.setOnClickListener(null);
        viewBtnCancleShare = null;
        viewFlyReport.setOnClickListener(null);
        viewFlyReport = null;
    }
}
