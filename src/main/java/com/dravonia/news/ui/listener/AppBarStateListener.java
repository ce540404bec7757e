/*
 * Classifies each AppBarLayout offset and calls onStateChanged only when the class differs from
 * the last one seen.
 */
package com.dravonia.news.ui.listener;

import android.support.design.widget.AppBarLayout;

/**
 * Turns AppBarLayout offsets into EXPANDED / COLLAPSED / IDLE and reports each change of state once.
 */
public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

    public enum ExpandState {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starting at IDLE means a first partial offset reports nothing, while a first offset of 0
     * reports EXPANDED.
     */
    private ExpandState currentState = ExpandState.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        ExpandState state;
        // With a scroll range of 200, an offset of -200 or beyond is COLLAPSED and -80 is IDLE.
        if (verticalOffset == 0) {
            state = ExpandState.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = ExpandState.COLLAPSED;
        } else {
            state = ExpandState.IDLE;
        }
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, ExpandState state);
}
