/*
 * Shows a centered, screen-wide tip dialog with a close icon and a settings card. Tapping either
 * one dismisses the dialog, and the settings card also reports onSetting to the listener.
 * onDismiss reports onDialogDismiss for every way the dialog closes. After the settings card the
 * listener therefore gets both callbacks, while the close icon or an outside tap gives only
 * onDialogDismiss.
 */
package com.dravonia.news.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dravonia.news.R;

public class NotificationTipDialog extends DialogFragment implements View.OnClickListener {
    private static final String TAG = NotificationTipDialog.class.getSimpleName();
    /**
     * Optional and set through setListener; it is not stored in the arguments. With no listener
     * set, the dialog still closes but reports nothing.
     */
    private NotificationTipListener listener;

    public static NotificationTipDialog newInstance() {
        return new NotificationTipDialog();
    }

    public void setListener(NotificationTipListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.getAttributes().windowAnimations = R.style.mystyleforred;
        // The full display width in pixels makes the window span the screen, and the gravity below
        // centers it vertically.
        window.getAttributes().width = getResources().getDisplayMetrics().widthPixels;
        window.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_notification_tip, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.cv_setting).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Close only dismisses the dialog. onDialogDismiss still reaches the listener
                // through onDismiss.
                dismiss();
                break;
            case R.id.cv_setting:
                dismiss();
                if (listener != null) {
                    listener.onSetting();
                }
                break;

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDialogDismiss();
        }
    }

    public interface NotificationTipListener {
        void onSetting();

        void onDialogDismiss();
    }
}
