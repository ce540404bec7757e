/*
 * Handles guest login, logout and the local cache on behalf of one GuestCallback given at
 * construction. Guest login and both cache tasks report through that callback, while logout only
 * logs the reply. The cache tasks are AsyncTasks over the app cache dir plus CacheConfig's news
 * cache path, and both set the shared cacheSize field that the callback receives. Only the logout
 * call is kept, so cancel() affects nothing else.
 */
package com.dravonia.news.api;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.github.obsessive.library.c.e;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.constant.AppConfig;
import com.dravonia.news.constant.CacheConfig;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.FileUtils;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.utils.NetRequestUtils;
import com.dravonia.news.api.Cancellable;
import com.dravonia.news.api.SessionApi;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

public class SessionRequests implements Cancellable, SessionApi {

    private RequestCall logoutCall;
    private GuestCallback callback;
    /**
     * Shared by both tasks: CacheSizeTask writes it on a background thread, ClearCacheTask on the
     * main thread, and each then hands it to the callback.
     */
    private String cacheSize;

    public SessionRequests(@NonNull GuestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void cancel() {
        if (logoutCall != null) {
            logoutCall.cancel();
            logoutCall = null;
        }
    }

    /**
     * Requests a guest session. The sign is MD5 over MAC, the client value "201", app version,
     * both AppConfig ids and the timestamp, in that order.
     */
    public void requestVisitorLogin() {
        long time = System.currentTimeMillis();
        String tstamp = time + "";
        String sign = DeviceUtils.getMacAddressEncoded() + "201" + DeviceUtils.getVersionName(NewsApplication.getInstance()) + AppConfig.qid + AppConfig.sqid + tstamp + "";
        sign = Md5Utils.md5Hex(sign.getBytes());

        HashMap<String, String> params = new HashMap<>();
        params.put("mac", DeviceUtils.getMacAddressEncoded());
        params.put("client", "201");
        params.put("version", DeviceUtils.getVersionName(NewsApplication.getInstance()));
        params.put("", AppConfig.qid);
        params.put("", AppConfig.sqid);
        params.put("time", tstamp);
        params.put("longi", "0");
        params.put("lati", "0");
        params.put("prov", "");
        params.put("sign", sign);
        e.c("URL_LOGINVISITOR", "params =" + params);
        // The handle is not stored, so cancel() cannot abort this request.
        NetRequestUtils.request(true, "http://api.newsapp.example/loginvisitor", params, 10,
                new NetRequestUtils.RequestListener() {
                    @Override
                    public void onResponseResult(boolean isSuccess, String response, int code) {
                        e.c("URL_LOGINVISITOR", "obj = " + response);
                        // Success and failure both go to onVisitorLogin with the raw body; a
                        // transport error below sends false with an empty body instead.
                        if (callback != null) {
                            callback.onVisitorLogin(isSuccess, response);
                        }
                    }

                    @Override
                    public void onRequestError(Call call, Exception e, int code) {
                        if (callback != null) {
                            callback.onVisitorLogin(false, "");
                        }
                    }
                });
    }

    /**
     * The sign covers uid, MAC, token, "201", app version, both AppConfig ids and the login type,
     * with no timestamp; the login type is also sent as from_id.
     */
    public void logout() {
        String sign = LocalUserInfo.getInstance().getUid() + DeviceUtils.getMacAddressEncoded() + LocalUserInfo.getInstance().getToken()
                + "201" + DeviceUtils.getVersionName(NewsApplication.getInstance()) + AppConfig.qid + AppConfig.sqid
                + LocalUserInfo.getInstance().getLoginType()
                + "";
        sign = Md5Utils.md5Hex(sign.getBytes());

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", LocalUserInfo.getInstance().getUid());
        params.put("mac", DeviceUtils.getMacAddressEncoded());
        params.put("token", LocalUserInfo.getInstance().getToken());
        params.put("prov", "");
        params.put("client", "201");
        params.put("version", DeviceUtils.getVersionName(NewsApplication.getInstance()));
        params.put("", AppConfig.qid);
        params.put("", AppConfig.sqid);
        params.put("from_id", LocalUserInfo.getInstance().getLoginType());
        params.put("longi", "0");
        params.put("lati", "0");
        params.put("sign", sign);

        // the token is kept out of the log
        HashMap<String, String> logParams = new HashMap<>(params);
        logParams.put("token", "***");
        e.c("URL_LOGOUT", "params = " + logParams);

        logoutCall = NetRequestUtils.request(true, "http://api.newsapp.example/logout", params, 40,
                new NetRequestUtils.RequestListener() {
                    @Override
                    public void onResponseResult(boolean isSuccess, String response, int code) {
                        // The reply is only logged: no callback is made and no local user data
                        // changes in this code.
                        e.c("URL_LOGOUT", "obj = " + response);
                    }

                    @Override
                    public void onRequestError(Call call, Exception e, int code) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Returns at once; the size arrives later through onCacheSize, and only when one could be
     * computed.
     */
    public void calculateCacheSize() {
        new CacheSizeTask(NewsApplication.getInstance()).execute();
    }

    public void clearCache() {
        new ClearCacheTask(NewsApplication.getInstance()).execute();
    }

    class ClearCacheTask extends AsyncTask<Void, Void, Integer> {

        private Context context;

        public ClearCacheTask(Context context) {
            this.context = context;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Deletion outcomes are ignored, so the task always returns 1 and onPostExecute always
            // reports the cache as cleared.
            FileUtils.deleteFile(context.getCacheDir());
            FileUtils.deleteFile(new File(CacheConfig.NEWS_ROOT_PATH_DEFAULT_CACHE));
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (1 == result) {
                // Resetting the shared field here means a later failed measurement cannot report
                // the size from before clearing.
                cacheSize = "";
                if (callback != null) {
                    callback.onCacheCleared(cacheSize);
                }
            }
            super.onPostExecute(result);
        }
    }

    class CacheSizeTask extends AsyncTask<Void, Integer, Integer> {

        private Context context;

        CacheSizeTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Integer doInBackground(Void... params) {
            File cacheDir = context.getCacheDir();
            File newsCacheDir = new File(CacheConfig.NEWS_ROOT_PATH_DEFAULT_CACHE);
            try {
                // The news cache path is added only when it exists; the app cache dir is always
                // measured.
                if (newsCacheDir.exists()) {
                    cacheSize = FileUtils.formatSize(FileUtils.getDirSize(cacheDir) + FileUtils.getDirSize(newsCacheDir));
                } else {
                    cacheSize = FileUtils.formatSize(FileUtils.getDirSize(cacheDir));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 1 means a non-empty size string is ready; 0 skips the callback.
            return (cacheSize != null && cacheSize.length() > 0) ? 1 : 0;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Integer result) {
            // onPostExecute runs on the main thread, so the callback may touch views directly.
            if (1 == result && callback != null) {
                callback.onCacheSize(cacheSize);
            }
        }
    }
}
