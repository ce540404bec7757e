package com.dravonia.news.widget.parallax.parallaxstyle;

import android.graphics.Canvas;

import com.dravonia.news.widget.parallax.ScrollParallaxImageView;

/**
 * Keeps the picture where it was on screen when parallax started: as the view scrolls up or down,
 * the picture is moved back by the same distance, so the view slides over a still picture.
 */
public class VerticalHeadMovingStyle implements ScrollParallaxImageView.ParallaxStyle {

    private boolean hasStart;
    private int startY;

    @Override
    public void onAttachedToImageView(ScrollParallaxImageView view) {
        hasStart = false;
    }

    @Override
    public void onDetachedFromImageView(ScrollParallaxImageView view) {
        hasStart = false;
    }

    @Override
    public void transform(ScrollParallaxImageView view, Canvas canvas, int x, int y) {
        if (!hasStart) {
            hasStart = true;
            startY = y;
        }
        canvas.translate(0, startY - y);
    }
}
