/*
 * Lists report reasons, taking each row's title and selection from a ReportBean. The bean's
 * selected flag drives both the row's selected state and the check icon, which is made INVISIBLE
 * rather than removed when the row is not selected.
 */
package com.dravonia.news.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravonia.news.R;
import com.dravonia.news.bean.ReportBean;

import java.util.List;

public class ReportAdapter extends BaseQuickAdapter<ReportBean, BaseViewHolder> {

    public ReportAdapter(@Nullable List<ReportBean> data) {
        super(R.layout.item_report, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportBean item) {
        bindReport(helper,item);
    }

    protected void bindReport(BaseViewHolder helper, ReportBean item) {
        helper.setText(R.id.tv_content_report, item.getTitle());
        helper.getView(R.id.rela_report).setSelected(item.isIfSelected());
        helper.setVisible(R.id.iv_report_icon,item.isIfSelected());
    }

}
