/*
 * Adds height pixels below every row, the last one included. When colorRes is non-zero, that gap
 * is filled with the color across the list's padded width.
 */
package com.dravonia.news.ui.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider of a vertical list: a gap of height px under each row, painted with colorRes when one
 * is given.
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    private final int height;
    private final int colorRes;
    private Paint paint;

    public LinearItemDecoration(int height) {
        this(height, 0);
    }

    public LinearItemDecoration(int height, int colorRes) {
        this.height = height;
        this.colorRes = colorRes;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so rows get no gap above or at the sides.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // colorRes 0 means a gap only; nothing is drawn.
        if (colorRes == 0) {
            return;
        }
        // The paint is made on the first draw, where a context is at hand, and its color is
        // resolved once.
        if (paint == null) {
            paint = new Paint();
            paint.setColor(ContextCompat.getColor(parent.getContext(), colorRes));
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Spans from each child's bottom edge down by height; with bottom 200 and height 2, it
            // fills 200 to 202.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + height, paint);
        }
    }
}
