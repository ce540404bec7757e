/*
 * Decides in dispatchTouchEvent, before the pager or its children see an event, whether a gesture
 * is a downward drag, a tap or ordinary paging: a drag switches every later event to onTouchEvent,
 * which moves, shrinks and fades around the view given to setCurrentShowView, while anything else
 * goes on to ViewPager. The down position and the dragging and tapping flags are the state the two
 * methods share. Drags and taps do nothing until setCurrentShowView has been given the shown page,
 * and close callbacks need setIAnimClose.
 */
package com.zenredor.imagereview.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Picture pager that also closes by dragging the shown picture down: the picture follows the
 * finger and shrinks, the background fades; let go far enough and IAnimClose.onDragClose runs,
 * otherwise the picture springs back. A tap on the shown picture runs IAnimClose.onClose.
 */
public class DragViewPager extends ViewPager {

    public interface IAnimClose {
        void onClose(View contentView);

        /**
         * @param scaledover whether the picture had shrunk below its close scale
         * @param value      what is left of the background alpha (1 = opaque)
         */
        void onDragClose(View contentView, boolean scaledover, float value);
    }

    /**
     * Scale reached when the drag covers the whole pager height; between, scale falls linearly,
     * e.g. half the height gives 1 - 0.5 * 0.5 = 0.75.
     */
    private static final float MIN_SCALE = 0.5f;

    private IAnimClose iAnimClose;
    private View currentShowView;
    private float downX;
    private float downY;
    /**
     * Set once a drag is recognized; while true, every event skips ViewPager and goes to
     * onTouchEvent until an UP or CANCEL clears it.
     */
    private boolean dragging;
    /**
     * True from DOWN until a move leaves the slop square, a second finger lands or a cancel
     * arrives; still true at UP means a tap.
     */
    private boolean tapping;
    private final int touchSlop;

    public DragViewPager(Context context) {
        this(context, null);
    }

    public DragViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setIAnimClose(IAnimClose iAnimClose) {
        this.iAnimClose = iAnimClose;
    }

    public void setCurrentShowView(View currentShowView) {
        this.currentShowView = currentShowView;
    }

    /** Decided here, before the children: the picture view asks its parents not to intercept. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Events never reach super during a drag, so the pager cannot page and the children get
        // nothing after the cancel sent below.
        if (dragging) {
            return onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates stay comparable while the shown view is translated and
                // scaled under the finger.
                downX = ev.getRawX();
                downY = ev.getRawY();
                tapping = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                // The &= keeps a tap lost once either axis passed the slop, even if the finger
                // comes back.
                tapping &= Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop;
                // One finger, downward beyond the slop and steeper than 45 degrees: with slop 24,
                // dx 10 and dy 30 starts a drag, while dx 40 and dy 30 leaves the sideways move to
                // the pager.
                if (currentShowView != null && ev.getPointerCount() == 1 && dy > touchSlop && dy > Math.abs(dx)) {
                    dragging = true;
                    // A copy of this move turned into ACTION_CANCEL goes through super so the
                    // pager and children drop their gesture before the drag takes over; the copy
                    // comes from obtain's pool and is recycled.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return onTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
                tapping = false;
                break;
            case MotionEvent.ACTION_UP:
                // The close callback runs before the UP is passed on to super.
                if (tapping && currentShowView != null && iAnimClose != null) {
                    iAnimClose.onClose(currentShowView);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An IllegalArgumentException from the base class is swallowed and the event counted as
        // not intercepted, so the gesture goes on.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            try {
                return super.onTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
        // Upward travel counts as zero, so the picture never moves up or grows past full size.
        float dy = Math.max(0, ev.getRawY() - downY);
        // A pager not yet laid out (height 0) gives 0 instead of dividing by zero; e.g. height
        // 1000 and dy 300 give progress 0.3, scale 0.85 and background alpha 178.
        float progress = getHeight() == 0 ? 0 : Math.min(1f, dy / getHeight());
        float scale = 1f - progress * (1f - MIN_SCALE);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                currentShowView.setTranslationX(ev.getRawX() - downX);
                currentShowView.setTranslationY(dy);
                currentShowView.setScaleX(scale);
                currentShowView.setScaleY(scale);
                Drawable background = getBackground();
                if (background != null) {
                    background.setAlpha((int) (255 * (1f - progress)));
                }
                break;
            case MotionEvent.ACTION_UP:
            // A cancel is handled like a release, so it can close too.
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Closing needs progress above 0.2 and a callback set, otherwise the picture
                // springs back; the flag compares scale with 0.9, the scale at progress 0.2, and
                // the last argument is the alpha fraction left, 0.7 for dy 300 of 1000.
                if (progress > 0.2f && iAnimClose != null) {
                    iAnimClose.onDragClose(currentShowView, scale <= 1f - 0.2f * (1f - MIN_SCALE), 1f - progress);
                } else {
                    // The picture animates back over 200 ms while the background becomes opaque at
                    // once.
                    currentShowView.animate().translationX(0).translationY(0).scaleX(1f).scaleY(1f).setDuration(200).start();
                    if (getBackground() != null) {
                        getBackground().setAlpha(255);
                    }
                }
                break;
        }
        // Every drag event is consumed, so the rest of the gesture keeps coming here.
        return true;
    }
}
