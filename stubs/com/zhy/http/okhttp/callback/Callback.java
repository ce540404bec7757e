// Stand-in for okhttputils (com.zhy.http.okhttp): base callback; parse runs on the network thread, the rest on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Turns a successful response into the result; runs on OkHttp's thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /** task_id: this stand-in passes the request id again. */
    public abstract void onError(Call call, Exception e, int id, int task_id);

    public abstract void onResponse(T response, int id);

    /** Download progress, progress in 0..1, total in bytes (-1 when unknown). */
    public void inProgress(float progress, long total, int id) {
    }
}
