// Stand-in for the Weibo SDK (com.sina.weibo.sdk): the picture of a Weibo post.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    public Bitmap imageBitmap;

    public void setImageObject(Bitmap bitmap) {
        this.imageBitmap = bitmap;
    }
}
