/*
 * Fills the whole view with one of five vertical two-colour gradients, chosen by an index that
 * callers set from outside. Setting the index stores it and invalidates the view. The next onDraw
 * then builds a new shader from the top edge down to the measured height and paints it over the
 * full measured size. The colour pairs form a chain: each gradient ends on the colour the next
 * index starts with, and index 4 ends on the colour index 0 starts with.
 */
package com.dravonia.news.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class GradientBgView extends View {
    private int mGradientIndex;
    /**
     * A single paint is reused for every draw, and its shader is replaced on each onDraw with one
     * sized to the current height.
     */
    private Paint mGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GradientBgView(Context context) {
        this(context, null);
    }

    public GradientBgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mGradientPaint.setAntiAlias(true);
        mGradientPaint.setStyle(Paint.Style.FILL);
        // Clears the skip-drawing flag so that onDraw runs for this view.
        setWillNotDraw(false);
    }

    /**
     * The range annotation is only checked by lint. At runtime any other value reaches the default
     * branch, and nothing is painted.
     */
    public void setGradientIndex(@IntRange(from = 0, to = 4) int gradientIndex) {
        mGradientIndex = gradientIndex;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With null positions the two colours sit at the ends. In a 200 px tall view, row 0 gets
        // the first colour, row 200 the second, and CLAMP keeps anything beyond those rows at the
        // end colours.
        switch (mGradientIndex){
            case 0:
                mGradientPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredHeight(), new int[]{ Color.parseColor("#ff999c"),Color.parseColor("#fbd0c3")}, null, Shader.TileMode.CLAMP));
                canvas.drawRect(0,0,getMeasuredWidth(),getMeasuredHeight(),mGradientPaint);
                break;
            case 1:
                mGradientPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredHeight(), new int[]{ Color.parseColor("#fbd0c3"),Color.parseColor("#fcc1ec")}, null, Shader.TileMode.CLAMP));
                canvas.drawRect(0,0,getMeasuredWidth(),getMeasuredHeight(),mGradientPaint);
                break;
            case 2:
                mGradientPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredHeight(), new int[]{ Color.parseColor("#fcc1ec"),Color.parseColor("#8ed6f5")}, null, Shader.TileMode.CLAMP));
                canvas.drawRect(0,0,getMeasuredWidth(),getMeasuredHeight(),mGradientPaint);
                break;
            case 3:
                mGradientPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredHeight(), new int[]{ Color.parseColor("#8ed6f5"),Color.parseColor("#b8ffdb")}, null, Shader.TileMode.CLAMP));
                canvas.drawRect(0,0,getMeasuredWidth(),getMeasuredHeight(),mGradientPaint);
                break;
            case 4:
                mGradientPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredHeight(), new int[]{ Color.parseColor("#b8ffdb"),Color.parseColor("#ff999c")}, null, Shader.TileMode.CLAMP));
                canvas.drawRect(0,0,getMeasuredWidth(),getMeasuredHeight(),mGradientPaint);
                break;
            // Out-of-range indices leave the canvas untouched.
            default:
                break;
        }

    }

}
