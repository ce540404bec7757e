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

    /**
     * Displays the downloaded file through subsampled tiles, so large images are not decoded whole
     * for display.
     */
    private SubsamplingScaleImageView imageView2;

    public static ImageDetailFragment newInstance(String url) {
        final ImageDetailFragment f = new ImageDetailFragment(); // create a fragment
        final Bundle args = new Bundle();   //use Bundle to store url to display
        args.putString("url", url);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        imageView2 = v.findViewById(R.id.image);
        imageView2.setMaxScale(15.0f);
        imageView2.setZoomEnabled(true);
        imageView2.setMinimumScaleType(3);

        return v;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void loadImage() {
        // The model is url, so the progress key equals the requested URL. With a null wrapped
        // target, every callback is handled in this class.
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
                // A total of 0 or an unknown length is skipped, which avoids a division by zero.
                // For example, 300 of 1200 bytes gives 25.
                if (totalBytes > 0) {
                    int progress = (int) (100 * bytesRead / totalBytes);
                }
            }

            public void showImage(@NonNull File resource, @Nullable Transition<? super File> glideAnimation) {
                int bitmapWidth, bitmapHeight;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(resource.getAbsolutePath(), options);
                bitmapWidth = options.outWidth;
                bitmapHeight = options.outHeight;

                int screenWidth = ScreenUtils.getScreenWidth(getActivity());
                int screenHeight = ScreenUtils.getScreenHeight(getActivity());

                float scaleX = (float) screenWidth / bitmapWidth;

                // Tall images are those at least screen-high whose height-to-width ratio is at
                // least the screen's; the 0.1 factors cancel out. A 720x4000 image on a 1080x1920
                // screen (5.56 ≥ 1.78) opens at scaleX 1.5, anchored at the top-left.
                if (bitmapHeight >= screenHeight
                        && bitmapHeight * 0.1 / bitmapWidth >= screenHeight * 0.1 / screenWidth) {
                    imageView2.setMinimumScaleType(2);
                    imageView2.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(scaleX,
                            new PointF(0, 0), 0));  //ImageViewState第2个参数center，第3个参数为旋转度数
                } else {
                    // Other images go back to scale type 3 from onCreateView with the view's
                    // default framing.
                    imageView2.setMinimumScaleType(3);
                    imageView2.setImage(ImageSource.uri(Uri.fromFile(resource)));
                    imageView2.setDoubleTapZoomStyle(3);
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
                // On failure a bundled placeholder is shown with the same settings as non-tall
                // images.
                imageView2.setMinimumScaleType(3);
                imageView2.setImage(ImageSource.resource(R.drawable.bg_loading_default));
                imageView2.setDoubleTapZoomStyle(3);

                //ImageView图片转场动画
                ActivityCompat.startPostponedEnterTransition(getActivity());

                if (listener != null) {
                    listener.onImageFailed();
                }
            }

            @Override
            public void getSize(@NonNull SizeReadyCallback sizeReadyCallback) {
                // This must answer here because there is no wrapped target. Integer.MIN_VALUE
                // matches Glide's Target.SIZE_ORIGINAL, so the file is not resized.
                sizeReadyCallback.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
            }
        });
    }

    @Override
    public void onDestroy() {
        // recycle releases the bitmaps and tiles the view holds, and the view is not used after
        // this.
        super.onDestroy();
        // Remember to recycle the view.
        imageView2.recycle();
    }
}
