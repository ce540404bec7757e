/*
 * Lists events with a date, title, intro and picture. The picture view's height is set to match
 * the image's aspect ratio. itemWidth is computed on the first bind and shared by all rows. Glide
 * loads each picture as a bitmap with rounded corners, and its listener resizes the view before
 * the bitmap is shown.
 */
package com.dravonia.news.ui.adapter;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.obsessive.library.utils.DateUtils;
import com.dravonia.news.R;
import com.dravonia.news.bean.EventInfo;
import com.dravonia.news.glide.GlideCornerRound;
import com.dravonia.news.utils.DeviceUtils;

import java.util.List;

public class EventAdapter extends BaseQuickAdapter<EventInfo, BaseViewHolder> {
    private int itemWidth;

    public EventAdapter(@Nullable List<EventInfo> data) {
        super(R.layout.item_event, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EventInfo item) {
        bindEvent(helper, item);
    }

    protected void bindEvent(BaseViewHolder helper, EventInfo item) {
        // Computed once and cached: screen width minus 30dp. For example, a 1080px screen at
        // density 3 gives 1080 − 90 = 990px.
        if (itemWidth == 0)
            itemWidth = DeviceUtils.getScreenWidth(mContext) - DeviceUtils.dpToPx(mContext, 30);
        // The upload time is shown as a yyyy-MM-dd date.
        helper.setText(R.id.tv_event_time, DateUtils.formatDate(item.getUptime(), "yyyy-MM-dd"));
        helper.setText(R.id.tv_event_title, item.getAct_name());
        helper.setText(R.id.tv_event_content, item.getIintro());
        TextView view = helper.getView(R.id.tv_event_time);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Only the first row gets the extra top margin; other rows reset it to 0 because recycled
        // views keep old layout params.
        if (helper.getAdapterPosition() == 0) {
            params.topMargin = helper.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_15PX);
        } else {
            params.topMargin = 0;
        }
        view.setLayoutParams(params);
        ImageView picView = helper.getView(R.id.iv_event_pic);
        // The 5px dimension becomes the corner radius for all four corners.
        int dpSize = mContext.getResources().getDimensionPixelSize(R.dimen.DIMEN_5PX);
        // Disk caching stores the transformed result, and dontAnimate stops the fade from running
        // as the view is resized.
        RequestOptions option = RequestOptions
                .bitmapTransform(new GlideCornerRound(dpSize, 0, GlideCornerRound.CornerType.ALL))
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(helper.itemView)
                .asBitmap()
                .load("http://img.news.example/active/" + item.getPhoto_url())
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide and the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        //按图片比例调整控件高度
                        if (resource != null) {
                            ViewGroup.LayoutParams params = picView.getLayoutParams();

                            // Height keeps the bitmap's aspect ratio at the cached width, with
                            // integer division. For example, width 990 and an 800x600 bitmap give
                            // 990·600/800 = 742.
                            int height = (itemWidth * resource.getHeight()) / resource.getWidth();
                            params.width = itemWidth;
                            params.height = height;
                            picView.setLayoutParams(params);
                        }

                        // Returning false lets the BitmapImageViewTarget set the bitmap after the
                        // view has been resized.
                        return false;
                    }
                })
                .apply(option)
                .into(new BitmapImageViewTarget(picView));
    }
}
