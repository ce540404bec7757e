package com.dravonia.news.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioButton;

import butterknife.OnClick;

import com.github.obsessive.library.eventbus.EventCenter;
import com.dravonia.news.R;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.ui.base.BaseDialogFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Male/female choice for the profile. Confirm posts event code 1 (male) or 2 (female), the codes
 * UserDataFragment reads as the new sex; cancel just closes.
 */
public class SexSelectDialog extends BaseDialogFragment {

    private RadioButton mRbMale;
    private RadioButton mRbFemale;

    public static SexSelectDialog newInstance() {
        return new SexSelectDialog();
    }

    @Override
    public void readArguments(@Nullable Bundle arguments) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sex_select;
    }

    @Override
    public void initView(View v) {
        mRbMale = v.findViewById(R.id.rb_male);
        mRbFemale = v.findViewById(R.id.rb_female);
        // The current sex is preselected: "2" is female, anything else male.
        boolean female = "2".equals(LocalUserInfo.getInstance().getSex());
        mRbMale.setChecked(!female);
        mRbFemale.setChecked(female);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_confirm, R.id.tv_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                EventBus.getDefault().post(new EventCenter<>(mRbFemale.isChecked() ? 2 : 1));
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }
}
