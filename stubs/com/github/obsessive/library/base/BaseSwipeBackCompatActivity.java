// Stand-in for the obsessive base library: base activity that a swipe from the left edge closes.
package com.github.obsessive.library.base;

import android.os.Bundle;
import android.view.MotionEvent;

public abstract class BaseSwipeBackCompatActivity extends BaseAppCompatActivity {
    protected SwipeBackHelper mSwipeBackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mSwipeBackHelper = new SwipeBackHelper(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mSwipeBackHelper != null && mSwipeBackHelper.onTouch(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
