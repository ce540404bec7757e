/*
 * Shows a modal loading indicator whose image spins while the dialog's window has focus. onCreate
 * inflates the layout and builds an endless linear rotation animator. onWindowFocusChanged starts
 * the animator when focus is gained and cancels it when focus is lost, and onDismiss cancels it
 * when the dialog closes. show and dismiss are guarded, so repeated calls do nothing.
 */
package com.dravonia.news.ui.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravonia.news.R;

public class LoadingDialog extends ProgressDialog implements DialogInterface.OnDismissListener {

    private final String TAG = LoadingDialog.class.getSimpleName();
    /**
     * Created in onCreate, so the focus and dismiss callbacks that use it depend on onCreate
     * having run, which happens during the first show.
     */
    private ObjectAnimator rotateAnimator;
    private String message;

    private Context context;
    private ImageView progressView;
    private TextView loadingText;

    public LoadingDialog(Context context) {
        super(context, R.style.TransDialog);
        this.context = context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        setCanceledOnTouchOutside(false);
        progressView = findViewById(R.id.round_progress);
        loadingText = findViewById(R.id.loading_text);
        // One turn from 0 to 360 degrees every 1500 ms, restarting from 0 forever at constant
        // speed.
        rotateAnimator = ObjectAnimator.ofFloat(progressView, "rotation", 0, 360f);
        rotateAnimator.setDuration(1500);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        // Registers this instance as the dismiss listener. Any later setOnDismissListener call
        // would replace it and stop the animator from being cancelled on dismiss.
        setOnDismissListener(this);
        if (message != null && message.length() > 0) {
            loadingText.setText(message);
        }
    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
            progressView.setVisibility(View.VISIBLE);
            rotateAnimator.start();
        }else{
            rotateAnimator.cancel();
        }
    }
}
