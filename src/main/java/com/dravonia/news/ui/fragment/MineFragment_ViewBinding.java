/*
 * Binds the profile screen's views onto fields of a MineFragment and sends clicks from fifteen
 * views to its one onClick method. Some ids become only fields, some only click targets, and seven
 * become both, found once and then type-checked. The constructor fills the fragment fields in
 * layout-lookup order, and unbind later nulls all fifteen fields and detaches all fifteen
 * listeners. Both methods must stay in step: any view given a field or listener in the constructor
 * needs a matching line in unbind.
 */
package com.dravonia.news.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravonia.news.R;
import com.dravonia.news.widget.MineItem;
import com.dravonia.news.widget.SelectableRoundedImageView;
import com.dravonia.news.widget.WaveLoadingView;

/**
 * Holds one View per click-bound id so unbind can reach it after the fragment's own fields are
 * nulled.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null means unbind has already run.
   */
  private MineFragment target;

  /**
   * Each of the fifteen view fields below is written once in the constructor and read only in
   * unbind to remove its listener.
   */
  private View viewAvatar;

  private View viewInvitationCode;

  private View viewWallet;

  private View viewInvitation;

  private View viewMissionRewards;

  private View viewFaq;

  private View viewWithdrawal;

  private View viewUserInfo;

  private View viewCollect;

  private View viewMessage;

  private View viewAttention;

  private View viewActivity;

  private View viewMyRecord;

  private View viewOpinion;

  private View viewSetting;

  /**
   * Must run on the UI thread with a source view that contains every id below, otherwise the first
   * missing or wrongly typed view throws and leaves only the earlier fields assigned.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // For a view that is both a field and a click target, one findRequiredView call fetches it and
    // castView then checks it against the field's type, so the same View ends up in the fragment
    // field and in viewAvatar.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClick'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", SelectableRoundedImageView.class);
    viewAvatar = view;
    // Every listener in this constructor calls the same target.onClick, so the fragment must
    // branch on the view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These six lookups are fields only and get no listener, so unbind only nulls them.
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvLoginDes = Utils.findRequiredViewAsType(source, R.id.tv_login_des, "field 'mTvLoginDes'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.tv_diamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tv_diamond'", TextView.class);
    target.tv_remain = Utils.findRequiredViewAsType(source, R.id.tv_remain, "field 'tv_remain'", TextView.class);
    target.mWaveLoadingView = Utils.findRequiredViewAsType(source, R.id.wave_loading_view, "field 'mWaveLoadingView'", WaveLoadingView.class);
    // The MineItem fields here and below are checked against that class by castView; a different
    // widget type under these ids throws.
    view = Utils.findRequiredView(source, R.id.item_invitation_code, "field 'mItemInvitationCode' and method 'onClick'");
    target.mItemInvitationCode = Utils.castView(view, R.id.item_invitation_code, "field 'mItemInvitationCode'", MineItem.class);
    viewInvitationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // msg is looked up without a type, so any View under this id is accepted and stored as a plain
    // View.
    target.msg = Utils.findRequiredView(source, R.id.msg, "field 'msg'");
    view = Utils.findRequiredView(source, R.id.lly_wallet, "field 'mLLWallet' and method 'onClick'");
    target.mLLWallet = Utils.castView(view, R.id.lly_wallet, "field 'mLLWallet'", LinearLayout.class);
    viewWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_invitation, "field 'mRlInvitationFriend' and method 'onClick'");
    target.mRlInvitationFriend = Utils.castView(view, R.id.rela_invitation, "field 'mRlInvitationFriend'", RelativeLayout.class);
    viewInvitation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_mission_rewards, "field 'mMissionRewards' and method 'onClick'");
    target.mMissionRewards = Utils.castView(view, R.id.item_mission_rewards, "field 'mMissionRewards'", MineItem.class);
    viewMissionRewards = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_faq, "field 'mQuestion' and method 'onClick'");
    target.mQuestion = Utils.castView(view, R.id.item_faq, "field 'mQuestion'", MineItem.class);
    viewFaq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field mChageReward takes the view under item_withdrawal; the names differ, so search by
    // id when tracing it.
    view = Utils.findRequiredView(source, R.id.item_withdrawal, "field 'mChageReward' and method 'onClick'");
    target.mChageReward = Utils.castView(view, R.id.item_withdrawal, "field 'mChageReward'", MineItem.class);
    viewWithdrawal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mRlBalance is a field only; clicks on it are not routed to onClick here.
    target.mRlBalance = Utils.findRequiredViewAsType(source, R.id.layout_balance, "field 'mRlBalance'", RelativeLayout.class);
    // From here on each id is a click target only, with no fragment field; the View is kept solely
    // for unbind.
    view = Utils.findRequiredView(source, R.id.rly_user_info, "method 'onClick'");
    viewUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_collect, "method 'onClick'");
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_message, "method 'onClick'");
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_attention, "method 'onClick'");
    viewAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_activity, "method 'onClick'");
    viewActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_my_record, "method 'onClick'");
    viewMyRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_opinion, "method 'onClick'");
    viewOpinion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last of fifteen listeners; any new click target must also get a field above and a detach
    // line in unbind.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clearing target first makes a second call throw IllegalStateException instead of working on a
   * released fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fifteen fragment fields the constructor assigned, including msg, so the
    // fragment stops holding the views after teardown.
    target.mIvAvatar = null;
    target.mTvUserName = null;
    target.mTvLoginDes = null;
    target.tv_version = null;
    target.tv_diamond = null;
    target.tv_remain = null;
    target.mWaveLoadingView = null;
    target.mItemInvitationCode = null;
    target.msg = null;
    target.mLLWallet = null;
    target.mRlInvitationFriend = null;
    target.mMissionRewards = null;
    target.mQuestion = null;
    target.mChageReward = null;
    target.mRlBalance = null;

    // Each listener captured target, so detaching all fifteen lets the views no longer reach the
    // fragment; a view field left null here would throw a NullPointerException.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewInvitationCode.setOnClickListener(null);
    viewInvitationCode = null;
    viewWallet.setOnClickListener(null);
    viewWallet = null;
    viewInvitation.setOnClickListener(null);
    viewInvitation = null;
    viewMissionRewards.setOnClickListener(null);
    viewMissionRewards = null;
    viewFaq.setOnClickListener(null);
    viewFaq = null;
    viewWithdrawal.setOnClickListener(null);
    viewWithdrawal = null;
    viewUserInfo.setOnClickListener(null);
    viewUserInfo = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewAttention.setOnClickListener(null);
    viewAttention = null;
    viewActivity.setOnClickListener(null);
    viewActivity = null;
    viewMyRecord.setOnClickListener(null);
    viewMyRecord = null;
    viewOpinion.setOnClickListener(null);
    viewOpinion = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
  }
}
