/*
 * Ties PersonalRecommendActivity's views to its fields and sends clicks on the complete button,
 * both sex rows and tv_jump to its onClick. The constructor performs every lookup and attaches the
 * listeners. unbind reverses this and may run only once.
 */
package com.dravonia.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravonia.news.R;

/**
 * Non-null from construction until unbind. unbind uses null to detect a repeated call.
 */
public class PersonalRecommendActivity_ViewBinding implements Unbinder {
    private PersonalRecommendActivity target;
    /**
     * Views that received click listeners are kept here so that unbind can remove those listeners.
     */
    private View btnCompleteView;
    private View jumpView;
    private View llySexFemaleView;
    private View llySexMaleView;

    @UiThread
    public PersonalRecommendActivity_ViewBinding(PersonalRecommendActivity target, View source) {
        this.target = target;
        target.mRvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'mRvRecommend'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.btn_complete, "field 'mBtnComplete' and method 'onClick'");
        target.mBtnComplete = Utils.castView(view, R.id.btn_complete, "field 'mBtnComplete'", Button.class);
        this.btnCompleteView = view;
        // All four listeners call the same onClick, which switches on the view id. Debouncing
        // ignores a second tap while a first is still being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvRecommendDes = Utils.findRequiredViewAsType(source, R.id.tv_recommend_des, "field 'mTvRecommendDes'", TextView.class);
        target.mTvRecommendTip = Utils.findRequiredViewAsType(source, R.id.tv_recommend_tip, "field 'mTvRecommendTip'", TextView.class);
        target.mLlySexArea = Utils.findRequiredViewAsType(source, R.id.lly_sex_area, "field 'mLlySexArea'", LinearLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.lly_sex_male, "field 'mLlySexMale' and method 'onClick'");
        target.mLlySexMale = Utils.castView(view2, R.id.lly_sex_male, "field 'mLlySexMale'", LinearLayout.class);
        this.llySexMaleView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.lly_sex_female, "field 'mLlySexFemale' and method 'onClick'");
        target.mLlySexFemale = Utils.castView(view3, R.id.lly_sex_female, "field 'mLlySexFemale'", LinearLayout.class);
        this.llySexFemaleView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The checkboxes get no listener here. The activity attaches its own checked-change
        // listener in c().
        target.mChkMale = Utils.findRequiredViewAsType(source, R.id.chk_male, "field 'mChkMale'", CheckBox.class);
        target.mChkFemale = Utils.findRequiredViewAsType(source, R.id.chk_female, "field 'mChkFemale'", CheckBox.class);
        // tv_jump is bound only for its click and has no field in the activity.
        View view4 = Utils.findRequiredView(source, R.id.tv_jump, "method 'onClick'");
        this.jumpView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalRecommendActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind throw instead of running the cleanup
        // twice.
        this.target = null;
        target.mRvRecommend = null;
        target.mBtnComplete = null;
        target.mTvRecommendDes = null;
        target.mTvRecommendTip = null;
        target.mLlySexArea = null;
        target.mLlySexMale = null;
        target.mLlySexFemale = null;
        target.mChkMale = null;
        target.mChkFemale = null;
        // Listeners are removed so that later clicks cannot reach the unbound activity.
        this.btnCompleteView.setOnClickListener(null);
        this.btnCompleteView = null;
        this.llySexMaleView.setOnClickListener(null);
        this.llySexMaleView = null;
        this.llySexFemaleView.setOnClickListener(null);
        this.llySexFemaleView = null;
        this.jumpView.setOnClickListener(null);
        this.jumpView = null;
    }
}
