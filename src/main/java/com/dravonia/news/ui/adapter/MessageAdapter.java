/*
 * Binds MessageInfo items into rows of the item_message layout, filling the time, content and
 * title views. The list base class calls convert for each row, which casts the item and hands it
 * to bindMessage; only the first row gets extra space above its time label.
 */
package com.dravonia.news.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.obsessive.library.c.b;
import com.dravonia.news.R;
import com.dravonia.news.bean.MessageInfo;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter {


    public MessageAdapter(@Nullable List data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be MessageInfo; any other type in the list fails here with a
        // ClassCastException.
        bindMessage(helper, (MessageInfo) item);
    }


    protected void bindMessage(BaseViewHolder holder, MessageInfo messageInfo) {

        TextView textView = holder.getView(R.id.tv_time);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)textView.getLayoutParams();
        if (holder.getAdapterPosition() == 0){
            layoutParams.topMargin = holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_15PX);
        }else {
            // Holders are recycled, so a row that once sat at position 0 would keep its DIMEN_15PX
            // margin unless the margin is reset here.
            layoutParams.topMargin = 0;
        }
        textView.setLayoutParams(layoutParams);
        // The timestamp is multiplied by 1000 before it goes to b.a with a yyyy-MM-dd pattern, so
        // 1500000 becomes 1500000000; the long literal keeps that product in long arithmetic.
        holder.setText(R.id.tv_time, b.a(messageInfo.getTimeStamp()*1000L,"yyyy-MM-dd"));
        holder.setText(R.id.tv_msg_content, messageInfo.getMsg());
        holder.setText(R.id.tv_msg_type, messageInfo.getMsgTitle());
    }

}
