package com.dravonia.news.receiver;

import android.content.Context;
import android.content.Intent;

import com.dravonia.news.ui.base.NewsApplication;

/**
 * Ties push messages to the signed-in user: the push alias is the uid, and an empty alias unbinds
 * on sign-out. Each change is announced as the ACTION_PUSH_ALIAS broadcast (extra "alias").
 */
public class BroadcastHelper {

    public static final String ACTION_PUSH_ALIAS = "com.dravonia.news.ACTION_PUSH_ALIAS";

    private static BroadcastHelper instance;
    private String alias = "";

    private BroadcastHelper() {
    }

    public static synchronized BroadcastHelper getInstance() {
        if (instance == null) {
            instance = new BroadcastHelper();
        }
        return instance;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * host is the caller (a view, activity or context); the application context is used when it
     * is not a Context.
     */
    public void setAlias(Object host, String alias) {
        Context context = host instanceof Context ? (Context) host : NewsApplication.getAppContext();
        sendBroadcast(context, alias);
    }

    public void bindUser(Context context, String uid) {
        sendBroadcast(context, uid);
    }

    public void bindUserId(Context context, String uid) {
        sendBroadcast(context, uid);
    }

    public void sendBroadcast(Context context, String alias) {
        this.alias = alias == null ? "" : alias;
        Intent intent = new Intent(ACTION_PUSH_ALIAS);
        intent.setPackage(context.getPackageName());
        intent.putExtra("alias", this.alias);
        context.sendBroadcast(intent);
    }
}
