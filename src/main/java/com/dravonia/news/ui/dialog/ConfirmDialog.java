/*
 * Shows a centered, screen-wide confirmation dialog. newInstance passes in the title, body and two
 * button labels as fragment arguments, and onCreate reads them back. onCreateDialog builds the
 * window, onCreateView inflates the layout, and onViewCreated wires both buttons to onClick and
 * fills in the texts. Pressing a button dismisses the dialog and reports sure or cancel to the
 * listener set through setListener. Every dismissal, including a tap outside, also reports
 * dismiss.
 */
package com.dravonia.news.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dravonia.news.R;

public class ConfirmDialog extends DialogFragment implements View.OnClickListener {
    private static final String TAG = ConfirmDialog.class.getSimpleName();
    /**
     * Held only in this field, so it must be set through setListener after creation. While it is
     * null, clicks still dismiss the dialog but report nothing.
     */
    private ConfirmListener listener;
    private String title, content, cancelText, affirmText;

    /**
     * Any argument may be null or empty. initViews then leaves that view's layout text unchanged.
     */
    public static ConfirmDialog newInstance(String title, String content, String cancel, String sure) {
        ConfirmDialog fragment = new ConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putString("PARAMS_TITLE", title);
        bundle.putString("PARAMS_CONTENT", content);
        bundle.putString("PARAMS_CANCEL_TEXT", cancel);
        bundle.putString("PARAMS_AFFIRM_TEXT", sure);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The four keys must match those written in newInstance. An instance created without
        // newInstance keeps all four fields null.
        if (getArguments() != null) {
            title = getArguments().getString("PARAMS_TITLE");
            content = getArguments().getString("PARAMS_CONTENT");
            cancelText = getArguments().getString("PARAMS_CANCEL_TEXT");
            affirmText = getArguments().getString("PARAMS_AFFIRM_TEXT");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.getAttributes().windowAnimations = R.style.mystyleforred;
        // Setting the width to the full display width in pixels makes the dialog span the screen
        // horizontally. The gravity below centers it vertically.
        window.getAttributes().width = getResources().getDisplayMetrics().widthPixels;
        window.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_base_dialog, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_sure).setOnClickListener(this);

        TextView mTitle = view.findViewById(R.id.tv_title);
        TextView mContent = view.findViewById(R.id.tv_content);
        Button mCancel = view.findViewById(R.id.btn_cancel);
        Button mAffirm = view.findViewById(R.id.btn_sure);

        // Each text is applied only when non-empty. For example, newInstance("Delete?", null, "",
        // "OK") changes the title and the affirm button, and keeps the layout's own content and
        // cancel text.
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            mContent.setText(content);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            mCancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(affirmText)) {
            mAffirm.setText(affirmText);
        }
    }

    @Override
    public void onClick(View v) {
        // Both branches call dismiss before the callback, so the sure or cancel handler also gets
        // the separate dismiss callback from onDismiss.
        switch (v.getId()) {
            case R.id.btn_sure:
                dismiss();
                if (listener != null) {
                    listener.sure();
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                if (listener != null) {
                    listener.cancel();
                }
                break;

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.dismiss();
        }
    }

    public interface ConfirmListener {
        void sure();

        void cancel();

        void dismiss();
    }
}
