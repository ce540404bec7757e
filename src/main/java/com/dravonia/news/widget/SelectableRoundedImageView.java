/*
 * Rounds the corners by clipping the canvas to a rounded rectangle the size of the view before
 * ImageView draws, so any drawable and scale type get the same corners. setCornerRadiiDP turns dp
 * into px and stores them, and each onDraw rebuilds the clip path from them.
 */
package com.dravonia.news.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose four corners are rounded, each with its own radius (in dp), whatever drawable it
 * shows.
 */
public class SelectableRoundedImageView extends ImageView {

    /**
     * Four x/y pairs in px in Path order: top-left, top-right, bottom-right, bottom-left. They are
     * all zero until set, which gives square corners.
     */
    private final float[] radii = new float[8];
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public SelectableRoundedImageView(Context context) {
        super(context);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Radii in dp of the left-top, right-top, left-bottom and right-bottom corners.
     */
    public void setCornerRadiiDP(float leftTop, float rightTop, float leftBottom, float rightBottom) {
        float density = getResources().getDisplayMetrics().density;
        radii[0] = radii[1] = leftTop * density;
        radii[2] = radii[3] = rightTop * density;
        // Path wants bottom-right before bottom-left, hence this order. For example, at density 2
        // a 6 dp corner becomes 12 px.
        radii[4] = radii[5] = rightBottom * density;
        radii[6] = radii[7] = leftBottom * density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
