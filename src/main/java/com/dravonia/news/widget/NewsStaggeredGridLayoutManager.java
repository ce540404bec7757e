/*
 * A staggered grid layout manager that turns off predictive item animations, so RecyclerView
 * animates item changes without running a pre-layout pass.
 */
package com.dravonia.news.widget;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

public class NewsStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public NewsStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public NewsStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Always false, whatever the adapter or item changes.
        return false;
    }
}
