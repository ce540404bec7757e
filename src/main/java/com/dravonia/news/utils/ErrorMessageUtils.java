/*
 * Maps server result codes -1, -2, -5 and -1000 to string resources and returns the fixed text
 * "网络异常" for any other code.
 */
package com.dravonia.news.utils;

import android.text.TextUtils;

import com.dravonia.news.R;
import com.dravonia.news.ui.base.NewsApplication;

public class ErrorMessageUtils {

    public static String getErrorMessage(int code){
        String message=null;
        switch (code){
            case -1:
                message= NewsApplication.getInstance().getString(R.string.response_msg_codeM1);
                break;
            case -2:
                message= NewsApplication.getInstance().getString(R.string.response_msg_codeM2);
                break;
            case -5:
                message= NewsApplication.getInstance().getString(R.string.response_msg_codeM5);
                break;
            case -1000:
                message= NewsApplication.getInstance().getString(R.string.response_msg_codeM1000);
                break;
        }
        // The fallback also covers a resource that resolves to an empty string.
        return TextUtils.isEmpty(message)?"网络异常":message;
    }
}
