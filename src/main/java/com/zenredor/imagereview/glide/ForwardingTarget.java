package com.zenredor.imagereview.glide;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.f.a.g;
import com.bumptech.glide.f.a.h;
import com.bumptech.glide.f.b.f;
import com.bumptech.glide.f.b_2;

/**
 * Forwards every target callback to the wrapped target if there is one. With a null target the
 * callbacks do nothing except record the request.
 */
public class ForwardingTarget<Z> implements h<Z> {

    private b_2 request;
    protected final h<Z> target;

    public ForwardingTarget(h<Z> target) {
        this.target = target;
    }

    @Override
    public void getSize(g cb) {
        // With a null wrapped target no size is ever reported, so subclasses built that way must
        // override getSize.
        if (target != null) {
            target.getSize(cb);
        }
    }

    @Override
    public void removeCallback(@NonNull g cb) {
        // 不转发给被包装的target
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
    public void onResourceReady(@NonNull Z resource, @Nullable f<? super Z> transition) {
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
    public b_2 getRequest() {
        // The request is stored here as well, so it is available even without a wrapped target.
        return request;
    }

    @Override
    public void setRequest(b_2 request) {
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
