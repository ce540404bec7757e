// Stand-in for the obsessive base library: soft keyboard helpers.
package com.github.obsessive.library.c;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class d {
    /** hides the keyboard shown for view. */
    public static void a(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** shows the keyboard for the edit text. */
    public static void a(Context context, EditText editText) {
        if (editText == null) return;
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** hides the keyboard of the activity's focused view. */
    public static void a(Activity activity) {
        if (activity == null) return;
        View v = activity.getCurrentFocus();
        a(v != null ? v : activity.getWindow().getDecorView());
    }
}
