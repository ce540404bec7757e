// Stand-in for the obsessive base library: swaps a target view for a loading / message view and back.
package com.github.obsessive.library.base;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class VaryViewHelper {
    private final View target;
    private ViewGroup parent;
    private int index;
    private ViewGroup.LayoutParams params;
    private View current;

    public VaryViewHelper(View target) {
        this.target = target;
        this.current = target;
    }

    private boolean attach() {
        if (parent == null && target.getParent() instanceof ViewGroup) {
            parent = (ViewGroup) target.getParent();
            index = parent.indexOfChild(target);
            params = target.getLayoutParams();
        }
        return parent != null;
    }

    private void show(View view) {
        if (current == view || !attach()) {
            return;
        }
        parent.removeViewAt(index);
        parent.addView(view, index, params);
        current = view;
    }

    public View getCurrentLayout() {
        return current;
    }

    public void restoreView() {
        show(target);
    }

    /**
     * The library inflates its own loading and message layouts; this stub builds a bare progress
     * bar and text, or a single label, in code, so none of the library's styling or images appear.
     */
    public void showLoading(String msg) {
        LinearLayout layout = new LinearLayout(target.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(target.getContext()));
        if (!TextUtils.isEmpty(msg)) {
            TextView text = new TextView(target.getContext());
            text.setText(msg);
            layout.addView(text);
        }
        show(layout);
    }

    public void showMessage(String msg, View.OnClickListener onClickListener) {
        TextView text = new TextView(target.getContext());
        text.setGravity(Gravity.CENTER);
        text.setText(msg == null ? "" : msg);
        if (onClickListener != null) {
            text.setOnClickListener(onClickListener);
        }
        show(text);
    }

    /** Shows the loading view, or restores the content when toggle is off. */
    public void toggleLoading(boolean toggle, String msg) {
        if (toggle) {
            showLoading(msg);
        } else {
            restoreView();
        }
    }

    /** Shows an error / empty message (a click runs onClickListener), or restores the content when toggle is off. */
    public void toggleMessage(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (toggle) {
            showMessage(msg, onClickListener);
        } else {
            restoreView();
        }
    }
}
