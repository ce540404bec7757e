/*
 * Draws a filled rectangle, centred horizontally and spanning the full view height, whose
 * half-width animates over 100 ms from a quarter to a half of the screen width. startAnimation
 * stops any run in progress, attaches fresh update and lifecycle listeners, and starts the
 * animator. Each update stores the half-width and invalidates. The start and end callbacks notify
 * the DrawListener. At the end both listener sets are removed, so every run must re-attach them,
 * which startAnimation does. clearAnimator cancels the animator and detaches its listeners.
 */
package com.dravonia.news.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LoadingTipsBg extends View{

    private Paint mPaint;
    private ValueAnimator mValueAnimator;
    private DrawListener mDrawListener;
    /**
     * Example: on a 1080 px wide screen this moves from 270 to 540, so the rectangle grows from
     * 540 px to 1080 px wide around the view's centre.
     */
    private double mDrawWidth;//矩形半宽

    public LoadingTipsBg(Context context) {
        this(context,null);
    }

    public LoadingTipsBg(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LoadingTipsBg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#FF6477"));
        mPaint.setAntiAlias(true);

        initValueAnimator();
    }

    private void initValueAnimator() {
        // Bounds come from the display width, not this view's width, and use integer division
        // (1081 / 4 = 270) before becoming floats.
        mValueAnimator = ValueAnimator.ofFloat(getResources().getDisplayMetrics().widthPixels / 4, getResources().getDisplayMetrics().widthPixels / 2).setDuration(100);
    }

    private void initListener() {
        //值的更改
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // intValue drops the fraction, so the half-width moves in whole pixels.
                mDrawWidth = ((Float) animation.getAnimatedValue()).intValue();
                invalidate();
            }
        });
        //动画的进展状况
        mValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The DrawListener must be set before startAnimation, since both callbacks call it
                // without a null check.
                mDrawListener.startDraw();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mDrawListener.finishDraw();
                // Removing the listeners here stops the next initListener from stacking a second
                // copy of each.
                mValueAnimator.removeAllUpdateListeners();
                mValueAnimator.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


    }

    public void setDrawListener(DrawListener drawListener) {
        mDrawListener = drawListener;
    }

    //监听动画的进展
    public interface DrawListener {
        void startDraw();//开始绘制矩形的回调

        void finishDraw();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    //开始动画
    public void startAnimation() {
        if (mValueAnimator.isRunning()) {
            // A cancel also runs onAnimationEnd on the attached listeners, so finishDraw fires and
            // the old listeners are removed before new ones are added.
            mValueAnimator.cancel();
        }
        initListener();
        mValueAnimator.start();
    }

    /**
     * 消除动画
     */
    public void clearAnimator() {
        // Null-checked, so clearAnimator can be called at any point after construction.
        if (null != mValueAnimator) {
            mValueAnimator.cancel();
            mValueAnimator.removeAllUpdateListeners();
            mValueAnimator.removeAllListeners();
        }
    }

    /**
     * Until the first update mDrawWidth is 0, so the rectangle has zero width and nothing shows.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制矩形
        canvas.drawRect((float) (getWidth() / 2 - mDrawWidth), 0, (float) (getWidth() / 2 + mDrawWidth), getHeight(), mPaint);
    }
}
