/*
 * Shows the news home screen: a swipeable pager of category pages with a scrolling title strip, a
 * popup grid for reordering channels, and an optional promotional dialog. Categories are requested
 * in initView and arrive in showCategories. The first call builds the pager adapter and title
 * strip; later calls refill the same list in place and return to selectedIndex. selectedIndex is
 * the shared current-page state: page swipes and grid taps update it, and each reload or popup
 * dismissal restores it. Each time the fragment becomes visible, categories saved in
 * "recommend.dat" are moved to the front of the list, and then that file is emptied.
 */
package com.dravonia.news.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.obsessive.library.a.a;
import com.github.obsessive.library.c.e;
import com.github.obsessive.library.widgets.XViewPager;
import com.gyf.barlibrary.ImmersionBar;
import com.dravonia.news.R;
import com.dravonia.news.advertisement.ui.AdvertContentActivity;
import com.dravonia.news.bean.Category;
import com.dravonia.news.bean.DynamicEventBean;
import com.dravonia.news.callback.CategoryView;
import com.dravonia.news.callback.DynamicView;
import com.dravonia.news.event.RefreshEvent;
import com.dravonia.news.presenter.CategoryPresenter2;
import com.dravonia.news.presenter.DynamicEventPresenter;
import com.dravonia.news.ui.activity.SearchActivity;
import com.dravonia.news.ui.adapter.CategoryPagerAdapter;
import com.dravonia.news.ui.dialog.DynamicEventDialog;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.ListFileCache;
import com.dravonia.news.utils.ObjectUtils;
import com.dravonia.news.widget.DragAdapter;
import com.dravonia.news.widget.DragGridView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.ext.titles.ScaleTransitionPagerTitleView;

public class MainFragment extends BaseLazyFragment implements ViewPager.OnPageChangeListener, DynamicView, CategoryView {

    public static final String TAG = MainFragment.class.getSimpleName();

    @BindView(R.id.mk_magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.fly_title_root)
    FrameLayout mFlyTitleRoot;
    @BindView(R.id.vp_main)
    XViewPager mViewPager;
    private CommonNavigator commonNavigator;

    //频道管理
    @BindView(R.id.lly_tab)
    FrameLayout mLlyTab;
    private PopupWindow channelPopup;
    private DragGridView channelGrid;
    private View channelView;
    private DragAdapter channelAdapter;

    /**
     * Null until the first showCategories call. Later reloads fill this same object with
     * clear/addAll instead of reassigning it, and the navigator adapter reads it on every call.
     */
    private List<Category> categoryList;
    /**
     * -1 means no page has been resolved yet. The first reload through showCategories replaces it
     * with a real index, falling back to 0.
     */
    private int selectedIndex = -1;
    /**
     * Set by the dialog's jump listener and used once by the 1012 event branch, which then clears
     * it.
     */
    private String forwardingUrl;
    protected DynamicEventPresenter dynamicEventPresenter;
    protected CategoryPresenter2 categoryPresenter;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    protected void onFirstUserVisible() {
        refreshCategoryOrder();
    }

    @Override
    protected void onUserVisible() {
        refreshCategoryOrder();
    }

    /**
     * Moves each saved category that is already present to the front, keeping the saved order. If
     * the first tab is labelled 推荐, that tab stays first. Example: list [推荐, A, B, C, D] with
     * saved [C, A]. C is inserted at 1, giving [推荐, C, A, B, D] with moved=1. A is then inserted
     * at 2, leaving [推荐, C, A, B, D]. Saved entries not found by contains/remove are skipped and
     * do not advance moved.
     */
    public void refreshCategoryOrder() {
        List<Category> recommendedCategories = ListFileCache.loadList("recommend.dat");
        e.c(tag, "mRecommentCategory = " + recommendedCategories);
        // Does nothing when there are no saved entries or categories have not loaded yet. In that
        // case the file is not emptied, so the saved entries wait for a later visit.
        if (recommendedCategories != null
                && recommendedCategories.size() > 0
                && categoryList != null && categoryList.size() > 0) {
            int moved = 0;
            for (int i = 0; i < recommendedCategories.size(); i++) {
                Category category = recommendedCategories.get(i);
                // Tested on every pass. In this branch nothing is inserted at index 0, so the
                // pinned first tab keeps its place.
                if (categoryList.get(0).getLabel().equals("推荐")) {
                    if (categoryList.contains(category)) {
                        categoryList.remove(category);
                        categoryList.add(moved + 1, category);
                        moved++;
                    }
                } else {
                    if (categoryList.contains(category)) {
                        categoryList.remove(category);
                        categoryList.add(moved, category);
                        moved++;
                    }
                }
            }

            e.c(tag, "mCategoryList = " + categoryList);

            // Saving an empty list stops the same recommendations from being applied again on the
            // next visibility change.
            recommendedCategories.clear();
            ListFileCache.saveList("recommend.dat", recommendedCategories);
            // When sortCategories returns true, the categories are reloaded and come back through
            // showCategories. Otherwise the pager just returns to the remembered page.
            if (categoryPresenter.sortCategories(categoryList)) {
                categoryPresenter.loadCategories();
            } else {
                mViewPager.setCurrentItem(selectedIndex);
            }
        }
    }


    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initView(View view) {
        ImmersionBar.setTitleBar(getActivity(), mFlyTitleRoot);
        ImmersionBar.with(getActivity())
                .statusBarDarkFont(false)
                .init();
        mViewPager.setEnableScroll(true);
        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(true);
        mMagicIndicator.setNavigator(commonNavigator);
        // Binds the title strip to the pager so the highlighted title follows swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        mViewPager.addOnPageChangeListener(this);
        // The presenter is attached before loadCategories so its result can reach showCategories.
        categoryPresenter = new CategoryPresenter2<>();
        categoryPresenter.attachView(this);

        categoryPresenter.loadCategories();
        // The dynamic-event presenter exists only after this 200 ms delay. Until then the field is
        // null, which onDestroyView checks for.
        mViewPager.postDelayed(() -> {
            //获取弹窗标注
            dynamicEventPresenter = new DynamicEventPresenter<>();
            dynamicEventPresenter.attachView(this);
            dynamicEventPresenter.loadDynamicEvents();
        }, 200);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void onEvent(a event) {
        if (event != null) {
            switch (event.getEventCode()) {
                // The forwarding URL schemes are tested in order, and only the first match posts
                // its code. The URL is then cleared whether or not anything matched, so each
                // stored jump fires at most once.
                case 1012:
                    if (ObjectUtils.isNotEmpty(forwardingUrl) && forwardingUrl.contains("forwarding://yaoqingjiangli")) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new a<>(13000));
                    } else if (ObjectUtils.isNotEmpty(forwardingUrl) && forwardingUrl.contains("forwarding://yaoqingma")) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new a<>(13001));
                    } else if (ObjectUtils.isNotEmpty(forwardingUrl) && forwardingUrl.contains("forwarding://duihuan")) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new a<>(13002));
                    } else if (ObjectUtils.isNotEmpty(forwardingUrl) && forwardingUrl.contains("forwarding://activity")) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new a<>(13003));
                    }
                    forwardingUrl = "";
                    break;

            }
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Works in two modes. When a list already exists (a reload), the new data is copied into it
     * and the stored page is reselected. On the first call the incoming list is adopted and both
     * adapters are built around it.
     */
    @Override
    public void showCategories(List<Category> categories) {
        if (categoryList != null && categories != null) {
            // Takes the label_type of the new list's entry at the pager's current position and
            // picks the first index with that type. Example: current item 2 with type "5"; if
            // index 2 holds "5" and no earlier entry does, selectedIndex becomes 2. If no match is
            // found, it stays -1 and is set to 0.
            if (selectedIndex == -1) {
                int size = categories.size();
                String curCode = categories.get(mViewPager.getCurrentItem()).getLabel_type();
                for (int i = 0; i < size; i++) {
                    if (curCode.equals(categories.get(i).getLabel_type())) {
                        selectedIndex = i;
                        break;
                    }
                }

                if (selectedIndex == -1) {
                    selectedIndex = 0;
                }
            }
            // Refilling in place keeps the list object shared with the adapters; both are then
            // notified so they redraw.
            categoryList.clear();
            categoryList.addAll(categories);
            mViewPager.getAdapter().notifyDataSetChanged();
            commonNavigator.notifyDataSetChanged();
            // A limit of 2 keeps two pages on each side of the current one alive.
            mViewPager.setOffscreenPageLimit(2);
            mViewPager.setCurrentItem(selectedIndex);
        } else {
            categoryList = categories;

            CategoryPagerAdapter adapter = new CategoryPagerAdapter(getChildFragmentManager(), categoryList);
            mViewPager.setOffscreenPageLimit(2);
            mViewPager.setAdapter(adapter);
            // Reads categoryList on every call, so in-place changes appear after
            // notifyDataSetChanged.
            commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return categoryList.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {

                    SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                    simplePagerTitleView.setText(categoryList.get(index).getLabel());
                    simplePagerTitleView.setTextSize(getResources().getDimension(R.dimen.tab_text_select));
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.main_tab_default));
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_tab_clip));
                    // Tapping a title switches pages, and onPageSelected then records the new
                    // index.
                    simplePagerTitleView.setOnClickListener(view -> mViewPager.setCurrentItem(index));
                    return simplePagerTitleView;
                }

                @Override
                public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                    // No underline indicator is drawn; selection shows only through the title's
                    // selected color.
                    return null;
                }
            });
        }
    }

    @OnClick({R.id.lly_channel_show, R.id.cv_search, R.id.iv_logo_main_page})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lly_channel_show:
                showChannelManager();
                break;
            //搜索
            case R.id.cv_search:
                openActivity(SearchActivity.class);
                break;

            case R.id.iv_logo_main_page:
                AdvertContentActivity.start(getActivity());
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Either presenter may still be null, for example if the view is destroyed before the 200
        // ms delay runs.
        if (categoryPresenter != null) {
            categoryPresenter.detachView();
        }
        if (dynamicEventPresenter != null) {
            dynamicEventPresenter.detachView();
        }
    }

    /**
     * 跳转到频道管理
     */
    public void showChannelManager() {
        // The popup and its grid are built once and reused. Height is screen height minus the 44px
        // dimension, the status bar and 1. Example: 1920 − 44 − 60 − 1 = 1815.
        if (channelPopup == null) {
            channelView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_channer_manager, null);
            int height = DeviceUtils.getScreenHeight(getContext()) - getResources().getDimensionPixelSize(R.dimen.DIMEN_44PX) - DeviceUtils.getStatusBarHeight(getActivity()) - 1;
            channelPopup = new PopupWindow(channelView, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
            channelPopup.setOutsideTouchable(true);
            channelPopup.setFocusable(true);
            channelPopup.setAnimationStyle(R.style.TabManagerAnimation);
            // Runs after every close. If sortCategories returns true, categories reload and the
            // pager adapter is notified. The pager then moves to selectedIndex, which a grid tap
            // may just have changed.
            channelPopup.setOnDismissListener(() -> {
                if (categoryPresenter.sortCategories(categoryList)) {
                    categoryPresenter.loadCategories();
                    PagerAdapter adapter = mViewPager.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                mViewPager.setCurrentItem(selectedIndex);
            });
            channelView.findViewById(R.id.lly_channel_hide).setOnClickListener(view -> channelPopup.dismiss());
            channelGrid = channelView.findViewById(R.id.channel_list);
            // A grid tap records the tapped position before dismissing, so the dismiss listener
            // opens that channel.
            channelGrid.setOnItemClickListener((parent, view, position, id) -> {
                selectedIndex = position;
                if (channelPopup != null && channelPopup.isShowing()) {
                    channelPopup.dismiss();
                }
            });
        }
        // The adapter is created on first show; later shows hand it the current list and refresh
        // it.
        if (channelGrid.getAdapter() == null) {
            channelAdapter = new DragAdapter(getActivity(), categoryList);
            channelGrid.setAdapter(channelAdapter);
        } else {
            channelAdapter.setListData(categoryList);
            channelAdapter.notifyDataSetChanged();
        }
        // Below API 24 the popup drops down from the tab row, shifted up by the 35px dimension
        // plus 1. From API 24 it is placed in absolute window coordinates, 1 pixel below the tab
        // row's top.
        if (Build.VERSION.SDK_INT < 24) {
            channelPopup.showAsDropDown(mLlyTab, 0, -getResources().getDimensionPixelSize(R.dimen.DIMEN_35PX) - 1);
        } else {
            int[] location = new int[2];
            mLlyTab.getLocationInWindow(location);
            int x = location[0];
            int y = location[1];
            channelPopup.showAtLocation(mLlyTab, Gravity.NO_GRAVITY, 0, y + 1);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps selectedIndex equal to the visible page, so reloads and popup dismissals return to
        // it.
        if (this.selectedIndex != position) {
            this.selectedIndex = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Image requests pause while the user drags and resume in any other scroll state.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            Glide.with(context).pauseRequests();
        } else {
            Glide.with(context).resumeRequests();
        }
    }

    /**
     * Posts a RefreshEvent carrying the current category's label_type as an integer. Example: "7"
     * posts 7. A non-numeric type, missing list or bad index is caught, and 0 is posted.
     */
    public void postRefreshEvent() {
        int id = 0;
        try {
            id = Integer.valueOf(categoryList.get(mViewPager.getCurrentItem()).getLabel_type());
        } catch (Exception e) {
            e.printStackTrace();
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent(id));
    }

    @Override
    public void showDynamicEvents(List<DynamicEventBean> events) {
        if (ObjectUtils.hasItems(events)) {
            // The cast requires the presenter to deliver an ArrayList. The jump listener only
            // stores the URL, which is acted on when event 1012 arrives.
            if (DynamicEventDialog.shouldShow(events, 1)) {
                DynamicEventDialog dialog = DynamicEventDialog.newInstance((ArrayList<DynamicEventBean>) events, 1);
                dialog.show(getHostFragmentManager(), "DynamicEventDialog Main");
                dialog.setJumpListener(url -> forwardingUrl = url);
            }
        }
    }
}
