/*
 * Looks up the wallet screen's views in a source view hierarchy, assigns them to the activity's
 * fields, and sends clicks on six of them to the activity's single onClick handler. The
 * constructor does every lookup and attaches every listener in one pass. unbind reverses that
 * work: it clears the activity's fields and detaches the listeners. Each clickable view is also
 * kept in a private field, so unbind can still reach it after the activity's own references are
 * nulled. unbind may run once per instance; a second call finds the target already cleared and
 * throws.
 */
package com.dravonia.news.wallet.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravonia.news.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class UserWalletActivity_ViewBinding implements Unbinder {
  private UserWalletActivity target;

  /**
   * Clickable views are held here only so unbind can remove their listeners later.
   */
  private View viewBackWallet;

  private View viewBackToolbar;

  private View viewFirstShare;

  private View viewGetCashInviteFriend;

  private View viewLayoutMakeMoney;

  /**
   * The lly_make_money view has no activity field, so this is the only reference through which its
   * listener can be removed.
   */
  private View viewMakeMoney;

  @UiThread
  public UserWalletActivity_ViewBinding(final UserWalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another type, and the
    // message uses the description string, so a layout mismatch fails at construction rather than
    // as a later null.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout_wallet, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsingLayout = Utils.findRequiredViewAsType(source, R.id.coll_layout_wallet, "field 'mCollapsingLayout'", CollapsingToolbarLayout.class);
    // A view that is both a field and a click target is fetched once untyped and then cast, so the
    // field and the listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.iv_back_wallet, "field 'mIvBackWallet' and method 'onClick'");
    target.mIvBackWallet = Utils.castView(view, R.id.iv_back_wallet, "field 'mIvBackWallet'", ImageView.class);
    viewBackWallet = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a double tap reaches onClick once. The handler gets the tapped view and must tell
    // the six sources apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_toolbar_wallet, "field 'mIvBackToolBar' and method 'onClick'");
    target.mIvBackToolBar = Utils.castView(view, R.id.iv_back_toolbar_wallet, "field 'mIvBackToolBar'", ImageView.class);
    viewBackToolbar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title_wallet, "field 'mLlTitle'", LinearLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_wallet, "field 'mTabLayout'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_cash_diamond_wallet, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_first_share_wallet, "field 'mTvShareFirst' and method 'onClick'");
    target.mTvShareFirst = Utils.castView(view, R.id.tv_first_share_wallet, "field 'mTvShareFirst'", TextView.class);
    viewFirstShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_get_cash_invite_friend, "field 'mLlGetCashByInviteFriend' and method 'onClick'");
    target.mLlGetCashByInviteFriend = Utils.castView(view, R.id.ll_get_cash_invite_friend, "field 'mLlGetCashByInviteFriend'", LinearLayout.class);
    viewGetCashInviteFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_layout_make_money, "field 'mLlMakeMoney' and method 'onClick'");
    target.mLlMakeMoney = Utils.castView(view, R.id.ll_layout_make_money, "field 'mLlMakeMoney'", LinearLayout.class);
    viewLayoutMakeMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_user_wallet, "field 'mToolbar'", Toolbar.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance_wallet, "field 'mTvBalance'", TextView.class);
    target.mTvAllIncome = Utils.findRequiredViewAsType(source, R.id.tv_all_income_wallet, "field 'mTvAllIncome'", TextView.class);
    target.mTvDiamondCount = Utils.findRequiredViewAsType(source, R.id.tv_diamond_count_wallet, "field 'mTvDiamondCount'", TextView.class);
    target.mTvExchangeRate = Utils.findRequiredViewAsType(source, R.id.tv_exchange_rate_wallet, "field 'mTvExchangeRate'", TextView.class);
    target.mTvRankByFriend = Utils.findRequiredViewAsType(source, R.id.tv_rank_by_friend_wallet, "field 'mTvRankByFriend'", TextView.class);
    target.mIvHeadPor = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait_wallet, "field 'mIvHeadPor'", ImageView.class);
    target.mTvActionMakeMoney = Utils.findRequiredViewAsType(source, R.id.tv_action_make_money_wallet, "field 'mTvActionMakeMoney'", TextView.class);
    // This view is bound only for its click, so after this point it is reachable only through
    // viewMakeMoney.
    view = Utils.findRequiredView(source, R.id.lly_make_money, "method 'onClick'");
    viewMakeMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWalletActivity target = this.target;
    // this.target is cleared before anything else, so a repeated unbind throws instead of clearing
    // everything a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any activity code that reads these fields sees null.
    target.mAppBarLayout = null;
    target.mCollapsingLayout = null;
    target.mIvBackWallet = null;
    target.mIvBackToolBar = null;
    target.mLlTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTvShareFirst = null;
    target.mLlGetCashByInviteFriend = null;
    target.mLlMakeMoney = null;
    target.mToolbar = null;
    target.mTvBalance = null;
    target.mTvAllIncome = null;
    target.mTvDiamondCount = null;
    target.mTvExchangeRate = null;
    target.mTvRankByFriend = null;
    target.mIvHeadPor = null;
    target.mTvActionMakeMoney = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // the activity reachable.
    viewBackWallet.setOnClickListener(null);
    viewBackWallet = null;
    viewBackToolbar.setOnClickListener(null);
    viewBackToolbar = null;
    viewFirstShare.setOnClickListener(null);
    viewFirstShare = null;
    viewGetCashInviteFriend.setOnClickListener(null);
    viewGetCashInviteFriend = null;
    viewLayoutMakeMoney.setOnClickListener(null);
    viewLayoutMakeMoney = null;
    viewMakeMoney.setOnClickListener(null);
    viewMakeMoney = null;
  }
}
