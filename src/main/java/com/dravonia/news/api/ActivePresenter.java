/*
 * Fetches pages of the event list and passes the raw response to an ActiveContract callback. Each
 * request is signed with an MD5 of uid, page and time. The page field holds the last page that
 * succeeded, so a failed next-page request leaves it unchanged and the next call asks for the same
 * page again. Only the latest RequestCall is kept, and that is the one cancel stops.
 */
package com.dravonia.news.api;

import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.contract.ActiveContract;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.utils.NetRequestUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Pages of the activity (event) list (GET activelist). The first page restarts at 1; each other
 * call asks for the next page.
 */
public class ActivePresenter implements Cancellable {

    private RequestCall activeCall;
    private int page = 1;

    public void activate(final ActiveContract.ActiveCallback callback, final boolean isFirstPage) {
        // Example: after pages 1 and 2 succeed, page is 2, so a non-first call asks for 3. A
        // first-page call asks for 1 whatever page holds.
        final int requestPage = isFirstPage ? 1 : page + 1;
        String uid = LocalUserInfo.getInstance().getUid();
        String time = System.currentTimeMillis() + "";
        String sign = Md5Utils.md5Hex((uid + requestPage + time + "").getBytes());

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("page", requestPage + "");
        params.put("time", time);
        params.put("sign", sign);

        activeCall = NetRequestUtils.request(false, "http://api.newsapp.example/activelist", params, 42, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean isSuccess, String response, int id) {
                // Advanced only here and only on success, so page counts confirmed pages; a
                // first-page success sets it back to 1.
                if (isSuccess) page = requestPage;
                if (callback != null) callback.onEvents(isSuccess, isFirstPage, response);
            }

            @Override
            public void onRequestError(Call call, Exception e, int id) {
                if (callback != null) callback.onEvents(false, isFirstPage, e != null ? e.getMessage() : "");
            }
        });
    }

    @Override
    public void cancel() {
        if (activeCall != null) {
            activeCall.cancel();
            // Cleared so a second cancel does nothing.
            activeCall = null;
        }
    }
}
