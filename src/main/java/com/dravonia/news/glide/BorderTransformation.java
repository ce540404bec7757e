/*
 * Glide bitmap transformation that turns a picture into a round avatar with an optional ring
 * around it. transform centre-crops to the shorter side, paints that square through a shader as a
 * filled circle on a pooled bitmap, then strokes the ring on top. equals, hashCode and
 * updateDiskCacheKey all derive from the same two fields, so Glide treats two instances with the
 * same width and colour as one transformation when caching.
 */
package com.dravonia.news.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops a picture to a circle and rings it with a border of the given width (px) and colour.
 */
public class BorderTransformation extends BitmapTransformation {

    /**
     * Prefix of both the hash and the disk cache key, which keeps these keys apart from other
     * transformations with the same field values.
     */
    private static final String ID = "com.dravonia.news.glide.BorderTransformation";

    private final float borderWidth;
    private final int borderColor;

    public BorderTransformation(float borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output is always size by size, whatever outWidth and outHeight are; a 300x200 source
        // gives size 200, x 50 and y 0, cutting 50 px off each side.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // The area outside the circle has to stay transparent, so the pooled bitmap is marked as
        // having alpha before drawing.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        float r = size / 2f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawCircle(r, r, r, paint);
        // A width of 0 or less draws no ring, only the circular crop.
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            // A stroke is centred on its path, so the radius is pulled in by half the width to
            // keep the whole ring inside the bitmap: r 100 and width 4 put the path at 98, and the
            // ring covers 96 to 100.
            canvas.drawCircle(r, r, r - borderWidth / 2f, border);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BorderTransformation)) return false;
        BorderTransformation other = (BorderTransformation) o;
        return other.borderWidth == borderWidth && other.borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        // The width is scaled by 100 before truncation, so 2.5 adds 250 * 31; equals still
        // compares the exact float.
        return ID.hashCode() + (int) (borderWidth * 100) * 31 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text is ID followed by the width as a float and the colour as an int, so width 4
        // and colour -1 append 4.0-1.
        messageDigest.update((ID + borderWidth + borderColor).getBytes(Charset.forName("UTF-8")));
    }
}
