/*
 * Checks whether the app's notifications are enabled and opens the app's system details page so
 * the user can change them.
 */
package com.dravonia.news.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

public class NotificationUtils {
    /**
     * 手动判断APP的推送通知是否打开
     * @return boolean
     */
    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat notification = NotificationManagerCompat.from(context);
        // Reflects the app-level notification switch as reported by NotificationManagerCompat.
        return notification.areNotificationsEnabled();
    }

    public static void openAppSettings(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= 1) {
            // The package: URI selects this app's details screen; the result returns to activity
            // under requestCode.
            Uri packageURI = Uri.parse("package:" + activity.getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            activity.startActivityForResult(intent, requestCode);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
