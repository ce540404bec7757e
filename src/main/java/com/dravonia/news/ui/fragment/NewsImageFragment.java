/*
 * Shows one gallery image in a zoomable PhotoView. newInstance stores an ImageInfo with the type
 * tag TYPE_IMAGE, onCreate reads both back, and initView builds an absolute URL, loads it with
 * Glide and reports load failure, success and taps as EventBus codes 7001, 7002 and 7000.
 */
package com.dravonia.news.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.obsessive.library.a.a;
import com.dravonia.news.R;
import com.dravonia.news.bean.ImageInfo;
import com.dravonia.news.ui.base.BaseActivity2;

import org.greenrobot.eventbus.EventBus;

/**
 * 图集图片页面--图集照片
 */

public class NewsImageFragment extends BaseActivity2 {

    @BindView(R.id.pv_image)
    PhotoView mPvImage;

    private ImageInfo imageInfo;
    private String imageType;

    /**
     * Any argument that is not an ImageInfo leaves the bundle empty, so imageType stays null and
     * initView draws nothing.
     */
    public static NewsImageFragment newInstance(Object image) {
        NewsImageFragment fragment = new NewsImageFragment();
        Bundle bundle = new Bundle();
        if (image instanceof ImageInfo) {
            bundle.putSerializable("PARAMS_CATEGORY", (ImageInfo) image);
            bundle.putSerializable("PARAMS_TYPE", "TYPE_IMAGE");
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Relies on the arguments bundle, which newInstance sets on every path.
        imageType = (String) getArguments().getSerializable("PARAMS_TYPE");
        if ("TYPE_IMAGE".equals(imageType)) {
            imageInfo = (ImageInfo) getArguments().getSerializable("PARAMS_CATEGORY");
        }
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void fetchData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initView(View rootView) {
        if ("TYPE_IMAGE".equals(imageType)) {
            String imageUrl;
            // Prefers src and falls back to url when src is null or empty; the chosen value must
            // not be null.
            if (TextUtils.isEmpty(imageInfo.getSrc())) {
                imageUrl = imageInfo.getUrl();
            } else {
                imageUrl = imageInfo.getSrc();
            }

            if (!imageUrl.startsWith("http")) {
                if (imageUrl.startsWith("//")) {
                    imageUrl = "http:" + imageUrl;
                } else {
                    imageUrl = "http://" + imageUrl;
                }
            }

            // Both callbacks return false, so after the code is posted Glide still applies the
            // loaded or error drawable to the view.
            Glide.with(this).load(imageUrl).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    EventBus.getDefault().post(new a<>(7001));
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    EventBus.getDefault().post(new a<>(7002));
                    return false;
                }
            }).into(mPvImage);
            // Any tap on the image posts code 7000.
            mPvImage.setOnViewTapListener(new OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    EventBus.getDefault().post(new a<>(7000));
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_image;
    }

    @Override
    protected void onEvent(a event) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
}
