/*
 * Profile completion screen that requires an avatar image and a nickname before sending both to a
 * presenter. Tapping the avatar opens a photo dialog. Its camera or album choice starts a picker,
 * and the picked image comes back through onActivityResult, which sets avatarPath and shows a
 * preview. Submit checks avatarPath, then the trimmed nickname, then the nickname's URL-encoded
 * length, and only after that calls updateUserInfo. Skip, close and onProfileSaved end the flow by
 * posting events on the default EventBus; the presenter is attached in initView and detached in
 * onDestroyView.
 */
package com.dravonia.news.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.obsessive.library.a.a;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.dravonia.news.R;
import com.dravonia.news.presenter.UserInfoPresenter2;
import com.dravonia.news.callback.CacheView;
import com.dravonia.news.ui.base.BaseActivity2;
import com.dravonia.news.ui.dialog.TakePhotoDialog;
import com.dravonia.news.utils.GlideImageLoader;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * describe: 完善资料
 */
public class PerfectDataFragment extends BaseActivity2 implements CacheView {
  private UserInfoPresenter2<CacheView> presenter;

  @BindView(R.id.tv_title) TextView mTvTitle;
  @BindView(R.id.fly_title_root) FrameLayout mFlyTitleRoot;
  @BindView(R.id.fly_back) FrameLayout mFlyBack;
  @BindView(R.id.iv_avatar) ImageView mIvAvatar;
  @BindView(R.id.edt_nickname) EditText mEdtNickname;
  private TakePhotoDialog photoPickerDialog;
  /**
   * Passed to the picker calls so they receive the current selection; onActivityResult replaces it
   * with the picker result.
   */
  private List<LocalMedia> selectedMedia = new ArrayList<>();
  /**
   * Stays null until an image is picked, so submit shows the upload tip until then.
   */
  private String avatarPath;

  public static PerfectDataFragment newInstance() {
    return new PerfectDataFragment();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_perfect_data;
  }

  @Override
  protected View getLoadingTargetView() {
    return null;
  }

  @Override
  protected void initView(View v) {
    mFlyBack.setVisibility(View.GONE);
    mTvTitle.setText(getString(R.string.data_fill));
    mTvTitle.setVisibility(View.VISIBLE);
    presenter = new UserInfoPresenter2<>();
    presenter.attachView(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The presenter is only set in initView, so it may still be null here.
    if (presenter != null) {
      presenter.detachView();
    }
  }

  @OnClick({R.id.fly_close, R.id.tv_skip, R.id.iv_avatar, R.id.btn_submit})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.fly_close:
      case R.id.tv_skip: //跳过
        // Close and skip post the same event, and onProfileSaved posts it as well, as its last
        // step.
        EventBus.getDefault().post(new a<>(1009));
        break;
      case R.id.iv_avatar: //头像
        showAvatarPicker();
        break;
      case R.id.btn_submit: //提交
        if (TextUtils.isEmpty(avatarPath)) {
          showToast(getString(R.string.data_upaload_avatar_tip));
          return;
        }
        String nickname = mEdtNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
          showToast(getString(R.string.data_nickname_hint));
          return;
        }
        // The limit applies to the encoded form. Letters and digits stay one character each, so
        // 150 of them pass and 151 fail, while other characters expand to escape sequences and
        // reach the limit sooner.
        String encodeNickname = URLEncoder.encode(nickname);
        if (TextUtils.isEmpty(encodeNickname) || encodeNickname.length() > 150) {
          showToast(getString(R.string.data_nickname_length));
          return;
        }
        if (presenter != null) {
          presenter.updateUserInfo(nickname, avatarPath, avatarPath);
        }
        break;
    }
  }

  /**
   * 选择头像
   */
  public void showAvatarPicker() {
    // The dialog and its listener are built once and reused on later taps.
    if (photoPickerDialog == null) {
      photoPickerDialog = TakePhotoDialog.newInstance(1, 1);
      photoPickerDialog.setTakePhotoListener(new TakePhotoDialog.TakePhotoListener() {
        @Override
        public void onCamera(DialogFragment dialog) {
          dialog.dismiss();
          TakePhotoDialog.openCamera(PerfectDataFragment.this, selectedMedia);
        }

        @Override
        public void onAlbum(DialogFragment dialog) {
          dialog.dismiss();
          TakePhotoDialog.openAlbum(PerfectDataFragment.this, selectedMedia);
        }
      });
    }
    // Skipping show when the dialog is already added keeps a quick double tap from adding it
    // twice.
    if (!photoPickerDialog.isAdded()) {
      photoPickerDialog.show(getChildFragmentManager(), "TAKEPHOTO.DIALOG"); //用childFragmentManager打开选图框
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    getActivity();
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 188: //头像选择回调
          selectedMedia = PictureSelector.obtainMultipleResult(data);
          com.luck.picture.lib.tools.DebugUtil.i(tag, "onActivityResult:" + selectedMedia.size());
          // An empty result leaves any earlier avatarPath in place, and the preview below reloads
          // it.
          if (selectedMedia.size() > 0) {
            LocalMedia media = selectedMedia.get(0);
            media.getMimeType();
            // Path choice: getCutPath() when isCut() holds without isCompressed(), getCompressPath() whenever isCompressed() holds, otherwise getPath().
            if (media.isCut() && !media.isCompressed()) {
              avatarPath = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
              avatarPath = media.getCompressPath();
            } else {
              avatarPath = media.getPath();
            }
          }
          if (!TextUtils.isEmpty(avatarPath)) {
            // The preview runs whenever some path is known, whether from this pick or an earlier
            // one.
            GlideImageLoader.getInstance().load(mIvAvatar, avatarPath, 80, R.mipmap.avatar_default_upload);
          }
          break;
      }
    }
  }

  @Override
  public void onProfileSaved() {
    // Posts 1010 before 1009; skip and close also send 1009.
    EventBus.getDefault().post(new a<>(1010));
    EventBus.getDefault().post(new a<>(1009));
  }
}
