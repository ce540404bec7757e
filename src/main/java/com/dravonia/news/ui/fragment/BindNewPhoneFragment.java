/*
 * Collects the new number in the change-phone flow. A watcher on the phone input selects the
 * submit button only when the text has 11 characters that PhoneUtils accepts, and submit checks
 * the trimmed number again. A valid number equal to the bind mobile in BindPhoneManager is refused
 * with a toast. Any other valid number is saved as the change mobile, and an `a` event with 2005
 * is posted on the default EventBus. Back and close defer to the activity, and clear empties the
 * input.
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
import com.dravonia.news.ui.base.BaseActivity2;
import com.dravonia.news.utils.PhoneUtils;

import org.greenrobot.eventbus.EventBus;

public class BindNewPhoneFragment extends BaseActivity2 {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edt_phone)
    EditText mEdtBindPhone;
    @BindView(R.id.tv_bind_phone_tip)
    TextView mTvBindPhoneTip;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    private String phone;

    public static BindNewPhoneFragment newInstance() {
        return new BindNewPhoneFragment();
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

    /**
     * The watcher is added before the titles are set, and nothing here pre-fills the input, so the
     * button starts unselected until the user types.
     */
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

            // Validation runs only at exactly 11 characters: at 10 characters the button is
            // deselected with no toast, at 11 an invalid number shows the error toast and
            // deselects, and a twelfth character deselects again.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 11) {
                    boolean validate = PhoneUtils.isPhoneNumber(s.toString());
                    if (validate) {
                        // Selection only changes the button's state; submit in onClick runs its
                        // own validation and does not read it.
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

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showHintText(String text) {

    }

    /**
     * Back and close share one branch, clear only empties the input, which also fires the watcher
     * and deselects the button, and submit does the real check.
     */
    @OnClick({R.id.fly_back, R.id.fly_close, R.id.iv_clear, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fly_back:
            case R.id.fly_close:
                getActivity().onBackPressed();
                break;
            case R.id.iv_clear:
                mEdtBindPhone.setText("");
                break;
            case R.id.btn_submit:
                // The text is trimmed before this check, while the watcher tests the raw length,
                // so a number with surrounding spaces can pass here without selecting the button.
                String phone = mEdtBindPhone.getText().toString().trim();
                boolean validate = PhoneUtils.isPhoneNumber(phone);
                if (validate) {
                    // This expects an earlier step to have stored the bind mobile, since equals is
                    // called on it directly.
                    if (BindPhoneManager.getInstance().getBindMobile().equals(phone)) {
                        showToast(getString(R.string.bind_input_new_mobile));
                    } else {
                        BindPhoneManager.getInstance().setChangeMobile(phone);
                        //下一步
                        EventBus.getDefault().post(new a(2005));
                    }
                } else {
                    showToast(getString(R.string.register_phone_error_tip));
                }
                break;
        }
    }
}
