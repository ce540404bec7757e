/*
 * Shows the signed-in user's wallet: balance, total income, diamond count, yesterday's exchange
 * rate and friend ranking in a collapsing header, with a two-tab pager of reward lists below. c()
 * builds the pager over two lists that the activity owns, and initView asks the wallet presenter
 * for data. onWalletLoaded refills those same lists and pushes them to the fragments, and an event
 * with code 9000 repeats the request. The share popup and the unbound-phone dialog both use
 * setWindowAlpha, which dims the window while either is open and restores it on dismiss. A bundle
 * carrying the protocol flag makes the next onResume open the share popup.
 */
package com.dravonia.news.wallet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.c.e;
import com.dravonia.news.R;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.bean.UserInfo;
import com.dravonia.news.bean.userwallet.UserWallet;
import com.dravonia.news.callback.ProfileView;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.presenter.UserProfilePresenter;
import com.dravonia.news.ui.activity.LoginActivity;
import com.dravonia.news.ui.activity.WebActivity;
import com.dravonia.news.ui.base.BaseSwipeBackActivity;
import com.dravonia.news.ui.base.DismissCallback;
import com.dravonia.news.ui.dialog.UnBindPhoneDialog;
import com.dravonia.news.utils.GlideImageLoader;
import com.dravonia.news.utils.LoginUtils;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.utils.ShareHelper;
import com.dravonia.news.wallet.presenter.impl.WalletPresenter;
import com.dravonia.news.wallet.view.WalletView;
import com.dravonia.news.wallet.ui.adapter.WalletFragmentListAdapter;
import com.dravonia.news.wallet.ui.adapter.WalletTabTitleAdapter;
import com.dravonia.news.wallet.ui.fragments.WalletCashFragment;
import com.dravonia.news.wallet.widget.SpacingImageSpan;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class UserWalletActivity extends BaseSwipeBackActivity implements WalletView, ProfileView {
    @BindView(R.id.lly_make_money)
    LinearLayout mLlMakeMoney;
    @BindView(R.id.tv_action_make_money)
    TextView mTvActionMakeMoney;
    @BindView(R.id.iv_back_wallet)
    ImageView mIvBackWallet;
    @BindView(R.id.tv_first_share_wallet)
    TextView mTvShareFirst;
    @BindView(R.id.tv_all_income)
    TextView mTvAllIncome;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_diamond_count)
    TextView mTvDiamondCount;
    @BindView(R.id.tv_exchange_rate)
    TextView mTvExchangeRate;
    @BindView(R.id.tv_rank_by_friend)
    TextView mTvRankByFriend;
    @BindView(R.id.iv_head_por)
    ImageView mIvHeadPor;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.ctl_collapse)
    CollapsingToolbarLayout mCollapsingLayout;
    @BindView(R.id.tl_toll_layout)
    MagicIndicator mTabLayout;
    @BindView(R.id.vp_greeters)
    ViewPager mViewPager;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ll_get_cash_invite_friend)
    LinearLayout mLlGetCashByInviteFriend;
    @BindView(R.id.iv_back_toolbar_wallet)
    ImageView mIvBackToolBar;
    @BindView(R.id.ll_title_wallet)
    LinearLayout mLlTitle;

    /**
     * The order must match the fragments list built in c(): index 0 is the cash tab fed from
     * moneyRewards and index 1 is the diamond tab fed from coinRewards.
     */
    private String[] tabTitles = new String[]{"现金", "钻石"};
    private WalletFragmentListAdapter pagerAdapter;
    //弹窗
    private PopupWindow sharePopup;

    private ArrayList<Fragment> fragments;
    /**
     * Handed to the cash-tab fragment when it is created; onWalletLoaded clears and refills this
     * same object rather than assigning a new list.
     */
    private ArrayList<UserWallet.Reward> moneyRewards;
    /**
     * Handed to the diamond-tab fragment when it is created, and refilled in place by
     * onWalletLoaded in the same way.
     */
    private ArrayList<UserWallet.Reward> coinRewards;
    private UnBindPhoneDialog unBindPhoneDialog;
    /**
     * Null until the first successful wallet load; while it is null, both share buttons in the
     * popup do nothing.
     */
    private UserWallet.ShareInfo shareInfo;
    private UserProfilePresenter viewPresenter;
    /**
     * Set by handleProtocolBundle and consumed once by onResume.
     */
    private boolean openedFromProtocol;

    public static void start(Activity context) {
        Intent intent = new Intent(context, UserWalletActivity.class);
        context.startActivity(intent);
    }

    //初始化个人信息数据
    public void initPresenter() {
        // The profile presenter is created and attached on the first call only; later calls reuse
        // it and just reload the profile. onDestroy detaches it and nulls the field.
        if (viewPresenter == null) {
            viewPresenter = new UserProfilePresenter<>();
            viewPresenter.attachView(this);
        }
        viewPresenter.loadProfile();
    }

    @Override
    protected void a(Bundle savedInstanceState) {
        // Only a restored state bundle is checked for the protocol flag here; a new intent is
        // checked in onNewIntent.
        if (savedInstanceState != null) {
            handleProtocolBundle(savedInstanceState);
        }
    }

    @Override
    protected int a() {
        return R.layout.activity_user_wallet;
    }

    @Override
    protected void a(com.github.obsessive.library.a.a event) {
        // Event code 9000 re-requests wallet data; every other code is ignored.
        switch (event.getEventCode()) {
            case 9000:
                loadWalletData();
                break;
            default:
                break;
        }
    }

    @Override
    protected View b() {
        return null;
    }

    @Override
    protected void c() {
        // The reward lists are created before the fragments so that each fragment receives the
        // list object that onWalletLoaded later refills. Adding cash first and diamond second
        // fixes the positions 0 and 1 used by dispatchRewards.
        moneyRewards = new ArrayList<>();
        coinRewards = new ArrayList<>();
        fragments = new ArrayList<>();
        fragments.add(WalletCashFragment.newInstance(moneyRewards));
        fragments.add(WalletCashFragment.newInstance(coinRewards));
        pagerAdapter = new WalletFragmentListAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // The indicator is bound to mViewPager after its adapter is set, and its titles come from
        // tabTitles in the same order as the fragments.
        initTabs();
        initAppBarListener();
        loadHeadAvatar();
        initPresenter();
    }

    private void loadHeadAvatar() {
        GlideImageLoader.getInstance().load(mIvHeadPor,
                LocalUserInfo.getInstance().getBigAvatarUrl(), 40);
    }

    private void initTabs() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new WalletTabTitleAdapter(tabTitles, mViewPager));
        mTabLayout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mTabLayout, mViewPager);
    }

    /**
     * One handler serves all six bound views, switching on the view id.
     */
    @OnClick({R.id.ll_layout_make_money, R.id.tv_first_share_wallet, R.id.lly_make_money
            , R.id.iv_back_wallet, R.id.ll_get_cash_invite_friend, R.id.iv_back_toolbar_wallet})
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.lly_make_money:
                // When the login check passes, the invitation page opens in WebActivity with the
                // uid and a signature; otherwise LoginActivity is started for a result with
                // request code 102.
                if (LoginUtils.checkLoginOrPrompt(this, false)) {
                    String secret = "YOUR_INVITATION_SIGN_SALT";
                    // The signature is the MD5 hex of mobile, then the salt, then uid, joined as
                    // strings; for example, uid "7" and mobile "138" sign "138" + salt + "7".
                    String data = LocalUserInfo.getInstance().getMobile() + secret + LocalUserInfo.getInstance().getUid();
                    String sign = Md5Utils.md5Hex(data.getBytes());
                    String query = "?user_id=" + LocalUserInfo.getInstance().getUid() + "&sign=" + sign;
                    e.c("URL_INVITATION_PHP", "params = " + query);
                    bundle = new Bundle();
                    bundle.putString("PARAMS_URL", "http://share.example/task/invitation.php" + query);
                    bundle.putString("BUNDLE_SOURCE", "task_invitation");
                    bundle.putBoolean("BUNDLE_KEY_ADDJS", true);
                    bundle.putBoolean("BUNDLE_KEY_POST", false);
                    openActivity(WebActivity.class, bundle);
                } else {
                    openActivityForResult(LoginActivity.class, 102);
                }
                break;
            case R.id.iv_back_wallet:
            case R.id.iv_back_toolbar_wallet:
                finish();
                break;
            case R.id.tv_first_share_wallet:
                // Only a user with a bound mobile gets the share popup; any other user sees
                // UnBindPhoneDialog instead.
                if (LocalUserInfo.getInstance().isBindMobile()) {
                    showSharePopup();
                } else {
                    // The dialog and its dismiss callback are built once and reused; the callback
                    // restores full window opacity.
                    if (unBindPhoneDialog == null) {
                        unBindPhoneDialog = UnBindPhoneDialog.newInstance();
                        unBindPhoneDialog.setDismissCallback(new DismissCallback() {
                            @Override
                            public void onDismissed() {
                                setWindowAlpha(0);
                            }
                        });
                    }
                    // The isAdded check keeps a second tap from showing the same dialog fragment
                    // twice, and the window is dimmed only when the dialog is actually shown.
                    if (!unBindPhoneDialog.isAdded()) {
                        unBindPhoneDialog.show(getSupportFragmentManager(), UnBindPhoneDialog.TAG);
                        setWindowAlpha(1);
                    }
                }
                break;
            case R.id.ll_get_cash_invite_friend:
                // This case runs without a login check and signs uid, then the salt, then mobile,
                // which is the reverse of the invitation order, so for the same user the two
                // signatures differ.
                String secret = "YOUR_RANKING_SIGN_SALT";
                String data = LocalUserInfo.getInstance().getUid() + secret + LocalUserInfo.getInstance().getMobile();
                String sign = Md5Utils.md5Hex(data.getBytes());
                String url = "http://share.example/coin/rankings.php?user_id=" + LocalUserInfo.getInstance().getUid() + "&sign=" + sign;
                bundle = new Bundle();
                bundle.putString("PARAMS_URL", url);
                bundle.putBoolean("BUNDLE_KEY_ADDJS", true);
                openActivity(WebActivity.class, bundle);
                break;
            case R.id.ll_layout_make_money:
                bundle = new Bundle();
                bundle.putString("PARAMS_URL", "http://share.example/share/question.html");
                openActivity(WebActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before posting so that later resumes do not reopen the popup; the
        // popup is shown 200 ms after resume rather than at once.
        if (openedFromProtocol) {
            openedFromProtocol = false;
            Handler handler = new Handler();
            handler.postDelayed(() -> showSharePopup(), 200);
        }
    }

    private void showSharePopup() {
        // The popup and its views are built on first use only and reused afterwards, so the
        // buttons read shareInfo when clicked rather than when the popup is built.
        if (sharePopup == null) {
            sharePopup = new PopupWindow(this);
            sharePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            sharePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popWindowInit();
            sharePopup.setOnDismissListener(() -> setWindowAlpha(0));
        }
        sharePopup.setAnimationStyle(R.style.sharePopAnimation);
        // If showAtLocation throws, the stack trace is printed and the window stays undimmed,
        // because setWindowAlpha(1) is skipped.
        try {
            sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            setWindowAlpha(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void popWindowInit() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_wallet_share, null);
        sharePopup.setContentView(popView);
        // With touches outside enabled and a background drawable set, a tap outside closes the
        // popup; that goes through the dismiss listener set in showSharePopup and restores full
        // opacity.
        sharePopup.setTouchable(true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setBackgroundDrawable(new ColorDrawable());
        setupSharePopup(popView);
    }

    private void setupSharePopup(View popView) {
        TextView tvCourse = popView.findViewById(R.id.tv_go_course_share_wallet);
        // A transparent highlight keeps the tapped link from showing a colored background.
        tvCourse.setHighlightColor(getResources().getColor(R.color.transparent));
        String shareText = "不能用图标微信分享“点击查看教程”";
        Spannable span = Spannable.Factory.getInstance().newSpannable(shareText);

        // The clickable range runs from the opening curly quote through the closing one, using +1
        // because the end index is exclusive. A tap opens CourseVideoActivity and closes the
        // popup.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                CourseVideoActivity.start(UserWalletActivity.this);
                if (sharePopup.isShowing()) {
                    sharePopup.dismiss();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#639FE5"));
            }
        }, shareText.indexOf("“"), shareText.indexOf("”") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weichat_course);
        // The two characters of 图标 are covered by the bitmap drawn through SpacingImageSpan, so
        // the icon appears inline in the sentence.
        span.setSpan(new SpacingImageSpan(this, bitmap), shareText.indexOf("图标"), shareText.indexOf("图标") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpan in this text receive taps.
        tvCourse.setMovementMethod(LinkMovementMethod.getInstance());
        tvCourse.setText(span);

        ImageView shareWeChat = popView.findViewById(R.id.iv_share_weichat);
        ImageView shareSystem = popView.findViewById(R.id.iv_share_system);
        TextView cancel = popView.findViewById(R.id.tv_cancel_wallet_share);
        shareSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With shareInfo null, nothing happens and the popup stays open. With it set,
                // ShareHelper.shareText is called only when type is 2, but the popup closes for
                // any type.
                if (shareInfo != null) {
                    if (shareInfo.getType() == 2) {
                        ShareHelper.shareText(shareInfo.getUrl(), shareInfo.getTitle(), UserWalletActivity.this);
                    }
                    if (sharePopup.isShowing()) {
                        sharePopup.dismiss();
                    }
                }
            }
        });
        //分享微信
        shareWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareInfo != null) {
                    // The outcome is reported through callback toasts for success, cancel, failure
                    // or app not installed. The popup is dismissed right after the call, without
                    // waiting for any callback.
                    ShareHelper.getInstance().shareToWeChatMoments(UserWalletActivity.this, shareInfo.getUrl(), shareInfo.getTitle(), new ShareHelper.ShareCallback() {
                        @Override
                        public void onSuccess() {
                            showToast(getString(R.string.share_success));
                        }

                        @Override
                        public void onCancel() {
                            showToast(getString(R.string.share_cancel));
                        }

                        @Override
                        public void onFail() {
                            showToast(getString(R.string.share_fail));
                        }

                        @Override
                        public void onNotInstalled() {
                            showToast(getString(R.string.weixin_no));
                        }
                    });
                    if (sharePopup.isShowing()) {
                        sharePopup.dismiss();
                    }
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharePopup.isShowing()) {
                    sharePopup.dismiss();
                }
            }
        });
    }

    /**
     * 分享背景调节
     */
    private void setWindowAlpha(int type) {
        // Type 0 sets the window back to full opacity and type 1 dims it to 0.6; any other value
        // writes the current attributes back unchanged.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        switch (type) {
            case 0:
                params.alpha = 1f;
                break;
            case 1:
                params.alpha = 0.6f;
                break;
            default:
                break;
        }
        getWindow().setAttributes(params);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open share popup, and finishes the activity only when no popup is
        // showing.
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    private void initAppBarListener() {
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // percent measures how far the header has collapsed, from 0 when expanded to 1 when
            // fully collapsed. Above 0.9 the title bar and the toolbar back button are fully
            // opaque; from 0.5 to 0.9 they fade in; below 0.5 they are hidden. The toolbar itself
            // is hidden below 0.2.
            int total = appBarLayout.getTotalScrollRange();
            float percent = 1.0f * Math.abs(verticalOffset) / total;
            if (percent > 0.9) {
                //底部渐变区域从恒定不透明到恒定透明。
                mLlTitle.setVisibility(View.VISIBLE);
                mLlTitle.setAlpha(1);
                //toolbar部分
                mIvBackToolBar.setVisibility(View.VISIBLE);
                mIvBackToolBar.setAlpha(1);
            } else if (percent > 0.5) {
                //底部渐变区域从恒定不透明到恒定透明。
                mLlTitle.setVisibility(View.VISIBLE);
                // Maps percent 0.5 to 0.9 onto alpha 0 to 1. For example, a total range of 300 and
                // an offset of -240 give percent 0.8 and alpha (0.8 - 0.5) / 0.4 = 0.75; at 0.9
                // the alpha reaches 1, which matches the branch above.
                mLlTitle.setAlpha((percent - 0.5f) / 0.4f);
                //toolbar部分
                mIvBackToolBar.setVisibility(View.VISIBLE);
                mIvBackToolBar.setAlpha((percent - 0.5f) / 0.4f);
            } else {
                //底部半透明区域
                mLlTitle.setVisibility(View.GONE);
                //toolbar中的返回键
                mIvBackToolBar.setVisibility(View.GONE);
            }
            //让透明过程在一定区域内完成
            mToolbar.setVisibility(percent < 0.2 ? View.GONE : View.VISIBLE);
        });
    }

    @Override
    protected boolean e() {
        return true;
    }

    @Override
    protected BaseAppCompatActivity.a g() {
        return BaseAppCompatActivity.a.LEFT;
    }

    @Override
    public void onWalletLoaded(boolean success, UserWallet wallet) {
        // On failure nothing on screen changes, and the previous values stay.
        if (success) {
            // The balance shows the coin field and total income shows the user money field, both
            // through FormatUtils.formatMoney; the diamond count is shown raw.
            mTvBalance.setText(com.dravonia.news.utils.FormatUtils.formatMoney(wallet.getCoin()));
            mTvAllIncome.setText(com.dravonia.news.utils.FormatUtils.formatMoney(wallet.getUserMoney()));
            mTvDiamondCount.setText(String.valueOf(wallet.getZuan()));
            mTvExchangeRate.setText("昨日钻石兑换成现金汇率：" + wallet.getYesterdayCoin() + "钻石 = " + com.dravonia.news.utils.FormatUtils.formatMoney(wallet.getYesterdayMoney()) + "元");
            // A ranking of 9999 or more is shown as 9999+; 9998 is shown as it is.
            mTvRankByFriend.setText(wallet.getUserRanking() < 9999 ? String.valueOf(wallet.getUserRanking()) : "9999+");
            // Each list is cleared, then filled with the current list followed by the last list,
            // so the current entries come first.
            coinRewards.clear();
            coinRewards.addAll(wallet.getCoinlist());
            coinRewards.addAll(wallet.getCoinListLast());
            moneyRewards.clear();
            moneyRewards.addAll(wallet.getMoneylist());
            moneyRewards.addAll(wallet.getMoneyListLast());
            // Stored for the share popup buttons, which read it when clicked.
            shareInfo = wallet.getShareInfo();
            dispatchRewards(0, moneyRewards);
            dispatchRewards(1, coinRewards);
        }
    }

    /**
     * Pushes the list to the fragment at that position only if the slot exists and holds a
     * WalletCashFragment; otherwise the call is skipped.
     */
    private void dispatchRewards(int position, ArrayList<UserWallet.Reward> data) {
        if (fragments.size() > position && fragments.get(position) instanceof WalletCashFragment) {
            ((WalletCashFragment) fragments.get(position)).updateRewards(data);
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Status bar text is kept light and the bar transparent over the header.
        immersionBar.statusBarDarkFont(false, 0.0f).statusBarColor(R.color.transparent).init();
    }

    protected WalletPresenter<WalletView> createPresenter() {
        return new WalletPresenter<>();
    }

    @Override
    protected void initView() {
        loadWalletData();
    }

    private void loadWalletData() {
        // The request is made only when uid is non-null and the mobile is bound. Both uid and
        // mobile go through Long.parseLong, so they must be numeric strings.
        if (LocalUserInfo.getInstance().getUid() != null && LocalUserInfo.getInstance().isBindMobile()) {
            ((WalletPresenter) presenter).requestWallet(Long.parseLong(LocalUserInfo.getInstance().getUid()), Long.parseLong(LocalUserInfo.getInstance().getMobile()));
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extras from a new intent go through the same protocol check as a restored state bundle;
        // a null intent or missing extras are skipped.
        if (intent != null && intent.getExtras() != null) {
            handleProtocolBundle(intent.getExtras());
        }
    }

    public void handleProtocolBundle(Bundle bundle) {
        // The popup is armed only when the flag is true and PROTOCOL_PARAMS exactly equals the
        // expected scheme string. A missing string fails the equals call made on the literal
        // rather than throwing.
        boolean isFromProtocol = bundle.getBoolean("PROTOCOL_FROM", false);
        String arg = bundle.getString("PROTOCOL_PARAMS");
        if (isFromProtocol && "wutaicoin://".equals(arg)) {
            openedFromProtocol = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On every destroy the profile presenter, if any, is detached and cleared, and the shared
        // ShareHelper instance is released.
        if (viewPresenter != null) {
            viewPresenter.detachView();
            viewPresenter = null;
        }
        ShareHelper.getInstance().release();
    }

    @Override
    public void showUserProfile(boolean status, UserInfo userInfo) {

    }
}
