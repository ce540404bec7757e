/*
 * Shows two swipeable tabs, followed users and fans, under a title bar. A MagicIndicator tab strip
 * stays in step with the ViewPager. c() fills the titles list, hands it to AttentionPagerAdapter
 * for the pages and then builds the indicator. The indicator's navigator adapter reads the same
 * list for the tab count and the labels.
 */
package com.dravonia.news.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravonia.news.R;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.presenter.NoopPresenter;
import com.dravonia.news.ui.adapter.AttentionPagerAdapter;
import com.dravonia.news.ui.base.BaseSwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.ext.titles.ScaleTransitionPagerTitleView;

public class FollowedActivity extends BaseSwipeBackActivity{

    @BindView(R.id.fly_title)
    FrameLayout mFlyTitle;
    @BindView(R.id.magic_tab)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.tv_title_toolbar_popup)
    TextView mTvTitle;
    @BindView(R.id.viewpager_attention)
    ViewPager mViewPager;

    /**
     * Shared by the pager adapter and the navigator adapter, so both show the same number of tabs
     * in the same order. It must be filled before initIndicator runs.
     */
    private List<String> titles;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int a() {
        return R.layout.activity_followed;
    }

    @Override
    protected View b() {
        return null;
    }

    @Override
    protected void c() {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setTextColor(getResources().getColor(R.color.black));
        mTvTitle.setText(R.string.follow_title);
        titles = new ArrayList<>();
        titles.add(getString(R.string.my_follow));
        titles.add(getString(R.string.my_fans));
        AttentionPagerAdapter adapter = new AttentionPagerAdapter(getSupportFragmentManager(),titles);
        mViewPager.setAdapter(adapter);
        // Runs after the pager has its adapter, because ViewPagerHelper.bind at the end links the
        // indicator to that pager.
        initIndicator();
    }

    private void initIndicator(){
        final CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the full width. Since getTitleWeight returns 1.0 for
        // each tab, the two tabs get half the width each.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ScaleTransitionPagerTitleView scales the label as the page scrolls, while its
                // color moves between the normal and the selected color set below.
                SimplePagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setTextSize(14);
                titleView.setNormalColor(Color.parseColor("#C8C8C8"));
                titleView.setSelectedColor(Color.parseColor("#FF6477"));
                // index is final so this listener can capture it. Tapping tab 1 calls
                // setCurrentItem(1), and the pager then moves the indicator through the binding
                // made in initIndicator.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                // dip2px converts 2 dp to pixels for the current screen density.
                indicator.setLineHeight(UIUtil.dip2px(context, 2.0));
                indicator.setColors(Color.parseColor("#FF6477"));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        mMagicIndicator.setNavigator(navigator);
        // Forwards the pager's scroll and selection events to the indicator, so the line and the
        // labels follow swipes as well as taps.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    /**
     * A subclass may override this to supply another presenter, and createPresenter returns
     * whatever it gives.
     */
    protected NoopPresenter newPresenter() {
        return new NoopPresenter<>();
    }

    @OnClick({R.id.fly_back})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.fly_back:
                finish();
                break;
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // titleBar offsets mFlyTitle so its content sits below the transparent status bar, and
        // dark status-bar text keeps the icons visible on a light title.
        immersionBar.statusBarDarkFont(true,0f)
                .titleBar(mFlyTitle)
                .transparentStatusBar()
                .init();
    }
}
