// Stand-in for the obsessive base library: receiver of connectivity changes that tells the registered observers.
package com.github.obsessive.library.netstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

public class NetStateReceiver extends BroadcastReceiver {
    public static final String ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    private static final List<c> observers = new ArrayList<>();
    private static NetStateReceiver receiver;
    private static Boolean available;
    private static b.a type = b.a.NONE;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION.equals(intent.getAction())) {
            return;
        }
        available = b.b(context);
        type = b.e(context);
        notifyObservers();
    }

    private static void notifyObservers() {
        for (c observer : new ArrayList<>(observers)) {
            if (available != null && available) {
                observer.a(type);
            } else {
                observer.a();
            }
        }
    }

    /** registers the receiver for connectivity changes (once). */
    public static void a(Context context) {
        if (receiver != null) {
            return;
        }
        receiver = new NetStateReceiver();
        context.getApplicationContext().registerReceiver(receiver, new IntentFilter(ACTION));
    }

    /** unregisters the receiver. */
    public static void b(Context context) {
        if (receiver != null) {
            try {
                context.getApplicationContext().unregisterReceiver(receiver);
            } catch (Exception ignored) {
            }
            receiver = null;
        }
    }

    public static void a(c observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void b(c observer) {
        observers.remove(observer);
    }

    public static boolean a() {
        return available == null || available;
    }

    public static b.a b() {
        return type;
    }
}
