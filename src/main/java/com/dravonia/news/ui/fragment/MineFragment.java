/*
 * Builds the profile tab: it shows the stored user's name, signature, avatar, balance and
 * diamonds, refreshes them through profile and message presenters, and opens the matching screen
 * or web page for each tapped entry, sending guests to the login screen with request code 102 for
 * entries that need an account. Presenters are created lazily, attach this fragment as their view
 * and are detached in onDestroyView. A URL chosen in the dynamic-event dialog is kept in
 * forwardUrl until event code 1012 arrives, when it is turned into a posted code from 13000 to
 * 13003. Codes stored through setPendingAction are mapped to actions by handlePendingAction and
 * run when the fragment is resumed or shown again.
 */
package com.dravonia.news.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.obsessive.library.a.a;
import com.github.obsessive.library.c.e;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.dravonia.news.R;
import com.dravonia.news.bean.DynamicEventBean;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.bean.MessageInfo;
import com.dravonia.news.bean.UserInfo;
import com.dravonia.news.callback.DynamicView;
import com.dravonia.news.callback.NotificationView;
import com.dravonia.news.callback.ProfileView;
import com.dravonia.news.presenter.DynamicEventPresenter;
import com.dravonia.news.presenter.MessagePresenter;
import com.dravonia.news.presenter.UserProfilePresenter;
import com.dravonia.news.ui.activity.DataActivity;
import com.dravonia.news.ui.activity.EventActivity;
import com.dravonia.news.ui.activity.FeedbackActivity;
import com.dravonia.news.ui.activity.FollowedActivity;
import com.dravonia.news.ui.activity.FootPrintActivity;
import com.dravonia.news.ui.activity.LoginActivity;
import com.dravonia.news.ui.activity.MessageActivity;
import com.dravonia.news.ui.activity.MyCollectListActivityTwo;
import com.dravonia.news.ui.activity.SettingActivity;
import com.dravonia.news.ui.activity.WebActivity;
import com.dravonia.news.ui.dialog.DynamicEventDialog;
import com.dravonia.news.ui.dialog.InviteDialog;
import com.dravonia.news.ui.dialog.ShareDialog;
import com.dravonia.news.utils.FormatUtils;
import com.dravonia.news.utils.GlideImageLoader;
import com.dravonia.news.utils.LoginUtils;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.utils.ObjectUtils;
import com.dravonia.news.utils.SwitchManager;
import com.dravonia.news.wallet.ui.activity.UserWalletActivity;
import com.dravonia.news.widget.MineItem;
import com.dravonia.news.widget.SelectableRoundedImageView;
import com.dravonia.news.widget.WaveLoadingView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的页面
 */
public class MineFragment extends AbstractFragment implements DynamicView, NotificationView, ProfileView {

    public static final String TAG = MineFragment.class.getSimpleName();
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_diamond)
    TextView tv_diamond;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.iv_avatar)
    SelectableRoundedImageView mIvAvatar;
    @BindView(R.id.tv_login_des)
    TextView mTvLoginDes;

    @BindView(R.id.wave_loading_view)
    WaveLoadingView mWaveLoadingView;

    @BindView(R.id.item_invitation_code)
    MineItem mItemInvitationCode;

    @BindView(R.id.item_mission_rewards)
    MineItem mMissionRewards;


    @BindView(R.id.tv_remain)
    TextView tv_remain;

    @BindView(R.id.msg)
    View msg;

    @BindView(R.id.item_faq)
    MineItem mQuestion;

    @BindView(R.id.item_withdrawal)
    MineItem mChageReward;

    @BindView(R.id.layout_balance)
    RelativeLayout mRlBalance;

    @BindView(R.id.rela_invitation)
    RelativeLayout mRlInvitationFriend;

    @BindView(R.id.lly_wallet)
    LinearLayout mLLWallet;

    /**
     * Created on the first refreshData call and reused afterwards; detached in onDestroyView.
     */
    private UserProfilePresenter userPresenter;

    /**
     * Built on the first showInviteDialog call made while logged in and then kept, so
     * forwardActivityResult has a dialog to pass results to only after that.
     */
    private InviteDialog inviteDialog;

    private MessagePresenter msgPresenter;

    /**
     * Created inside the delayed task that initView posts, so it can still be null when
     * onDestroyView runs; that method checks it for null.
     */
    private DynamicEventPresenter taskPresenter;

    /**
     * Code of a deferred action, with 0 meaning none; handlePendingAction maps 13000 to 13003 to
     * actions and resets it.
     */
    private int pendingAction;

    /**
     * Jump URL stored by the dynamic-event dialog's listener; it is read and cleared when event
     * code 1012 reaches onEvent.
     */
    private String forwardUrl;

    /**
     * Built in initView and handed to the invite dialog when that dialog is first created.
     */
    private WbShareHandler weiboShareHandler;

    /**
     * Master switch read in initView; each item flag computed there either is this value or is
     * ANDed with it.
     */
    private boolean featureEnabled;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected void onFirstUserVisible() {
        fetchData();
    }

    /**
     * Pauses the wave animation while hidden; on reshow it resumes the animation and runs any
     * action queued through setPendingAction.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            if (mWaveLoadingView != null) {
                mWaveLoadingView.pauseAnimation();
            }
        } else {
            if (mWaveLoadingView != null) {
                mWaveLoadingView.resumeAnimation();
            }
            handlePendingAction();
        }
    }

    /**
     * Reloads profile and messages on every resume, then resumes the wave and runs any pending
     * action.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshData();
        if (mWaveLoadingView != null) {
            mWaveLoadingView.resumeAnimation();
        }
        handlePendingAction();
    }

    /**
     * Dispatches the pending code: 13000 opens the invitation page, 13001 the invite dialog, 13002
     * withdrawal, and 13003 the mission page only when logged in, otherwise the login screen with
     * request 102. Any other code does nothing.
     */
    private void handlePendingAction() {
        if (pendingAction != 0) {
            switch (pendingAction) {
                case 13000:
                    openInvitation();
                    break;
                case 13001:
                    showInviteDialog();
                    break;
                case 13002:
                    openWithdrawal();
                    break;
                case 13003:
                    if (LoginUtils.checkLoginOrPrompt(getActivity(), false)) {
                        openMissionRewards();
                    } else {
                        openActivityForResult(LoginActivity.class, 102);
                    }
                    break;
            }
        }
        // Cleared on every path, unknown codes included, so each queued action runs at most once.
        pendingAction = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWaveLoadingView != null) {
            mWaveLoadingView.pauseAnimation();
        }
    }


    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Sets up Weibo sharing and the wave, fills the user views, then computes the item flags from
     * SwitchManager.
     */
    @Override
    protected void initView(View rootView) {
        weiboShareHandler = ShareDialog.createWeiboHandler(getActivity());
        mWaveLoadingView.setAnimDuration(9000);
        updateUserInfoView();
        // Deferred 200 ms on the wave view's queue, so the dynamic-event request starts after
        // initView returns; a presenter is created only when none exists yet.
        mWaveLoadingView.postDelayed(() -> {
            if (taskPresenter == null) {
                taskPresenter = new DynamicEventPresenter<>();
                taskPresenter.attachView(this);
            }
            taskPresenter.loadDynamicEvents();
        }, 200);

        // Wallet, withdrawal and balance flags use this switch alone; invitation, mission, invite
        // code and FAQ each also need their own switch, e.g. the FAQ flag is true only if both
        // isWutaHot and isRwCjwt return true.
        featureEnabled = SwitchManager.getInstance().isWutaHot();
        com.github.obsessive.library.c.b.a(featureEnabled, mLLWallet);
        boolean invitationVisible = featureEnabled && SwitchManager.getInstance().isRwHyyq();
        com.github.obsessive.library.c.b.a(invitationVisible, mRlInvitationFriend);
        boolean missionVisible = featureEnabled && SwitchManager.getInstance().isRwRwjl();
        com.github.obsessive.library.c.b.a(missionVisible, mMissionRewards);
        boolean inviteVisible = featureEnabled && SwitchManager.getInstance().isRwYqm();
        com.github.obsessive.library.c.b.a(inviteVisible, mItemInvitationCode);
        boolean faqVisible = featureEnabled && SwitchManager.getInstance().isRwCjwt();
        com.github.obsessive.library.c.b.a(faqVisible, mQuestion);
        com.github.obsessive.library.c.b.a(featureEnabled, mChageReward);
        com.github.obsessive.library.c.b.a(featureEnabled, mRlBalance);
    }

    /**
     * Shows the locally stored money and diamond strings, both parsed as doubles, so a non-numeric
     * value throws NumberFormatException. Diamonds are cast to int, dropping the fraction: "12.9"
     * shows as 12.
     */
    private void updateBalance() {
        tv_remain.setText(FormatUtils.formatMoney(Double.parseDouble(LocalUserInfo.getInstance().getUserMoney())));
        tv_diamond.setText(String.valueOf((int) Double.parseDouble(LocalUserInfo.getInstance().getZuan())));
    }

    /**
     * Requests the profile and the messages; the fragment is attached as view to both presenters
     * and implements showUserProfile and showNotifications for their results.
     */
    public void refreshData() {
        if (userPresenter == null) {
            userPresenter = new UserProfilePresenter<>();
            userPresenter.attachView(this);
        }
        userPresenter.loadProfile();
        if (msgPresenter == null) {
            msgPresenter = new MessagePresenter<>();
            msgPresenter.attachView(this);
        }
        // The stored message id must parse as an int, or Integer.parseInt throws
        // NumberFormatException.
        msgPresenter.loadMessages(Integer.parseInt(LocalUserInfo.getInstance().getMsg_id()), true);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Reacts to posted event codes: 1012 refreshes and forwards any saved jump URL, 1010, 1011,
     * 1013 and 1014 only redraw the user info, and 9001 opens the invite dialog.
     */
    @Override
    protected void onEvent(a event) {
        if (event != null) {
            switch (event.getEventCode()) {
                case 1012:
                    refreshData();
                    // The first marker found in forwardUrl picks the code posted on the default
                    // EventBus, 13000 through 13003; with no match nothing is posted.
                    if (ObjectUtils.isNotEmpty(forwardUrl) && forwardUrl.contains("forwarding://yaoqingjiangli")) {
                        EventBus.getDefault().post(new a<>(13000));
                    } else if (ObjectUtils.isNotEmpty(forwardUrl) && forwardUrl.contains("forwarding://yaoqingma")) {
                        EventBus.getDefault().post(new a<>(13001));
                    } else if (ObjectUtils.isNotEmpty(forwardUrl) && forwardUrl.contains("forwarding://duihuan")) {
                        EventBus.getDefault().post(new a<>(13002));
                    } else if (ObjectUtils.isNotEmpty(forwardUrl) && forwardUrl.contains("forwarding://activity")) {
                        EventBus.getDefault().post(new a<>(13003));
                    }
                    // Cleared after every branch so a later 1012 event does not repeat the same
                    // forward.
                    forwardUrl = "";
                    updateUserInfoView();
                    break;
                case 1010:
                case 1011:
                case 1013:
                case 1014:
                    updateUserInfoView();
                    break;
                case 9001:
                    showInviteDialog();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Signs the request with the MD5 hex of the mobile number (or "0" when it is empty), a fixed
     * text and the user id; e.g. with no mobile and uid 42 the hashed text is "0", the fixed text,
     * then "42". Only user_id goes to the log, and WebActivity gets BUNDLE_KEY_ADDJS and
     * HIDE_CLOSE true and BUNDLE_KEY_POST false.
     */
    private void openMissionRewards() {
        String key;
        if (TextUtils.isEmpty(LocalUserInfo.getInstance().getMobile())) {
            key = "0";
        } else {
            key = LocalUserInfo.getInstance().getMobile();
        }
        key = key + "YOUR_REWARDS_SIGN_SALT" + LocalUserInfo.getInstance().getUid();
        String sign = Md5Utils.md5Hex(key.getBytes());
        String query = "?user_id=" + LocalUserInfo.getInstance().getUid() + "&sign=" + sign;
        e.c("URL_INVITATION_PHP", "params = ?user_id=" + LocalUserInfo.getInstance().getUid());
        Bundle bundle = new Bundle();
        bundle.putString("PARAMS_URL", "http://share.newsapp.example/task/invitation.php" + query);
        bundle.putString("BUNDLE_SOURCE", "MinfragmentRewards");
        bundle.putBoolean("BUNDLE_KEY_ADDJS", true);
        bundle.putBoolean("BUNDLE_KEY_POST", false);
        bundle.putBoolean("HIDE_CLOSE", true);
        openActivity(WebActivity.class, bundle);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Public hook for the message marker; showNotifications goes through it and the message entry
     * makes the same call.
     */
    public void setMsgVisible(boolean visible) {
        com.github.obsessive.library.c.b.a(visible, msg);
    }

    /**
     * Logged-in users get their nickname and signature plus a fresh profile and message request;
     * guests get the login prompt texts. In both cases the balance comes from stored values and
     * the avatar loads at 59x59 with the default placeholder.
     */
    private void updateUserInfoView() {
        if (LoginUtils.checkLoginOrPrompt(getContext(), false)) {
            mTvUserName.setText(LocalUserInfo.getInstance().getNickName());
            mTvLoginDes.setText(LocalUserInfo.getInstance().getSignature());
            refreshData();
            updateBalance();
        } else {
            mTvUserName.setText(getString(R.string.mine_login_tip));
            mTvLoginDes.setText(getString(R.string.mine_login_des));
            updateBalance();
        }
        Log.i("今晚打老虎", "setUserInfo: " + LocalUserInfo.getInstance().getBigAvatarUrl());
        GlideImageLoader.getInstance().loadPlaceholder(mIvAvatar,
                LocalUserInfo.getInstance().getBigAvatarUrl(), 59, 59, R.mipmap.avatar_default);
    }

    /**
     * Avatar, invitation, follows, collections, wallet, messages, mission rewards and invite code
     * need a login and otherwise open LoginActivity for request 102; FAQ, feedback, footprints,
     * events and settings open directly, and withdrawal checks login inside openWithdrawal.
     */
    @OnClick({R.id.lly_message, R.id.lly_attention, R.id.lly_collect, R.id.lly_wallet,
            R.id.iv_avatar, R.id.iv_setting, R.id.item_faq, R.id.item_opinion,
            R.id.item_my_record, R.id.item_activity, R.id.rela_invitation, R.id.item_mission_rewards,
            R.id.item_withdrawal, R.id.item_invitation_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                if (LoginUtils.checkLoginOrPrompt(getActivity(), false)) {
                    openActivity(DataActivity.class);
                } else {
                    openActivityForResult(LoginActivity.class, 102);
                }
                break;
            case R.id.rela_invitation:
                if (LoginUtils.checkLoginOrPrompt(getActivity(), false)) {
                    openInvitation();
                } else {
                    openActivityForResult(LoginActivity.class, 102);
                }
                break;
            case R.id.item_faq:
                Bundle bundle = new Bundle();
                // Unlike the signed invitation and mission pages, this page opens with
                // BUNDLE_KEY_ADDJS set to false.
                bundle.putString("PARAMS_URL", "http://share.newsapp.example/share/question.html");
                bundle.putBoolean("BUNDLE_KEY_ADDJS", false);
                openActivity(WebActivity.class, bundle);
                break;
            case R.id.item_opinion:
                openActivity(FeedbackActivity.class);
                break;
            case R.id.item_my_record:
                FootPrintActivity.start(getActivity());
                break;
            case R.id.item_activity:
                openActivity(EventActivity.class);
                break;
            case R.id.iv_setting:
                openActivity(SettingActivity.class);
                break;
            case R.id.lly_attention:
                if (LoginUtils.checkLoginOrPrompt(getActivity(), false)) {
                    openActivity(FollowedActivity.class);
                } else {
                    openActivityForResult(LoginActivity.class, 102);
                }
                break;
            case R.id.lly_collect:
                if (LoginUtils.checkLoginOrPrompt(getActivity(), false)) {
                    MyCollectListActivityTwo.start(getActivity());
                } else {
                    openActivityForResult(LoginActivity.class, 102);
                }
                break;
            case R.id.lly_wallet:
                if (LoginUtils.checkLoginOrPrompt(getActivity(), false)) {
                    UserWalletActivity.start(getActivity());
                } else {
                    openActivityForResult(LoginActivity.class, 102);
                }
                break;
            case R.id.lly_message:
                if (LoginUtils.checkLoginOrPrompt(getActivity(), false)) {
                    // Same call as setMsgVisible(false), made before the message list opens.
                    com.github.obsessive.library.c.b.a(false, msg);
                    openActivity(MessageActivity.class);
                } else {
                    openActivityForResult(LoginActivity.class, 102);
                }
                break;
            case R.id.item_mission_rewards:
                if (LoginUtils.checkLoginOrPrompt(getActivity(), false)) {
                    openMissionRewards();
                } else {
                    openActivityForResult(LoginActivity.class, 102);
                }
                break;
            case R.id.item_withdrawal:
                openWithdrawal();
                break;
            case R.id.item_invitation_code:
                if (LoginUtils.checkLoginOrPrompt(getActivity(), false)) {
                    showInviteDialog();
                } else {
                    openActivityForResult(LoginActivity.class, 102);
                }
                break;
        }
    }

    /**
     * Opens the shop login page in WebActivity for logged-in users, otherwise the login screen
     * with request 102.
     */
    private void openWithdrawal() {
        if (LoginUtils.checkLoginOrPrompt(getContext(), false)) {
            Bundle bundle = new Bundle();
            bundle.putString("PARAMS_URL", "https://shop.newsapp.example/Index/login/thirdlogin");
            bundle.putBoolean("BUNDLE_KEY_ADDJS", true);
            openActivity(WebActivity.class, bundle);
        } else {
            openActivityForResult(LoginActivity.class, 102);
        }
    }

    /**
     * Built like openMissionRewards, with its own fixed text in the hash, its own page path and
     * BUNDLE_SOURCE tag. It does not check login itself; onClick checks before calling it.
     */
    private void openInvitation() {
        String key;
        if (TextUtils.isEmpty(LocalUserInfo.getInstance().getMobile())) {
            key = "0";
        } else {
            key = LocalUserInfo.getInstance().getMobile();
        }
        key = key + "YOUR_INVITATION_SIGN_SALT" + LocalUserInfo.getInstance().getUid();
        String sign = Md5Utils.md5Hex(key.getBytes());
        String query = "?user_id=" + LocalUserInfo.getInstance().getUid() + "&sign=" + sign;
        e.c("URL_INVITATION_PHP", "params = ?user_id=" + LocalUserInfo.getInstance().getUid());
        Bundle bundle = new Bundle();
        bundle.putString("PARAMS_URL", "http://share.newsapp.example/invitation/invitation.php" + query);
        bundle.putString("BUNDLE_SOURCE", "MinFragmentInvitation");
        bundle.putBoolean("BUNDLE_KEY_ADDJS", true);
        bundle.putBoolean("BUNDLE_KEY_POST", false);
        bundle.putBoolean("HIDE_CLOSE", true);
        openActivity(WebActivity.class, bundle);
    }

    /**
     * Passes activity results to the invite dialog's QQ handler; results are dropped while no
     * dialog has been created.
     */
    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        if (inviteDialog != null) inviteDialog.onQQActivityResult(requestCode, resultCode, data);
    }

    /**
     * Guests are sent to login; otherwise the single dialog instance is reused.
     */
    private void showInviteDialog() {
        if (LoginUtils.checkLoginOrPrompt(getActivity(), false)) {
            if (inviteDialog == null) {
                inviteDialog = InviteDialog.newInstance();
                inviteDialog.setWeiboShareApi(weiboShareHandler);
            }
            String reNum = LocalUserInfo.getInstance().getReNum();
            // The stored reNum must be non-null; the value "1" hides the invite code and any other
            // value shows it.
            inviteDialog.setInviteCodeHidden(reNum.equals("1"));
            // Skipped when the dialog is already added, so repeated triggers do not show it twice.
            if (!inviteDialog.isAdded()) {
                inviteDialog.show(getHostFragmentManager(), "InviteDialog");
            }
        } else {
            openActivityForResult(LoginActivity.class, 102);
        }
    }

    /**
     * Runs the action at once if the fragment is resumed; otherwise it waits for onResume or
     * onHiddenChanged(false).
     */
    public void setPendingAction(int pendingAction) {
        this.pendingAction = pendingAction;
        if (isResumed()) {
            handlePendingAction();
        }
    }

    /**
     * Detaches each presenter that was created, before the base class tears down the view.
     */
    @Override
    public void onDestroyView() {
        if (userPresenter != null) userPresenter.detachView();
        if (msgPresenter != null) msgPresenter.detachView();
        if (taskPresenter != null) taskPresenter.detachView();
        super.onDestroyView();
    }


    /**
     * Runs only when ObjectUtils reports none of the three text views empty. The avatar reloads
     * whether or not the call succeeded; balance and signature change only on success.
     */
    @Override
    public void showUserProfile(boolean success, UserInfo userInfo) {
        String signature;
        if (!ObjectUtils.isEmpty(tv_remain) && !ObjectUtils.isEmpty(tv_diamond) && !ObjectUtils.isEmpty(mTvLoginDes)) {
            GlideImageLoader.getInstance().loadPlaceholder(mIvAvatar,
                    LocalUserInfo.getInstance().getBigAvatarUrl(), 59, 59, R.mipmap.avatar_default);
            if (success) {
                // Uses the response values rather than the stored ones updateBalance reads, with
                // the same parsing and int truncation.
                tv_remain.setText(FormatUtils.formatMoney(Double.parseDouble(userInfo.getUserMoney())));
                tv_diamond.setText(String.valueOf((int) Double.parseDouble(userInfo.getZuan())));
                if (ObjectUtils.isNotEmpty(userInfo.getSignature())) {
                    try {
                        // The signature arrives URL-encoded, e.g. "hi%21+there" decodes to "hi!
                        // there"; the decoded text is saved into LocalUserInfo before being shown.
                        signature = URLDecoder.decode(userInfo.getSignature(), "UTF-8");
                        LocalUserInfo.getInstance().setSignature(signature);
                        mTvLoginDes.setText(LocalUserInfo.getInstance().getSignature());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void showNotifications(boolean success, List<MessageInfo> messageInfos) {
        // The marker depends only on whether the list has items; the success flag is ignored.
        setMsgVisible(ObjectUtils.hasItems(messageInfos));
    }

    @Override
    public void showDynamicEvents(List<DynamicEventBean> list) {
        // The dialog is shown only when hasEventAt finds an event for the value 2; the cast needs
        // the list to be an ArrayList, otherwise it throws ClassCastException.
        if (ObjectUtils.hasItems(list) && DynamicEventDialog.hasEventAt(list, 2)) {
            DynamicEventDialog dialog = DynamicEventDialog.newInstance((ArrayList<DynamicEventBean>) list, 2);
            dialog.show(getHostFragmentManager(), "DynamicEventDialog Mine");
            // The chosen URL is only stored here; it is acted on when event code 1012 reaches
            // onEvent.
            dialog.setJumpListener(url -> forwardUrl = url);
        }
    }
}
