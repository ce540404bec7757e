/*
 * Handles a click on a Youdao native ad that points to an app package. It looks up the creative id
 * in two persisted string sets, one for downloads in progress and one for finished downloads.
 * Depending on the result, it starts a download through AdverApkDownService, shows a progress
 * toast, or installs the finished APK. This code only reads the two sets and never writes them.
 * Every APK path is AdvertConfig.downloadPath plus the creative id, and each path is checked to
 * stay inside that directory before it is used.
 */
package com.dravonia.news.advertisement.loader;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.dravonia.news.advertisement.cache.AdvertConfig;
import com.dravonia.news.advertisement.service.AdverApkDownService;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.AppUtils;
import com.dravonia.news.utils.SpUtils;
import com.youdao.sdk.nativeads.NativeResponse;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class AdvertApkHelper {
    /**
     * There are four cases. If the id is in neither set, a download starts: at once on Wi-Fi,
     * after a confirm dialog on a mobile connection, and not at all when offline. If it is only in
     * the downloading set, a toast is shown. If it is only in the downloaded set, the APK is
     * installed. If it is in both sets, no branch matches and nothing happens.
     */
    public static void onAdClick(NativeResponse response, Activity activity) {
        Set<String> downloadings = SpUtils.getInstance("ADVERT").getStringSet("SP_ADVERT_APKS_DOWNING", new HashSet<>());
        Set<String> downloadeds = SpUtils.getInstance("ADVERT").getStringSet("SP_ADVERT_APKS_DOWNED", new HashSet<>());

        if (!downloadings.contains(response.getCreativeId())
                && !downloadeds.contains(response.getCreativeId())) {
            if (NetworkUtils.isWifiConnected(NewsApplication.getInstance())) {
                startDownload(response);
            } else if (NetworkUtils.isAvailable(NewsApplication.getInstance()) && NetworkUtils.isConnected(NewsApplication.getInstance())) {
                new AlertDialog.Builder(activity)
                        .setTitle("是否使用流量下载APP")
                        .setPositiveButton("下载", (dialog, which) -> {
                            startDownload(response);
                            dialog.dismiss();
                        }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                        .create().show();
            }
        } else if (downloadings.contains(response.getCreativeId()) && !downloadeds.contains(response.getCreativeId())) {
            Toast.makeText(NewsApplication.getInstance(), "安装包下载中！", Toast.LENGTH_SHORT).show();
        } else if (!downloadings.contains(response.getCreativeId()) && downloadeds.contains(response.getCreativeId())) {
            // The file name is the creative id plus ".apk", so id 123 gives downloadPath/123.apk,
            // the same file that startDownload checks.
            File apk = new File(AdvertConfig.downloadPath + File.separator + response.getCreativeId() + ".apk");
            if (isInsideDownloadPath(apk)) {
                AppUtils.installApk(apk);
            }
        }
    }

    /**
     * Canonical paths resolve ".." segments, so an id such as "../x" fails the prefix test. The
     * trailing separator stops a sibling directory whose name only begins with the same text from
     * matching. Any IOException counts as outside.
     */
    private static boolean isInsideDownloadPath(File file) {
        try {
            String base = new File(AdvertConfig.downloadPath).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The service receives the ad's click URL and the creative id as extras. Nothing is started if
     * the target path falls outside the download directory.
     */
    private static void startDownload(NativeResponse response) {
        if (!isInsideDownloadPath(new File(AdvertConfig.downloadPath + File.separator + response.getCreativeId() + ".apk"))) {
            return;
        }
        Intent intent = new Intent(NewsApplication.getInstance(), AdverApkDownService.class);
        intent.putExtra("advert_app_down", response.getClickDestinationUrl());
        intent.putExtra("advert_apk_id", response.getCreativeId());
        NewsApplication.getInstance().startService(intent);
        Toast.makeText(NewsApplication.getInstance(), "开始下载！", Toast.LENGTH_SHORT).show();
    }
}
