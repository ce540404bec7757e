// Stand-in for youth banner: a pager of images made by an ImageLoaderInterface, turning pages by itself until stopAutoPlay().
package com.youth.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private int delayTime = 2000;
    private boolean isAutoPlay = true;
    private final List<Object> imageUrls = new ArrayList<>();
    private final List<View> imageViews = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private final ViewPager viewPager;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (isAutoPlay && imageViews.size() > 1) {
                // Pages wrap from the last straight back to the first with a plain page change,
                // and no indicator is drawn; youth banner instead loops through extra edge pages
                // and shows an indicator by default.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageViews.size());
                postDelayed(task, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        imageUrls.clear();
        if (images != null) imageUrls.addAll(images);
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        return this;
    }

    /** Makes one page per image and starts turning them. */
    @SuppressWarnings("unchecked")
    public Banner start() {
        imageViews.clear();
        for (Object url : imageUrls) {
            View view = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), url, view);
            imageViews.add(view);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageViews.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = imageViews.get(position);
                if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        removeCallbacks(task);
        isAutoPlay = true;
        postDelayed(task, delayTime);
    }

    public void stopAutoPlay() {
        isAutoPlay = false;
        removeCallbacks(task);
    }
}
