/*
 * Screen where the user types a phone number for the bind flow. The submit button is marked
 * selected only while the input is 11 characters long and PhoneUtils accepts it. On submit, the
 * number is checked again and stored in BindPhoneManager. An a object carrying 2000 or 2003 is
 * then posted on the default EventBus, depending on type. setType must be called before submit,
 * since onClick calls equals on type.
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

public class BindInputPhoneFragment extends BaseActivity2 {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_bind_phone_tip)
    TextView mTvBindPhoneTip;
    @BindView(R.id.edt_phone)
    EditText mEdtBindPhone;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    /**
     * Set through setType. "4" checks the number against the stored mobile, and every other value
     * posts 2000.
     */
    private String type;

    public static BindInputPhoneFragment newInstance() {
        return new BindInputPhoneFragment();
    }

    public void setType(String type) {
        this.type = type;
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
        mEdtBindPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, at ten digits the button stays unselected. Typing the eleventh
                // digit runs the phone check, which selects the button or shows the error toast.
                // Selection only changes the button's look.
                if (s.toString().length() == 11) {
                    if (PhoneUtils.isPhoneNumber(s.toString())) {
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
        mTvTitle.setText(getString(R.string.bind_phone));
        mTvBindPhoneTip.setText(getString(R.string.bind_input_new_phone));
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

    @OnClick({R.id.fly_back, R.id.fly_close, R.id.btn_submit, R.id.iv_clear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fly_back:
            case R.id.fly_close:
                getActivity().onBackPressed();
                break;
            case R.id.btn_submit:
                // The trimmed number is validated here again, rather than relying on the button's
                // selected state.
                String phone = mEdtBindPhone.getText().toString().trim();
                if (PhoneUtils.isPhoneNumber(phone)) {
                    // The number is stored before the type check, so for type "4" it is kept even
                    // when the mismatch toast is shown.
                    BindPhoneManager.getInstance().setBindMobile(phone);
                    if(type.equals("3")){
                        EventBus.getDefault().post(new a<>(2000));
                    }else if(type.equals("4")){
                        // Type "4" continues with 2003 only when the entered number equals the
                        // user's current mobile.
                        if(LocalUserInfo.getInstance().getMobile().equals(phone)){
                            EventBus.getDefault().post(new a<>(2003));
                        }else{
                            showToast(getString(R.string.bind_sample_mobile));
                        }
                    }else {
                        EventBus.getDefault().post(new a<>(2000));
                    }
                } else {
                    showToast(getString(R.string.register_phone_error_tip));
                }
                break;
            case R.id.iv_clear:
                // Clearing the field fires the watcher with length 0, which deselects the submit
                // button.
                mEdtBindPhone.setText("");
                break;
        }
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showHintText(String text) {

    }
}
