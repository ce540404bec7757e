/*
 * Lets a pluggable ParallaxStyle shift the canvas by the view's position in its window each time
 * the picture is drawn. A scroll listener, registered while the view is attached, invalidates the
 * view on every scroll, so onDraw reads the new position and the style moves the picture.
 * setParallaxStyles tells the old and new style when they are detached and attached.
 */
package com.dravonia.news.widget.parallax;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * An ImageView that redraws on every scroll of its window and lets a ParallaxStyle move its
 * picture by the view's position on screen. Parallax can be switched off.
 */
public class ScrollParallaxImageView extends ImageView implements ViewTreeObserver.OnScrollChangedListener {

    /** Moves the canvas of the image view before its picture is drawn. */
    public interface ParallaxStyle {
        void onAttachedToImageView(ScrollParallaxImageView view);

        void onDetachedFromImageView(ScrollParallaxImageView view);

        /**
         * x and y are the view's window coordinates, read just before each draw.
         */
        void transform(ScrollParallaxImageView view, Canvas canvas, int x, int y);
    }

    private final int[] viewLocation = new int[2];
    private boolean enableScrollParallax = true;
    private ParallaxStyle parallaxStyles;

    public ScrollParallaxImageView(Context context) {
        this(context, null);
    }

    public ScrollParallaxImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollParallaxImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setParallaxStyles(ParallaxStyle styles) {
        // The old style is told first so it may reset its state before the new one takes over.
        if (parallaxStyles != null) {
            parallaxStyles.onDetachedFromImageView(this);
        }
        parallaxStyles = styles;
        if (parallaxStyles != null) {
            parallaxStyles.onAttachedToImageView(this);
        }
        invalidate();
    }

    public void setEnableScrollParallax(boolean enable) {
        enableScrollParallax = enable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!enableScrollParallax || parallaxStyles == null || getDrawable() == null) {
            super.onDraw(canvas);
            return;
        }
        getLocationInWindow(viewLocation);
        // save and restore confine the style's transform to this draw, so later drawing on the
        // same canvas is unaffected.
        int save = canvas.save();
        parallaxStyles.transform(this, canvas, viewLocation[0], viewLocation[1]);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered only while the view is attached, which keeps it off the tree
        // of a detached view.
        getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onScrollChanged() {
        // With parallax off, scrolls cause no redraw.
        if (enableScrollParallax) {
            invalidate();
        }
    }
}
