/*
 * Ties PersonalCenterActivity's views to its fields and sends clicks from five of them to its
 * single onClick. The constructor looks up each view by id inside the source view and assigns it
 * to the activity. It also keeps its own reference to each clickable view. unbind later undoes
 * both steps, so it must follow the constructor and may run only once.
 */
package com.dravonia.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dravonia.news.R;
import com.dravonia.news.widget.StaggerRecyclerView;

/**
 * Holds the activity only from construction until unbind. A null value here marks the bindings as
 * already cleared.
 */
public class PersonalCenterActivity_ViewBinding implements Unbinder {
    private PersonalCenterActivity target;
    /**
     * These five views carry click listeners, so they are kept here for unbind to detach them.
     * Views bound only as fields need no such reference.
     */
    private View ivBackView;
    private View ivShareView;
    private View tvFansCountView;
    private View tvFollowCountView;
    private View tvFollowView;

    /**
     * Must run on the UI thread. Each required lookup throws if the id is absent from source, and
     * the quoted description names the field or method in that error. A layout missing any of
     * these ids therefore fails here, not later with a null field.
     */
    @UiThread
    public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target, View source) {
        this.target = target;
        // The view is looked up untyped first because it feeds both the mIvBack field and the
        // click listener. castView then checks that it is an ImageView.
        View view = Utils.findRequiredView(source, R.id.iv_back_personal_center, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back_personal_center, "field 'mIvBack'", ImageView.class);
        this.ivBackView = view;
        // The debouncing listener ignores clicks that arrive while an earlier click is still being
        // handled, so a double tap reaches onClick once. All five clickable views share the
        // activity's one onClick, which has to tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views with no click handling are found and type-checked in a single call.
        target.mIvBigHead = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait_big_personal, "field 'mIvBigHead'", ImageView.class);
        target.mTvNameBig = Utils.findRequiredViewAsType(source, R.id.tv_name_personal_center, "field 'mTvNameBig'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.tv_follow_personal_center, "field 'mTvFollow' and method 'onClick'");
        target.mTvFollow = Utils.castView(view2, R.id.tv_follow_personal_center, "field 'mTvFollow'", TextView.class);
        this.tvFollowView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.iv_share_personal_center, "field 'mIvShare' and method 'onClick'");
        target.mIvShare = Utils.castView(view3, R.id.iv_share_personal_center, "field 'mIvShare'", ImageView.class);
        this.ivShareView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location_personal_center, "field 'mTvLocation'", TextView.class);
        target.mTvAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_authentication_personal_center, "field 'mTvAuthentication'", TextView.class);
        target.mTvEssay = Utils.findRequiredViewAsType(source, R.id.tv_essay_personal_center, "field 'mTvEssay'", TextView.class);
        View view4 = Utils.findRequiredView(source, R.id.tv_follow_count_personal, "field 'mTvFollowCount' and method 'onClick'");
        target.mTvFollowCount = Utils.castView(view4, R.id.tv_follow_count_personal, "field 'mTvFollowCount'", TextView.class);
        this.tvFollowCountView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.tv_fans_count_personal, "field 'mTvFansCount' and method 'onClick'");
        target.mTvFansCount = Utils.castView(view5, R.id.tv_fans_count_personal, "field 'mTvFansCount'", TextView.class);
        this.tvFansCountView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRecyclerNews = Utils.findRequiredViewAsType(source, R.id.recycler_news_personal_center, "field 'mRecyclerNews'", StaggerRecyclerView.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout_personal, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mRlExpand = Utils.findRequiredViewAsType(source, R.id.rl_top_expand_personal, "field 'mRlExpand'", RelativeLayout.class);
        target.mIvBgTopExpend = Utils.findRequiredViewAsType(source, R.id.iv_bg_top_expand_personal, "field 'mIvBgTopExpend'", ImageView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_personal_center, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mTvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'mTvTitleBar'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and nulling the field before any other work makes a second
        // unbind throw instead of repeating the cleanup.
        PersonalCenterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling each field lets the activity's views be collected once the bindings are dropped.
        // Activity code must not use these fields after unbind.
        target.mIvBack = null;
        target.mIvBigHead = null;
        target.mTvNameBig = null;
        target.mTvFollow = null;
        target.mIvShare = null;
        target.mTvLocation = null;
        target.mTvAuthentication = null;
        target.mTvEssay = null;
        target.mTvFollowCount = null;
        target.mTvFansCount = null;
        target.mRecyclerNews = null;
        target.mAppBarLayout = null;
        target.mRlExpand = null;
        target.mIvBgTopExpend = null;
        target.mRefreshLayout = null;
        target.mTvTitleBar = null;
        // Listeners are removed before the references are dropped, so a late click cannot call
        // onClick on an unbound activity.
        this.ivBackView.setOnClickListener(null);
        this.ivBackView = null;
        this.tvFollowView.setOnClickListener(null);
        this.tvFollowView = null;
        this.ivShareView.setOnClickListener(null);
        this.ivShareView = null;
        this.tvFollowCountView.setOnClickListener(null);
        this.tvFollowCountView = null;
        this.tvFansCountView.setOnClickListener(null);
        this.tvFansCountView = null;
    }
}
