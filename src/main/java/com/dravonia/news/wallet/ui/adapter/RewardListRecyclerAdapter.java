/*
 * Binds reward records, which are either diamond or cash, into rows showing a name, an amount
 * formatted by FormatUtils, and a date. The last row is marked differently: its divider is hidden
 * and a tips view appears beneath it.
 */
package com.dravonia.news.wallet.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravonia.news.R;
import com.dravonia.news.bean.userwallet.UserWallet;
import com.dravonia.news.utils.FormatUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 钻石或者现金记录
 */
public class RewardListRecyclerAdapter extends BaseQuickAdapter<UserWallet.Reward, BaseViewHolder> {

    public RewardListRecyclerAdapter(@Nullable List<UserWallet.Reward> data) {
        super(R.layout.item_reward_cash_or_diamond, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserWallet.Reward item) {
        bindReward(helper, item);
    }

    protected void bindReward(BaseViewHolder helper, final UserWallet.Reward reward) {
        helper.setText(R.id.tv_name_reward, reward.getName());
        helper.setText(R.id.tv_money_reward, FormatUtils.formatMoney(reward.getChg()));
        setRecordTime(helper, reward);
        // setVisible hides with INVISIBLE, so the last row keeps the divider's space. The tips
        // view uses GONE and takes up space only on the last row.
        helper.setVisible(R.id.line_one_reward, helper.getAdapterPosition() != getItemCount() - 1);
        helper.setGone(R.id.tv_tips_reward, helper.getAdapterPosition() == getItemCount() - 1);
    }

    private void setRecordTime(BaseViewHolder helper, UserWallet.Reward reward) {
        try {
            // The record time is parsed as yyyy-MM-dd HH:mm:ss and shown as year, month and day
            // with Chinese unit characters; the time of day is dropped.
            Date recordDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(reward.getRecord_dt());
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
            helper.setText(R.id.tv_time_reward, format.format(recordDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

}
