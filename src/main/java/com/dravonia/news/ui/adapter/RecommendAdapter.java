/*
 * Shows recommended categories as toggleable tiles: selected tiles are marked and still, while
 * unselected ones shake. The selection lives in the caller's selectedCategories list, which clicks
 * change in place, so the caller sees every toggle. After each toggle the row is rebound and an
 * EventMessage with code 1015 is posted on the default EventBus.
 */
package com.dravonia.news.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.obsessive.library.event.EventMessage;
import com.dravonia.news.R;
import com.dravonia.news.bean.Category;
import com.dravonia.news.glide.GlideCornerRound;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.GlideImageLoader;
import com.dravonia.news.utils.ObjectUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecommendAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {

    /**
     * A single animation instance, loaded in the constructor and started on every unselected row.
     */
    private final Animation shakeAnimation;
    private List<Category> selectedCategories;
    private ImageView picView;

    public RecommendAdapter(@Nullable List<Category> data, List<Category> selectedCategories) {
        super(R.layout.item_recommend, data);
        this.selectedCategories = selectedCategories;
        shakeAnimation = AnimationUtils.loadAnimation(NewsApplication.getInstance(), R.anim.recommend_shake_anim);
    }

    @Override
    protected void convert(BaseViewHolder helper, Category item) {
        bindCategory(helper, item);
    }

    protected void bindCategory(final BaseViewHolder helper, final Category item) {
        final View view = helper.itemView;
        final View selector = helper.getView(R.id.chk_recommend);
        // contains decides selection, so Category equality determines which tiles count as
        // selected.
        if (selectedCategories.contains(item)) {
            view.clearAnimation();
            selector.setSelected(true);
        } else {
            view.startAnimation(shakeAnimation);
            selector.setSelected(false);
        }
        picView = helper.getView(R.id.sdv_recommend);
        String picUrl = item.getRealPicUrl();
        loadPic(picView,picUrl);
        helper.setText(R.id.tv_recommend, item.getLabel());
        // Membership and getAdapterPosition are both read at click time, so the row redrawn is the
        // one the holder currently shows.
        view.setOnClickListener(v -> {
            if (selectedCategories.contains(item)) {
                selectedCategories.remove(item);
            } else {
                selectedCategories.add(item);
            }
            notifyItemChanged(helper.getAdapterPosition());
            EventBus.getDefault().post(new EventMessage<>(1015));
        });
    }

    private void loadPic(ImageView sdvRecommend,String picUrl){
        // The load is skipped when either the view or the URL is empty.
        if (!ObjectUtils.isEmpty(sdvRecommend) && !ObjectUtils.isEmpty(picUrl) ) {
            GlideImageLoader.getInstance().loadWithTransform(sdvRecommend, picUrl,
                    5, GlideCornerRound.CornerType.ALL);
        }
    }
}
