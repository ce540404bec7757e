package com.dravonia.news.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.NonNull;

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


    //使用RenderScript库
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius){

        //The blurred result is written back into the given bitmap
        Bitmap outBitmap = bitmap;
        //Instantiate a new Renderscript
        RenderScript rs = RenderScript.create(context);
        //Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        //Create the in/out Allocations with the Renderscript and the in/out bitmaps
        Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
        Allocation allOut = Allocation.createTyped(rs, allIn.getType());

        //Assign the in Allocation of the script to its input
        blurScript.setInput(allIn);

        //Set the radius of the blur
        blurScript.setRadius(radius);

        //Perform the Renderscript
        blurScript.forEach(allOut);

        //Copy the final bitmap created by the out Allocation to the outBitmap
        allOut.copyTo(outBitmap);

        //After finishing everything, we destroy the Renderscript.
        rs.destroy();

        return outBitmap;
    }

    //使用RenderScript库
    public static Bitmap blurBitmapCopy(Context context, Bitmap bitmap, int radius){

        //Blur a copy so the given bitmap stays unchanged
        Bitmap outBitmap = bitmap.copy(Bitmap.Config.ARGB_8888,false);
        //Instantiate a new Renderscript
        RenderScript rs = RenderScript.create(context);
        //Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        //Create the in/out Allocations with the Renderscript and the in/out bitmaps
        Allocation allIn = Allocation.createFromBitmap(rs, outBitmap);
        Allocation allOut = Allocation.createTyped(rs, allIn.getType());

        //Assign the in Allocation of the script to its input
        blurScript.setInput(allIn);

        //Set the radius of the blur
        blurScript.setRadius(radius);

        //Perform the Renderscript
        blurScript.forEach(allOut);

        //Copy the final bitmap created by the out Allocation to the outBitmap
        allOut.copyTo(outBitmap);


        //After finishing everything, we destroy the Renderscript.
        rs.destroy();

        return outBitmap;
    }

    public static Bitmap overlayColor(Bitmap bitmap, String colorCode){
        Bitmap bmOverlay = null;
        if (bitmap!=null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Bitmap bmAlpha = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bmAlpha.eraseColor(Color.parseColor(colorCode));
            bmOverlay = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmOverlay);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.drawBitmap(bmAlpha, 0, 0, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        }
        return bmOverlay;
    }

    /**
     * 关于bitmap不再使用要执行回收处理
     *
     * @param bitmap 需回收的bitmap
     */
    public static void recycleBitmap(@NonNull Bitmap bitmap) {

        if (!bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
    }
}
