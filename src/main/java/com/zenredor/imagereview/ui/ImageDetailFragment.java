/*
 * Pager page for still images: Glide downloads the URL to a file, the file's pixel size is read
 * without decoding, and the file is handed to a SubsamplingScaleImageView that can zoom up to 15x.
 * Tall images open at a scale that fits the screen width; others use the view's default framing.
 * Load start, result and failure go to the hosting activity's listener, and the postponed enter
 * transition is started once the image or the fallback drawable is set.
 */
package com.zenredor.imagereview.ui;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zenredor.imagereview.R;
import com.zenredor.imagereview.glide.ProgressTarget;
import com.zenredor.imagereview.util.ScreenUtils;

import java.io.File;

/**
 * The fragment displays a big picture.
 */
public class ImageDetailFragment extends BaseImageFragment {

    private SubsamplingScaleImageView scaleImageView;

    public static ImageDetailFragment newInstance(String url) {
        final ImageDetailFragment fragment = new ImageDetailFragment(); // create a fragment
        final Bundle args = new Bundle();   //use Bundle to store url to display
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        scaleImageView = v.findViewById(R.id.image);
        // 15x is the upper zoom limit; the minimum scale type is set again per image in showImage.
        scaleImageView.setMaxScale(15.0f);
        scaleImageView.setZoomEnabled(true);
        scaleImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);

        return v;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void loadImage() {
        // download(url) yields the cached source File rather than a decoded bitmap. ProgressTarget
        // wraps a null target, so every callback is answered by this anonymous subclass, and url
        // also serves as the progress listener key.
        Glide.with(getActivity()).download(url).into(new ProgressTarget<String, File>(url, null) {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition transition) {
                showImage(resource, transition);
            }

            /**
             * Glide onLoadStarted回调调整
             */
            @Override
            public void onLoadStarted(Drawable placeholder) {
                // super registers this target for download progress before the listener is told.
                super.onLoadStarted(placeholder);

                if (listener != null) {
                    listener.onLoadStart();
                }
            }

            /**
             * 进度更新
             */
            @Override
            public void updateProgress(long bytesRead, long totalBytes) {
            }

            public void showImage(@NonNull File resource, @Nullable Transition<? super File> glideAnimation) {
                int bitmapWidth, bitmapHeight;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // inJustDecodeBounds makes decodeFile read only the header and fill outWidth and
                // outHeight without allocating pixels, so even a huge file is cheap to measure.
                BitmapFactory.decodeFile(resource.getAbsolutePath(), options);
                bitmapWidth = options.outWidth;
                bitmapHeight = options.outHeight;

                int screenWidth = ScreenUtils.getScreenWidth(getActivity());
                int screenHeight = ScreenUtils.getScreenHeight(getActivity());

                // Scale that fits the image width to the screen: a 1080-wide screen and a 540-wide
                // image give 2.0.
                float scaleX = (float) screenWidth / bitmapWidth;

                // Tall means at least a screen high and at least as tall for its width as the
                // screen. On a 1080x1920 screen the ratio is 1.78; a 1000x3000 image gives 3.0 and
                // qualifies, a 4000x2000 image does not. The 0.1 factors make both ratios double
                // division.
                if (bitmapHeight >= screenHeight
                        && bitmapHeight * 0.1 / bitmapWidth >= screenHeight * 0.1 / screenWidth) {
                    scaleImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    scaleImageView.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(scaleX,
                            new PointF(0, 0), 0));  //ImageViewState第2个参数center，第3个参数为旋转度数
                } else {
                    // Other images go back to SCALE_TYPE_CUSTOM from onCreateView with the view's
                    // default framing.
                    scaleImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
                    scaleImageView.setImage(ImageSource.uri(Uri.fromFile(resource)));
                    scaleImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER_IMMEDIATE);
                }

                //ImageView图片转场动画
                ActivityCompat.startPostponedEnterTransition(getActivity());
                if (listener != null) {
                    listener.onImageReady(bitmapWidth, bitmapHeight);
                }
            }

            /**
             * Glide onLoadFailed回调调整
             */
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                scaleImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
                // A failed load shows a bundled drawable, and the transition below still starts so
                // a failed image does not hold the activity's entry back.
                scaleImageView.setImage(ImageSource.resource(R.drawable.bg_loading_default));
                scaleImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER_IMMEDIATE);

                //ImageView图片转场动画
                ActivityCompat.startPostponedEnterTransition(getActivity());

                if (listener != null) {
                    listener.onImageFailed();
                }
            }

            @Override
            public void getSize(@NonNull SizeReadyCallback sizeReadyCallback) {
                // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, asking for the full size;
                // this override is needed because ForwardingTarget reports no size when it wraps
                // nothing.
                sizeReadyCallback.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Remember to recycle the view.
        scaleImageView.recycle();
    }
}
