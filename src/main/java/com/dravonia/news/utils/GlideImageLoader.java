/*
 * Loads images into ImageViews through Glide in four styles: circular avatars with an optional
 * border, rounded-corner images, plain loads with a placeholder and an optional size override, and
 * bare loads with no options. It can also clear Glide's disk and memory caches. Every load passes
 * its source through resolveSource, which rewrites asset and file URI strings, keeps Integer
 * resource ids and turns any other type into an empty string. Sizes and radii are given in dp and
 * converted with DeviceUtils.dpToPx before reaching Glide.
 */
package com.dravonia.news.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dravonia.news.R;
import com.dravonia.news.glide.BorderTransformation;
import com.dravonia.news.glide.GlideCornerRound;

public class GlideImageLoader {

    GlideImageLoader() {}

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and JVM class
     * initialization makes that happen once even across threads.
     */
    private static class SingletonHolder {
        static final GlideImageLoader INSTANCE = new GlideImageLoader();
    }

    public static GlideImageLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Circular image with no border, using the caller's resId as both placeholder and error image.
     */
    public void load(@NonNull ImageView imageView, @NonNull Object object, int widthPx, int resId) {
        loadInternal(imageView, object, widthPx, 0f, resId, null);
    }


    /**
     * Circular avatar with a border of strokeWidth dp; a null color is drawn white, and the
     * default avatar shows while loading and on error.
     */
    public void load(@NonNull ImageView imageView, @NonNull Object object, int widthPx, float strokeWidth, @Nullable @ColorInt Integer color) {
        loadInternal(imageView, object, widthPx, strokeWidth, R.mipmap.avatar_default, color);
    }

    public void load(@NonNull ImageView imageView, @NonNull Object object, int widthPx) {
        loadInternal(imageView, object, widthPx, 0f, R.mipmap.avatar_default, null);
    }

    // 加载圆角图片
    @SuppressLint("CheckResult")
    private void loadInternal(
            @NonNull ImageView imageView,
            @NonNull Object object,
            int widthPx,
            float strokeWidth,
            int resId,
            @Nullable @ColorInt Integer color) {
        // request options: round crop, placeholder and error image, fixed size
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(resId)
                .error(resId)
                .circleCrop()
                .override(DeviceUtils.dpToPx(imageView.getContext(), strokeWidth > 0 ? widthPx - 2.0f * strokeWidth : widthPx));
        // The override above shrinks the target by the border on both sides, e.g. widthPx 40 and
        // strokeWidth 2 give dpToPx(36); the result of transform is discarded, so this relies on
        // RequestOptions changing itself in place.
        if (strokeWidth > 0) {
            options.transform(new BorderTransformation(strokeWidth, color == null ? Color.WHITE : color));
        }
        // loads as a bitmap with a 0.6 thumbnail and a 200 ms fade
        Glide.with(imageView.getContext())
                .asBitmap()
                .thumbnail(0.6f)
                .transition(BitmapTransitionOptions.withCrossFade(200))
                .load(resolveSource(object, imageView))
                .apply(options)
                .into(new BitmapImageViewTarget(imageView));
    }

    /**
     * Rounded corners with the loading drawable as placeholder; width and height 0 mean no size
     * override.
     */
    public void loadWithTransform(@NonNull ImageView imageView, @NonNull Object object, int widthPx, GlideCornerRound.CornerType type) {
        loadWithTransform(imageView, object, widthPx, type, 0,0, R.drawable.bg_loading_default);
    }

    /***
     * 设置加载图片带倒角
     */
    @SuppressLint("CheckResult")
    public void loadWithTransform(@NonNull ImageView imageView, @NonNull Object object, int widthPx, GlideCornerRound.CornerType type,
                                  int width, int height, int resId) {
        // Here widthPx is the corner radius in dp, with 0 falling back to 5 dp before conversion
        // to pixels.
        widthPx = DeviceUtils.dpToPx(imageView.getContext(), widthPx == 0 ? 5.0f : widthPx);
        // RESOURCE caches the decoded, transformed result on disk rather than the source data.
        RequestOptions options = RequestOptions
                .bitmapTransform(new GlideCornerRound(widthPx, 0, type))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // A resId of -1 skips both placeholder and error image.
        if (resId != -1) {
            options.placeholder(resId).error(resId);
        }
        // Both sizes positive give an exact override; width alone gives a square, e.g. width 100
        // and height 0 override both sides to dpToPx(100); a height without a width is ignored.
        if (width > 0 && height > 0) {
            options.override(DeviceUtils.dpToPx(imageView.getContext(), width),DeviceUtils.dpToPx(imageView.getContext(), height));
        } else if (width > 0) {
            options.override(DeviceUtils.dpToPx(imageView.getContext(), width));
        }

        // thumbnail(0.6f) first shows a copy at 60% of the target size while the full image loads.
        Glide.with(imageView.getContext())
                .load(resolveSource(object, imageView))
                .thumbnail(0.6f)
                .apply(options)
                .into(imageView);
    }


    public void load(@NonNull ImageView imageView, @NonNull Object object) {
        loadPlaceholder(imageView, object,0, 0,  R.drawable.bg_loading_default);
    }



    /**
     * Same placeholder and override rules as loadWithTransform, without the corner transformation.
     */
    @SuppressLint("CheckResult")
    public void loadPlaceholder(@NonNull ImageView imageView, @NonNull Object object, int widthPx, int height, int resId) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (resId != -1) {
            options.placeholder(resId).error(resId);
        }
        if (widthPx > 0 && height > 0) {
            options.override(DeviceUtils.dpToPx(imageView.getContext(), widthPx),DeviceUtils.dpToPx(imageView.getContext(), height));
        } else if (widthPx > 0) {
            options.override(DeviceUtils.dpToPx(imageView.getContext(), widthPx));
        }
        Glide.with(imageView.getContext())
                .load(resolveSource(object, imageView))
                .thumbnail(0.6f)
                .apply(options)
                .into(imageView);
    }

    /**
     * No placeholder, cache strategy or size, so Glide's defaults apply.
     */
    public void loadWithoutPlaceholder(@NonNull ImageView imageView, @NonNull Object object) {
        Glide.with(imageView.getContext())
                .load(resolveSource(object, imageView))
                .into(imageView);
    }

    private <T> T resolveSource(T object, ImageView imageView) {
        if (ObjectUtils.isNotEmpty(imageView)) {
            // Any type other than String or Integer, such as a File or Uri, becomes an empty
            // string, and so does every source when ObjectUtils.isNotEmpty rejects the view.
            return (T) (object instanceof String
                    ? fixAssetUrl((String) object)
                    : (object instanceof Integer ? (Integer) object : "")
            );
        }

        return (T) "";
    }


    // converts asset and file URIs to the forms Glide loads
    private String fixAssetUrl(String url) {
            if (url.startsWith("assets://")) {
                url = url.replaceAll("assets://", "asset:/");
            } else if (url.startsWith("file:///")) {
                url = url.replace("file:///", "file:/");
            }
            return StringUtils.nullToEmpty(url);
    }

    /**
     * 清除图片缓存
     *
     * @param context context
     */
    public void clearCache(Context context) {
        clearDiskCache(context);
        clearMemoryCache(context);
    }

    /**
     * 清除磁盘缓存
     *
     * @param context context
     */
    private void clearDiskCache(Context context) {
        try {
            // Glide rejects disk clearing on the main thread, so from the main looper the work
            // moves to a new thread and this returns before clearing finishes.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context.getApplicationContext()).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context.getApplicationContext()).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除内存缓存
     *
     * @param context context
     */
    private void clearMemoryCache(Context context) {
        try {
            // Glide requires clearMemory on the main thread, so a call from any other thread
            // leaves the memory cache untouched.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context.getApplicationContext()).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
