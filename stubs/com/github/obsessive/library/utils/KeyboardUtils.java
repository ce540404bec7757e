// Stand-in for the obsessive base library: soft keyboard helpers under plain names.
package com.github.obsessive.library.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.github.obsessive.library.c.d;

public class KeyboardUtils {
    public static void hideSoftInput(View view) { d.a(view); }
    public static void hideSoftInput(Activity activity) { d.a(activity); }
    public static void showSoftInput(Context context, EditText editText) { d.a(context, editText); }
}
