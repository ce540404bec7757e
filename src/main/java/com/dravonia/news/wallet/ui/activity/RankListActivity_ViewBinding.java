/*
 * ButterKnife binding for RankListActivity. The back icon is looked up once, cast to ImageView for
 * mIvBack and given a debounced listener that calls onClick; then the title, tab strip and pager
 * are assigned. unbind throws if called twice, clears the four fields and detaches the listener
 * kept in backView.
 */
package com.dravonia.news.wallet.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravonia.news.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RankListActivity_ViewBinding implements Unbinder {
    private RankListActivity target;

    private View backView;

    @UiThread
    public RankListActivity_ViewBinding(final RankListActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click binding, which is why the message names
        // both.
        view = Utils.findRequiredView(source, R.id.img_back_toolbar_activity, "field 'mIvBack' and method 'onClick'");
        // castView throws if the view found is not an ImageView.
        target.mIvBack = Utils.castView(view, R.id.img_back_toolbar_activity, "field 'mIvBack'", ImageView.class);
        // Kept so unbind can remove the listener from this same view.
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_toolbar_activity, "field 'mTvTitle'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_rank_list, "field 'mTabLayout'", MagicIndicator.class);
        target.mViewPagerRank = Utils.findRequiredViewAsType(source, R.id.vp_rank_list, "field 'mViewPagerRank'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankListActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTabLayout = null;
        target.mViewPagerRank = null;

        // Removing the listener drops the view's reference to the activity through the anonymous
        // class.
        backView.setOnClickListener(null);
        backView = null;
    }
}
