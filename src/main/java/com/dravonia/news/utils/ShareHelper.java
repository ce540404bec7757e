/*
 * Shares text, links and images to WeChat, QQ, Weibo or any app through the system chooser, and
 * builds a grid preview of up to nine remote images. The static methods fire plain ACTION_SEND
 * intents. The lazily created singleton wraps each SDK, keeps the caller's ShareCallback in one
 * shared field, and turns each SDK result into a toast plus a callback. WeChat results come back
 * as a broadcast to a receiver that is registered just before sending and unregistered on the
 * first response. QQ and Weibo results arrive only when the host activity forwards
 * onActivityResult and handleWeiboResponse. The image grid keeps its load progress in static
 * fields that each new grid resets.
 */
package com.dravonia.news.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.dravonia.news.R;
import com.dravonia.news.bean.ImageInfo;
import com.dravonia.news.bean.InfoBaseResp;
import com.dravonia.news.constant.AppConfig;
import com.dravonia.news.constant.CacheConfig;
import com.dravonia.news.ui.base.NewsApplication;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Implements the Weibo and QQ listener interfaces itself, so this instance is handed to both SDKs
 * as the result listener.
 */
public class ShareHelper implements WbShareCallback, IUiListener {


    /**
     * Outcome of an SDK share. onNotInstalled is reached only from the WeChat path, when the
     * WeChat app is absent.
     */
    public interface ShareCallback {
        void onSuccess();

        void  onCancel();

        void onFail();

        void onNotInstalled();
    }

    /**
     * Double-checked locking, with instance declared volatile. release nulls instance, so the next
     * call builds a fresh helper with no SDK handles.
     */
    public static ShareHelper getInstance() {
        if (instance == null) {
            synchronized (ShareHelper.class) {
                if (instance == null) {
                    instance = new ShareHelper();
                }
            }
        }
        return instance;
    }

    private static volatile ShareHelper instance;
    private IWXAPI                      wxApi;
    private Tencent                     tencent;
    private WbShareHandler              weiboShareApi;
    /**
     * Callback of the most recent share. Each share call replaces it, and every SDK result goes to
     * whichever callback is current.
     */
    private ShareCallback callback;

    private ShareHelper() {
    }


    /**
     *  微信传递图片的方式特殊（分享图片无文案），分享文案需要在Intent.setClassName时加上  intent.putExtra("Kdescription", text);
     */
    public static void shareToApp(String text, Uri uri, String frompath, @NonNull Context context, int type) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");

        if (uri != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }

        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        // frompath is placed before the text; for example, frompath "From app: " and text "hi"
        // give "From app: hi".
        intent.putExtra(Intent.EXTRA_TEXT, frompath + text);

        // setClassName addresses a specific activity inside that package.
        if (type == 1) intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");//微信
        else if (type == 2) {
            // In the Moments case an image is always sent: EXTRA_STREAM is overwritten below with
            // the bundled share image, replacing any caller uri. The text travels in the
            // Kdescription extra.
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra("Kdescription", frompath + text);

            File file = new File(CacheConfig.SYSTEM_SYSTEM_ICON);
            // The asset is copied to the cache path only when the file is not already there.
            if (!file.exists()) {
                saveShareImage(context);
            }
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");//朋友圈
        } else if (type == 3) intent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");//qq分享
        else if (type == 4) intent.setClassName("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity");//微博
        // createChooser makes the picker appear even when a default handler has been chosen.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_to)));
    }

    /**
     * Copies assets/share.jpg to CacheConfig.SYSTEM_SYSTEM_ICON in 1024-byte chunks. On any
     * exception the partial file is deleted, so a later existence check tries the copy again. The
     * same path is given to QQ as the local share image.
     */
    public  static void saveShareImage(Context context) {
        InputStream                     in  = null;
        FileOutputStream                out = null;
        try {
            in = context.getResources().getAssets().open("share.jpg");
            byte[] buffer = new byte[1024];
            int    read   = -1;
            out = new FileOutputStream(CacheConfig.SYSTEM_SYSTEM_ICON);
            // read returns -1 at end of stream, and only the bytes read in each pass are written.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            new File(CacheConfig.SYSTEM_SYSTEM_ICON).delete();
        } finally {
            // The two streams are closed in separate try blocks so a failure closing one does not
            // skip closing the other.
            try {
                if (out != null) out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (in != null) in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }




    public static void shareImage(String path, @NonNull Context context) {
        Uri    imageUri = Uri.fromFile(new File(path));
        Intent intent   = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_to)));
    }

    public static void shareText(String htmlStr, String frompath, @NonNull Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        // frompath is placed before the body text, as in shareToApp.
        intent.putExtra(Intent.EXTRA_TEXT, frompath+htmlStr);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_to)));
    }

    public void shareToWeChatMoments(@NonNull Context context, String shareUrl, String title,ShareCallback callback) {
        // Moments uses weChatType 1 and chat uses weChatType 0; both go through sendWeChatWebpage.
        sendWeChatWebpage(context, shareUrl, title, callback,1);
    }

    public void shareToWeChatSession(@NonNull Context context, String shareUrl, String title,ShareCallback callback) {
        sendWeChatWebpage(context, shareUrl, title, callback,0);
    }

    public void shareToQQ(Context context, String shareUrl, String title,  ShareCallback callback) {
        // context is cast to Activity for the SDK call. The Tencent instance is created once
        // against the application context and reused.
        this.callback =callback;
        if (tencent == null) {
            tencent = Tencent.createInstance(AppConfig.QQ_APPID, NewsApplication.getInstance());
        }
        Bundle params = new Bundle();
        params.putString("targetUrl", shareUrl);
        params.putString("title", title);
        params.putString("imageLocalUrl", CacheConfig.SYSTEM_SYSTEM_ICON);
        params.putString("summary", context.getString(R.string.share_url_des));
        params.putString("appName", context.getString(R.string.app_name));
        // req_type 1, together with targetUrl, title and summary, describes a link share.
        params.putInt("req_type", 1);

        // Results reach onComplete, onError or onCancel only when the activity forwards its
        // results through onActivityResult here.
        tencent.shareToQQ((Activity)context, params, this);
    }

    public void shareToWeibo(Activity activity, String shareUrl, String title, ShareCallback callback) {
        // The Weibo SDK is installed and registered with the first activity passed in; later calls
        // reuse that handler.
        if (weiboShareApi == null) {
            initWeiboSdk(activity);
        }
        this.callback =callback;
        WeiboMultiMessage message  = new WeiboMultiMessage();
        TextObject        textObj  = new TextObject();

        textObj.text = (title+shareUrl).replace(" ", "");
        message.textObject = textObj;
        weiboShareApi.shareMessage(message,false);

    }

    /**
     * Hands Weibo's result intent to the handler, which calls back the onWbShare methods. The
     * intent is ignored until a Weibo share has created the handler.
     */
    public void handleWeiboResponse(Intent intent) {
        if (weiboShareApi != null) {
            weiboShareApi.doResultIntent(intent,this);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Every result goes to the QQ SDK. For request code 10100 with one of the three listed
        // result codes, the data is also passed to handleResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, this);
            }
        }
    };

    private WbShareHandler initWeiboSdk(Activity activity) {
        WbSdk.install(activity, new AuthInfo(activity,AppConfig.WB_APP_KEY, AppConfig.WB_REDIRECT_URL,null));
        weiboShareApi = new WbShareHandler(activity);
        weiboShareApi.registerApp();
        return weiboShareApi;
    }

    private void sendWeChatWebpage(@NonNull Context context, String shareUrl, String title,ShareCallback callback,int weChatType) {
        // Order matters: the callback is stored, the API is created if needed, and installation is
        // checked before the receiver is registered, so no receiver is left registered when WeChat
        // is absent.
        this.callback  = callback;
        if (wxApi == null) {
            initWeChat(context);
        }

        if (!wxApi.isWXAppInstalled()) {
            if (callback != null) {
                callback.onNotInstalled();
            }
            return;
        }
        registerWxReceiver(context);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        webpage.webpageUrl.length();

        WXMediaMessage msg = new WXMediaMessage(webpage);
        // A null or empty title falls back to the app name.
        msg.title = TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title;
        msg.description = context.getString(R.string.share_url_des);

        // The thumbnail is the bundled drawable scaled to 100 by 100 pixels and encoded as PNG
        // bytes.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.weichat_moment_share_icon);
        Bitmap bmp = Bitmap.createScaledBitmap(thumb, 100, 100, true);
        thumb.recycle();
        msg.thumbData = BitmapUtils.bitmapToPngBytes(bmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" followed by the current milliseconds, for example
        // "webpage12345".
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // A weChatType other than 0 or 1 leaves scene as the request object holds it.
        if (weChatType == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (weChatType == 1) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }


        wxApi.sendReq(req);
    }

    private void initWeChat(@NonNull Context context) {
        // Overwrites the shared AppConfig WeChat id and secret with the HANGTANG pair before
        // creating the API, so every later reader of AppConfig sees those values.
        AppConfig.WEIXIN_APPID = AppConfig.WEIXIN_APPID_HANGTANG;
        AppConfig.WEIXIN_APPSECRET = AppConfig.WEIXIN_APPSECRET_HANGTANG;

        wxApi = WXAPIFactory.createWXAPI(context, AppConfig.WEIXIN_APPID, false);
        wxApi.registerApp(AppConfig.WEIXIN_APPID);
    }

    /**
     * Receives the WeChat result broadcast. Only intents carrying an onResp extra are handled, and
     * that extra is cast to InfoBaseResp.
     */
    private BroadcastReceiver wxResultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getSerializableExtra("onResp")  != null) {
                InfoBaseResp baseResp = (InfoBaseResp) intent.getSerializableExtra("onResp");

                handleWxResponse(baseResp,context);
            }
        }

    };

    private void registerWxReceiver(Context context) {
        // Registered on the given context before each send. The maximum priority orders this
        // receiver first among ordered-broadcast receivers.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_WECHAT_SEND_MESSAGE");
        intentFilter.setPriority(Integer.MAX_VALUE);
        context.registerReceiver(wxResultReceiver, intentFilter);
    }

    private String buildTransaction(final String type) {
        // A null type yields only the milliseconds.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void handleWxResponse(InfoBaseResp baseResp,Context context) {
        int    code = baseResp.getErrCode();
        // Only OK, user-cancel and auth-denied reach the callback; any other code does nothing
        // except unregister.
        switch (code) {
            case BaseResp.ErrCode.ERR_OK: //发送成功
                if (callback != null) {
                    callback.onSuccess();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL: //用户取消发送
                if (callback != null) {
                    callback.onCancel();
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED: //认证授权失败
                Toast.makeText(context, R.string.share_fail, Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.onFail();
                }
                break;
        }
        // The receiver is unregistered after any response, so each send must register it again,
        // which sendWeChatWebpage does.
        context.unregisterReceiver(wxResultReceiver);
    }


    public void release() {
        // Clears the singleton and every SDK handle. The next getInstance starts over, and each
        // SDK is set up again on its next share.
        instance = null;
        wxApi = null;
        tencent = null;
        weiboShareApi = null;
        callback = null;
        System.gc();
    }

    @Override
    public void onWbShareSuccess() {
        // The Weibo and QQ result methods from here on each show a toast through the application
        // context, then notify the stored callback if one is set.
        Toast.makeText(NewsApplication.getInstance(), R.string.share_success, Toast.LENGTH_SHORT).show();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onWbShareCancel() {
        Toast.makeText(NewsApplication.getInstance(), R.string.share_cancel, Toast.LENGTH_SHORT).show();
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onWbShareFail() {

        Toast.makeText(NewsApplication.getInstance(), R.string.share_fail, Toast.LENGTH_SHORT).show();
        if (callback != null) {
            callback.onFail();
        }
    }

    @Override
    public void onComplete(Object o) {

        // QQ success; the result object is ignored.
        Toast.makeText(NewsApplication.getInstance(), R.string.share_success, Toast.LENGTH_SHORT).show();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(UiError uiError) {

        Toast.makeText(NewsApplication.getInstance(), R.string.share_fail, Toast.LENGTH_SHORT).show();
        if (callback != null) {
            callback.onFail();
        }
    }

    @Override
    public void onCancel() {

        Toast.makeText(NewsApplication.getInstance(), R.string.share_cancel, Toast.LENGTH_SHORT).show();
        if (callback != null) {
            callback.onCancel();
        }
    }
    /**
     * Static state for the current grid: loadStates maps each normalised URL to whether it has
     * loaded, and loadedCount counts the ImageViews already given a URL.
     */
    private static HashMap<String,Boolean> loadStates ;
    private static int loadedCount = 0;
    public static View createImageGridView(Context context, List<ImageInfo> list, int size, ImageLoadCallback callback){
        // Picks a layout by list size: 3, 4 or 5 images, 6 to 8 cut to 6, or 9 or more cut to 9. A
        // null list or fewer than 3 images returns null and loads nothing. For example, 7 images
        // use the six-cell layout with the first six. size sets both width and height.
        loadedCount = 0;
        View gridView = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (list != null && list.size() == 3) {
            gridView  = inflater.inflate(R.layout.layout_share_image_three,null);
            list = list.subList(0,3);
        } else if (list != null && list.size() == 4) {
        	gridView  = inflater.inflate(R.layout.layout_share_image_four,null);
        	list = list.subList(0,4);
        } else if (list != null && list.size() == 5) {
        	gridView  = inflater.inflate(R.layout.layout_share_image_five,null);
        	list = list.subList(0,5);
        } else if (list != null && list.size() >= 6 && list.size() < 9) {
        	gridView  = inflater.inflate(R.layout.layout_share_image_six,null);
        	list = list.subList(0,6);
        } else if (list != null && list.size() >= 9) {
        	gridView  = inflater.inflate(R.layout.layout_share_image_nine,null);
        	list = list.subList(0,9);
        }

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);
        if(gridView != null){
            // The load map must exist before loads start, because the Glide callbacks look up URLs
            // in it.
            prepareLoadMap(list);
            gridView.setLayoutParams(params);
            loadImagesInto(context,gridView, list, callback);
        }
        return gridView;
    }

    private static void prepareLoadMap(List<ImageInfo> list) {
        loadStates = new HashMap<>();
        for (ImageInfo info : list) {
            String url;
            if (info.getUrl().startsWith("http")) {
                url = info.getUrl();
            } else if (info.getUrl().startsWith("//")) {
                url = "http:" + info.getUrl();
            } else {
                url = "http://" + info.getUrl();
            }
            loadStates.put(url, false);
        }
    }

    //注意如果view不是最终想要的imageView那么需要再次修改此方法
    public static void loadImagesInto(final Context context, View view, List<ImageInfo> recs, final ImageLoadCallback callback) {

        // Walks the view tree depth first, descending only into LinearLayouts. Each ImageView gets
        // the next URL in list order through the shared loadedCount. Views of other types are
        // skipped, and ImageViews beyond the list size get nothing.
        if(view == null) {
            return ;
        }

        if(view instanceof LinearLayout) {
            int childcount = ((LinearLayout)view).getChildCount();
            for(int i=0;i<childcount;i++) {
                View childView = ((LinearLayout)view).getChildAt(i);
                loadImagesInto(context,childView, recs, callback);
            }
        }else if(view instanceof ImageView) {
            if(!ObjectUtils.isEmptyCollection(recs)&& recs.size() > loadedCount) {
                // In the three-image layout, for example, the first ImageView found takes element
                // 0 and the third takes element 2.
                String url = recs.get(loadedCount).getUrl();
                ++loadedCount;
                if (!url.startsWith("http")) {
                    if (url.startsWith("//")) {
                        url = "http:" + url;
                    } else {
                        url = "http://" + url;
                    }
                }
                // centerCrop fills each cell. The model handed back to the listener is the
                // normalised url string, which is the key used in loadStates.
                Glide.with(context)
                .asBitmap()
                .load(url).apply( com.bumptech.glide.request.RequestOptions.centerCropTransform()).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        //加载成功
                        onImageLoadResult((String) model, true,callback);
                        // Returning false lets Glide go on to put the bitmap or the error into the
                        // view.
                        return false;
                    }


                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        onImageLoadResult((String) model, false,callback);
                        return false;
                    }
                }).into((ImageView) view);
            }
        }
    }

    public interface ImageLoadCallback {
        /**
         * onAllImagesLoaded fires once every tracked URL has loaded; onImageLoadFailed fires for
         * each failed image.
         */
        void onAllImagesLoaded();
        void onImageLoadFailed();
    }
    private static void onImageLoadResult(String url, boolean isSuccess,ImageLoadCallback callback) {
        // Results are ignored when no grid is being tracked.
        if(loadStates ==null || loadStates.size() <= 0) {
            return ;
        }
        if (isSuccess) {
            // A URL missing from the map is ignored.
            if (loadStates.containsKey(url)) {
                loadStates.put(url, true);
            } else {
                return;
            }
            Log.i("今晚打老虎", "checkIsAllload: mCheckMap" + loadStates);
            // Counts loaded entries in map iteration order and stops at the first one not yet
            // loaded, so the count equals the size only when every entry is true. With three URLs,
            // for example, the callback fires on the third success.
            int       count = 0;
            Set<String> keyArray = loadStates.keySet();
            for (String key : keyArray) {
                if (loadStates.get(key)) {
                    count++;
                } else {
                    break;
                }
            }
            if (count == loadStates.size()) {
                callback.onAllImagesLoaded();
            }
        } else {
            // A failure is reported at once and the map is left unchanged.
            callback.onImageLoadFailed();
        }
    }

}
