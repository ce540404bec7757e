/*
 * Runs one-time process setup in onCreate, in a fixed order: the static instance first, then
 * preferences and the stored user, channel ids, cache and ad paths, and finally the OkHttp client,
 * Fresco and analytics settings. checkUpdate takes an Activity and sends the app version along
 * with the channel ids set in onCreate. Its callback decides whether to show UpgradeDialog, whose
 * listener either downloads and installs the package or closes the dialog.
 */
package com.dravonia.news.ui.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.dravonia.news.advertisement.cache.AdvertConfig;
import com.dravonia.news.bean.UpdateInfo;
import com.dravonia.news.constant.AppConfig;
import com.dravonia.news.constant.CacheConfig;
import com.dravonia.news.ui.dialog.UpgradeDialog;
import com.dravonia.news.utils.AppPreferences;
import com.dravonia.news.utils.AppUtils;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.NetRequestUtils;
import com.dravonia.news.utils.SharePreUtil;
import com.dravonia.news.utils.channel.ChannelHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * The application: sets up preferences, the stored user, channel ids, cache folders, ad flags and
 * the HTTP/image/analytics libraries before any screen opens, and checks for a new version.
 */
public class NewsApplication extends Application {

    /**
     * Set in onCreate; null before that.
     */
    private static NewsApplication instance;

    public static NewsApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        // Usable only once onCreate has run, since instance is null until then.
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any setup call, so getInstance and getAppContext already work while
        // those calls run.
        instance = this;

        AppPreferences.getInstance().initPreferences();
        AppPreferences.getInstance().loadUserInfo();
        SharePreUtil.getInstance().initSharePre();

        // qid and sqid are filled here because checkUpdate sends both with every request.
        AppConfig.qid = ChannelHelper.getShowChannel(this);
        AppConfig.sqid = DeviceUtils.getMetaData("qid");

        CacheConfig.init(this);
        AdvertConfig.initPaths();
        AdvertConfig.loadFlags();

        // One shared client for OkHttpUtils, with 10-second connect and read timeouts.
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build());
        // Fresco must be initialized before any SimpleDraweeView is inflated, so it is done here
        // ahead of every screen.
        Fresco.initialize(this);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    /**
     * Asks the server for the current version ({"code":0,"data":UpdateInfo}) and offers the
     * upgrade when its version code n is newer than this build. Update type "2" is forced (closing
     * the dialog leaves the app), "3" means do not disturb.
     */
    public static void checkUpdate(final Activity activity) {
        // Read once before the request and compared with the server's version in the callback.
        final int versionCode = DeviceUtils.getVersionCode(activity);
        HashMap<String, String> params = new HashMap<>();
        params.put("client", "201");
        params.put("version", DeviceUtils.getVersionName(activity));
        params.put("version_code", String.valueOf(versionCode));
        params.put("qid", AppConfig.qid);
        params.put("sqid", AppConfig.sqid);
        NetRequestUtils.request(false, "http://api.newsapp.example/checkupdate", params, 20, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean isSuccess, String response, int id) {
                // Nothing happens on a failed request, a finishing activity, or an activity that
                // cannot host a support DialogFragment.
                if (!isSuccess || activity.isFinishing() || !(activity instanceof FragmentActivity)) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject data = object.optJSONObject("data");
                    if (object.optInt("code") != 0 || data == null) {
                        return;
                    }
                    UpdateInfo info = new Gson().fromJson(data.toString(), UpdateInfo.class);
                    // Example with versionCode 35: nomVersion "36" shows the dialog, and "35" or
                    // "34" does not. "abc" throws NumberFormatException, which is caught below, so
                    // no dialog appears either. Type "3" suppresses the dialog in every case.
                    if (TextUtils.isEmpty(info.getNomVersion()) || Integer.parseInt(info.getNomVersion().trim()) <= versionCode
                            || "3".equals(info.getUpdateType())) {
                        return;
                    }
                    showUpgradeDialog((FragmentActivity) activity, info);
                } catch (Exception e) {
                    // Any parse error only prints its stack trace; the user sees nothing.
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestError(Call call, Exception e, int id) {
            }
        });
    }

    private static void showUpgradeDialog(final FragmentActivity activity, final UpdateInfo info) {
        final boolean force = "2".equals(info.getUpdateType());
        final UpgradeDialog dialog = UpgradeDialog.newInstance(force, info);
        dialog.setListener(new UpgradeDialog.UpgradeListener() {
            @Override
            public void onUpgrade() {
                // The URL is domain plus fileName, and the file is saved under the last part of
                // that path: fileName "apk/news.apk" is saved as news.apk in
                // AdvertConfig.downloadPath.
                String domain = TextUtils.isEmpty(info.getDomain()) ? UpdateInfo.DOMAIN : info.getDomain();
                NetRequestUtils.downloadFile(domain + info.getFileName(), AdvertConfig.downloadPath, new File(info.getFileName()).getName(),
                        new NetRequestUtils.FileDownloadListener() {
                            @Override
                            public void onFileLoaded(File file, int id) {
                                AppUtils.installApk(file);
                            }

                            @Override
                            public void onFileError(Call call, Exception e, int id, int task_id) {
                                e.printStackTrace();
                            }
                        });
                // A forced dialog stays open while the download runs, so the user cannot go on
                // using the app.
                if (!force) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onClose() {
                dialog.dismiss();
                // Closing a forced dialog also finishes the activity.
                if (force) {
                    activity.finish();
                }
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "UPGRADE.DIALOG");
    }
}
