/*
 * Pager page that shows an animated GIF in a plain ImageView through Glide, reporting start, size
 * and failure to the hosting activity's listener. The same load runs from loadImage when the page
 * becomes ready and, for URLs ending in "gif", again from onResume after 500 ms. Each load also
 * starts a timer that polls the Glide request and, once it reaches a final state, reports the
 * stored GIF size to the listener a second time on the UI thread.
 */
package com.zenredor.imagereview.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zenredor.imagereview.R;

import java.util.Timer;
import java.util.TimerTask;

public class GifImageFragment extends BaseImageFragment {
    private boolean gifScheduled;
    /**
     * Intrinsic size of the last GIF delivered, written by the request listener and read by the
     * timer task; both stay 0 until a resource arrives.
     */
    private int imageWidth, imageHeight;

    public static GifImageFragment newInstance(String url) {
        final GifImageFragment fragment = new GifImageFragment();
        final Bundle args = new Bundle();
        // The key "url" matches what BaseImageFragment.onCreate reads back.
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * GIF图片延迟500毫秒后再加载一次
     */
    @Override
    public void onResume() {
        super.onResume();
        // The suffix test ignores case, so "a.GIF" qualifies, while "gif" anywhere other than at
        // the end of the URL does not.
        if (!gifScheduled && url.toLowerCase().endsWith("gif")) {
            gifScheduled = false;
            // new Handler() binds to the looper of the calling thread, which is the main thread in
            // onResume, so loadGif runs there.
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Skips the load if the fragment has left its activity during the 500
                            // ms, since loadGif hands getActivity() to Glide.
                            if (getActivity() != null) {
                                loadGif();
                            }
                        }
                    },
                    500);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.image_gif_fragment, container, false);
        // Once set, BaseImageFragment can pause and resume Glide requests through this view.
        imageView = v.findViewById(R.id.gif_image);

        return v;
    }

    @Override
    protected void loadImage() {
        loadGif();
    }

    @SuppressLint("CheckResult")
    private void loadGif() {
        if (listener != null) {
            listener.onLoadStart();
        }

        // DATA keeps the downloaded bytes in the disk cache, so a repeat load of the same URL,
        // such as the one from onResume, can skip the network.
        RequestOptions options =
                new RequestOptions()
                        .priority(Priority.HIGH)
                        .diskCacheStrategy(DiskCacheStrategy.DATA);

        // 以GIF形式加载，缩略图比例为0.1
        final Request request =
                Glide.with(getActivity())
                        .asGif()
                        .load(url)
                        .thumbnail(0.1f)
                        .apply(options)
                        .listener(
                                new RequestListener() {
                                    @Override
                                    public boolean onResourceReady(Object resource, Object model, Target target,
                                                                   DataSource dataSource,
                                                                   boolean isFirstResource) {
                                        // The raw RequestListener hands over Object, so this cast
                                        // relies on asGif() producing GifDrawable resources.
                                        return handleResource((GifDrawable) resource, model,
                                                target, dataSource, isFirstResource);
                                    }

                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target,
                                                                boolean isFirstResource) {
                                        if (listener != null) {
                                            listener.onImageFailed();
                                        }

                                        // Returning false lets the target's own failure handling
                                        // still run.
                                        return false;
                                    }

                                    public boolean handleResource(
                                            GifDrawable resource, Object model,
                                            Target<GifDrawable> target,
                                            DataSource dataSource, boolean isFirstResource) {
                                        // Stored so the timer below can report the size again
                                        // after the request has settled.
                                        imageWidth = resource.getIntrinsicWidth();
                                        imageHeight = resource.getIntrinsicHeight();

                                        if (listener != null) {
                                            listener.onImageReady(imageWidth, imageHeight);
                                        }

                                        // Returning false lets Glide still set the drawable on the
                                        // ImageView.
                                        return false;
                                    }
                                })
                        .into(imageView)
                        .getRequest();

        // Polls every 100 ms after a 100 ms delay and stops once the fragment has left its
        // activity. When one of the checked request states holds, or the fragment is removing, it
        // reports imageWidth and imageHeight on the UI thread; these are 0 if no resource has
        // arrived yet.
        final Timer timer = new Timer();
        // A Timer runs its tasks on a background thread of its own, and each loadGif call creates
        // a new Timer, so repeated loads poll side by side.
        timer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            timer.cancel();
                            return;
                        }
                        if (request != null
                                && getActivity() != null
                                && (request.isComplete()
                                || request.isCleared()
                                || request.isFailed()
                                || isRemoving()
                                || isDetached())) {
                            // Cancelled before posting, so each timer reports at most once.
                            timer.cancel();
                            getActivity()
                                    .runOnUiThread(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    // listener is checked inside the posted runnable
                                                    // because onDetach may clear it between posting and
                                                    // running.
                                                    if (listener != null) {
                                                        listener.onImageReady(imageWidth, imageHeight);
                                                    }
                                                }
                                            });
                        }
                    }
                },
                100,
                100);
    }
}
