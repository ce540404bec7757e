/*
 * Builds an untitled Dialog from the layout id in the "BOTTOM_KEY" argument and pins its window to
 * the bottom at full width. It then lets the subclass wire views in initView.
 */
package com.dravonia.news.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog fragment shown at the bottom of the screen, full width, with the layout passed in the
 * arguments under "BOTTOM_KEY". Subclasses bind their views in initView.
 */
public abstract class BottomDialogFragment extends DialogFragment {

    protected abstract void initView(Dialog dialog);

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With no arguments or a 0 id, no content is set and initView receives an empty dialog.
        if (getArguments() != null && getArguments().getInt("BOTTOM_KEY") != 0) {
            dialog.setContentView(getArguments().getInt("BOTTOM_KEY"));
        }
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Transparent window background, so only the layout's own drawing shows, not the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        // Called after setContentView, so dialog.findViewById can reach the layout's views.
        initView(dialog);
        return dialog;
    }
}
