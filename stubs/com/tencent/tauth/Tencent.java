// Stand-in for the QQ Connect SDK (com.tencent.tauth): takes share and login requests and answers
// them through the app's IUiListener on the main thread. No QQ app is here, so a share is reported
// done (onComplete) once handed over, and a login is answered onCancel unless a QQ account is set
// (loginOpenId), which then signs in (onComplete with its openid and an access token).
// Set answerCancel to have a share answered onCancel as well.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import org.json.JSONObject;

public class Tencent {
    /** When true, the next requests are answered onCancel (as when the user backs out of QQ). */
    public static boolean answerCancel;
    /** The last share request's parameters ("req_type", "targetUrl", "title", "imageLocalUrl"...). */
    public static Bundle lastShareParams;
    /** The QQ account signed in on this device, or null for none. */
    public static String loginOpenId;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        lastShareParams = params;
        final boolean cancel = answerCancel;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (cancel) listener.onCancel();
                else listener.onComplete(new JSONObject());
            }
        });
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        answerLogin(listener);
        return 0;
    }

    public int login(Fragment fragment, String scope, IUiListener listener) {
        answerLogin(listener);
        return 0;
    }

    private static void answerLogin(final IUiListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (loginOpenId == null) listener.onCancel();
                else listener.onComplete(json("{\"openid\":\"" + loginOpenId + "\",\"access_token\":\"qq-token-" + loginOpenId + "\"}"));
            }
        });
    }

    private static JSONObject json(String s) {
        try {
            return new JSONObject(s);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Results come straight back through the listener, so there is no activity result to read. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
