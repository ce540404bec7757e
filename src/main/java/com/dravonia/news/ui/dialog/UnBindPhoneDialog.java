/*
 * Prompts the user to bind a phone number. The go button starts BindPhoneActivity and then
 * dismisses the dialog, while the close icon only dismisses it. Both ids are handled by the one
 * onClick, reached through the listener set in initView and through the listeners in
 * UnBindPhoneDialog_ViewBinding.
 */
package com.dravonia.news.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravonia.news.R;
import com.dravonia.news.ui.activity.BindPhoneActivity;
import com.dravonia.news.ui.base.BaseDialogFragment;

public class UnBindPhoneDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = UnBindPhoneDialog.class.getSimpleName();

    private View goBindPhoneButton;
    @BindView(R.id.iv_close_dialog)
    ImageView mIvClose;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Attaches an empty arguments bundle, so readArguments has nothing to read.
     */
    public static UnBindPhoneDialog newInstance() {

        Bundle args = new Bundle();

        UnBindPhoneDialog fragment = new UnBindPhoneDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void readArguments(@Nullable Bundle arguments) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_unbind_phone;
    }

    @Override
    public void initView(View v) {
        goBindPhoneButton = v.findViewById(R.id.btn_go_bind_phone);
        goBindPhoneButton.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_dialog:
                dismiss();
                break;
            case R.id.btn_go_bind_phone:
                // The dialog closes after the bind screen is launched, so returning from that
                // screen shows the host without this prompt.
                startActivity(new Intent(getContext(), BindPhoneActivity.class));
                dismiss();
                break;
        }
    }
}
