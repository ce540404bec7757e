/*
 * Draws one small circle view per pager page. setViewPager builds the dots from the adapter's page
 * count and registers a page listener, so each page change recolours them through select. The
 * number of dots is fixed when setViewPager runs.
 */
package com.dravonia.news.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of dots under the emoji pager: one per page, the current one dark.
 */
public class CircleIndicator extends LinearLayout {

    private ViewPager viewPager;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Call this after the pager has its adapter; otherwise the count is 0 and no dots are made.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        createDots();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void createDots() {
        removeAllViews();
        // A pager without an adapter yields zero dots rather than a NullPointerException.
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // Converts 6 dp to pixels; at density 2.0 that is 12 px per dot, with 6 px margins on each
        // side.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            addView(dot, params);
        }
        // Colours the dots once at creation, since the listener fires only on later page changes.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // A new drawable per dot, since each dot needs its own colour and one shared instance
            // would give them all the same one.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // A position outside 0..count-1 leaves every dot light grey.
            circle.setColor(i == position ? Color.DKGRAY : Color.LTGRAY);
            getChildAt(i).setBackground(circle);
        }
    }
}
