/*
 * Subclasses supply only a layout id and optional hooks. View fields are valid from initView until
 * onDestroyView, and showToast can be called at any time, even while detached.
 */
package com.dravonia.news.ui.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the dialogs: reads its arguments in onCreate, inflates getLayoutId(), binds the views,
 * then runs initView and initData. A set DismissCallback is told when the dialog goes away.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private Unbinder unbinder;
    private DismissCallback dismissCallback;

    public abstract int getLayoutId();

    public void readArguments(@Nullable Bundle arguments) {
    }

    protected void initView(View view) {
    }

    public void initData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per instance before any view exists, so readArguments can set fields that
        // initView and initData then use.
        readArguments(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before initView so @BindView fields are already set when subclasses use
        // them.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            try {
                // An Unbinder that was already cleared throws IllegalStateException. The exception
                // is ignored, and unbinder is nulled so a later onDestroyView skips this block.
                unbinder.unbind();
            } catch (IllegalStateException ignored) {
            }
            unbinder = null;
        }
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissCallback != null) {
            dismissCallback.onDismissed();
        }
    }

    public void showToast(String msg) {
        // No toast when msg is null or the fragment is no longer attached to an activity.
        if (msg != null && getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
