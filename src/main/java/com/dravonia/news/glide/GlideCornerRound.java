/*
 * Glide bitmap transformation that centre-crops to the requested size and draws the result as a
 * rounded rectangle inset by a margin, with either all four corners rounded or only the top two.
 * The three constructor fields drive drawing, equality, the hash and the disk cache key, so any
 * new field has to be added to all of them.
 */
package com.dravonia.news.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Centre-crops a picture to the target size and rounds its corners (all, or the top two) with
 * the given radius in px, leaving margin px free around it.
 */
public class GlideCornerRound extends BitmapTransformation {

    private static final String ID = "com.dravonia.news.glide.GlideCornerRound";

    public enum CornerType {
        ALL, TOP
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public GlideCornerRound(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        // A null corner type falls back to ALL, so cornerType is never null, and hashCode can call
        // ordinal on it safely.
        this.cornerType = cornerType == null ? CornerType.ALL : cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Unlike BorderTransformation, the output follows the requested size: the source is first
        // scaled and cropped to outWidth by outHeight.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float right = width - margin;
        float bottom = height - margin;
        // The rectangle is inset by margin on every side, which leaves a transparent frame;
        // 200x100 with margin 5 fills x 5 to 195 and y 5 to 95.
        canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
        // For TOP, a plain rectangle painted with the same shader covers the bottom band of height
        // radius and hides the two lower round corners; with bottom 95 and radius 10 it spans y 85
        // to 95, and max keeps it from rising above margin when radius exceeds the inner height.
        if (cornerType == CornerType.TOP) {
            // square off the bottom corners
            canvas.drawRect(new RectF(margin, Math.max(margin, bottom - radius), right, bottom), paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideCornerRound)) return false;
        GlideCornerRound other = (GlideCornerRound) o;
        return other.radius == radius && other.margin == margin && other.cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // Different field sets can share a hash value; equals makes the final decision.
        return ID.hashCode() + radius * 1000 + margin * 10 + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + margin + cornerType).getBytes(Charset.forName("UTF-8")));
    }
}
