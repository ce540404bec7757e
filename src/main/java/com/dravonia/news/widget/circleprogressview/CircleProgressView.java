/*
 * Holds a 0..100 progress value drawn as a track ring and a bar arc, a one-shot finished flag, and
 * the red-packet open flag that gates the swing. setValueAnimated runs a linear animator that
 * redraws on each frame. Its natural end at 100 sets the flag and starts the swing, while
 * onDestory and stopRotateAnimation tear the animators down.
 */
package com.dravonia.news.widget.circleprogressview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The reading red-packet ring: a progress ring from 0 to 100. setValueAnimated fills it over the
 * given time; once full the task counts as finished and the view swings until
 * stopRotateAnimation. The red packet's open state is kept here too.
 */
public class CircleProgressView extends View {

    private static final float MAX_VALUE = 100f;
    private static final long DEFAULT_DURATION = 30000;

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();

    /**
     * The value the ring shows. Each new animation starts from it, so later calls continue from
     * the current fill.
     */
    private float currentValue;
    /**
     * Only ever set to true, on a completed fill; nothing here clears it.
     */
    private boolean finishTask;
    private boolean redPacketOpen;
    private ValueAnimator progressAnimator;
    private ObjectAnimator rotateAnimator;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(stroke);
        rimPaint.setColor(0x33FFFFFF);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(stroke);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.parseColor("#FF6477"));
    }

    /** Animates the ring from its current value to value (0..100) in duration ms. */
    public void setValueAnimated(float value, long duration) {
        if (progressAnimator != null) {
            // A cancelled animator still gets onAnimationEnd, and its cancelled flag keeps it from
            // finishing the task.
            progressAnimator.cancel();
        }
        // The target is clamped: calling with 150 while at 40 animates from 40 to 100 and
        // finishes, and -5 animates down to 0. Negative durations become 0.
        final float target = Math.min(MAX_VALUE, Math.max(0, value));
        progressAnimator = ValueAnimator.ofFloat(currentValue, target);
        progressAnimator.setDuration(Math.max(0, duration));
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(animation -> {
            currentValue = (float) animation.getAnimatedValue();
            invalidate();
        });
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only an uncancelled run whose target is 100 finishes the task; a run to 80 just
                // stops there.
                if (!cancelled && target >= MAX_VALUE) {
                    finishTask = true;
                    startRotateAnimation();
                }
            }
        });
        progressAnimator.start();
    }

    /** Fills the ring to 100 in duration ms. */
    public void setValueAnimated(long duration) {
        setValueAnimated(MAX_VALUE, duration);
    }

    /** Fills the ring to 100 in the default reading time. */
    public void setValueAnimated() {
        setValueAnimated(DEFAULT_DURATION);
    }

    /** True once the ring has been filled. */
    public boolean hasFinishTask() {
        return finishTask;
    }

    public boolean isProgressRuning() {
        return progressAnimator != null && progressAnimator.isRunning();
    }

    public boolean getRedPacketOpenState() {
        return redPacketOpen;
    }

    public void setRedPacketOpenState(boolean open) {
        this.redPacketOpen = open;
    }

    private void startRotateAnimation() {
        // No swing once the red packet is open, and a running swing is replaced rather than
        // doubled.
        if (redPacketOpen) return;
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        // The rotation property is in degrees about the view's pivot: each 800 ms cycle tilts left
        // 15, right 15 and back.
        rotateAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, -15f, 15f, 0f);
        rotateAnimator.setDuration(800);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();
    }

    public void stopRotateAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        // Clears any tilt left by a cycle that was cut off midway.
        setRotation(0f);
    }

    public void onDestory() {
        if (progressAnimator != null) {
            // Listeners are removed before cancel so the cancel fires no end callback that could
            // start the swing.
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
            progressAnimator = null;
        }
        stopRotateAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the whole stroke inside the padded box.
        float half = rimPaint.getStrokeWidth() / 2;
        circleBounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(circleBounds, 0, 360, false, rimPaint);
        // The bar starts at 12 o'clock and sweeps clockwise; a value of 25 gives 90 degrees,
        // ending at 3 o'clock.
        canvas.drawArc(circleBounds, -90, 360 * currentValue / MAX_VALUE, false, barPaint);
    }
}
