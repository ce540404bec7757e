/*
 * Glide target that wraps another target and ties a progress listener to one load: it registers
 * itself under modelKey(model) when the load starts and unregisters when the load finishes, fails
 * or is cleared. Subclasses supply updateProgress and may override modelKey and getMultiplier.
 */
package com.zenredor.imagereview.glide;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * a Glide target
 */
public abstract class ProgressTarget<T, Z> extends ForwardingTarget<Z>
        implements OkHttpProgressGlideModule.UiProgressListener {

    private T model;
    /**
     * True before the first start and after each finish, failure or clear; false while a load is
     * registered.
     */
    private boolean unregistered = true;

    public ProgressTarget(T model, Target<Z> target) {
        super(target);
        this.model = model;
    }

    /**
     * 根据model创建唯一的key，用于Glide取消监听，默认的实现：String.valueOf(model), 自己可扩展
     */
    protected String modelKey(T model) {
        return String.valueOf(model);
    }

    @Override
    public float getMultiplier() {
        return 1.0f; //一般不要修改该值，默认即可
    }

    private void registerListener() {
        OkHttpProgressGlideModule.addListener(modelKey(model), this);
        unregistered = false;
    }

    private void unregisterListener() {
        unregistered = true;
        // model is kept, so a load that restarts on this target registers under the same key.
        OkHttpProgressGlideModule.removeListener(modelKey(model));
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        // Registered after the wrapped target has been told the load started, under the same key
        // each time because model never changes.
        registerListener();
    }

    @Override
    public void onResourceReady(@NonNull Z resource, Transition<? super Z> glideAnimation) {
        // Unregistered before forwarding, so the dispatcher has dropped this key by the time the
        // wrapped target sees the result.
        unregisterListener();
        super.onResourceReady(resource, glideAnimation);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        unregisterListener();
        super.onLoadFailed(errorDrawable);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        unregisterListener();
        super.onLoadCleared(placeholder);
    }
}
