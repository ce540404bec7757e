/*
 * Turns a numeric response code into a user-facing message taken from the app's string resources
 * through the application context.
 */
package com.dravonia.news.utils;

import android.text.TextUtils;

import com.dravonia.news.R;
import com.dravonia.news.ui.base.NewsApplication;

public class ResponseMsg {
    private static final int CODE_M1000 = -1000;
    private static final int CODE_M5 = -5;
    private static final int CODE_M2 = -2;
    private static final int CODE_M1 = -1;
    private static final int CODE_0 = 0;

    public static String errorMsg(int code) {
        String errorMsg = null;
        // Code 0 and any code not listed leave errorMsg null. They then fall through to the fixed
        // fallback text, so errorMsg(-3) and errorMsg(0) both return it.
        switch (code) {
            case CODE_0:
                break;
            case CODE_M1:
                errorMsg = NewsApplication.getAppContext().getString(R.string.response_msg_codeM1);
                break;
            case CODE_M2:
                errorMsg = NewsApplication.getAppContext().getString(R.string.response_msg_codeM2);
                break;
            case CODE_M5:
                errorMsg = NewsApplication.getAppContext().getString(R.string.response_msg_codeM5);
                break;
            case CODE_M1000:
                errorMsg = NewsApplication.getAppContext().getString(R.string.response_msg_codeM1000);
                break;
            default:
                break;
        }
        // Also catches a listed code whose resource string is empty, so the result is never null
        // or empty.
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = "网络异常";
        }
        return errorMsg;
    }
}
