/*
 * Manages the user's saved articles (collections) through signed server requests: it deletes them
 * by id and loads the list. A load runs as a chain of four requests that share one list.
 * loadCollections fetches the items, checkLikedArticles marks those the user liked,
 * loadArticleExtData attaches each article's extra data, and loadAuthorPhotos fills in author
 * photo seeds before calling onCollectionsLoaded. Each stage starts the next only from its own
 * response callback, so the stages never overlap, and each stores its RequestCall in a field so
 * that cancel can stop whichever stage is running. Parse errors in the middle stages report a null
 * list rather than a failure.
 */
package com.dravonia.news.api;

import android.widget.Toast;

import com.github.obsessive.library.utils.JsonUtils;
import com.github.obsessive.library.utils.LogUtils;
import com.dravonia.news.api.Cancellable;
import com.dravonia.news.model.CollectionSource;
import com.dravonia.news.bean.AuthorPhoto;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.bean.MyCollectionBean;
import com.dravonia.news.bean.NewsExpand;
import com.dravonia.news.bean.PhotoArrayBean;
import com.dravonia.news.constant.AppConfig;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.utils.NetRequestUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionRepository implements Cancellable, CollectionSource {
    /**
     * One handle per request kind. Each is overwritten by the next request of that kind and set to
     * null by cancel.
     */
    private RequestCall collectDeleteCall;
    private RequestCall collectListCall;
    private RequestCall authorPhotoCall;
    private RequestCall extDataCall;
    private RequestCall likedCall;

    /**
     * Joins ids with commas and then drops the trailing one: ["3","7"] gives "3,7," and then
     * "3,7". The list must hold at least one id, because with none the end index would be -1 and
     * substring throws.
     */
    private String joinIds(List<String> ids){
        String idsStr = "";
        int  size  =  ids.size();
        for (int i = 0; i < size; i++){
            idsStr    +=  ids.get(i)+",";
        }

        //删除末尾字符
        return 	idsStr.substring(0, idsStr.length()-1);
    }

    @Override
    public void deleteCollections(CollectionCallback callback, List<String> ids) {
        // The sign hashes the fixed word, timestamp, uid and the number of ids, but not the ids
        // themselves. The time parameter carries the same timestamp.
        String tstam  	= String.valueOf(System.currentTimeMillis());
        String signSource = "delete_toutiao_collect"+tstam+LocalUserInfo.getInstance().getUid()+ids.size();
        String signStr 	= Md5Utils.md5Hex(signSource.getBytes());

        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LocalUserInfo.getInstance().getUid());
        // The ids go out joined by joinIds, so an empty ids list throws here before any request is
        // made.
        map.put("", joinIds(ids));
        map.put("sign", signStr);
        map.put("time", tstam);
        map.put("token", LocalUserInfo.getInstance().getToken());

        LogUtils.log("URL_DELETE_COLLECT", "params = "+map.keySet());
        collectDeleteCall = NetRequestUtils.request(false, "http://external.newsapp.example:2080/cgi-bin/delete_toutiao_collect.fcgi?", map, 34, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean result, String obj, int id) {
                if(result)
                {
                    LogUtils.log("URL_DELETE_COLLECT", "obj = " + obj);
                    try {
                        JSONObject jsonObject = new JSONObject(obj);

                        int code = jsonObject.optInt("code");
                        // Code 0 reports success with no message; any other code passes on the
                        // server's message field.
                        if (code == 0) {
                            callback.onResult(true, null);
                        }else{
                            String message = jsonObject.optString("message");
                            callback.onResult(false, message);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onResult(false, e.getMessage());
                    }
                }else{
                    // A false result reports failure with an empty message instead of null.
                    callback.onResult(false, "");
                }
            }

            @Override
            public void onRequestError(Call call, Exception e, int id) {
                e.printStackTrace();
                callback.onResult(false, e.getMessage());
            }
        });
    }

    @Override
    public void loadCollections(CollectionCallback callback) {
        String tstam  	= String.valueOf(System.currentTimeMillis());
        // The sign covers the fixed word, timestamp and uid; the word is hashed exactly as
        // written.
        String signSource = "select_toutiao_collectr"+tstam+LocalUserInfo.getInstance().getUid();
        String signStr 	= Md5Utils.md5Hex(signSource.getBytes());
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LocalUserInfo.getInstance().getUid());
        map.put("sign", signStr);
        map.put("time", tstam);
        map.put("token", LocalUserInfo.getInstance().getToken());

        LogUtils.log("URL_SELECT_COLLECT", "params = "+map.keySet());
        collectListCall = NetRequestUtils.request(false, "http://external.newsapp.example:2080/cgi-bin/select_toutiao_collect.fcgi", map, 36, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean result, String obj, int id) {
                if(result)
                {
                    LogUtils.log("URL_SELECT_COLLECT", "obj = " + obj);

                    try {
                        JSONObject jsonObject = new JSONObject(obj);

                        int code = jsonObject.optInt("code");
                        // On success the list goes through the remaining stages.
                        // onCollectionsLoaded is called only at the end of loadAuthorPhotos, or
                        // with null if a middle stage fails to parse its reply.
                        if (code == 0) {
                            String infoList = jsonObject.optString("info");
                            List<MyCollectionBean> newsList = JsonUtils.parseArray(infoList, MyCollectionBean.class);
                            checkLikedArticles(newsList, callback);
                        } else if (code==1){
                            callback.onCollectionsLoaded(null);
                        }else{
                            // Each listed error code first shows a short toast. Every non-zero
                            // code other than 1 then ends in onLoadFailed, including codes without
                            // a case.
                            switch (code) {
                                case -1001:
                                    Toast.makeText(NewsApplication.getInstance(), "", Toast.LENGTH_SHORT).show();
                                    break;
                                case -1000:
                                    Toast.makeText(NewsApplication.getInstance(), "", Toast.LENGTH_SHORT).show();
                                    break;
                                case -4:
                                    Toast.makeText(NewsApplication.getInstance(), "", Toast.LENGTH_SHORT).show();
                                    break;
                                case -2:
                                    Toast.makeText(NewsApplication.getInstance(), "", Toast.LENGTH_SHORT).show();
                                    break;
                                case -1:
                                    Toast.makeText(NewsApplication.getInstance(), "", Toast.LENGTH_SHORT).show();
                                    break;

                                default:
                                    break;
                            }
                            callback.onLoadFailed();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onLoadFailed();
                    }
                }else {
                    callback.onLoadFailed();
                }
            }
            @Override
            public void onRequestError(Call call, Exception e, int id) {
                e.printStackTrace();
                callback.onLoadFailed();
            }
        });
    }

    private void checkLikedArticles(List<MyCollectionBean> newsList, CollectionCallback callback){
        // Builds the article ids as a comma list with no trailing comma; for example, cids 11, 12
        // and 13 give "11,12,13". An empty list gives an empty string, and the request is still
        // sent.
        StringBuilder sb=new StringBuilder("");
        for (int i = 0; i < newsList.size(); i++) {
            if(i == newsList.size() -1){
                sb.append(newsList.get(i).getCid());
            }else{
                sb.append(newsList.get(i).getCid()+",");
            }
        }
        String idStr 		= sb.toString();
        String timeStamp 	= System.currentTimeMillis()+"";
        // Sign order is fixed word + timestamp + uid + id string, and the same timestamp is sent
        // as time.
        String sign 	 	= Md5Utils.md5Hex(("select_article_if_liked"+timeStamp+LocalUserInfo.getInstance().getUid()+idStr).getBytes());
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LocalUserInfo.getInstance().getUid());
        map.put("", idStr+"");
        map.put("token", LocalUserInfo.getInstance().getToken());
        map.put("sign", sign);
        map.put("time", timeStamp);

        LogUtils.log("URL_ARTICLE_IF_LIKED", "params = "+map.keySet());
        likedCall = NetRequestUtils.request(false, "http://external.newsapp.example:2080/cgi-bin/select_article_if_liked.fcgi", map, 100, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean result, String obj, int id) {
                LogUtils.log("URL_ARTICLE_IF_LIKED", ""+obj);

                try{
                    JSONObject jsonObject =new JSONObject(obj);

                    int code = jsonObject.optInt("code");
                    // A non-zero code skips the marking but still moves on to the extra data, so
                    // no item gets its love flag set.
                    if(code==0){
                        JSONArray array=jsonObject.getJSONArray("cidArray");
                        ArrayList<Long> likedList = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            likedList.add(array.getLong(i));
                        }

                        // Each liked cid marks only the first item with that cid; for example,
                        // cidArray [12] with items 11, 12 and 13 sets love on the second item
                        // only. Ids with no matching item are ignored.
                        for (Long cid : likedList) {
                            for (int i = 0; i < newsList.size(); i++) {
                                if (newsList.get(i).getCid() == cid) {
                                    newsList.get(i).setLove(true);
                                    break;
                                }
                            }
                        }
                    }

                    // The next stage runs on the same list objects, so the marks set here reach
                    // the final callback.
                    loadArticleExtData(newsList, callback);

                }catch(JSONException e){
                    e.printStackTrace();
                    callback.onCollectionsLoaded(null);
                }
            }
            @Override
            public void onRequestError(Call call, Exception e, int id) {
                callback.onLoadFailed();
            }
        });
    }

    /**
     * 获取文章相关数据
     */
    private void loadArticleExtData(List<MyCollectionBean> newsList, CollectionCallback callback) {
        StringBuilder sb=new StringBuilder();
        for (int i = 0; i < newsList.size(); i++) {
            if(i == newsList.size() -1){
                sb.append(newsList.get(i).getCid());
            }else{
                sb.append(newsList.get(i).getCid()+",");
            }
        }

        String timeStamp 	= System.currentTimeMillis()+"";
        String uid 			= LocalUserInfo.getInstance().getUid();
        String mac			= DeviceUtils.getMacAddressEncoded();
        String token 		= LocalUserInfo.getInstance().getToken();
        String article_id 	= sb.toString();
        // The sign source is uid + MAC + timestamp + token + article ids, URL-encoded as UTF-8
        // before hashing, so the commas in the id list are hashed in their encoded form. UTF-8 is
        // always supported, so the catch that falls back to the raw string is not reached in
        // practice.
        String signSource = uid+mac+timeStamp+token+article_id;
        try {
            signSource = URLEncoder.encode(signSource, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String sign 	 	= Md5Utils.md5Hex(signSource.getBytes());
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("articleIds", sb.toString());
        map.put("token", LocalUserInfo.getInstance().getToken());
        map.put("pid", "201");
        map.put("", AppConfig.qid);
        map.put("reg_mac", DeviceUtils.getMacAddressEncoded());
        map.put("tstamp", timeStamp);
        map.put("version", DeviceUtils.getVersionName(NewsApplication.getInstance()));
        map.put("sign", sign);

        LogUtils.log("URL_GET_ARTICLE_EXTDATA", "params = "+map.keySet());
        extDataCall = NetRequestUtils.request(false, "http://external.newsapp.example:2080/cgi-bin/get_article_extdata.fcgi", map, 11, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean result, String obj, int id) {
                LogUtils.log("URL_GET_ARTICLE_EXTDATA", "obj = "+obj);
                if(result){
                    try{
                        JSONObject jsonObject = new JSONObject(obj);

                        int code = jsonObject.optInt("code");
                        // Code 0 attaches NewsExpand entries by matching getArticleId to getCid,
                        // and articles without an entry keep whatever they had. Any other code
                        // goes on to the author photos without extra data.
                        if (code==0) {
                            //获取扩展数据成功
                            String articleExtStr = jsonObject.optString("");
                            List<NewsExpand> newsExpandList = JsonUtils.parseArray(articleExtStr, NewsExpand.class);

                            for (int i = 0; i < newsExpandList.size(); i++) {
                                long articleId = newsExpandList.get(i).getArticleId();
                                for (MyCollectionBean newsPic : newsList) {
                                    if (newsPic.getCid() == articleId) {
                                        newsPic.setNewsExpand(newsExpandList.get(i));
                                        break;
                                    }
                                }
                            }
                        }

                        // Runs after every successful parse, whatever the code, so the chain
                        // continues even without extra data.
                        loadAuthorPhotos(newsList, callback);

                    }catch (Exception e){
                        // A parse failure reports a null list, whereas a false result below
                        // reports onLoadFailed.
                        callback.onCollectionsLoaded(null);
                        e.printStackTrace();
                    }

                }else {
                    callback.onLoadFailed();
                }
            }
            @Override
            public void onRequestError(Call call, Exception e, int id) {
                callback.onLoadFailed();
            }
        });
    }

    /**
     * 加载作者头像
     */
    private void loadAuthorPhotos(List<MyCollectionBean> list, CollectionCallback callback) {
        // A null or empty list skips the request and is delivered as it is.
        if (list != null && list.size() > 0) {
            StringBuilder sb = new StringBuilder("");
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    // Author ids are joined like the article ids, one per item in list order, so
                    // the same author can appear more than once.
                    sb.append(list.get(i).getAuther_id());
                } else {
                    sb.append(list.get(i).getAuther_id()).append(",");
                }
            }
            String uid = LocalUserInfo.getInstance().getUid();
            String authorIdArray = sb.toString();
            String token = LocalUserInfo.getInstance().getToken();
            String channelId = AppConfig.qid;
            String regmac = DeviceUtils.getMacAddressEncoded();
            String timeStamp = System.currentTimeMillis() + "";
            String version = DeviceUtils.getVersionName(NewsApplication.getInstance());

            String signSource = uid + regmac + timeStamp + token + authorIdArray;
            // The sign source is uid + MAC + timestamp + token + author ids. The one-argument
            // URLEncoder.encode uses the platform default charset, not the explicit UTF-8 used in
            // the previous stage.
            String sign = Md5Utils.md5Hex(URLEncoder.encode(signSource).getBytes());
            HashMap<String, String> post_maps = new HashMap<>();
            post_maps.put("uid", uid);
            post_maps.put("author_id_list", authorIdArray);
            post_maps.put("token", token);
            post_maps.put("pid", "201");
            post_maps.put("", channelId);
            post_maps.put("reg_mac", regmac);
            post_maps.put("tstamp", timeStamp);
            post_maps.put("version", version);
            post_maps.put("sign", sign);

            authorPhotoCall = NetRequestUtils.request(false, "http://external.newsapp.example:2080/cgi-bin/get_author_photo.fcgi", post_maps, 108, new NetRequestUtils.RequestListener() {
                @Override
                public void onResponseResult(boolean result, String obj, int id) {
                    LogUtils.log("URL_GET_AUTHOR_PHOTO", "obj = " + obj);
                    // The list is delivered only for a true result that parses; a false result or
                    // an exception reports a failure instead.
                    if (result && callback != null) {
                        try {
                            AuthorPhoto photo = JsonUtils.parseObject(obj, AuthorPhoto.class);
                            if (null != photo && photo.getCode() == 0) {
                                List<PhotoArrayBean> photo_array = photo.getPhoto_array();
                                // Each item takes the fileseed of the first photo entry with the
                                // same author id, and items without an entry keep their old
                                // fileseed. A non-zero code leaves every seed untouched, but the
                                // list is still delivered.
                                for (int i = 0; i < list.size(); i++) {
                                    for (int j = 0; j < photo_array.size(); j++) {
                                        PhotoArrayBean bean = photo_array.get(j);
                                        if (list.get(i).getAuther_id() == bean.getAuthor_id()) {
                                            list.get(i).setFileseed(bean.getFileseed());
                                            break;
                                        }
                                    }
                                }
                            }

                            // End of the whole load chain: the list delivered here carries the
                            // love flags, extra data and author seeds set by the earlier stages.
                            callback.onCollectionsLoaded(list);

                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onLoadFailed();
                        }
                    } else if (callback != null) {
                        callback.onLoadFailed();
                    }
                }
                @Override
                public void onRequestError(Call call, Exception e, int id) {
                    callback.onLoadFailed();
                }
            });
        } else {
            callback.onCollectionsLoaded(list);
        }
    }

    /**
     * Cancels every stage of the load chain and any pending delete, then clears the handles so
     * that a second call does nothing.
     */
    @Override
    public void cancel() {
        if (null != collectDeleteCall){
            collectDeleteCall.cancel();
            collectDeleteCall = null;
        }

        if (null != collectListCall){
            collectListCall.cancel();
            collectListCall = null;
        }

        if (null != authorPhotoCall){
            authorPhotoCall.cancel();
            authorPhotoCall = null;
        }

        if (null != extDataCall){
            extDataCall.cancel();
            extDataCall = null;
        }

        if (null != likedCall){
            likedCall.cancel();
            likedCall = null;
        }
    }
}
