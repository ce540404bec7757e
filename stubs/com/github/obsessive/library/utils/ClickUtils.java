// Stand-in for the obsessive base library: click guard and touch-area helpers.
package com.github.obsessive.library.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import com.github.obsessive.library.c.b;

public class ClickUtils {
    public static boolean isClickAllowed() { return b.a(); }

    /** enlarges the touch area of view by the given pixels (on its parent). */
    public static void expandTouchArea(final View view, final int top, final int bottom, final int left, final int right) {
        final View parent = (View) view.getParent();
        if (parent == null) return;
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect r = new Rect();
                view.getHitRect(r);
                r.top -= top;
                r.bottom += bottom;
                r.left -= left;
                r.right += right;
                parent.setTouchDelegate(new TouchDelegate(r, view));
            }
        });
    }
}
