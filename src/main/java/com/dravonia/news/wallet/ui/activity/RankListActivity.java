/*
 * Rank list screen: two RankListFragment pages in a ViewPager with a MagicIndicator tab strip
 * titled from tabTitles, under a toolbar with its own title. c() builds the page list and the
 * pager adapter, then the tabs. The toolbar back icon finishes the activity through the
 * ButterKnife click binding.
 */
package com.dravonia.news.wallet.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.dravonia.news.R;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.ui.base.BaseSwipeBackActivity;
import com.dravonia.news.wallet.presenter.impl.RankListPresenter;
import com.dravonia.news.wallet.ui.adapter.WalletFragmentPagerAdapter;
import com.dravonia.news.wallet.ui.adapter.WalletTabTitleAdapter;
import com.dravonia.news.wallet.ui.fragments.RankListFragment;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class RankListActivity extends BaseSwipeBackActivity {

    @BindView(R.id.img_back_toolbar_activity)//返回键
    ImageView mIvBack;
    @BindView(R.id.tv_title_toolbar_activity)
    TextView mTvTitle;
    @BindView(R.id.tab_layout_rank_list)//tab
    MagicIndicator mTabLayout;
    @BindView(R.id.vp_rank_list)
    ViewPager mViewPagerRank;

    /**
     * The title at each index labels the page at the same index in mFragmentList, so both must
     * keep the same length and order.
     */
    private String[] tabTitles = {"月榜单", "总榜单"};

    @Override
    protected BasePresenter createPresenter() {
        // Goes through newPresenter so a subclass can supply its own RankListPresenter.
        return newPresenter();
    }

    protected RankListPresenter<Object> newPresenter() {
        return new RankListPresenter<>();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void a(Bundle savedInstanceState) {

    }

    @Override
    protected int a() {
        return R.layout.activity_rank_list;
    }

    @Override
    protected void a(com.github.obsessive.library.a.a event) {

    }

    @Override
    protected View b() {
        // Returns null, whereas CourseVideoActivity returns its player here.
        return null;
    }

    @Override
    protected void c() {

        mTvTitle.setText("排行榜");
        // Both pages come from the same argument-free newInstance() call.
        ArrayList<Fragment> mFragmentList = new ArrayList<>();
        mFragmentList.add(RankListFragment.newInstance());
        mFragmentList.add(RankListFragment.newInstance());
        // Set before initTabs, so the pager already has its pages when the tab strip is bound to
        // it.
        mViewPagerRank.setAdapter(new WalletFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList));
        initTabs();

    }

    private void initTabs() {
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the two tabs evenly across the full width of the strip.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new WalletTabTitleAdapter(tabTitles,mViewPagerRank));
        mTabLayout.setNavigator(navigator);
        // bind makes the indicator follow the pager's scrolling and page changes.
        ViewPagerHelper.bind(mTabLayout, mViewPagerRank);

    }

    @OnClick({R.id.img_back_toolbar_activity})
    public void onClick(View view) {

        // Only the back icon is bound, so any other id passes through without effect.
        switch (view.getId()) {
            case R.id.img_back_toolbar_activity:
                finish();
                break;
        }
    }

    @Override
    protected void a(com.github.obsessive.library.netstatus.b.a netWorkState) {

    }

    @Override
    protected void c_() {

    }

    @Override
    protected boolean e() {
        return false;
    }

    @Override
    protected boolean f() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.a g() {
        return BaseAppCompatActivity.a.LEFT;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Dark status bar icons over a transparent status bar, applied by init().
        immersionBar.statusBarDarkFont(true, 0f).statusBarColor(R.color.transparent).init();

    }
}
