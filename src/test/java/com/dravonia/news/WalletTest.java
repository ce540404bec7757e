/*
 * Robolectric tests that drive the wallet and reward screens as a user would, then compare what
 * the screens show with what the app's own api returned. Most tests register a user, reach a
 * screen by clicks, and follow each started activity with click() and open(): click performs the
 * tap, runs the queued main-thread work and takes the started intent, then open checks that
 * intent's target and builds that activity. openRedEnvelope earns diamonds through NewsApiClient,
 * so the wallet's totals can be checked against real replies. The static reply slot is shared, so
 * envelope requests must run one after another.
 */
package com.dravonia.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravonia.news.api.NewsApi;
import com.dravonia.news.api.NewsApiClient;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.callback.InputView;
import com.dravonia.news.presenter.RegisterPresenter;
import com.dravonia.news.ui.activity.MainActivity;
import com.dravonia.news.ui.activity.SplashActivity;
import com.dravonia.news.ui.activity.WebActivity;
import com.dravonia.news.utils.LoginUtils;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.wallet.ui.activity.CourseVideoActivity;
import com.dravonia.news.wallet.ui.activity.RankListActivity;
import com.dravonia.news.wallet.ui.activity.UserWalletActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wallet, its reward lists, the ranking screen and the reward dialogs (on a phone-sized screen: the wallet's header takes 450dp). */
@Config(qualifiers = "w360dp-h800dp")
public class WalletTest extends AppTest {
    /**
     * One-slot store for the raw reply of the last red-envelope call, written by the proxy
     * callback and polled by waitFor. It is cleared before each request, so a stale reply from the
     * previous step cannot end the wait early.
     */
    private static final Object[] reply = new Object[1];


    /** Opens an article's red envelope through the app's api: returns the diamonds it gave. */
    private static int openRedEnvelope(long article) throws Exception {
        // The proxy stands for the whole view interface: a call to any method whose name starts
        // with onHongbao stores its second argument as the reply, and every other call is ignored.
        NewsApi.NewsDetailView view = (NewsApi.NewsDetailView) Proxy.newProxyInstance(NewsApi.NewsDetailView.class.getClassLoader(),
                new Class[]{NewsApi.NewsDetailView.class}, (o, m, a) -> {
                    if (m.getName().startsWith("onHongbao")) reply[0] = a[1];
                    return null;
                });
        NewsApiClient api = new NewsApiClient();
        reply[0] = null;
        // Two steps: the accredit request returns a token, and the open request must carry that
        // token to be accepted.
        api.accreditHongbao(view, "1", "" + article);
        waitFor("the accredit", () -> reply[0] != null);
        // The reply is cast to a String of JSON, so a callback that passed another type would fail
        // here with a ClassCastException.
        String accredit = new JSONObject((String) reply[0]).getString("accredit");
        reply[0] = null;
        api.openHongbao(view, "1", "" + article, accredit, "12");
        waitFor("the red envelope", () -> reply[0] != null);
        // inc_coin is the count of diamonds this envelope added, which the wallet tests expect to
        // see in the balance.
        return new JSONObject((String) reply[0]).getInt("inc_coin");
    }

    private static Intent click(Activity a, View v) {
        // performClick returns false when the view has no click listener, so a tap that does
        // nothing fails here rather than later.
        assertTrue(v.performClick());
        // Idling the main looper runs the work the click posted, so the activity it starts is
        // recorded before it is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Takes the started intent off the shadow's queue, so the next call sees only later
        // starts; this is null when nothing was started.
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // If the click started nothing, the intent is null and this line throws, failing the test
        // at the click that should have navigated.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** The wallet as the user opens it: MainActivity, the mine tab, the wallet row. */
    private static UserWalletActivity wallet() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, main.findViewById(R.id.rdobtn_mine));
        // Checks that the wallet row is on screen after the mine tab opens, since performClick
        // would also fire on a hidden view.
        assertEquals(View.VISIBLE, main.findViewById(R.id.lly_wallet).getVisibility());
        return open(UserWalletActivity.class, click(main, main.findViewById(R.id.lly_wallet)));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RecyclerView page(UserWalletActivity w, int position) {
        ViewPager pager = w.findViewById(R.id.vp_cash_diamond_wallet);
        pager.setCurrentItem(position);
        // Gives the pager 100 ms of main-thread time to switch page before that page's fragment is
        // asked for its list.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, position)).getView().findViewById(R.id.recycler_cash_or_diamond);
    }

    @Test
    public void walletShowsServerBalanceAndRewardListsAndRefreshes() throws Exception {
        registerUser();
        int first = openRedEnvelope(1001);
        UserWalletActivity w = wallet();
        // A new user's balance is only the first envelope: if it gave 30 diamonds, the count must
        // read "30", while the cash balance stays "0.00".
        waitFor("the wallet", () -> text(w, R.id.tv_diamond_count_wallet).equals("" + first));
        assertEquals("0.00", text(w, R.id.tv_balance_wallet));
        assertTrue(text(w, R.id.tv_exchange_rate_wallet).contains("1000钻石"));
        RecyclerView coins = page(w, 1);
        assertTrue(texts(coins).toString(), texts(coins).contains("阅读红包"));
        // Page 1 lists the diamond reward of the envelope; page 0, with no cash reward, shows the
        // empty-list text.
        assertTrue(texts(page(w, 0)).contains(w.getString(R.string.string_no_reward)));

        int second = openRedEnvelope(1002);
        SmartRefreshLayout refresh = ((View) page(w, 1).getParent()).findViewById(R.id.refresh_layout_cash_or_diamond);
        refresh.autoRefresh();
        // After a refresh the count must be the sum of both envelopes, for example 30 + 25 gives
        // "55", and page 1 must hold two rows.
        waitFor("the refreshed wallet", () -> text(w, R.id.tv_diamond_count_wallet).equals("" + (first + second)));
        assertEquals(2, page(w, 1).getAdapter().getItemCount());
    }

    @Test
    public void walletLinksOpenWebPagesWithTheUsersSign() {
        String mobile = registerUser();
        UserWalletActivity w = wallet();
        String uid = LocalUserInfo.getInstance().getUid();
        Intent task = click(w, w.findViewById(R.id.lly_make_money));
        assertEquals(WebActivity.class.getName(), task.getComponent().getClassName());
        // The sign is the MD5 hex of the user's mobile number, the salt text and the uid, joined
        // in that order; a change to any part or to the order breaks this match.
        assertEquals("http://share.example/task/invitation.php?user_id=" + uid + "&sign=" + Md5Utils.md5Hex((mobile + "YOUR_INVITATION_SIGN_SALT" + uid).getBytes()),
                task.getStringExtra("PARAMS_URL"));
        Intent rank = click(w, w.findViewById(R.id.ll_get_cash_invite_friend));
        assertTrue(rank.getStringExtra("PARAMS_URL").startsWith("http://share.example/coin/rankings.php?user_id=" + uid + "&sign="));
        assertTrue(click(w, w.findViewById(R.id.ll_layout_make_money)).getStringExtra("PARAMS_URL").endsWith("/share/question.html"));
        // The withdrawal item sits on the mine tab of MainActivity, not in the wallet, so a fresh
        // MainActivity is built for it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, main.findViewById(R.id.rdobtn_mine));
        Intent withdraw = click(main, main.findViewById(R.id.item_withdrawal));
        assertEquals(WebActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals("https://shop.newsapp.example/Index/login/thirdlogin", withdraw.getStringExtra("PARAMS_URL"));
    }

    @Test
    public void coinLinkOpensWalletWithSharePopupAndGuestIsSentToLogin() {
        // No user is registered here; the splash screen is run until it starts its next activity,
        // so the app is in its guest state.
        grantPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the guest login", () -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("PARAMS_URL", "http://share.newsapp.example/page.html")).setup().get();
        android.webkit.WebView view = web.findViewById(R.id.webview);
        // The wallet's custom-scheme link is handed straight to the page's WebViewClient, as a
        // link tapped inside the page would be, and must start the wallet.
        Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "wutaicoin://");
        UserWalletActivity w = open(UserWalletActivity.class, Shadows.shadowOf(web).getNextStartedActivity());
        // Gives the wallet 300 ms of main-thread time, so the share popup it shows after opening
        // is up before it is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // For a guest, the make-money row must open login instead of the task web page that a
        // registered user gets.
        assertEquals(com.dravonia.news.ui.activity.LoginActivity.class.getName(), click(w, w.findViewById(R.id.lly_make_money)).getComponent().getClassName());
    }

    /** The red envelope of the article and video screens: closing it asks first; cancel keeps it, sure hides it for good. */
    private static void redEnvelopeDialogs(FragmentActivity page) {
        View paper = page.findViewById(R.id.fly_redpaper);
        assertEquals(View.VISIBLE, paper.getVisibility());
        // The first tap on close opens the confirm dialog with its award tip hidden; cancel must
        // dismiss the dialog and leave the envelope visible.
        click(page, page.findViewById(R.id.iv_close_redpaper));
        DialogFragment tip = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("RedEnvelopeCloseDialog");
        assertEquals(View.GONE, tip.getView().findViewById(R.id.lly_layout_award_tip).getVisibility());
        click(page, tip.getView().findViewById(R.id.cv_cancel));
        assertTrue(!tip.isAdded());
        assertEquals(View.VISIBLE, paper.getVisibility());
        // The second tap reuses the same dialog fragment, now showing its close layout, and sure
        // must hide the envelope.
        click(page, page.findViewById(R.id.iv_close_redpaper));
        assertEquals(View.VISIBLE, tip.getView().findViewById(R.id.lly_layout_close).getVisibility());
        click(page, tip.getView().findViewById(R.id.cv_sure));
        assertTrue(!tip.isAdded());
        assertEquals(View.GONE, paper.getVisibility());
        // Each pass must end with the reading-award flag cleared.
        assertTrue(!com.dravonia.news.utils.AppPreferences.getInstance().isReadingAwardShown());
    }

    /**
     * Extras for one news item. Video items differ only in NEWS_LABELTYPE, NEWS_LABLE_ID and
     * NEWS_VIDEO, and the cid also goes into the title and the link.
     */
    private static android.os.Bundle item(long cid, boolean video) {
        android.os.Bundle b = new android.os.Bundle();
        b.putSerializable("NEWS_CID", cid);
        b.putSerializable("NEWS_TITLE", "t" + cid);
        b.putSerializable("NEWS_LINK", "http://m.newsapp.example/article/" + cid + ".json");
        b.putSerializable("NEWS_AUTHORID", 501L);
        b.putSerializable("NEWS_LABELTYPE", video ? 4 : 1);
        b.putSerializable("NEW_S_ID", 1);
        b.putBoolean("NEWS_VIDEO", video);
        b.putString("NEWS_PUBTIME", "2026-12-16 08:00:00");
        b.putInt("NEWS_FILESEED", 3);
        b.putString("NEWS_AUTHOR", "每日科技");
        b.putString("NEWS_LABLE_ID", video ? "4" : "1");
        b.putInt("NEWS_IS_TITLE", 0);
        return b;
    }

    @Test
    public void articleAndVideoRedEnvelopeDialogs() {
        registerUser();
        redEnvelopeDialogs(Robolectric.buildActivity(com.dravonia.news.ui.activity.NewsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                com.dravonia.news.ui.activity.NewsDetailActivity.class).putExtras(item(1001, false))).setup().get());
        // The article pass left the flag cleared, so it is set again, and the video screen has to
        // clear it too for its pass to succeed.
        com.dravonia.news.utils.AppPreferences.getInstance().setReadingAwardShown(true);
        redEnvelopeDialogs(Robolectric.buildActivity(com.dravonia.news.ui.activity.VideoFullScreenActivityTwo.class, new Intent(RuntimeEnvironment.getApplication(),
                com.dravonia.news.ui.activity.VideoFullScreenActivityTwo.class).putExtras(item(1005, true))).setup().get());
    }

    @Test
    public void shareToEarnOpensThePopupAndItsCourseVideo() {
        registerUser();
        UserWalletActivity w = wallet();
        // Waits until the wallet has shown a diamond count, so the share button is tapped only
        // after the wallet's data has arrived.
        waitFor("the wallet", () -> text(w, R.id.tv_diamond_count_wallet).length() > 0);
        click(w, w.findViewById(R.id.tv_first_share_wallet));
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView course = popup.getContentView().findViewById(R.id.tv_go_course_share_wallet);
        android.text.Spanned span = (android.text.Spanned) course.getText();
        // The course text must hold exactly one SpacingImageSpan, and its first ClickableSpan is
        // run directly, as a tap on the linked words would run it.
        assertEquals(1, span.getSpans(0, span.length(), com.dravonia.news.wallet.widget.SpacingImageSpan.class).length);
        span.getSpans(0, span.length(), android.text.style.ClickableSpan.class)[0].onClick(course);
        CourseVideoActivity video = open(CourseVideoActivity.class, Shadows.shadowOf(w).getNextStartedActivity());
        // Opening the course video must also close the share popup.
        assertTrue(!popup.isShowing());
        assertEquals("教程", text(video, R.id.tv_title_toolbar_popup));
        com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer player = video.findViewById(R.id.video_course_share);
        player.getStartButton().performClick();
        android.app.AlertDialog wifi = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        // A confirm dialog may appear before playback starts; if one is showing, its positive
        // button is pressed so that playback can start.
        if (wifi != null && wifi.isShowing()) wifi.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the course video playing", () -> player.getCurrentState() == com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer.CURRENT_STATE_PLAYING);
    }

    @Test
    public void rankingOpensByIntentWithTwoTabsOfRows() {
        registerUser();
        RankListActivity rank = Robolectric.buildActivity(RankListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RankListActivity.class)).setup().get();
        assertTrue(texts(rank).contains("排行榜"));
        assertTrue(texts(rank).contains("总榜单"));
        ViewPager pager = rank.findViewById(R.id.vp_rank_list);
        // The ranking pager holds two tabs; the list checked below is the first list view found
        // inside the pager.
        assertEquals(2, pager.getAdapter().getCount());
        RecyclerView rows = pager.findViewById(R.id.recycler_rank_list);
        assertEquals(21, rows.getAdapter().getItemCount());
    }
}
