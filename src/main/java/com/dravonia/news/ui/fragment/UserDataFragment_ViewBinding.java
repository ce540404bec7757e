/*
 * Wires a UserDataFragment to its layout: fourteen views go into the fragment's fields, and seven
 * row views get debouncing listeners that forward to its onClick. fly_phone_bind and fly_user_sign
 * are each both a field and a click row, so one view serves both roles. The clicked views are held
 * in an array in id order so unbind can walk them. unbind may run once; it clears the fields
 * before detaching the listeners.
 */
package com.dravonia.news.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravonia.news.R;

/** Binds the fields and clicks that UserDataFragment declares with @BindView and @OnClick. */
public class UserDataFragment_ViewBinding implements Unbinder {
  private UserDataFragment target;
  /**
   * Runs parallel to the ids array in the constructor; it is null only after unbind.
   */
  private View[] clickViews;

  public UserDataFragment_ViewBinding(final UserDataFragment target, View source) {
    this.target = target;
    // Each lookup throws if the id is missing or the view is of another class; the quoted name
    // appears in that message.
    target.mFlyTitle = Utils.findRequiredViewAsType(source, R.id.fly_title, "field 'mFlyTitle'", FrameLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickName'", TextView.class);
    target.mTvUserSign = Utils.findRequiredViewAsType(source, R.id.tv_user_sign, "field 'mTvUserSign'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvBirthDay = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthDay'", TextView.class);
    target.mFlyPhoneBind = Utils.findRequiredViewAsType(source, R.id.fly_phone_bind, "field 'mFlyPhoneBind'", FrameLayout.class);
    target.mFlyWechatBind = Utils.findRequiredViewAsType(source, R.id.fly_wechat_bind, "field 'mFlyWechatBind'", FrameLayout.class);
    target.mFlyQQBind = Utils.findRequiredViewAsType(source, R.id.fly_qq_bind, "field 'mFlyQQBind'", FrameLayout.class);
    target.mTvBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'mTvBindPhone'", TextView.class);
    target.mTvBindWechat = Utils.findRequiredViewAsType(source, R.id.tv_bind_wechat, "field 'mTvBindWechat'", TextView.class);
    target.mTvBindQQ = Utils.findRequiredViewAsType(source, R.id.tv_bind_qq, "field 'mTvBindQQ'", TextView.class);
    target.mFlyUserSign = Utils.findRequiredViewAsType(source, R.id.fly_user_sign, "field 'mFlyUserSign'", FrameLayout.class);
    // Adding a clickable row only needs its id here; the array and the unbind loop grow with it.
    int[] ids = {R.id.fly_back, R.id.fly_nickname, R.id.fly_birthday, R.id.fly_sex, R.id.fly_phone_bind, R.id.fly_avatar, R.id.fly_user_sign};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      // Creates a new listener per view, each capturing the final target; debouncing makes a quick
      // double tap on a row reach onClick once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    UserDataFragment target = this.target;
    // A second unbind throws here, before the loop would touch the nulled array.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mFlyTitle = null;
    target.mTvTitle = null;
    target.mIvAvatar = null;
    target.mTvNickName = null;
    target.mTvUserSign = null;
    target.mTvSex = null;
    target.mTvBirthDay = null;
    target.mFlyPhoneBind = null;
    target.mFlyWechatBind = null;
    target.mFlyQQBind = null;
    target.mTvBindPhone = null;
    target.mTvBindWechat = null;
    target.mTvBindQQ = null;
    target.mFlyUserSign = null;
    // Removes each listener so the views stop referencing the fragment, then frees the array.
    for (View v : clickViews) v.setOnClickListener(null);
    clickViews = null;
  }
}
