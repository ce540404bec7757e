/*
 * Loads the news channel (category) list and uploads the user's channel order, using signed HTTP
 * requests sent through NetRequestUtils. loadChannels first hands the callback any list cached in
 * the channels.dat file, then fetches the list from the server. saveChannelsIfChanged sorts the
 * fetched list, compares it with the cache by label and rewrites the cache only when they differ,
 * so the callback hears the server result only when it brings a change. saveUserOrder sends the
 * order as a comma-separated list of label types and only logs the reply. User id and token are
 * read from LocalUserInfo at call time for each request.
 */
package com.dravonia.news.api;

import android.content.Context;
import android.support.annotation.NonNull;

import com.github.obsessive.library.utils.JsonUtils;
import com.github.obsessive.library.utils.LogUtils;
import com.dravonia.news.model.ChannelSource;
import com.dravonia.news.bean.Category;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.constant.AppConfig;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.ErrorMessageUtils;
import com.dravonia.news.utils.ListFileCache;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.utils.NetRequestUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class ChannelRepository implements ChannelSource {
    /**
     * Latest handle for each request kind. categoryCall is cancelled before a new channel load
     * replaces it, so only the newest load stays in flight; orderCall is only stored.
     */
    private RequestCall categoryCall, orderCall;

    /**
     * Cached channels are delivered first so the UI has a list while the network request runs. An
     * empty or missing cache is skipped, so the callback may fire once from the cache and again
     * from the server.
     */
    @Override
    public void loadChannels(@NonNull CategoryCallback callback) {
        List<Category> cachedChannels = readCachedChannels(NewsApplication.getInstance());
        if (cachedChannels != null && cachedChannels.size() > 0) {
            callback.onChannelsLoaded(cachedChannels);
        }
        if (categoryCall != null) {
            categoryCall.cancel();
        }
        // The timestamp is computed once and used both in the signed string and as the tstamp
        // parameter, so they match. The sign hashes uid + encoded MAC + timestamp + token in that
        // order; changing the order or any part changes the hash that is sent.
        String tstam       = System.currentTimeMillis()+"";
        String sign        = Md5Utils.md5Hex((LocalUserInfo.getInstance().getUid()+""+DeviceUtils.getMacAddressEncoded()+tstam+LocalUserInfo.getInstance().getToken()).getBytes());
        HashMap<String, String> map = new HashMap<>();
        map.put("uid",  LocalUserInfo.getInstance().getUid());
        map.put("pid",  "201");
        map.put("",  AppConfig.qid);
        map.put("reg_mac", DeviceUtils.getMacAddressEncoded());
        map.put("sign", sign);
        map.put("token", LocalUserInfo.getInstance().getToken());
        map.put("version", DeviceUtils.getVersionName(NewsApplication.getInstance()));
        map.put("tstamp", tstam);

        LogUtils.debug("URL_TABLE_LIST", "params = "+map.keySet());

        // A reply whose result is false goes to onChannelsError(null), while a transport error
        // passes on the exception's message.
        categoryCall = NetRequestUtils.request(false, "http://external.newsapp.example:2080/cgi-bin/get_label_list.fcgi?", map, 10, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean result, String obj, int id) {
                if (result) {
                    try {
                        JSONObject jsonObject = new JSONObject(obj);
                        int code = jsonObject.optInt("code");
                        // Code 0 carries the list in label_list; ErrorMessageUtils.getErrorMessage
                        // turns any other code into text.
                        if (code==0) {
                            List<Category> msgChannels = JsonUtils.parseArray(jsonObject.optString("label_list"), Category.class);
                            // The server list is passed on only when it differs from the cache, so
                            // channels already delivered from the cache are not delivered again.
                            // saveChannelsIfChanged also sorts msgChannels in place, so the
                            // callback receives the sorted list.
                            if(saveChannelsIfChanged(msgChannels)) {
                                callback.onChannelsLoaded(msgChannels);
                            }
                        }else{
                            callback.onChannelsError(ErrorMessageUtils.getErrorMessage(code));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse failures end here as well, and the message passed on may be null.
                        callback.onChannelsError(e.getMessage());
                    }
                } else {
                    callback.onChannelsError(null);
                }
            }
            @Override
            public void onRequestError(Call call, Exception e, int id) {
                callback.onChannelsError(e.getMessage());
            }
        });

    }

    @Override
    public void saveUserOrder(List<Category> changeList) {
        // Nothing is sent for a null or empty list.
        if (null==changeList || changeList.size()==0){
            return;
        }

        // Label types are joined with commas and no trailing comma; for example, types 2, 5 and 9
        // give "2,5,9".
        String orderStr = "";
        for (int i = 0; i < changeList.size(); i++) {
            if(i==changeList.size()-1){
                orderStr +=  changeList.get(i).getLabel_type();
            }else {
                orderStr +=  changeList.get(i).getLabel_type() +",";
            }
        }
        String tstam		= System.currentTimeMillis()+"";
        // This sign uses a different order from loadChannels: uid + order string + the fixed word
        // + token + timestamp. The same timestamp goes out as time.
        String sign 		= Md5Utils.md5Hex((LocalUserInfo.getInstance().getUid()+orderStr+"insertUserOrder"+LocalUserInfo.getInstance().getToken()+tstam).getBytes());

        HashMap<String, String> map = new HashMap<>();
        map.put("order", orderStr);
        map.put("uid", LocalUserInfo.getInstance().getUid());
        map.put("token", LocalUserInfo.getInstance().getToken());
        map.put("sign", sign);
        map.put("time", tstam);

        LogUtils.log("URL_INSERTUSERORDER", "params = "+map.keySet());
        // The reply is only logged and request errors are dropped, so the caller never learns
        // whether the order was stored.
        orderCall = NetRequestUtils.request(true, "http://external.newsapp.example:2080/cgi-bin/insertUserOrder.fcgi", map, 11, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean result, String obj, int id) {
                LogUtils.log("URL_INSERTUSERORDER", "obj = "+obj);
            }
            @Override
            public void onRequestError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * 比较缓存的分类是否跟本次请求到的分类一致，
     * 不一致则更新分类缓存，
     * 返回false表示一致，否则正好相反。
     * 两者都已排序，按位置逐个比较。
     *
     * @param newCategories      本次请求到的分类
     * @return                   true-分类更新了， false-分类未更新过
     */
    public boolean saveChannelsIfChanged(List<Category> newCategories) {
        // Sorting in place (Category must be Comparable) puts the fresh list in the same order as
        // the cache, which this method writes already sorted, so a positional label comparison is
        // enough. Example: a cache of News,Sports and a fresh list of News,Tech differ at index 1,
        // so the cache is rewritten and true is returned. Labels that differ only in surrounding
        // spaces count as equal because both sides are trimmed.
        Collections.sort(newCategories);
        boolean categoryChanged = false;
        List<Category> cachedChannels = readCachedChannels(NewsApplication.getInstance());
        if (newCategories != null & cachedChannels != null) {
            if (newCategories.size() == cachedChannels.size()) {
                for (int i = 0; i < newCategories.size(); i++) {
                    if (!newCategories.get(i).getLabel().trim().equals(cachedChannels.get(i).getLabel().trim())) {
                        categoryChanged = true;
                        break;
                    }
                }
            } else {
                categoryChanged = true;
            }
        } else {
            categoryChanged = true;
        }
        //本次请求的分类与缓存不同，更新缓存
        if (categoryChanged) {
            // An empty fresh list counts as changed when the cache is not empty, but it never
            // overwrites the cache. The old cache survives, and loadChannels still passes the
            // empty list to the callback.
            if (newCategories != null && newCategories.size() > 0) {
                ListFileCache.saveList(channelFileName, newCategories);
            }
        }
        return categoryChanged;
    }


    /**
     * Shared file name for the channel cache. It is public, static and not final, so reassigning
     * it moves both reads and writes to the new file.
     */
    public static String channelFileName = "channels.dat";
    /**
     * The context argument is unused; the list comes from ListFileCache under channelFileName, and
     * callers check the result for null.
     */
    private List<Category> readCachedChannels(Context context) {
        return ListFileCache.loadList(channelFileName);
    }
}
