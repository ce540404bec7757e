/*
 * Confirms the user's current number before a change. The input is pre-filled with the mobile from
 * LocalUserInfo and emptied on pause, and a watcher selects the submit button only for 11
 * characters that PhoneUtils accepts. On submit, a valid number is always stored as the bind
 * mobile in BindPhoneManager and then compared with LocalUserInfo's mobile. A match posts an `a`
 * event with 2003 on the default EventBus; a mismatch or an invalid number shows a toast.
 */
package com.dravonia.news.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.obsessive.library.a.a;
import com.dravonia.news.R;
import com.dravonia.news.bean.BindPhoneManager;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.ui.base.BaseActivity2;
import com.dravonia.news.utils.PhoneUtils;

import org.greenrobot.eventbus.EventBus;

public class BindOldPhoneFragment extends BaseActivity2 {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edt_phone)
    EditText mEdtBindPhone;
    @BindView(R.id.tv_bind_phone_tip)
    TextView mTvBindPhoneTip;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    private String phone;

    public static BindOldPhoneFragment newInstance() {
        return new BindOldPhoneFragment();
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initView(View view) {
        mEdtBindPhone.requestFocus();
        mEdtBindPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // At exactly 11 characters the number is validated, with a toast if it fails; any
                // other length deselects the button silently.
                if (s.toString().length() == 11) {
                    boolean validate = PhoneUtils.isPhoneNumber(s.toString());
                    if (validate) {
                        // The selected state is only visual; the submit branch in onClick
                        // validates again and does not read it.
                        mBtnSubmit.setSelected(true);
                    } else {
                        showToast(getString(R.string.register_phone_error_tip));
                        mBtnSubmit.setSelected(false);
                    }
                } else {
                    mBtnSubmit.setSelected(false);
                }
            }
        });
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.bind_change));
        mTvBindPhoneTip.setText(getString(R.string.bind_change_mobile_input));
        // The watcher is added before this, so pre-filling a valid 11-character mobile also
        // selects the button straight away.
        mEdtBindPhone.setText(LocalUserInfo.getInstance().getMobile());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_input_phone;
    }

    @Override
    protected void onEvent(a event) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showHintText(String text) {

    }

    /**
     * Emptying the field fires the watcher, which deselects the submit button.
     */
    @Override
    public void onPause() {
        super.onPause();
        mEdtBindPhone.setText("");
    }

    @OnClick({R.id.fly_back, R.id.fly_close, R.id.iv_clear, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fly_back:
            case R.id.fly_close:
                getActivity().onBackPressed();
                break;
            // Clearing also runs the watcher, so the submit button ends deselected.
            case R.id.iv_clear:
                mEdtBindPhone.setText("");
                break;
            case R.id.btn_submit:
                String phone = mEdtBindPhone.getText().toString().trim();
                boolean validate = PhoneUtils.isPhoneNumber(phone);
                if (validate) {
                    // The number is stored before the match check, so even a number that is then
                    // rejected replaces the bind mobile; the comparison that follows calls equals
                    // on LocalUserInfo's mobile, which must therefore be non-null.
                    BindPhoneManager.getInstance().setBindMobile(phone);
                    //是否手机号用户输入正确
                    if (LocalUserInfo.getInstance().getMobile().equals(phone)) {
                        EventBus.getDefault().post(new a(2003));
                    } else {
                        showToast(getString(R.string.bind_input_old_phone_tip));
                    }
                } else {
                    showToast(getString(R.string.register_phone_error_tip));
                }
                break;
        }
    }
}
