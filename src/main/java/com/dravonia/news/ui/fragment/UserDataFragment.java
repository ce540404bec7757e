/*
 * Shows and edits the signed-in user's profile: avatar, nickname, signature, sex, birthday and
 * bound phone. initView fills every label from the LocalUserInfo singleton. An edit changes its
 * label first and then sends a body shaped {"base":{key:value}} through the presenter, usually
 * after showHintText has raised the loading dialog. On success showProfileUpdated copies the
 * edited label back into LocalUserInfo, saves it through AppPreferences and posts events on the
 * default EventBus, so the labels hold the pending values between request and reply. Sex choices
 * and phone-binding changes arrive through onEvent, and a picked photo arrives in onActivityResult
 * and goes on to uploadAvatar.
 */
package com.dravonia.news.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.github.obsessive.library.a.a;
import com.github.obsessive.library.c.b;
import com.github.obsessive.library.c.e;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.dravonia.news.R;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.callback.ArticleInfoView;
import com.dravonia.news.mvp.ProfileFields.Field;
import com.dravonia.news.presenter.AppUpdatePresenter;
import com.dravonia.news.ui.base.BaseActivity2;
import com.dravonia.news.ui.dialog.LoadingDialog;
import com.dravonia.news.ui.dialog.SexSelectDialog;
import com.dravonia.news.ui.dialog.SignDialog;
import com.dravonia.news.ui.dialog.TakePhotoDialog;
import com.dravonia.news.utils.AppPreferences;
import com.dravonia.news.utils.GlideImageLoader;
import com.dravonia.news.utils.PhoneUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资料
 */

public class UserDataFragment extends BaseActivity2 implements ArticleInfoView {

    @BindView(R.id.fly_title)
    FrameLayout mFlyTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_nickname)
    TextView mTvNickName;
    @BindView(R.id.tv_user_sign)
    TextView mTvUserSign;

    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthDay;

    @BindView(R.id.fly_phone_bind)
    FrameLayout mFlyPhoneBind;
    @BindView(R.id.fly_wechat_bind)
    FrameLayout mFlyWechatBind;
    @BindView(R.id.fly_qq_bind)
    FrameLayout mFlyQQBind;
    @BindView(R.id.tv_bind_phone)
    TextView mTvBindPhone;
    @BindView(R.id.tv_bind_wechat)
    TextView mTvBindWechat;
    @BindView(R.id.tv_bind_qq)
    TextView mTvBindQQ;
    @BindView(R.id.fly_user_sign)
    FrameLayout mFlyUserSign;

    /**
     * The same presenter carries the profile field updates and the avatar upload. Their results
     * come back through showProfileUpdated and showAvatarUploadResult.
     */
    private AppUpdatePresenter<ArticleInfoView> presenter;
    /**
     * Created on the first tap of the sex row and reused for later taps.
     */
    private SexSelectDialog sexDialog;
    /**
     * These two values are switch labels in onEvent, so they must stay constant expressions.
     * They are also sent as the sex value, matching the "1" and "2" kept in LocalUserInfo.
     */
    private final int sexMaleCode = 1;
    private final int sexFemaleCode = 2;
    /**
     * Built together with its camera and album listener on first use only, so later calls show the
     * same instance.
     */
    private TakePhotoDialog photoDialog;
    /**
     * Null until initView runs; showHintText and dismissLoading both skip it while it is null.
     */
    private LoadingDialog loadingDialog;
    /**
     * Passed to the camera and album openers as the current selection, then replaced by the
     * picker's result list in onActivityResult.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    public static UserDataFragment newInstance() {
        return new UserDataFragment();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Writes to the bound views and creates the presenter and loading dialog that the edit and
     * upload methods use, so it has to run before any of them.
     */
    @Override
    protected void initView(View view) {
        // 初始化沉浸式标题栏
        ImmersionBar.setTitleBar(getActivity(), mFlyTitle);

        presenter = new AppUpdatePresenter<>();
        presenter.attachView(this);

        loadingDialog = new LoadingDialog(getContext());

        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.data_title));

        // The large avatar URL is used here, while the upload-failure path in
        // showAvatarUploadResult restores the small one.
        GlideImageLoader.getInstance().load(mIvAvatar,
                LocalUserInfo.getInstance().getBigAvatarUrl(),
                62, R.mipmap.avatar_default_upload);

        // TextUtils.isEmpty treats null as empty, so a null or empty nickname shows the
        // unset-nickname text.
        String nickName = TextUtils.isEmpty(LocalUserInfo.getInstance().getNickName()) ?
                getString(R.string.data_unset_nickname) : LocalUserInfo.getInstance().getNickName();
        mTvNickName.setText(nickName);
        mTvUserSign.setText(LocalUserInfo.getInstance().getSignature());

        // With no stored birthday the label is left as it is.
        if (!TextUtils.isEmpty(LocalUserInfo.getInstance().getBirthDay())) {
            mTvBirthDay.setText(b.a(LocalUserInfo.getInstance()
                    .getBirthDay(), "yyyy-MM-dd"));
        }

        // Only "1" shows male; any other value, including "", shows female. getSex() must not
        // return null here, or equals throws.
        if (LocalUserInfo.getInstance().getSex().equals("1")) {
            mTvSex.setText(getString(R.string.sex_male));
        } else {
            mTvSex.setText(getString(R.string.sex_female));
        }

        mFlyPhoneBind.setVisibility(View.VISIBLE);
        String phone = LocalUserInfo.getInstance().getMobile();
        // For loginType "2" the number is masked without the empty or "0" check that other login
        // types use to show the unbound text. getLoginType() must not return null.
        if (LocalUserInfo.getInstance().getLoginType().equals("2")) {
            mTvBindPhone.setText(PhoneUtils.maskPhone(phone));
        } else {
            if (!TextUtils.isEmpty(phone) && !phone.equals("0")) {
                mTvBindPhone.setText(PhoneUtils.maskPhone(phone));
            } else {
                mTvBindPhone.setText(getString(R.string.data_phone_unbind));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_data;
    }

    /**
     * A null event is ignored, as are codes other than 1, 2 and 2001.
     */
    @Override
    protected void onEvent(a event) {
        if (event != null) {
            switch (event.getEventCode()) {
                // The event code doubles as the sex value, 1 for male and 2 for female. The label
                // is set before the request because showProfileUpdated reads the sex back from it.
                case sexMaleCode:
                    mTvSex.setText(getString(R.string.sex_male));
                    updateSex(event.getEventCode());
                    break;
                case sexFemaleCode:
                    mTvSex.setText(getString(R.string.sex_female));
                    updateSex(event.getEventCode());
                    break;
                // Re-reads the mobile number from LocalUserInfo; as in initView, empty or "0"
                // counts as unbound.
                case 2001:
                    if (TextUtils.isEmpty(LocalUserInfo.getInstance().getMobile()) ||
                            LocalUserInfo.getInstance().getMobile().equals("0")) {
                        mTvBindPhone.setText(getString(R.string.data_phone_unbind));
                    } else {
                        // This path uses maskPhoneWithPrefix, while initView uses
                        // maskPhone, so the two displays can differ.
                        mTvBindPhone.setText(PhoneUtils.maskPhoneWithPrefix(LocalUserInfo.getInstance().getMobile()));
                    }
                    break;
            }
        }
    }

    /**
     * Raises the loading dialog, then sends the Field.SEX update; for sex 2 the body is
     * {"base":{"sex":"2"}}. If building the JSON throws, the stack trace is printed and no request
     * is sent.
     */
    public void updateSex(int sex) {
        showHintText("");
        try {
            JSONObject base = new JSONObject();
            base.put("sex", String.valueOf(sex));
            JSONObject baseJSON = new JSONObject();
            baseJSON.put("base", base);
            presenter.updateProfile(baseJSON.toString(), Field.SEX);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as updateSex, but the signature text goes under the key "mood" and is tagged
     * Field.MOOD, which showProfileUpdated maps back to setSignature.
     */
    public void updateMood(String mood) {
        showHintText("");
        try {
            JSONObject base = new JSONObject();
            base.put("mood", mood);
            JSONObject baseJSON = new JSONObject();
            baseJSON.put("base", base);
            presenter.updateProfile(baseJSON.toString(), Field.MOOD);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @OnClick({
            R.id.fly_back, R.id.fly_nickname, R.id.fly_birthday,
            R.id.fly_sex, R.id.fly_phone_bind, R.id.fly_avatar,
            R.id.fly_user_sign
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fly_back:
                getActivity().onBackPressed();
                break;
            case R.id.fly_nickname:
                // The nickname row does no editing here; it only posts a 1016 event on the default
                // EventBus.
                EventBus.getDefault().post(new a<>(1016));
                break;
            case R.id.fly_birthday:
                showBirthdayPicker();
                break;
            case R.id.fly_sex:
                // The isAdded check keeps a second tap from adding the same dialog fragment while
                // it is already showing, which the FragmentManager rejects with an exception.
                if (sexDialog == null)
                    sexDialog = SexSelectDialog.newInstance();
                if (!sexDialog.isAdded()) {
                    sexDialog.show(getHostFragmentManager(), "SEXSELECT.DIALOG");
                }
                break;
            case R.id.fly_phone_bind:
                // Phone binding is handed off the same way, as a 1017 event.
                EventBus.getDefault().post(new a<>(1017));
                break;
            case R.id.fly_avatar:
                showPhotoDialog();
                break;
            case R.id.fly_user_sign:
                // A new dialog is built on each tap, prefilled with the stored signature rather
                // than the label text.
                SignDialog signDialog = new SignDialog(context,
                        LocalUserInfo.getInstance().getSignature(),
                        new SignDialog.SignSubmitListener() {
                            @Override
                            public void onSubmit(String sign) {
                                // The label changes at once. The stored signature only changes
                                // when showProfileUpdated reports success.
                                mTvUserSign.setText(sign);
                                updateMood(sign);
                            }
                        });
                signDialog.show();
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Opens on today's date and limits the choice to 1 January 1900 through today; Calendar months
     * start at 0, so set(1900, 0, 1) is January.
     */
    private void showBirthdayPicker() {
        Calendar selectDate = Calendar.getInstance();
        Calendar minDate = Calendar.getInstance();
        minDate.set(1900, 0, 1);
        Calendar maxDate = Calendar.getInstance();
        // Setting year, month and day to their current values leaves maxDate at today.
        maxDate.set(maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH), maxDate.get(Calendar.DAY_OF_MONTH));
        TimePickerView pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // 选中事件回调
                ((TextView) v).setText(formatDate(date));

                try {
                    JSONObject base = new JSONObject();
                    // The birthday is sent as whole seconds since the epoch, as a string; a Date
                    // at 946684800123 ms becomes "946684800", since integer division drops the
                    // milliseconds.
                    base.put("birthday", date.getTime() / 1000 + "");
                    JSONObject baseJSON = new JSONObject();
                    baseJSON.put("base", base);
                    presenter.updateProfile(baseJSON.toString(), Field.BIRTHDAY);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(0xFF444444)
                .setContentSize(21)
                .setDate(selectDate)
                .setRangDate(minDate, maxDate)
                .setBackgroundId(0x21393939)
                .setDecorView((ViewGroup) null)
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.confirm))
                .setSubmitColor(0xFF000000)
                .setCancelColor(0xff000000)
                .setSubCalSize(19)
                .build();
        pvTime.show(mTvBirthDay);
    }

    /**
     * Uses the default locale and time zone. showProfileUpdated reads this text back from the
     * label, so it is also the form later stored through setBirthDay.
     */
    private String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public void showPhotoDialog() {
        if (photoDialog == null) {
            photoDialog = TakePhotoDialog.newInstance(1, 1);
            photoDialog.setTakePhotoListener(new TakePhotoDialog.TakePhotoListener() {
                @Override
                public void onCamera(DialogFragment dialog) {
                    dialog.dismiss();
                    TakePhotoDialog.openCamera(UserDataFragment.this, selectedMedia);
                }

                @Override
                public void onAlbum(DialogFragment dialog) {
                    dialog.dismiss();
                    TakePhotoDialog.openAlbum(UserDataFragment.this, selectedMedia);
                }
            });
        }
        // This check also stops a second show while the dialog is up. It uses the child fragment
        // manager, while the sex dialog uses getHostFragmentManager.
        if (!photoDialog.isAdded()) {
            photoDialog.show(getChildFragmentManager(), "TAKEPHOTO.DIALOG");
        }
    }

    /**
     * Only a RESULT_OK reply with request code 188 is handled. Only the first selected item is
     * uploaded, and an empty list does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 图片、视频、音频选择结果回调
            switch (requestCode) {
                case 188:
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    com.luck.picture.lib.tools.DebugUtil.i(tag, "onActivityResult:" + selectedMedia.size());
                    if (selectedMedia.size() > 0) {
                        // 图片选择结果回调
                        LocalMedia localMedia = selectedMedia.get(0);
                        localMedia.getMimeType();
                        // The path is getCompressPath() when isCompressed() is true. Otherwise it is getCutPath() when isCut() is true,
                        // and getPath() when isCut() is false.
                        String path = localMedia.isCut()
                                && !localMedia.isCompressed() ? localMedia.getCutPath() : !localMedia.isCompressed() && (!localMedia
                                .isCut() || !localMedia.isCompressed()) ? localMedia.getPath() : localMedia.getCompressPath();
                        uploadAvatar(path);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The preview is loaded before the presenter check, so without a presenter the image changes
     * but nothing is uploaded.
     */
    public void uploadAvatar(String avatarPath) {
        e.c(tag, "path = " + avatarPath);
        // The local file is shown at once. showAvatarUploadResult restores the server avatar if the upload
        // fails.
        GlideImageLoader.getInstance().load(mIvAvatar, avatarPath,
                62, R.mipmap.avatar_default_upload);
        if (presenter != null) presenter.uploadAvatar(avatarPath, avatarPath);
    }

    /**
     * Any warning ends the loading state before the toast appears.
     */
    @Override
    public void showWarningText(String warning) {
        dismissLoading();
        showToast(warning);
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    /**
     * The hint argument is ignored; the callers here pass "" only to raise the loading dialog.
     */
    @Override
    public void showHintText(String hint) {
        if (loadingDialog != null) loadingDialog.show();
    }

    @Override
    public void showProfileUpdated(boolean success, Field action) {
        dismissLoading();

        if (success) {
            showToast(getString(R.string.data_update_success));
            // Only the field named by action is written back from its label. Sex becomes "1"
            // only when the label equals the male string, otherwise "2".
            if (action == Field.SEX) {
                LocalUserInfo.getInstance().setSex(mTvSex.getText()
                        .toString().trim().equals(getString(R.string.sex_male)) ?
                        "1" : "2");
            }
            if (action == Field.BIRTHDAY) {
                LocalUserInfo.getInstance().setBirthDay(mTvBirthDay.getText().toString());
            }
            if (action == Field.MOOD) {
                LocalUserInfo.getInstance().setSignature(mTvUserSign.getText().toString());
            }
            // This runs for every successful field: the whole LocalUserInfo is saved and a 1014
            // event posted, with an extra 1018 event only for sex.
            AppPreferences.getInstance().saveUserInfo(LocalUserInfo.getInstance());
            EventBus.getDefault().post(new a<>(1014));
            if (action == Field.SEX) {
                EventBus.getDefault().post(new a<Object>(1018));
            }
        }
    }

    @Override
    public void showAvatarUploadResult(boolean success) {
        dismissLoading();
        if (success) {
            showToast(getString(R.string.data_avatar_update_success));
            EventBus.getDefault().post(new a<>(1014));
        } else {
            showToast(getString(R.string.data_avatar_update_failed));
            GlideImageLoader.getInstance().load(mIvAvatar,
                    LocalUserInfo.getInstance().getSmallAvatarUrl(),
                    62, R.mipmap.avatar_default_upload);
        }
    }
}
