package com.dravonia.news.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /**
     * 获取PNG压缩格式的图片字节数组
     *
     * @param bitmap
     * @param recyle
     * @return
     */
    public static byte[] bitmapToPngBytes(final Bitmap bitmap, boolean recyle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (recyle) {
            bitmap.recycle();
        }
        byte[] bs = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bs;
    }
}
