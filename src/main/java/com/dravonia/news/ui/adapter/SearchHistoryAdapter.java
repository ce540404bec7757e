/*
 * Shows past search terms in a row of items, setting each item's margins from its position so the
 * ends get wider spacing than the inner gaps.
 */
package com.dravonia.news.ui.adapter;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravonia.news.R;
import com.dravonia.news.bean.SearchBean;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<SearchBean, BaseViewHolder> {
    public SearchHistoryAdapter(List<SearchBean> list) {
        super(R.layout.item_search_history, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean item) {
        bindHistory(helper,item);
    }

    protected void bindHistory(BaseViewHolder helper, SearchBean item) {
        helper.setText(R.id.tv_history, item.getSearch());
        TextView history = helper.getView(R.id.tv_history);
        // The cast needs tv_history to sit in a FrameLayout. The first item gets a DIMEN_15PX left
        // margin, the last item a DIMEN_15PX right margin, and all others DIMEN_7PX on both sides.
        // With a single item, only the first-item branch runs. Each branch writes only the margins
        // it names.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) history.getLayoutParams();
        if(helper.getAdapterPosition() ==0){
            params.leftMargin = helper.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_15PX);
        } else if(helper.getAdapterPosition() == getItemCount()-1){
            params.rightMargin = helper.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_15PX);
        } else{
            params.leftMargin = helper.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_7PX);
            params.rightMargin = helper.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_7PX);
        }
        history.setLayoutParams(params);
    }
}
