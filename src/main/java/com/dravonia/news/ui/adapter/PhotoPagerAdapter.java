/*
 * Shows each URL in the list as a full-screen, zoomable page. instantiateItem inflates a page that
 * holds both a PhotoView and a SubsamplingScaleImageView, picks one by the URL suffix and the
 * image aspect ratio, and loads into it with Glide while a spinner shows. It then files the page
 * in viewCache by position; getViewAt and refreshGif read that cache, and destroyItem empties it
 * and cancels the loads. Taps on either view go to the OnPhotoClickListener, and when the visible
 * view is about to draw it starts the Activity's postponed enter transition. setImageSize,
 * setBlogCovers and the listener must be set before pages are created to take effect on them.
 */
package com.dravonia.news.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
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
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;
import com.dravonia.news.R;
import com.dravonia.news.bean.staraxis.StarBlog;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PhotoPagerAdapter extends PagerAdapter {

    /**
     * A private list filled in the constructor, so later edits to the caller's list do not change
     * the pages; a null list gives zero pages.
     */
    private List<String> urls = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Used for the screen size, and cast to Activity for the GIF timer and the enter transition.
     */
    private Context context;
    /**
     * Pages keyed by position. A new page for the same position replaces the entry; getViewAt
     * reads from here and destroyItem takes the page out.
     */
    private Map<Integer, View> viewCache;
    /**
     * Both tap handlers call this without a null check, so it must be set before the user can tap
     * a page.
     */
    private OnPhotoClickListener photoClickListener;
    /**
     * Adapter-wide image size. When no blogCovers are set, a zero in either value makes the
     * tall-image test false; in tall mode, half of each value is the bitmap size requested.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * When set, entry i supplies page i's dimensions for the tall-image test in place of
     * imageWidth and imageHeight, so it needs an entry for every position.
     */
    private ArrayList<StarBlog.BlogCover> blogCovers;

    public PhotoPagerAdapter(List<String> urls, Context context) {
        if (urls != null) {
            this.urls.addAll(urls);
        }
        inflater = LayoutInflater.from(context);
        viewCache = new HashMap<>();
        this.context = context;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    /**
     * 素材的宽高
     *
     * @param imageWidth
     * @param imageHeight
     */
    public void setImageSize(int imageWidth, int imageHeight) {
        // Only pages created after this call see the new size; existing pages are not reloaded.
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public void setBlogCovers(ArrayList<StarBlog.BlogCover> blogCovers) {
        this.blogCovers = blogCovers;
    }

    /**
     * Returns null for a position that has not been instantiated or has been destroyed.
     */
    public View getViewAt(int position) {
        return viewCache.get(position);
    }

    @Override
    public int getCount() {
        return urls != null ? urls.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPageView(container, position);
    }

    /***
     * 初始化一个浏览视图,添加到一个父视图中
     *
     * @param container 父视图
     * @param position  索引
     * @return 返回被添加的视图
     */
    public View createPageView(ViewGroup container, int position) {
        View cachedView = viewCache.get(position);
        String image = urls.get(position);
        // Each call inflates a new page; nothing from an earlier page at this position is reused.
        View convertView = inflater.inflate(R.layout.item_photo_view, container, false);
        PhotoView photoView = convertView.findViewById(R.id.photo_pic_show);
        SubsamplingScaleImageView longPicView = convertView.findViewById(R.id.long_pic_show);
        // Any older view stored for this position is replaced, so getViewAt and destroyItem see
        // only this one afterwards.
        viewCache.put(position, convertView);
        // The view was inflated with attachToRoot false, so it normally has no parent; removing
        // any parent it does have keeps addView from throwing IllegalStateException.
        ViewParent parent = convertView.getParent();
        if (parent != null) {
            ViewGroup group = (ViewGroup) parent;
            group.removeView(convertView);
        }
        container.addView(convertView);
        // Both views get a click handler, but only the one left visible below can receive taps.
        bindPhotoTap(convertView.findViewById(R.id.photo_pic_show), position);
        bindLongPicClick(convertView.findViewById(R.id.long_pic_show), position);

        PhotoView pv = convertView.findViewById(R.id.photo_pic_show);
        SubsamplingScaleImageView lpv = convertView.findViewById(R.id.long_pic_show);
        // Only the suffixes "gif" and "GIF" count, so a URL ending in "Gif" takes the still-image
        // path.
        if (image.endsWith("gif") || image.endsWith("GIF")) {
            lpv.setVisibility(View.GONE);
            pv.setVisibility(View.VISIBLE);
            // DATA keeps the original downloaded bytes on disk rather than a decoded resource.
            RequestOptions options = new RequestOptions()
                    .priority(Priority.HIGH)
                    .error(R.drawable.bg_loading_default)
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            View progressView = convertView.findViewById(R.id.progress_pic);
            progressView.setVisibility(View.VISIBLE);

            // The load is bound to the application rather than the Activity, so the Activity's
            // lifecycle does not pause or clear it; getRequest hands the running request to the
            // timer below.
            Request targetGif = Glide.with(NewsApplication.getInstance())
                    .asGif()
                    .load(image)
                    .apply(options)
                    .listener(new RequestListener<GifDrawable>() {
                        // Both callbacks hide the spinner and return false, so Glide still puts
                        // the GIF or the error drawable into the PhotoView.
                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (progressView != null) {
                                progressView.setVisibility(View.GONE);
                            }
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            if (progressView != null) {
                                progressView.setVisibility(View.GONE);
                            }
                            return false;
                        }
                    })
                    .into(pv).getRequest();
            // Polls every 100 ms after a 1 s delay. Once targetGif.isComplete() returns true, the timer
            // stops and the spinner is hidden 2 s later. It also stops once the request is no longer
            // running without having completed. The work runs on a timer thread, so the
            // view change goes through runOnUiThread. The context must be an Activity, or the
            // casts throw.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (targetGif != null && !targetGif.isRunning() && !targetGif.isComplete()) {
                        timer.cancel();
                        return;
                    }
                    if (targetGif != null && targetGif.isComplete()) {
                        timer.cancel();
                        if (context == null || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                            timer.cancel();
                            return;
                        }
                        ((Activity) context).runOnUiThread(() -> {
                            if (progressView != null)
                                progressView.postDelayed(() -> progressView.setVisibility(View.GONE), 2000);
                        });
                    }
                }
            }, 1000, 100);
        } else {
            // Tall-image test: if blogCovers is set, page i's own width and height are used,
            // otherwise imageWidth and imageHeight; a zero in either gives false. The test is true
            // when height divided by width exceeds 1.5 times screen height over screen width. On a
            // 1080x1920 screen the limit is 5760 / 2.0 / 1080 ≈ 2.67, so a 1000x3000 image (ratio
            // 3.0) goes to the SubsamplingScaleImageView and a 1000x2000 image (ratio 2.0) goes to
            // the PhotoView.
            convertView.findViewById(R.id.progress_pic).setVisibility(View.VISIBLE);
            // 展示长图
            if (blogCovers == null ?
                    ((imageHeight != 0 && imageWidth != 0)
                            ? (1.0f * imageHeight / imageWidth > ((DeviceUtils.getScreenHeight(context) * 3 / 2.0f) / DeviceUtils.getScreenWidth(context))) : false)
                    : ((blogCovers.get(position).getHeight() != 0 && blogCovers.get(position).getWidth() != 0)
                    ? (1.0f * blogCovers.get(position).getHeight() / blogCovers.get(position).getWidth() > ((DeviceUtils.getScreenHeight(context) * 3 / 2.0f) / DeviceUtils.getScreenWidth(context))) : false)) {
                lpv.setVisibility(View.VISIBLE);
                pv.setVisibility(View.GONE);
                // If the view already holds an image, the spinner is hidden and no load is
                // started.
                convertView.findViewById(R.id.progress_pic).setVisibility(lpv.hasImage() ? View.GONE : View.VISIBLE);
                if (!lpv.hasImage()) {
                    // RESOURCE caches the decoded, resized bitmap rather than the source bytes.
                    RequestOptions options = new RequestOptions()
                            .priority(Priority.HIGH)
                            .error(R.drawable.bg_loading_default)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    // A one-element array lets the anonymous listener write the scale, because
                    // captured locals must be effectively final.
                    float[] scaleW = {1.0f};
                    // thumbnail(0.1f) shows a tenth-size preview first. The override always halves
                    // imageWidth and imageHeight, even when blogCovers decided the mode; 1000x3000
                    // requests 500x1500.
                    Glide.with(NewsApplication.getInstance())
                            .asBitmap()
                            .load(image)
                            .thumbnail(0.1f)
                            .apply(options.override(imageWidth / 2, imageHeight / 2))
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    convertView.findViewById(R.id.progress_pic).setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    convertView.findViewById(R.id.progress_pic).setVisibility(View.GONE);
                                    // This is the scale that makes the bitmap span the screen
                                    // width, for example 1080 / 500 = 2.16; it becomes the initial
                                    // scale in the ImageViewState below.
                                    scaleW[0] = (DeviceUtils.getScreenWidth(context) * 1.0f) / resource.getWidth();
                                    lpv.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                                    // Integer division, e.g. 1920 * 2 / 500 = 7. Skipped when
                                    // imageWidth is zero or the result is not above the medium scale.
                                    if (imageWidth != 0 && DeviceUtils.getScreenHeight(context) * 2 / imageWidth > pv.getMediumScale()) {
                                        pv.setMaximumScale(DeviceUtils.getScreenHeight(context) * 2 / imageWidth);
                                    }
                                    // The bitmap reaches lpv only here. The ViewTarget below has
                                    // an empty callback and serves to tie the request to lpv, so
                                    // Glide can clear it by view in destroyItem.
                                    lpv.setImage(ImageSource.bitmap(resource),
                                            new ImageViewState(scaleW[0], new PointF(0, 0), 0));
                                    Log.i("今晚打老虎", "onResourceReady:   Width" + resource.getWidth() + "\t\t\tposition" + position + "\t\t\tscaleW" + scaleW[0]);
                                    return false;
                                }
                            })
                            .into(new ViewTarget<SubsamplingScaleImageView, Bitmap>(lpv) {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    // 图片已在监听器中设置
                                }
                            });
                }
            } else {
                // Ordinary path: Glide loads a Drawable into the PhotoView, showing the same
                // tenth-size thumbnail first.
                lpv.setVisibility(View.GONE);
                pv.setVisibility(View.VISIBLE);

                RequestOptions options = new RequestOptions()
                        .priority(Priority.HIGH)
                        .error(R.drawable.bg_loading_default)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                Glide.with(NewsApplication.getInstance())
                        .load(image)
                        .thumbnail(0.1f)
                        .apply(options)
                        .listener(new RequestListener<Drawable>() {
                            // Both callbacks hide the spinner and return false, leaving Glide to
                            // set the image or the error drawable.
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                convertView.findViewById(R.id.progress_pic).setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                convertView.findViewById(R.id.progress_pic).setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(pv);
            }
        }
        // Called for both views; setupTransition acts only on the one that is not GONE, so the
        // transition name lands on the view actually shown.
        setupTransition(image, pv);
        setupTransition(image, lpv);
        return convertView;
    }

    private void bindLongPicClick(SubsamplingScaleImageView lv, int position) {
        lv.setOnClickListener((v) -> {
            // Passes the view's background, whereas a PhotoView tap passes the displayed drawable.
            Drawable background = v.getBackground();
            photoClickListener.onPhotoClick(position, v, background);
        });
    }

    private void setupTransition(String item, View lpv) {
        // Transitions need API 21. The URL becomes the transition name, so the calling screen must
        // give its shared element the same URL as its name.
        if ((lpv.getVisibility() != View.GONE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            lpv.setTransitionName(item);

            // Start the transition once all views have been
            // measured and laid out
            lpv.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public boolean onPreDraw() {
                            // The listener removes itself first so the transition starts only
                            // once, on the first pre-draw after layout; returning true lets that
                            // frame draw.
                            lpv.getViewTreeObserver().removeOnPreDrawListener(this);
                            if (context instanceof Activity) {
                                ((Activity) context).startPostponedEnterTransition();
                            }
                            return true;
                        }
                    });
        }
    }

    /***
     * 大图点击接口
     */
    public interface OnPhotoClickListener {
        /**
         * The third argument is the displayed drawable for a PhotoView tap and the view background
         * for a tall-image click; either can be null.
         */
        void onPhotoClick(int position, View v, Drawable bitmap);
    }

    // 绑定图片的点击事件
    private void bindPhotoTap(PhotoView iv, int position) {

        iv.setOnViewTapListener((view, x, y) -> {
            // PhotoView extends ImageView, so the cast holds.
            Drawable drawable = ((ImageView) view).getDrawable();
            photoClickListener.onPhotoClick(position, view, drawable);
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Log.i("今晚打老虎", "destroyItem: " + object);
        // Takes the view out of the cache by position, not by object, cancels its loads, then
        // recycles the tall-image view to release its bitmap.
        View view = viewCache.remove(position);
        // A position with no cached page, such as one already removed, is ignored.
        if (view != null) {
            container.removeView(view);
            PhotoView imageView = view.findViewById(R.id.photo_pic_show);
            SubsamplingScaleImageView subsamplingScaleImageView = view.findViewById(R.id.long_pic_show);
            Glide.with(NewsApplication.getInstance()).clear(imageView);
            Glide.with(NewsApplication.getInstance()).clear(subsamplingScaleImageView);
            subsamplingScaleImageView.recycle();
        }
    }

    /**
     * Restarts the GIF of a live page without the spinner, listener or options used when the page
     * was created; non-GIF URLs and positions with no cached page do nothing.
     */
    public void refreshGif(int position) {
        View view = viewCache.get(position);
        if (view != null && (urls.get(position).endsWith("gif") || urls.get(position).endsWith("GIF"))) {
            PhotoView pv = view.findViewById(R.id.photo_pic_show);
            Glide.with(NewsApplication.getInstance()).asGif().load(urls.get(position)).into(pv);
        }
    }
}
