// Stand-in for the obsessive base library: status bar height.
package com.github.obsessive.library.c;

import android.app.Activity;

public class f {
    public static int a(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
