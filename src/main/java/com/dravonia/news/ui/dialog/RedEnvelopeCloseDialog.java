/*
 * Centered dialog with two panels chosen by awardType: 0 shows the close panel, any other value
 * shows the award tip. Cancel and close-icon taps dismiss the dialog and then call
 * listener.onCancel. Sure only calls listener.onSure, leaving dismissal to the listener. awardType
 * is read in initData, so it must be set before that runs.
 */
package com.dravonia.news.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravonia.news.R;
import com.dravonia.news.ui.base.BaseDialogFragment;

/**
 * ClassName:RedEnvelopeCloseDialog
 * Package:com.dravonia.news.ui.dialog
 */
public class RedEnvelopeCloseDialog extends BaseDialogFragment {

    @BindView(R.id.lly_layout_close)
    LinearLayout mLlyLayoutClose;
    @BindView(R.id.lly_layout_award_tip)
    LinearLayout mLlyLayoutAwardTip;

    public static RedEnvelopeCloseDialog newInstance() {
        return new RedEnvelopeCloseDialog();
    }

    private CloseListener listener;
    /**
     * Defaults to 0, which selects the close panel.
     */
    private int awardType;

    public void setListener(CloseListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the two choices. With no listener set, cancel only dismisses and sure does
     * nothing.
     */
    public interface CloseListener {

        void onCancel();
        void onSure();
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    @Override
    public void readArguments(@Nullable Bundle bundle) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_red_envelope_tip;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {
        if (awardType == 0) {
            mLlyLayoutClose.setVisibility(View.VISIBLE);
            mLlyLayoutAwardTip.setVisibility(View.GONE);
        } else {
            mLlyLayoutClose.setVisibility(View.GONE);
            mLlyLayoutAwardTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.getAttributes().windowAnimations = R.style.mystyleforred;
        // This full-screen width is replaced by the setLayout call in onStart.
        window.getAttributes().width = getResources().getDisplayMetrics().widthPixels;
        window.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs after onCreateDialog, so the window ends up wrapping its content in both
        // directions.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick({R.id.cv_cancel, R.id.cv_sure, R.id.iv_close_read_tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_cancel:
            case R.id.iv_close_read_tip:
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }

                break;
            // Sure does not dismiss the dialog.
            case R.id.cv_sure:
                if (listener != null) {
                    listener.onSure();
                }

                break;
        }
    }
}
