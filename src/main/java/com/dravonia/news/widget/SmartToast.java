package com.dravonia.news.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravonia.news.R;

/**
 * Toasts with an icon, built on the zhibo_custom_toast layout. The caller shows the returned toast.
 */
public class SmartToast {

    /**
     * Icon and text toast; a null icon hides the image.
     */
    public static Toast makeToast(Context context, String text, Drawable icon, int duration, int gravity, int xOffset, int yOffset) {
        return build(context, text, null, icon, duration, gravity, xOffset, yOffset);
    }

    /**
     * The reading reward: a title line, a content line and the reward icon, in the middle of the
     * screen.
     */
    public static Toast showReadingAward(Context context, String title, String content, Drawable icon) {
        return build(context, title, content, icon, Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
    }

    private static Toast build(Context context, String title, String content, Drawable icon, int duration, int gravity, int xOffset, int yOffset) {
        Context appContext = context.getApplicationContext();
        View root = LayoutInflater.from(appContext).inflate(R.layout.zhibo_custom_toast, null);
        ImageView iv = root.findViewById(R.id.iv_toast);
        TextView tvTitle = root.findViewById(R.id.tv_toast_title);
        TextView tvContent = root.findViewById(R.id.tvTextToast);
        if (icon == null) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(icon);
        }
        tvTitle.setText(title);
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }
        Toast toast = new Toast(appContext);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.setDuration(duration);
        toast.setView(root);
        return toast;
    }
}
