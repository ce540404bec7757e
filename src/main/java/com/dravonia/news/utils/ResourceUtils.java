/*
 * Static shortcuts to ContextCompat for loading a drawable or a color by resource id from the
 * given context.
 */
package com.dravonia.news.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

public class ResourceUtils {

    public static Drawable getDrawable(Context context,@DrawableRes int id){
        return ContextCompat.getDrawable(context,id);
    }


    public static int getColor(Context context,@ColorRes int id){
        return ContextCompat.getColor(context,id);
    }
}
