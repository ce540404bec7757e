/*
 * A ScrollView that never intercepts multi-finger touches, so its children receive gestures that
 * use two or more pointers.
 */
package com.dravonia.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class PoorPriorityScrollView extends ScrollView {

    public PoorPriorityScrollView(Context context) {
        this(context, null);
    }

    public PoorPriorityScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PoorPriorityScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With more than one pointer down, intercepting is refused outright; single-pointer events
        // go through the normal scroll logic.
        if (ev.getPointerCount() > 1) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
