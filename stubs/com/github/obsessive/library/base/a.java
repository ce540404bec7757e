// Stand-in for the obsessive base library: app manager that keeps the open activities.
package com.github.obsessive.library.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class a {
    private static a instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized a a() {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    /** adds an opened activity. */
    public synchronized void a(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** finishes every open activity and forgets them. */
    public synchronized void b() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /** removes a finished activity. */
    public synchronized void b(Activity activity) {
        activities.remove(activity);
    }

    /** the activity on top, or null. */
    public synchronized Activity c() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public synchronized int d() {
        return activities.size();
    }
}
