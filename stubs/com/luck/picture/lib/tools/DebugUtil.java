// Stand-in for PictureSelector: debug logging.
package com.luck.picture.lib.tools;

import android.util.Log;

public final class DebugUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
