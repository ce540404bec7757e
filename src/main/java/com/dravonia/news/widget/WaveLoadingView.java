/*
 * Draws two filled sine waves whose phase comes from one endlessly repeating linear animator, so
 * each frame moves them by the same fraction of the view width. The animator runs while the view
 * is attached and is cancelled on detach; pause and resume only change its running state.
 */
package com.dravonia.news.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Two translucent waves rolling sideways across the lower half of the view, endlessly; the
 * roll can be paused and resumed.
 */
public class WaveLoadingView extends View {

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    /**
     * Animated value from 0 to 1; one full cycle shifts each wave by one view width.
     */
    private float phase;

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        wavePaint.setStyle(Paint.Style.FILL);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    /** Time in ms of one full wave roll. */
    public void setAnimDuration(long duration) {
        animator.setDuration(duration);
    }

    public void pauseAnimation() {
        if (animator.isStarted()) animator.pause();
    }

    public void resumeAnimation() {
        // A paused animator carries on where it stopped. One that was never started, or was
        // cancelled on detach, starts again from 0.
        if (animator.isPaused()) {
            animator.resume();
        } else if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        resumeAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) return;
        drawWave(canvas, w, h, phase, Color.argb(60, 255, 255, 255));
        // Adding 0.5 puts the fainter second wave half a wavelength out of step with the first.
        drawWave(canvas, w, h, phase + 0.5f, Color.argb(40, 255, 255, 255));
    }

    private void drawWave(Canvas canvas, int w, int h, float shift, int color) {
        // With h = 120 the amplitude is 10 px and the rest level is 72 px from the top, so the
        // crests swing between 62 and 82.
        float amplitude = h / 12f;
        float level = h * 0.6f;
        wavePath.reset();
        wavePath.moveTo(0, h);
        // The path starts at the bottom-left corner, follows the wave in 4 px steps and closes
        // along the bottom, so the fill covers everything below the curve; one wavelength spans
        // the width.
        for (int x = 0; x <= w; x += 4) {
            double angle = 2 * Math.PI * (x / (float) w + shift);
            wavePath.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        wavePath.lineTo(w, h);
        wavePath.close();
        wavePaint.setColor(color);
        canvas.drawPath(wavePath, wavePaint);
    }
}
