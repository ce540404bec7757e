/*
 * Base for pager page fragments that each load one image, read from the "url" argument, and call
 * loadImage only once the page is both visible to the user and its activity has been created,
 * whichever comes second. Visibility also pauses and resumes Glide requests for the image view,
 * and the hosting activity becomes the load listener when it implements ImageLoadListener.
 */
package com.zenredor.imagereview.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public abstract class BaseImageFragment extends Fragment {

    protected ImageView imageView;
    protected String url = "";
    /**
     * Cleared when the page becomes hidden, so after that only another onActivityCreated lets
     * loadImage run again; making the page visible alone is not enough.
     */
    protected boolean activityCreated = false;
    protected ImageLoadListener listener;
    protected boolean visible = false;
    protected ReadyCallback readyCallback;

    public interface ReadyCallback {
        void onReady();
    }

    public interface ImageLoadListener {
        void onLoadStart();

        void onImageReady(int width, int height);

        void onImageFailed();
    }

    /**
     * 回调查看图片是否可见，如果可见则显示图片；如果不可见，则暂停图片的加载请求
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        if (visible) {
            loadIfReady();
            //可见时恢复图片的加载请求
            if (imageView != null) {
                Glide.with(imageView).resumeRequests();
            }
        } else {
            //不可见时暂停图片的加载请求
            if (imageView != null) {
                Glide.with(imageView).pauseRequests();
            }
            activityCreated = false;
        }
    }

    /**
     * 当Fragment与Activity发生关联时调用
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (getActivity() instanceof ImageLoadListener) {    //监测Activity是否实现接口ImageLoadListener
            listener = (ImageLoadListener) getActivity();
        }
    }

    /**
     * 当Fragment与Activity取消关联的时候调用
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * 当Fragment被创建的时候调用
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // A missing argument bundle or key leaves url as the empty string rather than null, so
        // subclasses can call string methods on it.
        url = args != null ? args.getString("url", "") : ""; //key-value方式获取传递过来的url值
    }

    /**
     * 当Activity完成onCreate方法时调用
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
        loadIfReady();

        // Called after the load attempt, whether or not loadImage actually ran.
        if (readyCallback != null) {
            readyCallback.onReady();
        }
    }

    private void loadIfReady() {
        if (visible && activityCreated) {
            loadImage();
        }
    }

    public void setReadyCallback(ReadyCallback readyCallback) {
        this.readyCallback = readyCallback;
    }

    /**
     * 加载图片
     */
    protected abstract void loadImage();
}
