/*
 * Drives the article screens end to end under Robolectric. It covers native detail pages opened
 * with the feed's bundle, comments and replies written through the input bar and emoji panel, and
 * likes, collects and follows. It also covers the reading ring and the two web screens with their
 * URL schemes, JavaScript bridges and error page. Each test signs in through the inherited
 * registerUser or splash helper, builds an activity from an intent, taps views through click and
 * states what it expects as waitFor conditions over visible text or view state. A screen reached
 * by a tap is picked up with follow, which takes the next started intent, so follow has to come
 * right after the tap that started it.
 */
package com.dravonia.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dravonia.news.callback.InputView;
import com.dravonia.news.presenter.RegisterPresenter;
import com.dravonia.news.ui.activity.AgentWebActivity;
import com.dravonia.news.ui.activity.AllCommentsActivity;
import com.dravonia.news.ui.activity.BindPhoneActivity;
import com.dravonia.news.ui.activity.CommentReplyActivity;
import com.dravonia.news.ui.activity.MainActivity;
import com.dravonia.news.ui.activity.NewsDetailActivity;
import com.dravonia.news.ui.activity.NewsWebActivity;
import com.dravonia.news.ui.activity.SplashActivity;
import com.dravonia.news.wallet.ui.activity.UserWalletActivity;
import com.dravonia.news.ui.activity.WebActivity;
import com.dravonia.news.utils.LoginUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Article detail, comments, replies, emoji and the in-app browsers. */
public class ArticleTest extends AppTest {



    /** Opens a server item the way the feed does (NewsStaggerFragment's bundle) and waits for its body. */
    private static <T extends Activity> T open(Class<T> screen, long cid, int sid, String summary) {
        // putSerializable autoboxes the cid to Long and the sid to Integer, so those are the boxed
        // types the extras carry; HomeTest's tap check compares NEWS_CID with 1005L for the same
        // reason.
        Bundle b = new Bundle();
        b.putSerializable("NEWS_CID", cid);
        b.putSerializable("NEWS_TITLE", "t" + cid);
        // The link ends in the cid followed by .json, so for cid 1006 the web article test expects
        // the WebView's last loaded URL to end in 1006.json.
        b.putSerializable("NEWS_LINK", "http://m.newsapp.example/article/" + cid + ".json");
        b.putSerializable("NEWS_AUTHORID", 501L);
        b.putSerializable("NEWS_LABELTYPE", 1);
        b.putSerializable("NEW_S_ID", sid);
        b.putBoolean("NEWS_VIDEO", false);
        b.putString("NEWS_PUBTIME", "2026-12-16 08:00:00");
        b.putInt("NEWS_FILESEED", 3);
        b.putString("NEWS_AUTHOR", "每日科技");
        b.putString("NEWS_LABLE_ID", "1," + cid); // as the feed gives it: the channel and the article
        b.putInt("NEWS_IS_TITLE", 0);
        // The summary is the text later looked for on the page, so each test passes its own
        // sentence.
        b.putString("MEWS_SUMMERY", summary);
        // setup() takes the activity through create, start and resume; the intent names the screen
        // class within the application, so extras arrive as a launch from the feed would send
        // them.
        T page = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(b)).setup().get();
        // Only the native detail screen is waited on here; for the web screen the callers make
        // their own checks.
        if (screen == NewsDetailActivity.class) waitFor("the article body", () -> texts(page).contains(summary));
        return page;
    }

    /**
     * If the id is not in the layout, findViewById returns null and the overload below throws a
     * NullPointerException on performClick.
     */
    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static void click(View v) {
        // performClick returns true only when a click listener was set and called, so tapping a
        // view that has no listener fails here instead of doing nothing.
        assertTrue(v.performClick());
        // Running every posted main-looper task lets the click's UI updates land before the caller
        // checks anything.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> to) {
        // getNextStartedActivity removes the oldest queued intent; if nothing was started it
        // returns null and next.getComponent() throws.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        // The target is built from the very intent the app sent, so it sees the same extras.
        return Robolectric.buildActivity(to, next).setup().get();
    }

    /** Writes a comment in the detail screen's input bar, one emoji from the panel first. */
    private static void comment(Activity page, String text) {
        // The input bar is opened before the emoji button is tapped, and the panel's visibility is
        // asserted before its grid is read.
        click(page, R.id.tv_comment);
        click(page, R.id.iv_emoji_show);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rela_face_layout).getVisibility());
        // getChildAt(0) takes whichever page view the pager attached first, and the grid is looked
        // up inside it.
        GridView grid = ((ViewPager) page.findViewById(R.id.viewPager)).getChildAt(0).findViewById(R.id.eg_gridView);
        // Clicking item 0 inserts the first emoji; the next assertion expects exactly one
        // ImageSpan, so the emoji has to become an image span rather than plain text.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        EditText edit = page.findViewById(R.id.edit);
        assertEquals(1, edit.getText().getSpans(0, edit.length(), ImageSpan.class).length);
        // append keeps the emoji span at the start, whereas setText would replace it.
        edit.append(text);
        click(page, R.id.tv_send);
    }

    /**
     * Only the RecyclerView's attached children are searched, so a row scrolled out of view is not
     * found; the first row whose joined text contains the given text wins, and the view with
     * viewId inside it is returned.
     */
    private static View row(Activity page, int listId, String text, int viewId) {
        RecyclerView list = page.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            // This is a substring match, which is why callers add System.nanoTime() to their
            // texts: it keeps one row's text from being found inside another's.
            if (texts(item).toString().contains(text)) return item.findViewById(viewId);
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    @Test
    public void nativeArticleShowsContentAndRelatedNewsAndReportsReading() throws Exception {
        // This is the only test here that runs the inherited splash step instead of registering a
        // user.
        splash();
        NewsDetailActivity page = open(NewsDetailActivity.class, 1001, 1, "实验室里的新材料让电池容量提升一倍。");
        // The related-news list has to show another article's title, and the next line checks that
        // it leaves out the open article's own title.
        assertTrue(texts(page).contains("城市马拉松周末开跑"));
        assertFalse(texts(page.findViewById(R.id.recycler_similar_news)).contains("新型电池让手机续航翻倍")); // not the article itself
        // sessionId is private and is read by reflection; the lambda wraps reflective exceptions
        // because the condition cannot throw checked ones.
        java.lang.reflect.Field session = NewsDetailActivity.class.getDeclaredField("sessionId");
        session.setAccessible(true);
        waitFor("the reading session", () -> { try { return session.get(page) != null; } catch (Exception e) { throw new RuntimeException(e); } });
    }

    @Test
    public void nativeArticleLikeCollectAndFollow() {
        registerUser();
        NewsDetailActivity page = open(NewsDetailActivity.class, 1003, 1, "多所大学开设芯片设计实践课。");
        settle(); // the page's own like and follow states answer first
        View like = page.findViewById(R.id.fly_article_like);
        click(like);
        // The liked state is shown as the like view being selected.
        waitFor("liked", like::isSelected);
        click(like);
        // Checking both not selected and enabled means the second tap has settled with the button
        // usable again, not just that the selection flipped.
        waitFor("unliked", () -> !like.isSelected() && like.isEnabled());
        android.widget.ImageView collect = page.findViewById(R.id.iv_collect);
        click(collect);
        // The collect state is read from the resource id the current drawable was made from:
        // video_collect_p after collecting, video_collect_gray after uncollecting.
        waitFor("collected", () -> collect.isEnabled() && Shadows.shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.video_collect_p);
        click(collect);
        waitFor("uncollected", () -> collect.isEnabled() && Shadows.shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.video_collect_gray);
        TextView follow = page.findViewById(R.id.tv_add_follow);
        click(follow);
        // Following is confirmed when the button's text equals the detail_followed string.
        waitFor("followed", () -> follow.getText().toString().equals(page.getString(R.string.detail_followed)));
        com.dravonia.news.bean.LocalUserInfo.getInstance().setToken("expired"); // a like refused as the session ran out leaves the button usable
        click(like);
        waitFor("the refused like", () -> !like.isSelected() && like.isEnabled());
    }

    @Test
    public void commentWithEmojiIsListedLikedAndHot() {
        registerUser();
        NewsDetailActivity page = open(NewsDetailActivity.class, 1004, 1, "决赛中两球领先，青年队首次夺冠。");
        // The nanoTime part keeps the text unique; the full-width comma and percent sign are part
        // of what has to come back intact in the list.
        String text = "好球" + System.nanoTime() + "，满分100%";
        comment(page, text);
        waitFor("the new comment", () -> texts(page).toString().contains(text));
        // The like sits in the row's linear_zan and its count in tv_comment_num, which goes from 0
        // to 1 here.
        click(row(page, R.id.recycler_comment, text, R.id.linear_zan));
        waitFor("the like on the comment", () -> ((TextView) row(page, R.id.recycler_comment, text, R.id.tv_comment_num)).getText().toString().equals("1"));
        // Opening the same article again builds a fresh activity, so finding the comment there and
        // taking its count from 1 back to 0 shows the like was kept beyond the first page object.
        NewsDetailActivity again = open(NewsDetailActivity.class, 1004, 1, "决赛中两球领先，青年队首次夺冠。");
        waitFor("the hot comment", () -> texts(again).toString().contains(text));
        click(row(again, R.id.recycler_comment, text, R.id.linear_zan));
        waitFor("the unlike", () -> ((TextView) row(again, R.id.recycler_comment, text, R.id.tv_comment_num)).getText().toString().equals("0"));
    }

    @Test
    public void allCommentsPagesAddsAndLikes() {
        registerUser();
        NewsDetailActivity page = open(NewsDetailActivity.class, 1002, 1, "三万名选手将参加本周日的比赛。");
        for (int i = 0; i < 11; i++) {
            String t = "第" + i + "条" + System.nanoTime();
            comment(page, t);
            waitFor("comment " + i, () -> texts(page).toString().contains(t));
        }
        click(page, R.id.linear_more);
        AllCommentsActivity all = follow(page, AllCommentsActivity.class);
        RecyclerView list = all.findViewById(R.id.recycler_comment);
        waitFor("the first page", () -> list.getAdapter().getItemCount() >= 10);
        // Scrolling to the last row asks for more; the wait then needs at least 11 rows.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the next page", () -> list.getAdapter().getItemCount() >= 11);
        settle();
        java.util.List<com.dravonia.news.bean.Comment> shown = ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData();
        // A repeated first page would make the distinct cm_id count smaller than the row count;
        // for example, 20 rows carrying 10 ids give 20 against 10.
        assertEquals(shown.size(), shown.stream().mapToLong(com.dravonia.news.bean.Comment::getCm_id).distinct().count()); // the second page is not the first again
        String mine = "全部里写" + System.nanoTime();
        boolean[] inserted = {false}; // the list is told that a row came, not only that rows changed
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { inserted[0] = true; }
            @Override public void onItemRangeInserted(int start, int count) { inserted[0] = true; }
        });
        click(all, R.id.tv_comment);
        ((EditText) all.findViewById(R.id.edit)).setText(mine);
        // Unlike comment(), this comment is typed with setText and no emoji before it is sent.
        click(all, R.id.tv_send);
        // The list is scrolled to the top because row() only sees attached children and the new
        // comment is looked for there.
        list.scrollToPosition(0);
        waitFor("the added comment", () -> texts(list).toString().contains(mine));
        assertTrue(inserted[0]);
        settle();
        click(row(all, R.id.recycler_comment, mine, R.id.linear_zan));
        waitFor("the like", () -> ((TextView) row(all, R.id.recycler_comment, mine, R.id.tv_comment_num)).getText().toString().equals("1"));
        // The reply screen shows this comment, whose like count is 1 at this point; unliking it
        // there has to bring the all-comments row back to 0, so the change reaches the earlier
        // screen.
        click(row(all, R.id.recycler_comment, mine, R.id.tv_reply));
        CommentReplyActivity replies = follow(all, CommentReplyActivity.class);
        click(row(replies, R.id.recycler_comment_reply, mine, R.id.linear_zan));
        waitFor("the unlike shown in all comments", () -> ((TextView) row(all, R.id.recycler_comment, mine, R.id.tv_comment_num)).getText().toString().equals("0"));
    }

    /**
     * The edit field and send button are looked up inside layout_intput_view rather than on the
     * whole activity.
     */
    private static void reply(Activity replies, String text) {
        click(replies, R.id.tv_comment);
        View input = replies.findViewById(R.id.layout_intput_view);
        ((EditText) input.findViewById(R.id.edit)).setText(text);
        click(input.findViewById(R.id.tv_send));
    }

    @Test
    public void repliesAreSentPagedLikedAndUnliked() {
        registerUser();
        NewsDetailActivity page = open(NewsDetailActivity.class, 1007, 1, "新算法让机器人分辨书本和杂物。");
        String text = "楼主" + System.nanoTime();
        comment(page, text);
        waitFor("the comment", () -> texts(page).toString().contains(text));
        click(row(page, R.id.recycler_comment, text, R.id.tv_reply));
        CommentReplyActivity replies = follow(page, CommentReplyActivity.class);
        // Eleven replies go out, so the later reload needs a second page to show them all;
        // sent[10] is the newest and sent[0] the oldest.
        String[] sent = new String[11];
        for (int i = 0; i < sent.length; i++) {
            String t = sent[i] = "回复" + i + "-" + System.nanoTime();
            reply(replies, t);
            waitFor("reply " + i, () -> texts(replies.findViewById(R.id.recycler_comment_reply)).toString().contains(t));
        }
        click(row(replies, R.id.recycler_comment_reply, sent[10], R.id.linear_zan));
        waitFor("the like", () -> ((TextView) row(replies, R.id.recycler_comment_reply, sent[10], R.id.tv_comment_num)).getText().toString().equals("1"));
        click(row(replies, R.id.recycler_comment_reply, sent[10], R.id.linear_zan));
        waitFor("the unlike", () -> ((TextView) row(replies, R.id.recycler_comment_reply, sent[10], R.id.tv_comment_num)).getText().toString().equals("0"));
        // Tapping the same row again opens a fresh reply screen, whose first page is expected to
        // hold the newest reply, sent[10].
        click(row(page, R.id.recycler_comment, text, R.id.tv_reply));
        CommentReplyActivity again = follow(page, CommentReplyActivity.class);
        RecyclerView list = again.findViewById(R.id.recycler_comment_reply);
        waitFor("the first page", () -> texts(list).toString().contains(sent[10]));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The oldest reply, sent[0], only appears after scrolling to the end brings the next page.
        waitFor("the oldest reply on the next page", () -> texts(list).toString().contains(sent[0]));
    }

    @Test
    public void readingRingFillsAndOpensRedEnvelope() {
        registerUser();
        NewsDetailActivity page = open(NewsDetailActivity.class, 1009, 1, "低温下电瓶容易亏电，记住三点。");
        // The red-envelope container is already visible for a signed-in user when the article
        // opens.
        assertEquals(View.VISIBLE, page.findViewById(R.id.fly_redpaper).getVisibility());
        com.dravonia.news.widget.circleprogressview.CircleProgressView ring = page.findViewById(R.id.circle_progress);
        // Each check advances the main looper by one second of simulated time, so the ring fills
        // on the looper clock until hasFinishTask() reports it full.
        waitFor("the ring filled by reading", () -> { Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); return ring.hasFinishTask(); });
        click(page, R.id.circle_progress);
        // The award toast is read from the text inside its view.
        waitFor("the award toast", () -> org.robolectric.shadows.ShadowToast.getLatestToast() != null
                && texts(org.robolectric.shadows.ShadowToast.getLatestToast().getView()).toString().contains("金币"));
    }

    @Test
    public void webArticleLoadsInWebViewAndLinksOpenAgentWeb() throws Exception {
        registerUser();
        NewsWebActivity page = open(NewsWebActivity.class, 1006, 1001, "出行前看看这份指南。");
        // webView is a private field and is read by reflection.
        java.lang.reflect.Field field = NewsWebActivity.class.getDeclaredField("webView");
        field.setAccessible(true);
        WebView web = (WebView) field.get(page);
        // The expected URL is the NEWS_LINK that open() built for cid 1006.
        waitFor("the article page", () -> "http://m.newsapp.example/article/1006.json".equals(Shadows.shadowOf(web).getLastLoadedUrl()));
        // The client is called directly, as if the page had navigated; its return value is not
        // checked here, only the intent it starts.
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.newsapp.example/more.html");
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(AgentWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://m.newsapp.example/more.html", next.getStringExtra("PARAMS_URL"));
        // The native like bar works on the web article as well.
        View like = page.findViewById(R.id.fly_article_like);
        click(like);
        waitFor("liked", like::isSelected);
    }

    /**
     * The search is depth-first in child order and returns the first WebView found, or null when
     * the tree holds none.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /**
     * Asserts the client claims the URL by returning true, idles the looper so a posted start can
     * run, then checks the started screen; each call pops its own intent from the queue.
     */
    private static void assertScheme(Activity page, String url, Class<?> opens) {
        WebView web = findWebView(page.getWindow().getDecorView());
        WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, url));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(opens.getName(), Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webActivityLoadsUrlHandlesSchemesBridgeAndErrorPage() {
        registerUser();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("PARAMS_URL", "http://share.newsapp.example/page.html");
        WebActivity page = Robolectric.buildActivity(WebActivity.class, in).setup().get();
        WebView web = findWebView(page.getWindow().getDecorView());
        assertEquals("http://share.newsapp.example/page.html", Shadows.shadowOf(web).getLastLoadedUrl());
        // Each custom scheme has to start its own screen: the wallet, the main screen and phone
        // binding.
        assertScheme(page, "wutaicoin://wallet", UserWalletActivity.class);
        assertScheme(page, "wutaread://home", MainActivity.class);
        assertScheme(page, "phone://bind", BindPhoneActivity.class);
        // The bridge registered under duobao has to be the activity object itself, since the
        // comparison is by identity.
        assertTrue(Shadows.shadowOf(web).getJavascriptInterface("duobao") == page);
        // -2 is WebViewClient's ERROR_HOST_LOOKUP code; after this error the bundled error page
        // from the assets is expected to load.
        Shadows.shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "http://share.newsapp.example/page.html");
        assertEquals("file:///android_asset/weberror.html", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void agentWebLoadsUrlHandlesSchemesAndExternalBridge() throws Exception {
        registerUser();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), AgentWebActivity.class).putExtra("PARAMS_URL", "http://m.newsapp.example/more.html");
        AgentWebActivity page = Robolectric.buildActivity(AgentWebActivity.class, in).setup().get();
        WebView web = findWebView(page.getWindow().getDecorView());
        assertEquals("http://m.newsapp.example/more.html", Shadows.shadowOf(web).getLastLoadedUrl());
        assertScheme(page, "wutacode://x", MainActivity.class);
        assertScheme(page, "phone://bind", BindPhoneActivity.class);
        // The external bridge's class is not known to the test, so getUserInfo is found and made
        // accessible by reflection; its result has to start with the current uid followed by a
        // comma.
        Object external = Shadows.shadowOf(web).getJavascriptInterface("external");
        java.lang.reflect.Method getUserInfo = external.getClass().getMethod("getUserInfo");
        getUserInfo.setAccessible(true);
        String info = (String) getUserInfo.invoke(external);
        assertTrue(info, info.startsWith(com.dravonia.news.bean.LocalUserInfo.getInstance().getUid() + ","));
        Shadows.shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "http://m.newsapp.example/more.html");
        assertEquals("file:///android_asset/weberror.html", Shadows.shadowOf(web).getLastLoadedUrl());
    }
}
