/*
 * Pushes a title view down by the status bar height, so it is not drawn under a status bar that
 * overlaps the layout.
 */
package com.dravonia.news.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * <pre>
 *     desc  : 如果activity出现被状态栏遮挡,使用这个工具类
 * </pre>
 */
public class TitleBarAdapterUtil {

    /**
     * 根据头布局的来源，判定是由frame还是relative来包裹
     * @param mContext
     * @param title
     */
    public static void adapterTitleBar(Context mContext, View title){
        if(mContext == null || title == null) return ;
        // Only runs above JELLY_BEAN_MR2 (API 18); on older versions the margin is left as it is.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2){
            int topStatusHight = DeviceUtils.getStatusBarHeight(mContext);
            ViewGroup.LayoutParams params = title.getLayoutParams();
            // Only FrameLayout and RelativeLayout params get the margin; views in any other parent
            // are left unchanged.
            if(params instanceof FrameLayout.LayoutParams){
                ((FrameLayout.LayoutParams) params).topMargin = topStatusHight;
                title.setLayoutParams(params);
            }else if(params instanceof RelativeLayout.LayoutParams){
                ((RelativeLayout.LayoutParams) params).topMargin = topStatusHight;
                title.setLayoutParams(params);
            }
        }
    }
}
