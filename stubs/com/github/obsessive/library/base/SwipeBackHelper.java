// Stand-in for the obsessive base library: swipe-back switch of an activity (a right swipe from the left edge finishes it).
package com.github.obsessive.library.base;

import android.app.Activity;
import android.view.MotionEvent;

public class SwipeBackHelper {
    private final Activity activity;
    private boolean enable = true;
    private float downX = -1;
    private float downY;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void setSwipeBackEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isSwipeBackEnable() {
        return enable;
    }

    /** true when the touch finished the activity. */
    boolean onTouch(MotionEvent ev) {
        if (!enable) {
            return false;
        }
        float edge = 24 * activity.getResources().getDisplayMetrics().density;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX() <= edge ? ev.getX() : -1;
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (downX >= 0) {
                    float dx = ev.getX() - downX;
                    float width = activity.getResources().getDisplayMetrics().widthPixels;
                    downX = -1;
                    if (dx > width / 3 && Math.abs(ev.getY() - downY) < dx) {
                        activity.onBackPressed();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }
}
