/*
 * Base banner image loader that builds each banner image view by inflating a SimpleDraweeView
 * layout, leaving displayImage to subclasses.
 */
package com.dravonia.news.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravonia.news.R;
import com.youth.banner.loader.ImageLoaderInterface;

public abstract class ImageLoader implements ImageLoaderInterface<SimpleDraweeView> {
    @Override
    public SimpleDraweeView createImageView(Context context) {
        return (SimpleDraweeView)LayoutInflater.from(context).inflate(R.layout.simple_drawee_image,null);
    }
}
