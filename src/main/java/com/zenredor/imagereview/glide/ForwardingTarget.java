/*
 * Wraps another Glide Target and passes every lifecycle, size and result callback on to it, so a
 * subclass can override single callbacks and still reach the wrapped target through super. Each
 * forward is skipped when the wrapped target is null, which lets a subclass act as the only target
 * and answer the callbacks itself.
 */
package com.zenredor.imagereview.glide;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.Request;

public class ForwardingTarget<Z> implements Target<Z> {

    /**
     * Kept here as well as forwarded, so getRequest still answers when there is no wrapped target
     * to ask.
     */
    private Request request;
    protected final Target<Z> target;

    public ForwardingTarget(Target<Z> target) {
        this.target = target;
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        // With a null target no size is ever reported to the callback, so a subclass that wraps
        // nothing must override getSize or Glide has no size to start the load with.
        if (target != null) {
            target.getSize(cb);
        }
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
        if (target != null) {
            target.removeCallback(cb);
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        if (target != null) {
            target.onLoadStarted(placeholder);
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        if (target != null) {
            target.onLoadFailed(errorDrawable);
        }
    }

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
        if (target != null) {
            target.onResourceReady(resource, transition);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        if (target != null) {
            target.onLoadCleared(placeholder);
        }
    }

    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public void setRequest(Request request) {
        this.request = request;
        if (target != null) {
            target.setRequest(request);
        }
    }

    @Override
    public void onStart() {
        if (target != null) {
            target.onStart();
        }
    }

    @Override
    public void onStop() {
        if (target != null) {
            target.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (target != null) {
            target.onDestroy();
        }
    }
}
