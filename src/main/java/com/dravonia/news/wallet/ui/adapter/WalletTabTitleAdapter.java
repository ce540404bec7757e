/*
 * Builds the tab strip for a ViewPager with one title per string in titles and one line indicator
 * under the selected tab. Tapping a title moves the pager to that page. The titles array fixes
 * both the number of tabs and the valid positions passed to getTitleView.
 */
package com.dravonia.news.wallet.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.ext.titles.ScaleTransitionPagerTitleView;

/**
 * tab标题适配器
 */
public class WalletTabTitleAdapter extends CommonNavigatorAdapter {

    private String[] titles;

    private final ViewPager viewPager;

    public WalletTabTitleAdapter(String[] titles, ViewPager viewPager) {
        this.titles = titles;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        // titles must be non-null; its length is the tab count.
        return titles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        // ScaleTransitionPagerTitleView scales titles according to selection, in addition to
        // switching between the normal grey and the selected pink set below.
        SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
        simplePagerTitleView.setText(titles[position]);
        simplePagerTitleView.setTextSize(14);
        simplePagerTitleView.setNormalColor(Color.parseColor("#C8C8C8"));
        simplePagerTitleView.setSelectedColor(Color.parseColor("#FF6477"));
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is final and captured separately for each title, so every tab jumps to
                // its own page.
                viewPager.setCurrentItem(position);
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // An accelerating start edge and a decelerating end edge make the two ends of the line
        // move at different speeds during a swipe, so the line stretches and then contracts.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        // The line height is 2dp converted to pixels for the current screen density.
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        // This is the same pink as the selected title colour, so the line matches the active tab.
        indicator.setColors(Color.parseColor("#FF6477"));
        return indicator;
    }

    @Override
    public float getTitleWeight(Context context, int i) {
        return super.getTitleWeight(context, i);
    }

}
