/*
 * Covers the mine tab and the pages it opens. For a guest, gated rows lead to login; for a
 * registered user, the profile, message dot, promotion and invite code are checked. Settings with
 * cache clearing and logout, messages, collections, footprints, feedback and events are covered
 * too, along with two screens opened straight from an intent. Most tests register a user, put
 * MainActivity on its mine tab, tap a row through click, which idles the main looper and returns
 * the intent that tap started, and build that screen with open, which first checks the intent
 * names it. The After hook clears the stored user and preferences after each test.
 */
package com.dravonia.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravonia.news.api.NewsApi;
import com.dravonia.news.api.NewsApiClient;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.callback.InputView;
import com.dravonia.news.presenter.RegisterPresenter;
import com.dravonia.news.ui.activity.EventActivity;
import com.dravonia.news.ui.activity.FeedbackActivity;
import com.dravonia.news.ui.activity.FootPrintActivity;
import com.dravonia.news.ui.activity.LoginActivity;
import com.dravonia.news.ui.activity.MainActivity;
import com.dravonia.news.ui.activity.MessageActivity;
import com.dravonia.news.ui.activity.MyCollectListActivityTwo;
import com.dravonia.news.ui.activity.NewsDetailActivity;
import com.dravonia.news.ui.activity.PostActivity;
import com.dravonia.news.ui.activity.SettingActivity;
import com.dravonia.news.ui.activity.WebActivity;
import com.dravonia.news.utils.AppPreferences;
import com.dravonia.news.utils.LoginUtils;
import com.dravonia.news.utils.crash.CrashLogActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The mine tab and its pages, against the server stand-in. */
public class MineTest extends AppTest {
    /**
     * System.nanoTime() modulo 1000000 lies between -999999 and 999999; it is only used to make
     * the feedback text unique.
     */
    private static int phone = (int) (System.nanoTime() % 1000000);

    /** A view for a presenter or api callback that the test does not look at. */
    @SuppressWarnings("unchecked")
    private static <T> T quiet(Class<T> type, AtomicInteger calls) {
        // Every call on any interface method is counted and returns null, so this suits methods
        // that return void or an object; a method returning a primitive would fail when unboxing
        // the null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            calls.incrementAndGet();
            return null;
        });
    }


    /** MainActivity (started as the splash hands over) on its mine tab. */
    private static MainActivity mineTab() {
        grantPermissions();
        // MainActivity is built without an intent, and the mine tab is tapped right away.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rdobtn_mine);
        return main;
    }

    /** Lets the requests under way answer and their replies reach the screen. */
    private static Intent click(Activity a, int id) {
        // Unlike ArticleTest's click, the result of performClick is not asserted here.
        a.findViewById(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // This pops one started intent, or gives null when the tap started nothing.
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    /** Starts the activity the intent names, as the system would. */
    private static <A extends Activity> A open(Class<A> c, Intent i) {
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static RecyclerView list(Activity a, int id, int size) {
        RecyclerView rv = a.findViewById(id);
        // Rows are counted from the adapter's data, not from attached views, and at least size
        // rows are needed, so extra rows still pass.
        waitFor(size + " rows", () -> rv.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() >= size);
        // The final idle lets the rows bind before callers read their views.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return rv;
    }

    @After
    public void signOut() {
        LocalUserInfo.getInstance().clear();
        AppPreferences.getInstance().clearUserInfo();
    }

    @Test
    public void guestSeesLoginPromptAndGatedRowsOpenLogin() {
        // The guest's MainActivity comes from the splash flow, not from mineTab().
        MainActivity main = StartTest.startFromSplash();
        click(main, R.id.rdobtn_mine);
        assertTrue(texts(main).contains(main.getString(R.string.mine_login_tip)));
        assertEquals(LoginActivity.class.getName(), click(main, R.id.lly_collect).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), click(main, R.id.lly_message).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), click(main, R.id.item_invitation_code).getComponent().getClassName());
        Intent faq = click(main, R.id.item_faq);
        assertEquals(WebActivity.class.getName(), faq.getComponent().getClassName());
        // The FAQ row is open to guests and loads a web page whose PARAMS_URL ends in
        // /share/question.html.
        assertTrue(faq.getStringExtra("PARAMS_URL").endsWith("/share/question.html"));
    }

    @Test
    public void userSeesProfileMessageDotAndGetsDiamondsForAnInviteCode() {
        // The first registered user's uid becomes the invite code, and the second user, who is
        // signed in from then on, enters it.
        registerUser();
        String inviter = LocalUserInfo.getInstance().getUid();
        registerUser();
        String uid = LocalUserInfo.getInstance().getUid();
        MainActivity main = mineTab();
        String name = LocalUserInfo.getInstance().getNickName();
        waitFor("the profile", () -> texts(main).contains(name));
        settle();
        // The message dot and the wallet row have to be visible for this user.
        assertEquals(View.VISIBLE, main.findViewById(R.id.msg).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lly_wallet).getVisibility());

        // the mine tab's promotion: its picture opens the invitation page
        DialogFragment promotion = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("DynamicEventDialog Mine");
        ((android.view.ViewGroup) promotion.getView()).getChildAt(0).performClick();
        // The promotion's picture is tapped first; the condition below then pops started intents
        // one at a time until one carries the invitation URL, skipping any earlier ones.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        waitFor("the invitation page", () -> {
            Intent next = Shadows.shadowOf(main).getNextStartedActivity();
            return next != null && next.getStringExtra("PARAMS_URL").contains("/invitation/invitation.php");
        });

        click(main, R.id.item_invitation_code);
        DialogFragment invite = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("InviteDialog");
        View dialog = invite.getDialog().getWindow().getDecorView();
        // The invite dialog shows the user's own uid.
        assertTrue(texts(dialog).contains(uid));
        ((EditText) dialog.findViewById(R.id.edt_input_invite_code)).setText(inviter);
        // The first user's uid has been typed in as the code before it is committed; success is
        // judged by the invite_code_success toast.
        dialog.findViewById(R.id.btn_commit_invite_code).performClick();
        waitFor("the invite reply", () -> main.getString(R.string.invite_code_success).equals(ShadowToast.getTextOfLatestToast()));
        click(main, R.id.rdobtn_mine);
        // The diamond count of 100 is read after tapping the mine tab again.
        waitFor("the diamonds", () -> "100".equals(((TextView) main.findViewById(R.id.tv_diamond)).getText().toString()));
    }

    @Test
    public void settingsShowCacheAndVersionClearCacheAndLogOutToGuest() {
        registerUser();
        String uid = LocalUserInfo.getInstance().getUid();
        MainActivity main = mineTab();
        SettingActivity settings = open(SettingActivity.class, click(main, R.id.iv_setting));
        waitFor("the cache size", () -> ((TextView) settings.findViewById(R.id.tv_cache)).getText().length() > 0);
        String version = ((TextView) settings.findViewById(R.id.tv_version)).getText().toString();
        // The version text has to be V, anything, a dash, digits, a dash, optional digits, a dot
        // and the uid; for example V1.2-35-7. followed by the uid matches.
        assertTrue(version, version.matches("V.*-\\d+-\\d*\\." + uid));
        click(settings, R.id.fly_clear_cache);
        // Clearing leaves the cache size text empty.
        waitFor("the cache cleared", () -> ((TextView) settings.findViewById(R.id.tv_cache)).getText().length() == 0);
        assertTrue(click(settings, R.id.fly_protocol).getStringExtra("PARAMS_URL").endsWith("agreement/index2.html"));

        // The exit button is tapped directly, without the click helper, and the screen closing is
        // waited for.
        settings.findViewById(R.id.btn_exit).performClick();
        waitFor("the settings closing", settings::isFinishing);
        assertFalse(LoginUtils.isLoggedIn());
        // After logout the stored login type is the string 6 and the token is longer than 8
        // characters, while isLoggedIn() reports false.
        assertEquals("6", LocalUserInfo.getInstance().getLoginType());
        assertTrue(LocalUserInfo.getInstance().getToken().length() > 8);
        click(main, R.id.rdobtn_mine);
        assertTrue(texts(main).contains(main.getString(R.string.mine_login_tip)));
    }

    @Test
    public void messagesListAndTheDotGoesOnceRead() {
        registerUser();
        MainActivity main = mineTab();
        MessageActivity messages = open(MessageActivity.class, click(main, R.id.lly_message));
        list(messages, R.id.recycler_msg, 2);
        assertTrue(texts(messages).contains("系统维护通知"));
        // Once the two messages are listed, the stored msg_id is 2, and after the tab is shown
        // again the dot is gone.
        assertEquals("2", LocalUserInfo.getInstance().getMsg_id());
        click(main, R.id.rdobtn_mine);
        settle();
        assertEquals(View.GONE, main.findViewById(R.id.msg).getVisibility());
    }

    @Test
    public void collectionsListOpenAndDelete() {
        registerUser();
        // Two articles are collected straight through the API client; each wait on the reply count
        // lets one request answer before the next is sent.
        NewsApiClient api = new NewsApiClient();
        AtomicInteger replies = new AtomicInteger();
        NewsApi.NewsDetailView detail = quiet(NewsApi.NewsDetailView.class, replies);
        api.collectArticle(detail, 1001);
        waitFor("collected", () -> replies.get() == 1);
        api.collectArticle(detail, 1002);
        waitFor("collected", () -> replies.get() == 2);
        MainActivity main = mineTab();
        MyCollectListActivityTwo collect = open(MyCollectListActivityTwo.class, click(main, R.id.lly_collect));
        RecyclerView rv = list(collect, R.id.recycler_collect_list, 2);
        assertTrue(texts(collect).contains("新型电池让手机续航翻倍"));

        // tv_subtitle switches the list into edit mode; the first row's mask selects it, and the
        // delete action is confirmed in the latest dialog.
        click(collect, R.id.tv_subtitle);
        rv.getChildAt(0).findViewById(R.id.mask_foot_print).performClick();
        click(collect, R.id.tv_delete_count_collect_list);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_delete_foot).performClick();
        waitFor("one left", () -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 1);
        waitFor("the deleted one gone", () -> !texts(collect).contains("城市马拉松周末开跑"));
        // Leaving edit mode makes a row tap open the article; the remaining row is cid 1001.
        click(collect, R.id.tv_subtitle);
        rv.getChildAt(0).performClick();
        Intent open = Shadows.shadowOf(collect).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1001L, open.getSerializableExtra("NEWS_CID"));
    }

    @Test
    public void footprintShowsItsItemsAndEditsThem() {
        registerUser();
        MainActivity main = mineTab();
        FootPrintActivity foot = open(FootPrintActivity.class, click(main, R.id.item_my_record));
        // The footprint list has to fill at least 20 rows.
        RecyclerView rv = list(foot, R.id.recycler_foot_print, 20);
        assertTrue(texts(foot).contains("假的作者0"));
        click(foot, R.id.tv_edit_foot_print);
        rv.getChildAt(0).findViewById(R.id.mask_foot_print).performClick();
        // Selecting one row sets the delete label's count to 1.
        assertEquals("删除(1)", ((TextView) foot.findViewById(R.id.tv_delete_count)).getText().toString());
    }

    @Test
    public void feedbackIsSentAndStored() {
        registerUser();
        MainActivity main = mineTab();
        FeedbackActivity feedback = open(FeedbackActivity.class, click(main, R.id.item_opinion));
        // Submitting empty feedback shows the feedback_empty toast, and the page stays open.
        click(feedback, R.id.btn_submit);
        assertEquals(feedback.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        String text = "字体太小 " + phone;
        ((EditText) feedback.findViewById(R.id.edt_feedback)).setText(text);
        click(feedback, R.id.btn_submit);
        waitFor("the page closing", feedback::isFinishing);
        // The sent text has to be among the feedback the server recorded.
        assertTrue(server.feedback().contains(text));
    }

    @Test
    public void eventsList() {
        registerUser();
        MainActivity main = mineTab();
        EventActivity events = open(EventActivity.class, click(main, R.id.item_activity));
        list(events, R.id.recycler_event, 2);
        assertTrue(texts(events).contains("新年阅读挑战"));
    }

    @Test
    public void postPageAndCrashLogOpenByIntent() throws Exception {
        // PostActivity is built without extras and shows its title string.
        PostActivity post = Robolectric.buildActivity(PostActivity.class).setup().get();
        assertTrue(texts(post).contains(post.getString(R.string.post_title)));
        // A temp file holding one exception line is passed through the currentCrashFile extra, and
        // the crash log screen has to show that line.
        File crash = File.createTempFile("crash", ".log");
        Files.write(crash.toPath(), "java.lang.IllegalStateException: boom".getBytes());
        Intent intent = new Intent().putExtra("currentCrashFile", crash.getPath());
        CrashLogActivity log = Robolectric.buildActivity(CrashLogActivity.class, intent).setup().get();
        assertTrue(texts(log).contains("java.lang.IllegalStateException: boom"));
    }
}
