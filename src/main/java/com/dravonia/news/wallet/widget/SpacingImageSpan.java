/*
 * An image span that reserves extra horizontal room equal to the R.dimen.DIMEN_8PX dimension and
 * draws its bitmap centered in that room.
 */
package com.dravonia.news.wallet.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ImageSpan;

import com.dravonia.news.R;

public class SpacingImageSpan extends ImageSpan {

    //图片之间的间距
    private final float spacing;

    public SpacingImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
        spacing = context.getResources().getDimension(R.dimen.DIMEN_8PX);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width grows by the whole spacing, truncated to int: a 40px-wide image with 8px
        // spacing reports 48.
        return super.getSize(paint, text, start, end, fm) + (int) spacing;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Shifting x by half the spacing splits the extra room evenly, for example 4px before and
        // 4px after with 8px spacing.
        super.draw(canvas, text, start, end, x + spacing / 2, top, y, bottom, paint);
    }
}
