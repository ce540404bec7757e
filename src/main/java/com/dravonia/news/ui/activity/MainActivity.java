/*
 * Shows one of four tab fragments at a time in a single container, hiding the rest so each keeps
 * its state. Tab clicks, bus events with certain codes and protocol extras in a new intent all
 * lead to showFragment. showFragment adds a fragment on first use and afterwards finds it again by
 * tag. Notification extras, handled in a(Bundle) and again in onNewIntent, open a video or article
 * screen instead of switching tabs. The presenter loads user info to relabel the mine tab, and
 * activity results and re-entry transitions go to the mine or star fragment.
 */
package com.dravonia.news.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.obsessive.library.netstatus.NetStateReceiver;
import com.github.obsessive.library.netstatus.b;
import com.dravonia.news.R;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.bean.NewsBundle;
import com.dravonia.news.bean.UserInfo;
import com.dravonia.news.callback.UserInfoView;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.presenter.UserInfoPresenter;
import com.dravonia.news.ui.base.BaseActivity;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.ui.dialog.NotificationTipDialog;
import com.dravonia.news.ui.fragment.AbstractFragment;
import com.dravonia.news.ui.fragment.MainFragment;
import com.dravonia.news.ui.fragment.MainVideoFragment;
import com.dravonia.news.ui.fragment.MineFragment;
import com.dravonia.news.ui.fragment.StarFragment;
import com.dravonia.news.utils.AppPreferences;
import com.dravonia.news.utils.NotificationUtils;
import com.dravonia.news.utils.ResourceUtils;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity implements UserInfoView {

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime = 0;

    /**
     * The four tab buttons. resetTabs clears the selected flag on all four before a click or event
     * selects one again.
     */
    @BindView(R.id.rdobtn_main)
    TextView mRdobtnMain;
    @BindView(R.id.rdobtn_mine)
    TextView mRdobtnMine;
    @BindView(R.id.rdobtn_topic)
    TextView mRdoBtnTopic;
    @BindView(R.id.rdobtn_star)
    TextView mRdoBtnStar;

    @BindView(R.id.fly_content)
    FrameLayout mFlyContent;

    @BindView(R.id.rdogp_main_tab)
    LinearLayout rdogpMainTab;

    /**
     * Background is recolored on every tab switch: white for the star tab, the status-bar color
     * for the others.
     */
    @BindView(R.id.view)
    View statusView;

    /**
     * Assigned in c() before the first showFragment call; every lookup by tag goes through it.
     */
    protected FragmentManager fragmentManager;

    /**
     * Holds the transaction most recently begun by showFragment, which replaces and commits it on
     * each call.
     */
    protected FragmentTransaction fragmentTransaction;

    /**
     * Set only in createFragment, so it stays null until that method builds the mine fragment;
     * callers check for null.
     */
    private MineFragment mineFragment;

    /**
     * The fragment last passed to showFragment. Repeat-tap, new-intent and re-entry calls use it
     * to reach the visible tab.
     */
    private Fragment currentFragment;

    /**
     * The tags hideOtherFragments walks. A new tab needs its tag here as well as a branch in
     * createFragment, or its fragment would never be hidden.
     */
    private String[] fragmentTags = {MainFragment.TAG,StarFragment.TAG, MainVideoFragment.TAG,  MineFragment.TAG};

    /**
     * Static; set true just before super.onResume and false just before super.onPause.
     */
    public static boolean resumed = false;

    /**
     * Last PROTOCOL_FROM value read by onNewIntent.
     */
    private boolean fromProtocol;

    private boolean fromNotification;

    /**
     * The notification payload last read; whether its video string is empty picks the screen to
     * open.
     */
    private NewsBundle newsBundle;

    /**
     * Assigned in c() just before showNotificationTip, which reads and writes the banner time
     * through it.
     */
    private com.github.obsessive.library.c.a cacheHelper;

    //create Presenter
    @Override
    protected BasePresenter createPresenter() {
        // Returns a UserInfoPresenter, which initView and the event handler rely on when they cast
        // presenter.
        return newPresenter();
    }

    /**
     * A null bundle does nothing. When FROM_NOTIFICATION is true, NEWS_BUNDLE is read: a non-empty
     * video string opens the full-screen video activity, otherwise the news detail activity opens
     * and also gets NEW_S_ID. onNewIntent repeats this routing, so any change to these extras must
     * be made in both places.
     */
    @Override
    protected void a(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        fromNotification = bundle.getBoolean("FROM_NOTIFICATION", false);
        if (fromNotification) {
            newsBundle = (NewsBundle) bundle.getSerializable("NEWS_BUNDLE");
            if (newsBundle.getVideo()!=null && !TextUtils.isEmpty(newsBundle.getVideo())) {
                Bundle videoBundle =new Bundle();
                videoBundle.putSerializable("NEWS_CID", newsBundle.getNewsCId());
                videoBundle.putSerializable("NEWS_TITLE", newsBundle.getTitleStr());
                videoBundle.putSerializable("NEWS_LINK", newsBundle.getLinkStr());
                videoBundle.putSerializable("NEWS_AUTHORID", newsBundle.getAuthorId());
                videoBundle.putSerializable("NEWS_LABELTYPE", newsBundle.getLabelType());
                Intent intent= new Intent(this, VideoFullScreenActivityTwo.class);
                if (videoBundle != null) {
                    intent.putExtras(videoBundle);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Bundle detailBundle = new Bundle();
                detailBundle.putSerializable("NEWS_CID", newsBundle.getNewsCId());
                detailBundle.putSerializable("NEWS_TITLE", newsBundle.getTitleStr());
                detailBundle.putSerializable("NEWS_LINK", newsBundle.getLinkStr());
                detailBundle.putSerializable("NEWS_AUTHORID", newsBundle.getAuthorId());
                detailBundle.putSerializable("NEWS_LABELTYPE", newsBundle.getLabelType());
                detailBundle.putSerializable("NEW_S_ID", newsBundle.getNewsSId());
                Intent intent= new Intent(this, NewsDetailActivity.class);
                if (detailBundle != null) {
                    intent.putExtras(detailBundle);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    @Override
    protected int a() {
        return R.layout.activity_main;
    }

    /**
     * Registers with NetStateReceiver. It opens PersonalRecommendActivity with request code 105
     * only when isRecommended is false and isFrist is true, then calls checkUpdate. The 105 result
     * comes back through onActivityResult.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        NetStateReceiver.a(this);
        if (!AppPreferences.getInstance().isRecommended() && LocalUserInfo.getInstance().isFrist()) {
            openActivityForResult(PersonalRecommendActivity.class,105);
        }
        NewsApplication.checkUpdate(this);
    }

    /**
     * Null events are ignored. Codes 1011 to 1013 reload user info through the presenter. Codes
     * 13000 to 13003 switch to the mine tab and hand the code to mineFragment as a pending action.
     * Other codes do nothing.
     */
    @Override
    protected void a(com.github.obsessive.library.a.a event) {
       if (event != null) {
           switch(event.getEventCode()) {
               case 1011:
               case 1012:
               case 1013:
                   UserInfoPresenter userInfoPresenter = (UserInfoPresenter) presenter;
                   userInfoPresenter.loadUserInfo();
                   break;

               case 13000:
               case 13001:
               case 13002:
               case 13003:
                   resetTabs();
                   // Repeats what a click on the mine tab does, without going through a click.
                   // showMineTab runs before the null check, so mineFragment is set if
                   // createFragment just built it.
                   statusView.setBackgroundColor(ResourceUtils.getColor(mContext, R.color.app_status_bar));
                   showMineTab();
                   if (mineFragment != null) {
                       mineFragment.setPendingAction(event.getEventCode());
                   }
                   break;
           }
       }
    }

    @Override
    protected View b() {
        return null;
    }

    /**
     * Installs the layout listener, creates cacheHelper, then sizes each tab icon to the
     * DIMEN_27PX by DIMEN_25PX dimensions. Last it sets fragmentManager and opens the main tab;
     * the manager must exist first because showFragment uses it at once.
     */
    @Override
    protected void c() {
        // Runs on every layout pass. It forces the decor view's first child to MATCH_PARENT in
        // both dimensions, only if that child is a LinearLayout and is not so already (setting the
        // same params again would request another layout pass, without end).
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            ViewGroup viewGroup =((ViewGroup)getWindow().getDecorView());
            View contentView = viewGroup.getChildAt(0);
            if (contentView == null || (!(contentView instanceof LinearLayout))) {
                return;
            }
            ViewGroup.LayoutParams layoutParam = contentView.getLayoutParams();
            if (layoutParam != null && (layoutParam.height != ViewGroup.LayoutParams.MATCH_PARENT || layoutParam.width != ViewGroup.LayoutParams.MATCH_PARENT)) {
                layoutParam.height=ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
                contentView.setLayoutParams(layoutParam);
            }
        });

       // Must come before showNotificationTip, which uses cacheHelper straight away.
       cacheHelper = com.github.obsessive.library.c.a.a(this);
       showNotificationTip();
       int w = getResources().getDimensionPixelSize(R.dimen.DIMEN_27PX);
       int h = getResources().getDimensionPixelSize(R.dimen.DIMEN_25PX);
       Drawable topMain = getResources().getDrawable(R.drawable.main_tab_hot);
       // setCompoundDrawables draws with the bounds already on the drawable, unlike the
       // intrinsic-bounds variant. Without setBounds the icon would have no size.
       topMain.setBounds(0, 0, w, h);
       mRdobtnMain.setCompoundDrawables(null,topMain,null, null);

       Drawable topMine = getResources().getDrawable(R.drawable.main_tab_mine);
       topMine.setBounds(0, 0, w, h);
       mRdobtnMine.setCompoundDrawables(null,topMine,null, null);

       Drawable topTopic = getResources().getDrawable(R.drawable.main_tab_topic);
       topTopic.setBounds(0, 0, w, h);
       mRdoBtnTopic.setCompoundDrawables(null,topTopic,null, null);

       Drawable topStar = getResources().getDrawable(R.drawable.main_tab_star);
       topStar.setBounds(0, 0, w, h);
       mRdoBtnStar.setCompoundDrawables(null,topStar,null, null);

       fragmentManager = getSupportFragmentManager();
        showFragment(MainFragment.TAG);
        mRdobtnMain.setSelected(true);
    }

    /**
     *  展示通知横幅
     */
    private void showNotificationTip() {
        // The whole check is wrapped in a catch, so a failure is only printed and the screen still
        // opens. One such failure is a stored value Long.valueOf can't parse.
        try {

            boolean isOpen = NotificationUtils.isNotificationEnabled(mContext);
            if (! isOpen) {
                //没有通知权限，检测上次展示通知横幅的时间
                String preTime = cacheHelper.a("NOTIFICATION_IF_OPEN_TIME_RECORD");
                // An empty record counts as time 0, so the first check always clears the seven-day
                // gap.
                long preTimeStamp = Long.valueOf(TextUtils.isEmpty(preTime) ? "0" : preTime);
                long currentTimeStamp = System.currentTimeMillis();
                //上次显示时间与现在的时间间隔超过7天，横幅显示
                if (currentTimeStamp - preTimeStamp >=   7 * 24 * 60 * 60  * 1000L) {
                    NotificationTipDialog tipDialog = NotificationTipDialog.newInstance();
                    tipDialog.setListener(new NotificationTipDialog.NotificationTipListener() {
                        @Override
                        public void onSetting() {
                            NotificationUtils.openAppSettings((Activity)mContext, 0);
                        }

                        @Override
                        public void onDialogDismiss() {

                        }
                    });
                    tipDialog.show(getSupportFragmentManager(),"NOTIFICATIONTIP.DIALOG");
                    // The time is recorded when the banner is shown, not when it is dismissed. So
                    // it stays hidden for seven days whatever the user picks.
                    cacheHelper.a("NOTIFICATION_IF_OPEN_TIME_RECORD", "" +currentTimeStamp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only code 5000 is posted on the default EventBus; the connection status itself is not passed
     * on.
     */
    @Override
    protected void a(com.github.obsessive.library.netstatus.b.a connectionStatus) {
        EventBus.getDefault().post(new com.github.obsessive.library.a.a<>(5000));
    }

    @Override
    protected void c_() {
        // Posts code 5001 with no payload.
        EventBus.getDefault().post(new com.github.obsessive.library.a.a<>(5001));
    }

    @Override
    protected boolean e() {
        return true;
    }

    @Override
    protected void onResume() {
        resumed = true;
        super.onResume();
    }

    /**
     * setIntent comes first so later getIntent calls see this intent rather than the one that
     * created the activity. When PROTOCOL_FROM is true, the notification extras are not read at
     * all.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        super.onNewIntent(intent);

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            fromProtocol = bundle.getBoolean("PROTOCOL_FROM", false);
            if (fromProtocol) {
                String params = bundle.getString("PROTOCOL_PARAMS");
                // One exact PROTOCOL_PARAMS value clicks the main tab, and a second clicks the
                // mine tab and posts code 9001; any other value does nothing. performClick runs
                // the bound listener, so the full onCheckedChanged switch applies.
                if (!TextUtils.isEmpty(params) && params.equals("wutaread://")) {
                    if (mRdobtnMain != null) {
                        mRdobtnMain.performClick();
                    }

                } else if (!TextUtils.isEmpty(params) && params.equals("wutacode://")) {
                    if (mRdobtnMine != null) {
                        mRdobtnMine.performClick();
                        EventBus.getDefault().post(new com.github.obsessive.library.a.a<>(9001));
                    }
                }

            } else {
                fromNotification = bundle.getBoolean("FROM_NOTIFICATION", false);
                // Same routing as a(Bundle).
                if (fromNotification) {
                    newsBundle = (NewsBundle) bundle.getSerializable("NEWS_BUNDLE");
                    if (newsBundle.getVideo()!=null && !TextUtils.isEmpty(newsBundle.getVideo())) {
                        Bundle videoBundle =new Bundle();
                        videoBundle.putSerializable("NEWS_CID", newsBundle.getNewsCId());
                        videoBundle.putSerializable("NEWS_TITLE", newsBundle.getTitleStr());
                        videoBundle.putSerializable("NEWS_LINK", newsBundle.getLinkStr());
                        videoBundle.putSerializable("NEWS_AUTHORID", newsBundle.getAuthorId());
                        videoBundle.putSerializable("NEWS_LABELTYPE", newsBundle.getLabelType());
                        Intent intentVideo= new Intent(this, VideoFullScreenActivityTwo.class);
                        if (videoBundle != null) {
                            intentVideo.putExtras(videoBundle);
                        }
                        intentVideo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentVideo);
                    } else {
                        Bundle detailBundle = new Bundle();
                        detailBundle.putSerializable("NEWS_CID", newsBundle.getNewsCId());
                        detailBundle.putSerializable("NEWS_TITLE", newsBundle.getTitleStr());
                        detailBundle.putSerializable("NEWS_LINK", newsBundle.getLinkStr());
                        detailBundle.putSerializable("NEWS_AUTHORID", newsBundle.getAuthorId());
                        detailBundle.putSerializable("NEWS_LABELTYPE", newsBundle.getLabelType());
                        detailBundle.putSerializable("NEW_S_ID", newsBundle.getNewsSId());
                        Intent intentNews= new Intent(this, NewsDetailActivity.class);
                        if (detailBundle != null) {
                            intentNews.putExtras(detailBundle);
                        }
                        intentNews.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentNews);
                    }
                }
            }
        }

        // Runs for every new intent, with or without extras, while the star tab is the one last
        // shown.
        if (currentFragment != null && currentFragment instanceof StarFragment) {
            ((StarFragment)currentFragment).handleShareResult(intent);
        }
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    protected UserInfoPresenter<UserInfoView> newPresenter() {
        return new UserInfoPresenter<>();
    }

    /**
     * Loads user info once at startup; events 1011 to 1013 load it again.
     */
    @Override
    protected void initView() {
        UserInfoPresenter userInfoPresenter = (UserInfoPresenter) presenter;
        userInfoPresenter.loadUserInfo();
    }

    @Override
    public void showUserInfo(boolean isLogin, UserInfo userInfo) {
        if (isLogin) {
            mRdobtnMine.setText(getString(R.string.tab_mine));
        } else {
            mRdobtnMine.setText(getString(R.string.tab_unlogin));
        }
    }

    /**
     * The fragment is looked up by tag first, so an instance already in the manager is reused;
     * only a missing one comes from createFragment. An unadded fragment is added to fly_content
     * under its tag, an added one is shown, and all other tabs are hidden in the same transaction.
     * The tag must be one of fragmentTags, since createFragment builds nothing for any other.
     */
    protected void showFragment(String tag)
    {
        fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);

        if (fragment == null)
        {
            fragment = createFragment(tag);
        }
        if (!fragment.isAdded())
        {
            fragmentTransaction.add(R.id.fly_content, fragment, tag);
        }
        else
        {
            fragmentTransaction.show(fragment);
        }
        hideOtherFragments(tag, fragmentTransaction);
        // This commit can run after state has been saved, but the change can then be lost if the
        // activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    /**
     * use when the the fragment corresponding this tag is not created
     * @param tag
     * @return
     */
    private Fragment createFragment(String tag)
    {
        AbstractFragment fragment = null;
        if (tag.equals(MainFragment.TAG))
        {
            fragment = MainFragment.newInstance();
        }
        else if (tag.equals(StarFragment.TAG))
        {
            fragment = StarFragment.newInstance();
        }
        else if (tag.equals(MainVideoFragment.TAG))
        {
            fragment = MainVideoFragment.newInstance();
        }
        else if (tag.equals(MineFragment.TAG))
        {
            // Only this branch keeps its own reference; showMineTab and the event handler use it.
            mineFragment = MineFragment.newInstance();
            fragment = mineFragment;
        }
        return fragment;
    }

    /**
     * Every tagged fragment except the one for tag is hidden. Tags whose fragments were never
     * created are skipped.
     */
    protected void hideOtherFragments(String tag, FragmentTransaction transaction)
    {
        for (String t : fragmentTags)
        {
            if (!t.equals(tag))
            {
                Fragment f = fragmentManager.findFragmentByTag(t);
                if (f != null)
                {
                    transaction.hide(f);
                }
            }
        }
    }

    /**
     * Two presses within 2000 ms exit. Example: a press at 10,000 shows the toast; a second at
     * 11,500 (gap 1,500) exits; one at 12,500 instead (gap 2,500) shows the toast again and resets
     * the time.
     */
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > 2000) {
            showToast(getString(R.string.exit_app_tips)+getString(R.string.app_name));
            lastBackPressTime = currentTime;
        } else {
            // finish and then System.exit(0) end the whole process, not just this screen.
            finish();
            com.github.obsessive.library.base.a.a().b();
            System.exit(0);
        }
    }

    /**
     * While a shared-element transition returns to this activity, only a current star fragment
     * prepares it; other tabs ignore it.
     */
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        if (currentFragment != null && currentFragment instanceof StarFragment) {
            ((StarFragment)currentFragment).prepareReturnTransition(data);
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.statusBarColor(R.color.transparent).init();
    }

    /**
     * Routing: once a mine fragment exists it gets every result, even for requests the star
     * fragment started. The star fragment gets results only while no mine fragment exists.
     * Example: request 105 from onPostCreate reaches mine if built, else star, else nobody.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Fragment fragment = fragmentManager.findFragmentByTag(MineFragment.TAG);
        Fragment starFragment = fragmentManager.findFragmentByTag(StarFragment.TAG);
        if (fragment != null && fragment instanceof MineFragment) {
            ((MineFragment)fragment).forwardActivityResult(requestCode, resultCode, data);
        } else if (starFragment != null && starFragment instanceof StarFragment) {
            ((StarFragment)starFragment).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Every click first deselects all tabs and resets the status background. A tap on the tab that
     * is already current then refreshes it: main posts a refresh event, and star scrolls to the
     * top and refreshes. This works because currentFragment is checked before showFragment changes
     * it. Star uses dark status-bar font, the others light.
     */
    @OnClick({R.id.rdobtn_main, R.id.rdobtn_star, R.id.rdobtn_mine, R.id.rdobtn_topic})
    public void onCheckedChanged(View view) {
        resetTabs();
        statusView.setBackgroundColor(ResourceUtils.getColor(mContext, R.color.app_status_bar));
        switch(view.getId()) {
            case R.id.rdobtn_main:

                if (currentFragment instanceof MainFragment) {
                    ((MainFragment)currentFragment).postRefreshEvent();
                }

                mRdobtnMain.setSelected(true);
                showFragment(MainFragment.TAG);
                immersionBar.statusBarDarkFont(false, 0f).init();
                break;
            case  R.id.rdobtn_mine:
                showMineTab();
                break;
            case R.id.rdobtn_star:
                statusView.setBackgroundColor(ResourceUtils.getColor(mContext, R.color.white));
                if (currentFragment instanceof StarFragment) {
                    ((StarFragment)currentFragment).scrollToTopAndRefresh();
                }
                immersionBar.statusBarDarkFont(true, 0f).init();
                mRdoBtnStar.setSelected(true);
                showFragment(StarFragment.TAG);
                break;
            case R.id.rdobtn_topic:
                mRdoBtnTopic.setSelected(true);
                showFragment(MainVideoFragment.TAG);
                immersionBar.statusBarDarkFont(false, 0f).init();
                break;
        }
    }

    /**
     * Shared by mine-tab clicks and events 13000 to 13003. refreshData runs on every show,
     * including the first, because showFragment sets mineFragment through createFragment before
     * the check.
     */
    private void showMineTab() {
        mRdobtnMine.setSelected(true);
        showFragment(MineFragment.TAG);
        if (mineFragment != null) {
            mineFragment.refreshData();
        }
        immersionBar.statusBarDarkFont(false, 0f).init();
    }

    private void resetTabs() {
        mRdobtnMain.setSelected(false);
        mRdoBtnStar.setSelected(false);
        mRdoBtnTopic.setSelected(false);
        mRdobtnMine.setSelected(false);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Once the UI is hidden, Glide's memory cache is cleared in full. Then Glide trims for
        // every level.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }
}
