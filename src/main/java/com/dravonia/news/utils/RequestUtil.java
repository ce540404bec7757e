/*
 * Forwards each call unchanged to NetRequestUtils and wraps the given listener in an adapter of
 * the NetRequestUtils listener type, so answers arrive through this class's own interfaces.
 * Results map to onSuccess and errors to onFailed, keeping the id. The returned RequestCall is the
 * one NetRequestUtils made, so callers keep the handle of the request.
 */
package com.dravonia.news.utils;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.Map;

import okhttp3.Call;

/**
 * Older name of NetRequestUtils, used by the old interactors: the same requests, answered through
 * onSuccess/onFailed.
 */
public class RequestUtil {

    /**
     * listener is only used when a callback fires; it must not be null by then.
     */
    public static RequestCall request(boolean isPost, String url, Map<String, String> params, int id, final RequestListener listener) {
        return NetRequestUtils.request(isPost, url, params, id, new NetRequestUtils.RequestListener() {
            @Override
            public void onRequestError(Call call, Exception e, int id) {
                listener.onFailed(call, e, id);
            }

            @Override
            public void onResponseResult(boolean isSuccess, String response, int id) {
                // isSuccess is passed through as reported, so onSuccess also receives unsuccessful
                // results.
                listener.onSuccess(isSuccess, response, id);
            }
        });
    }

    public static RequestCall loadFile(String url, String dir, String fileName, final FileLoadListener listener) {
        return NetRequestUtils.downloadFile(url, dir, fileName, new NetRequestUtils.FileDownloadListener() {
            @Override
            public void onFileLoaded(File file, int id) {
                listener.onSuccess(file, id);
            }

            @Override
            public void onFileError(Call call, Exception e, int id, int task_id) {
                // task_id is dropped; FileLoadListener only carries id.
                listener.onFailed(call, e, id);
            }
        });
    }

    public interface RequestListener {
        void onSuccess(boolean isSuccess, String response, int id);

        void onFailed(Call call, Exception e, int id);
    }

    public interface FileLoadListener {
        void onSuccess(File file, int id);

        void onFailed(Call call, Exception e, int id);
    }
}
