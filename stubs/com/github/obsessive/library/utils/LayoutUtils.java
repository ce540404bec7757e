// Stand-in for the obsessive base library: visibility helper under a plain name.
package com.github.obsessive.library.utils;

import android.view.View;

import com.github.obsessive.library.c.b;

public class LayoutUtils {
    public static void visibleViews(boolean visible, View... views) { b.a(visible, views); }
}
