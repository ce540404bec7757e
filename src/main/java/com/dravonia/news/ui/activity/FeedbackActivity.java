/*
 * Sends the user's typed feedback through ContentPresenter.loadContent and shows the answer in
 * showFeedbackResult. While a send is pending, a loading dialog is up and the submit button is
 * disabled. The answer restores both, then closes the page on success or keeps the text for
 * another try.
 */
package com.dravonia.news.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravonia.news.R;
import com.dravonia.news.callback.FollowView;
import com.dravonia.news.presenter.ContentPresenter;
import com.dravonia.news.ui.base.BaseSwipeBackActivity;

/**
 * Feedback ("opinion") page: the user types a text and sends it; success closes the page.
 */
public class FeedbackActivity extends BaseSwipeBackActivity implements FollowView {

    FrameLayout mFlyTitle;
    TextView mTvTitle;
    EditText mEdtFeedback;
    Button mBtnSubmit;

    @Override
    protected com.dravonia.news.mvp.BasePresenter createPresenter() {
        return new ContentPresenter<FollowView>();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected int a() {
        return R.layout.activity_feedback;
    }

    @Override
    protected View b() {
        return null;
    }

    @Override
    protected void c() {
        mFlyTitle = findViewById(R.id.fly_title_root);
        mTvTitle = findViewById(R.id.tv_title);
        mEdtFeedback = findViewById(R.id.edt_feedback);
        mBtnSubmit = findViewById(R.id.btn_submit);
        // Back and submit both go through onClick, which tells them apart by view id.
        findViewById(R.id.fly_back).setOnClickListener(this::onClick);
        mBtnSubmit.setOnClickListener(this::onClick);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(R.string.feedback_title);
    }

    /**
     * Left empty: this page shows no network error view.
     */
    @Override
    protected void showNetworkError() {
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fly_back:
                finish();
                break;
            case R.id.btn_submit:
                // Trimmed first, so text of only spaces counts as empty and nothing is sent.
                String content = mEdtFeedback.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog and the disabled button stop a second tap from sending the same text
                // again before the answer arrives.
                showLoadingDialog();
                mBtnSubmit.setEnabled(false);
                ((ContentPresenter) presenter).loadContent(content);
                break;
        }
    }

    /**
     * true: the feedback was accepted.
     */
    @Override
    public void showFeedbackResult(boolean isSent) {
        dismissLoadingDialog();
        // Re-enabled in both outcomes, so after a failure the user can resend without retyping.
        mBtnSubmit.setEnabled(true);
        if (isSent) {
            Toast.makeText(this, R.string.feedback_success, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, R.string.feedback_fail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.statusBarDarkFont(true, 0)
                .titleBar(mFlyTitle, false)
                .transparentStatusBar()
                .init();
    }
}
