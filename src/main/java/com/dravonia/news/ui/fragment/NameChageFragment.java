/*
 * Lets the user edit their nickname: the text box starts with the stored name, a watcher trims
 * input that passes the length limits, and the subtitle button sends {"base":{"name":...}} through
 * the update presenter. On success the new name is saved locally and to preferences, event code
 * 1014 is posted on EventBus and the screen goes back; on failure a message is shown.
 */
package com.dravonia.news.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.obsessive.library.a.a;
import com.gyf.barlibrary.ImmersionBar;
import com.dravonia.news.R;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.callback.ArticleInfoView;
import com.dravonia.news.mvp.ProfileFields.Field;
import com.dravonia.news.presenter.AppUpdatePresenter;
import com.dravonia.news.ui.base.BaseActivity2;
import com.dravonia.news.utils.AppPreferences;

import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改昵称
 */
public class NameChageFragment extends BaseActivity2 implements ArticleInfoView {

    @BindView(R.id.fly_title_root)
    FrameLayout mFlyTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_subtitle)
    TextView mTvSubTitle;

    @BindView(R.id.edt_change_name)
    EditText mEdtChangeName;
    /**
     * Created and attached in initView; this screen implements showProfileUpdated and
     * showWarningText for it.
     */
    private AppUpdatePresenter<ArticleInfoView> changeNamePresenter;

    public static NameChageFragment newInstance() {
        return new NameChageFragment();
    }
    @Override
    protected View getLoadingTargetView() {
        return null;
    }
    @Override
    protected void initView(View rootView) {
        ImmersionBar.setTitleBar(getActivity(), mFlyTitle);
        changeNamePresenter = new AppUpdatePresenter<>();
        changeNamePresenter.attachView(this);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.data_title));

        mTvSubTitle.setVisibility(View.VISIBLE);
        mEdtChangeName.setText(LocalUserInfo.getInstance().getNickName());
        mEdtChangeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Counts a weighted length: each char accepted by isValidXmlChar counts 1 and any
            // other counts 0.5, so a surrogate pair such as an emoji counts 1. E.g. 16 letters
            // weigh 16, over the limit of 15.
            @Override
            public void afterTextChanged(Editable editable) {
                int i = 0;
                int length = editable.length();
                float len = 0;
                for (i = 0; i < length; i++) {
                    if(isValidXmlChar(editable.charAt(i))){
                        len ++;
                    }else {
                        len = (float) (len + 0.5);
                    }
                }
                // The URL-encoded form is also capped at 150 chars, because non-ASCII chars grow
                // into several %XX triples when encoded.
                String encodedName = URLEncoder.encode(editable.toString());
                if (encodedName.length() > 150 || len > 15) {
                    // Removes one char, or two when the last is outside the accepted ranges so a
                    // surrogate pair goes as a whole; the edit re-enters this callback, which
                    // keeps trimming until both limits hold.
                    if(isValidXmlChar(editable.charAt(editable.length()-1))){
                        editable.delete(editable.length() - 1, editable.length());
                    }else {
                        editable.delete(editable.length() - 2, editable.length());
                    }
                    showMessage(getString(R.string.data_nickname_length));
                }
            }
        });
    }

    /**
     * True for 0x0, tab, line feed, carriage return and the ranges 0x20-0xD7FF and 0xE000-0xFFFD;
     * surrogate halves, other control chars, 0xFFFE and 0xFFFF return false.
     */
    private static boolean isValidXmlChar(char c) {
        if (c == 0x0) {
            return true;
        }
        if (c == 0x9) {
            return true;
        }
        if (c == 0xA) {
            return true;
        }
        if (c == 0xD) {
            return true;
        }
        if (c >= 0x20 && c <= 0xD7FF) {
            return true;
        }
        if (c >= 0xE000 && c <= 0xFFFD) {
            return true;
        }
        if (c >= 0x10000 && c <= 0x10FFFF) {
            return true;
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_name;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @OnClick({R.id.fly_back, R.id.tv_subtitle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fly_back:
                getActivity().onBackPressed();
                break;
            case R.id.tv_subtitle:
                // The trimmed name must be non-empty and encode to at most 150 chars; only these
                // two checks run at submit time.
                String name = mEdtChangeName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showMessage(getString(R.string.data_nickname_change_hint));
                    return;
                }
                String encodedName = URLEncoder.encode(name);
                if (TextUtils.isEmpty(encodedName) || encodedName.length() > 150) {
                    showMessage(getString(R.string.data_nickname_length));
                    return;
                }
                try {
                    // Wraps the name as {"base":{"name":name}} and tags the update with
                    // Field.NAME.
                    JSONObject nameJsonObject = new JSONObject();
                    nameJsonObject.put("name", name);
                    JSONObject baseJsonObject = new JSONObject();
                    baseJsonObject.put("base", nameJsonObject);
                    changeNamePresenter.updateProfile(baseJsonObject.toString(), Field.NAME);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showWarningText(String warningString) {
        showMessage(warningString);
    }

    /**
     * Stores the trimmed box text as read at this moment, then posts code 1014, which
     * MineFragment.onEvent handles by redrawing the user info, before going back.
     */
    @Override
    public void showProfileUpdated(boolean success, Field field) {
        if (success) {
            showMessage(getString(R.string.data_update_success));
            LocalUserInfo.getInstance().setNickName(mEdtChangeName.getText().toString().trim());
            AppPreferences.getInstance().saveUserInfo(LocalUserInfo.getInstance());
            EventBus.getDefault().post(new a<>(1014));
            getActivity().onBackPressed();
        } else {
            showMessage(getString(R.string.data_update_fail));
        }
    }

    /**
     * Nothing is uploaded from this screen, so the method is left empty.
     */
    @Override
    public void showAvatarUploadResult(boolean success) {

    }
}
