/*
 * Binds saved-content rows. A row's checkbox appears only when its checked flag is non-null, and
 * the row shows a decoded title or, failing that, the content id. Tapping the checkbox toggles the
 * bean's flag, redraws the icon, and posts the list of all checked items on the default EventBus
 * with code 3006.
 */
package com.dravonia.news.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.obsessive.library.event.EventMessage;
import com.dravonia.news.bean.News;
import com.dravonia.news.R;
import com.dravonia.news.bean.MyCollectionBean;
import com.dravonia.news.utils.AnimationUtils2;
import com.dravonia.news.utils.FormatUtils;
import com.dravonia.news.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyCollectionAdapter extends BaseQuickAdapter<MyCollectionBean, BaseViewHolder> {
    public MyCollectionAdapter(List<MyCollectionBean> data) {
        super(0, data);
    }

    @Override protected void convert(BaseViewHolder holder, MyCollectionBean bean) {
        bindItem(holder, bean);
    }

    protected void bindItem(BaseViewHolder holder, MyCollectionBean bean){
        // A null flag hides the checkbox with GONE; true or false shows it with the matching icon.
        if (bean.getChecked() == null){
            holder.setGone(R.id.iv_check, false);
        } else {
            holder.setVisible(R.id.iv_check, true);
            holder.setImageResource(R.id.iv_check, bean.getChecked() ? R.mipmap.icon_check_selected : R.mipmap.icon_check_normal);
        }
        String name = bean.getContent_title();
        // With no title the content id is shown instead, so the name line is never blank.
        if (TextUtils.isEmpty(name)){
            holder.setGone(R.id.tv_name, true);
            holder.setText(R.id.tv_name, "" + bean.getCid());
        } else {
            String formatName;
            // Weibo titles are parsed as JSON content and others have URL escapes decoded. If the
            // result is empty, the name is hidden.
            if (bean.getS_id() == News.SOURCE_TYPE_WEIBO){
                formatName = FormatUtils.parseJsonContent(name);
            } else {
                formatName = FormatUtils.decodeUrlEscapes(name);
            }
            holder.setGone(R.id.tv_name, ObjectUtils.isNotEmpty(formatName));
            if (ObjectUtils.isNotEmpty(formatName)) {
                holder.setText(R.id.tv_name, formatName);
            }
        }
        holder.getView(R.id.iv_check).setOnClickListener(v -> {
            // The flag lives on the bean, not the view, so the toggled state survives view
            // recycling.
            if (bean.getChecked() != null){
                AnimationUtils2.fadeScaleInDefault(v);
                bean.setChecked(!bean.getChecked());
                holder.setImageResource(R.id.iv_check, bean.getChecked() ? R.mipmap.icon_check_selected : R.mipmap.icon_check_normal);
                // Each toggle posts a freshly built list, so subscribers receive the whole current
                // selection rather than a change.
                EventBus.getDefault().post(new EventMessage<>(3006, getCheckedItems()));
            }
        });
    }

    /**
     * Null flags count as unchecked, and the result keeps the adapter's data order.
     */
    private List<MyCollectionBean> getCheckedItems(){
        List<MyCollectionBean> collection = new ArrayList<>();
        for (MyCollectionBean bean : getData()){
            if (bean.getChecked() != null && bean.getChecked()){
                collection.add(bean);
            }
        }
        return collection;
    }
}
