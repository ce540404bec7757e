// Stand-in for MagicIndicator: a horizontal row of titles (scrollable, or spread over the width in adjust mode) with an indicator, following the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * setAdapter, adapter data changes and attachment each rebuild the whole tree: an indicator layer
 * under a row of titles, inside a HorizontalScrollView unless adjust mode spreads the titles by
 * weight, so setAdjustMode only counts at the next rebuild. The selected index survives rebuilds,
 * clamped to the new count; titles get it at once, the indicator only after the row's layout fills
 * the position list. Selecting a page re-sends selection to every title and, in scroll mode,
 * smooth-scrolls to centre it. Scrolling calls onLeave/onEnter on just the two neighbouring
 * titles, always with leftToRight true; unlike the library, the skim-over flag has no effect.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private boolean mSkimOver;
    private int mSelectedIndex;
    private int mTotalCount;
    private final List<PositionData> mPositionDataList = new ArrayList<>();

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) return;
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        if (mAdapter != null) mAdapter.registerDataSetObserver(mObserver);
        notifyDataSetChanged();
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public boolean isAdjustMode() {
        return mAdjustMode;
    }

    /** Whether titles scrolled past (not only the two neighbours) take part in a long jump. */
    public void setSkimOver(boolean skimOver) {
        mSkimOver = skimOver;
    }

    public boolean isSkimOver() {
        return mSkimOver;
    }

    public IPagerTitleView getPagerTitleView(int index) {
        return mTitleContainer == null ? null : (IPagerTitleView) mTitleContainer.getChildAt(index);
    }

    @Override
    public void notifyDataSetChanged() {
        init();
    }

    private void init() {
        removeAllViews();
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorContainer = new FrameLayout(context);
        if (mAdjustMode) {
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mScrollView = null;
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            addView(mScrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mScrollView.addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        content.addView(mIndicatorContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(mTitleContainer, new LayoutParams(mAdjustMode ? ViewGroup.LayoutParams.MATCH_PARENT
                : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mTotalCount = mAdapter == null ? 0 : mAdapter.getCount();
        if (mSelectedIndex >= mTotalCount) mSelectedIndex = Math.max(0, mTotalCount - 1);
        for (int i = 0; i < mTotalCount; i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            if (!(title instanceof View)) continue;
            LinearLayout.LayoutParams lp;
            if (mAdjustMode) {
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.weight = mAdapter.getTitleWeight(context, i);
            } else {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            mTitleContainer.addView((View) title, lp);
        }
        mIndicator = mAdapter == null ? null : mAdapter.getIndicator(context);
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mTitleContainer.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> providePositions());
        dispatchSelection();
    }

    private void providePositions() {
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            data.mContentLeft = data.mLeft + v.getPaddingLeft();
            data.mContentTop = data.mTop + v.getPaddingTop();
            data.mContentRight = data.mRight - v.getPaddingRight();
            data.mContentBottom = data.mBottom - v.getPaddingBottom();
            mPositionDataList.add(data);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
            mIndicator.onPageSelected(mSelectedIndex);
        }
        scrollToSelected();
    }

    private void dispatchSelection() {
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == mSelectedIndex) title.onSelected(i, mTotalCount);
            else title.onDeselected(i, mTotalCount);
        }
    }

    private void scrollToSelected() {
        if (mScrollView == null || mSelectedIndex >= mPositionDataList.size()) return;
        PositionData data = mPositionDataList.get(mSelectedIndex);
        int target = data.horizontalCenter() - mScrollView.getWidth() / 2;
        mScrollView.smoothScrollTo(Math.max(0, target), 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTitleContainer == null) return;
        if (mIndicator != null) mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if (positionOffset > 0 && position + 1 < mTitleContainer.getChildCount()) {
            ((IPagerTitleView) mTitleContainer.getChildAt(position)).onLeave(position, mTotalCount, positionOffset, true);
            ((IPagerTitleView) mTitleContainer.getChildAt(position + 1)).onEnter(position + 1, mTotalCount, positionOffset, true);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mSelectedIndex = position;
        if (mTitleContainer == null) return;
        if (mIndicator != null) mIndicator.onPageSelected(position);
        dispatchSelection();
        scrollToSelected();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) mIndicator.onPageScrollStateChanged(state);
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }
}
