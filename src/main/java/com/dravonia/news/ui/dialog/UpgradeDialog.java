/*
 * Shows an upgrade prompt built from a force flag and an UpdateInfo passed as fragment arguments.
 * readArguments restores both, and initData puts the update text into the bound info view.
 * onCreateDialog lets outside taps close the dialog only when the update is not forced. Clicks on
 * the upgrade card and the close icon are only forwarded to UpgradeListener, which must close the
 * dialog itself.
 */
package com.dravonia.news.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravonia.news.R;
import com.dravonia.news.bean.UpdateInfo;
import com.dravonia.news.ui.base.BaseDialogFragment;

public class UpgradeDialog extends BaseDialogFragment {

    private boolean forceUpdate;
    private UpdateInfo updateInfo;
    private UpgradeListener listener;

    @BindView(R.id.tv_upgrade_info)
    TextView mTvUpgradeInfo;

    public static UpgradeDialog newInstance(boolean forceUpdate, UpdateInfo updateInfo) {
        UpgradeDialog fragment = new UpgradeDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("PARAMS_FORCE", forceUpdate);
        // UpdateInfo is stored as a Serializable and cast back in readArguments, so it must stay
        // serializable.
        bundle.putSerializable("PARAMS_INFO", updateInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(UpgradeListener listener) {
        this.listener = listener;
    }

    @Override
    public void readArguments(@Nullable Bundle arguments) {
        if (arguments != null) {
            // Missing keys give false and null, so the dialog then behaves as an optional update
            // with no info text.
            forceUpdate = arguments.getBoolean("PARAMS_FORCE", false);
            updateInfo = (UpdateInfo) arguments.getSerializable("PARAMS_INFO");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_upgrade;
    }

    @Override
    public void initView(View v) {

    }

    @Override
    public void initData() {
        //设置相关信息
        if (updateInfo != null && !TextUtils.isEmpty(updateInfo.getInfo())) {
            mTvUpgradeInfo.setText(updateInfo.getInfo());
        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.ShareStyle);
        Window window = dialog.getWindow();
        window.getAttributes().windowAnimations = R.style.mystyleforred;
        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(!forceUpdate);   //点击空白处是否关闭对话框
        // This sets the dialog's own window background.
        window.setBackgroundDrawableResource(R.color.share_bg);
        return dialog;
    }

    @OnClick
    public void onClick(View v) {
        // Neither branch dismisses the dialog, so with no listener set both buttons do nothing.
        switch (v.getId()) {
            case R.id.cv_upgrade:
                if (listener != null) {
                    listener.onUpgrade();
                }
                break;
            case R.id.iv_close_dialog:
                if (listener != null) {
                    listener.onClose();
                }
                break;
            default:
                break;
        }
    }

    public interface UpgradeListener {
        void onUpgrade();

        void onClose();
    }
}
