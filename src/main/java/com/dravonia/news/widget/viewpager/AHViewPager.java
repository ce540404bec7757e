/*
 * Shows string sources as ImageView pages, each filled by the AHInterface, and sizes its own
 * layout height from per-page heights fed in by setSourceHeights. A page-change listener set up in
 * the constructor blends the height between the page being left and the next one while scrolling,
 * and reports each selected page. setData copies the list and installs a fresh adapter over it.
 */
package com.dravonia.news.widget.viewpager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture pager whose height follows the page shown: each page is an ImageView that the
 * AHInterface fills (onLoading), setSourceHeights gives each page's height, and while swiping the
 * pager's height moves between the two pages' heights. Page changes are reported by onIndexChange.
 */
public class AHViewPager extends ViewPager {

    private final List<String> sources = new ArrayList<>();
    /**
     * Maps page index to height in px; a page with no entry counts as 0, meaning unknown.
     */
    private final SparseIntArray sourceHeights = new SparseIntArray();
    private AHInterface listener;

    public AHViewPager(@NonNull Context context) {
        this(context, null);
    }

    public AHViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int from = sourceHeights.get(position, 0);
                // Falls back to from when the next page's height is unknown, so the height stays
                // put. Example: 600 and 900 at offset 0.5 give 750.
                int to = sourceHeights.get(position + 1, from);
                // Nothing changes until the current page's height is known.
                if (from > 0) {
                    setPagerHeight((int) (from + (to - from) * positionOffset));
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    listener.onIndexChange(position);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void setData(List<String> data, AHInterface ahInterface) {
        this.listener = ahInterface;
        sources.clear();
        if (data != null) {
            sources.addAll(data);
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return sources.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                // FIT_XY stretches the picture to the pager's size, which follows the height set
                // for the page.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (listener != null) {
                    listener.onLoading(imageView, sources.get(position), position);
                }
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    /** Height in px of page index; the page shown takes it at once. */
    public void setSourceHeights(int height, int index) {
        // Other pages keep their height until a scroll reaches them.
        sourceHeights.put(index, height);
        if (index == getCurrentItem()) {
            setPagerHeight(height);
        }
    }

    private void setPagerHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Missing layout params mean the pager has no parent yet. Heights of 0 or less and
        // unchanged heights are skipped, so no layout pass is requested for them.
        if (params != null && height > 0 && params.height != height) {
            params.height = height;
            setLayoutParams(params);
        }
    }
}
