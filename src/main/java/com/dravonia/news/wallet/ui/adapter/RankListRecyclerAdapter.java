/*
 * Binds ranking rows where only the adapter position, never the item, decides the styling.
 * Positions 1 to 3 get a medal image, their own background and white text. Positions above 3 show
 * a text rank with black text over a transparent background.
 */
package com.dravonia.news.wallet.ui.adapter;

import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravonia.news.R;

import java.util.List;

/**
 * 排行榜适配器
 */
public class RankListRecyclerAdapter extends BaseQuickAdapter<Object, BaseViewHolder>{
    public RankListRecyclerAdapter(@Nullable List<Object> data) {
        super(R.layout.item_rank_list_normal, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // setGone shows the view when the flag is true and sets it to GONE otherwise. The medal is
        // visible only for positions 1 to 3, and the text rank only above 3. At position 0 both
        // are hidden.
        helper.setGone(R.id.iv_level_rank_list, helper.getAdapterPosition() < 4 && helper.getAdapterPosition() > 0);
        helper.setGone(R.id.tv_level_rank_list, helper.getAdapterPosition() > 3);
        // Colours are set only above position 0. For example, position 2 takes the white branch
        // and position 7 the black one, while position 0 keeps the layout's colours.
        if (helper.getAdapterPosition() > 0) {
            ((TextView) helper.getView(R.id.tv_name_rank_list)).setTextColor(helper.getAdapterPosition() > 3 ? helper.itemView.getContext().getResources().getColor(R.color.color_000000) : helper.itemView.getContext().getResources().getColor(R.color.white));
            ((TextView) helper.getView(R.id.tv_count_friend_rank_list)).setTextColor(helper.getAdapterPosition() > 3 ? helper.itemView.getContext().getResources().getColor(R.color.color_000000) : helper.itemView.getContext().getResources().getColor(R.color.white));
            ((TextView) helper.getView(R.id.tv_cash_rank_list)).setTextColor(helper.getAdapterPosition() > 3 ? helper.itemView.getContext().getResources().getColor(R.color.color_000000) : helper.itemView.getContext().getResources().getColor(R.color.white));
        }

        // Positions above 3 share one style; positions 1 to 3 each get their own background and
        // medal. Position 0 matches no branch and keeps the layout's background.
        if (helper.getAdapterPosition() > 3) {
            // An empty ColorDrawable is transparent, so a reused holder does not keep the medal
            // background from a top-three row.
            helper.getView(R.id.layout_rank_list).setBackground(new ColorDrawable());
        } else if (helper.getAdapterPosition() == 3) {
            helper.getView(R.id.layout_rank_list).setBackgroundResource(R.drawable.bg_rank_third);
            ((ImageView) helper.getView(R.id.iv_level_rank_list)).setImageResource(R.drawable.medal_third);
        } else if (helper.getAdapterPosition() == 2) {
            helper.getView(R.id.layout_rank_list).setBackgroundResource(R.drawable.bg_rank_second);
            ((ImageView) helper.getView(R.id.iv_level_rank_list)).setImageResource(R.drawable.medal_second);
        } else if (helper.getAdapterPosition() == 1) {
            helper.getView(R.id.layout_rank_list).setBackgroundResource(R.drawable.bg_rank_first);
            ((ImageView) helper.getView(R.id.iv_level_rank_list)).setImageResource(R.drawable.medal_first);
        }
    }
}
