// Stand-in for the Weibo SDK (com.sina.weibo.sdk): shares a post. As with the real SDK, the outcome
// comes back to the host activity as a new intent (onNewIntent), which the app hands to
// doResultIntent; that calls the app's WbShareCallback. There is no Weibo app here: the post is taken
// and reported shared (answerCode, ERR_OK unless a test sets ERR_CANCEL or ERR_FAIL).
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    public static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
    public static final int ERR_OK = 0;
    public static final int ERR_CANCEL = 1;
    public static final int ERR_FAIL = 2;

    public static int answerCode = ERR_OK;
    /** The last post handed over. */
    public static WeiboMultiMessage lastMessage;

    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = true;
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        lastMessage = message;
        Intent result = new Intent(activity, activity.getClass());
        result.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        result.putExtra(EXTRA_ERR_CODE, registered ? answerCode : ERR_FAIL);
        activity.startActivity(result);
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null || !intent.hasExtra(EXTRA_ERR_CODE)) return;
        switch (intent.getIntExtra(EXTRA_ERR_CODE, ERR_FAIL)) {
            case ERR_OK:
                callback.onWbShareSuccess();
                break;
            case ERR_CANCEL:
                callback.onWbShareCancel();
                break;
            default:
                callback.onWbShareFail();
                break;
        }
    }
}
