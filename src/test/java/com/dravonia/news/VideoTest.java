/*
 * Exercises the video pages and the video tab: play and pause, the full screen switch, similar
 * news, likes, collects, follows, comments, sharing, the red envelope ring and the web-based tab.
 * Tests start as a guest through guest() or as a registered user through registerUser(), then call
 * openVideo, which builds VideoFullScreenActivityTwo from the extras the feed would send and waits
 * for the description. Tests that need playback call playing, which confirms the Wi-Fi tip
 * whenever it shows and waits for the playing state. The last tests build the older
 * VideoFullScreenActivity, VideoTopActivity and VideoSlideActivity from a News parsed from JSON.
 */
package com.dravonia.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.ui.dialog.ConfirmDialog;
import com.dravonia.news.bean.News;
import com.dravonia.news.callback.InputView;
import com.dravonia.news.callback.VisibilityView;
import com.dravonia.news.presenter.UserLoginPresenter;
import com.dravonia.news.presenter.RegisterPresenter;
import com.dravonia.news.ui.activity.AgentWebActivity;
import com.dravonia.news.ui.activity.MainActivity;
import com.dravonia.news.ui.activity.VideoFullScreenActivity;
import com.dravonia.news.ui.activity.VideoFullScreenActivityTwo;
import com.dravonia.news.ui.activity.VideoSlideActivity;
import com.dravonia.news.ui.activity.VideoTopActivity;
import com.dravonia.news.ui.fragment.FullScreenFragment;
import com.dravonia.news.ui.fragment.MainVideoFragment;
import com.dravonia.news.utils.LoginUtils;
import com.dravonia.news.widget.circleprogressview.CircleProgressView;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class VideoTest extends AppTest {

    /** ButterKnife ignores clicks until a posted runnable re-enables them (a static flag): let it run before the looper is reset. */
    @After
    public void reenableClicks() {
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Logs in as a guest through the splash screen's presenter, from a fresh install; gives the intent to MainActivity. */
    private static Intent guest() {
        LocalUserInfo.getInstance().clear(); // the singleton outlives each test's preferences
        grantPermissions();
        // A dynamic proxy implements VisibilityView with a handler that returns null for every
        // call, so the presenter has a view to report to without a screen behind it.
        VisibilityView view = (VisibilityView) Proxy.newProxyInstance(VisibilityView.class.getClassLoader(), new Class[]{VisibilityView.class}, (p, m, a) -> null);
        UserLoginPresenter<VisibilityView> presenter = new UserLoginPresenter<>();
        presenter.attachView(view);
        // startAsGuest starts the guest login. The wait ends once the stored token is no longer
        // the string "0".
        presenter.startAsGuest();
        waitFor("the guest login", () -> !"0".equals(LocalUserInfo.getInstance().getToken()) && view != null);
        // Only the login matters to callers. The intent names MainActivity and carries no extras.
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }


    /** The intent the feed builds for its video item (the server's c_id 1005). */
    private static VideoFullScreenActivityTwo openVideo() {
        // The keys have to match the ones the page reads, character for character. NEWS_CID and
        // NEWS_AUTHORID go in as Longs and NEWS_LABELTYPE and NEW_S_ID as Integers, each through
        // putSerializable, so the page sees those boxed types.
        Bundle b = new Bundle();
        b.putSerializable("NEWS_CID", 1005L);
        b.putSerializable("NEWS_TITLE", "一分钟看懂量子计算");
        b.putSerializable("NEWS_LINK", "http://m.newsapp.example/article/1005.json");
        b.putSerializable("NEWS_AUTHORID", 501L);
        b.putSerializable("NEWS_LABELTYPE", 4);
        b.putSerializable("NEW_S_ID", 1);
        b.putBoolean("NEWS_VIDEO", true);
        b.putString("NEWS_PUBTIME", "2026-12-14 12:00:00");
        b.putInt("NEWS_FILESEED", 3);
        b.putString("NEWS_AUTHOR", "每日科技");
        b.putString("NEWS_LABLE_ID", "4");
        b.putInt("NEWS_IS_TITLE", 0);
        b.putString("MEWS_SUMMERY", "短视频讲解量子比特。");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoFullScreenActivityTwo.class).putExtras(b);
        VideoFullScreenActivityTwo page = Robolectric.buildActivity(VideoFullScreenActivityTwo.class, intent).setup().get();
        // The description is the summary extra shown back by the page. Its appearance is taken as
        // the sign that the page is ready.
        waitFor("the video's description", () -> texts(page).contains("短视频讲解量子比特。"));
        return page;
    }

    /** The page's player once it plays: the user confirms the Wi-Fi tip when it is asked. */
    private static GSYBaseVideoPlayer playing(VideoFullScreenActivityTwo page) {
        // The player is not found by its own id; it is the first child of the detail_video
        // container.
        GSYBaseVideoPlayer player = (GSYBaseVideoPlayer) ((android.view.ViewGroup) page.findViewById(R.id.detail_video)).getChildAt(0);
        waitFor("the player to start", () -> {
            // On each poll, if the Wi-Fi tip fragment is added, the button whose text equals the
            // confirm string is tapped. When no tip is present, the poll only checks whether the
            // state has reached PLAYING.
            Fragment tip = page.getSupportFragmentManager().findFragmentByTag("showWifiDialog.DIALOG");
            if (tip != null && tip.isAdded()) click(((DialogFragment) tip).getDialog().getWindow().getDecorView(), page.getString(R.string.confirm));
            return player.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING;
        });
        return player;
    }

    /**
     * The match is on exact visible text, so a changed string resource breaks the lookup. The
     * assertion message names the text that was not found.
     */
    private static void click(View root, String text) {
        View v = find(root, text);
        assertTrue("no " + text, v != null);
        v.performClick();
    }

    /**
     * Searches depth first and returns the first TextView, in child order, whose whole text equals
     * text. Buttons and CheckedTextViews match too, since they extend TextView. Returns null when
     * nothing matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void playerPlaysPausesResumesAndCompletes() {
        guest();
        VideoFullScreenActivityTwo page = openVideo();
        GSYBaseVideoPlayer player = playing(page);
        // The start button toggles: the first tap pauses and the second resumes. The state is read
        // straight after each tap with no wait, so each change must happen inside the click.
        player.getStartButton().performClick();
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PAUSE, player.getCurrentState());
        player.getStartButton().performClick();
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        // Completion is triggered by calling the manager's listener directly, as the media player
        // would at the end of the file.
        GSYVideoManager.instance().listener().onAutoCompletion();
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_AUTO_COMPLETE, player.getCurrentState());
    }

    @Test
    public void fullScreenButtonSwitchesBetweenLayouts() {
        guest();
        VideoFullScreenActivityTwo page = openVideo();
        // lly_action_bottom is visible on the page as it opens and hidden in the other layout.
        // Each tap on p_fullscreen switches between the two.
        View actions = page.findViewById(R.id.lly_action_bottom);
        assertEquals(View.VISIBLE, actions.getVisibility());
        page.findViewById(R.id.p_fullscreen).performClick();
        waitFor("the small layout", () -> actions.getVisibility() != View.VISIBLE);
        page.findViewById(R.id.p_fullscreen).performClick();
        waitFor("the full screen layout", () -> actions.getVisibility() == View.VISIBLE);
    }

    @Test
    public void similarNewsOpenTheirPage() {
        guest();
        VideoFullScreenActivityTwo page = openVideo();
        RecyclerView similar = page.findViewById(R.id.recycler_similar_news);
        waitFor("similar news", () -> similar.getAdapter() != null && similar.getAdapter().getItemCount() > 1);
        // The list is measured and laid out by hand at 1000x4000 so that it creates child views.
        // Without that pass, getChildAt(0) would be null.
        similar.measure(0, 0);
        similar.layout(0, 0, 1000, 4000);
        similar.getChildAt(0).performClick();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        // getLong returns 0 when NEWS_CID is missing, so a value above 1000 shows the tapped item
        // passed its id as a long. No particular article is required.
        assertTrue(next.getExtras().getLong("NEWS_CID") > 1000);
    }

    @Test
    public void guestIsAskedToLogInBeforeLiking() {
        guest();
        VideoFullScreenActivityTwo page = openVideo();
        page.findViewById(R.id.fly_article_like).performClick();
        // A guest's like tap adds a ConfirmDialog fragment and leaves the like button unselected.
        waitFor("the login prompt", () -> page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ConfirmDialog));
        assertFalse(page.findViewById(R.id.fly_article_like).isSelected());
    }

    @Test
    public void writtenCommentIsListed() {
        registerUser();
        VideoFullScreenActivityTwo page = openVideo();
        page.findViewById(R.id.tv_comment).performClick();
        // The looper runs so the comment input can open before text is typed into edit.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) page.findViewById(R.id.edit)).setText("讲得很清楚");
        page.findViewById(R.id.tv_send).performClick();
        RecyclerView list = page.findViewById(R.id.recycler_comment);
        // Only checks that the comment list is no longer empty; the text itself is not compared.
        waitFor("the comment", () -> list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void likeAndUnlike() {
        registerUser();
        VideoFullScreenActivityTwo page = openVideo();
        View like = page.findViewById(R.id.fly_article_like);
        TextView count = page.findViewById(R.id.tv_article_like);
        // The count must be all digits before it is parsed. Then before + 1 gives the exact text
        // expected: 7 becomes 8 after the like and 7 again after the unlike.
        waitFor("the like count", () -> count.getText().toString().matches("\\d+"));
        settle(); // the page's own first requests answer before the taps
        int before = Integer.parseInt(count.getText().toString());
        like.performClick();
        waitFor("liked", () -> like.isSelected() && count.getText().toString().equals("" + (before + 1)));
        // Settling again means the like's answer is in before the second tap.
        settle();
        like.performClick();
        waitFor("unliked", () -> !like.isSelected() && count.getText().toString().equals("" + before));
    }

    @Test
    public void collectAndUncollect() {
        registerUser();
        VideoFullScreenActivityTwo page = openVideo();
        CheckedTextView collected = page.findViewById(R.id.chk_video_collect_btn);
        settle(); // the page's own collect state answers before the tap
        page.findViewById(R.id.iv_collect).performClick();
        // The wait also needs iv_collect enabled again, so the next tap lands on a button that
        // accepts it.
        waitFor("collected", () -> collected.isChecked() && page.findViewById(R.id.iv_collect).isEnabled());
        page.findViewById(R.id.iv_collect).performClick();
        waitFor("uncollected", () -> !collected.isChecked() && page.findViewById(R.id.iv_collect).isEnabled());
    }

    @Test
    public void followAndUnfollowTheAuthor() {
        registerUser();
        VideoFullScreenActivityTwo page = openVideo();
        TextView follow = page.findViewById(R.id.tv_add_follow);
        settle(); // the page's own follow state answers first
        follow.performClick();
        // The follow state is read from the button label alone: detail_followed after the first
        // tap and detail_follow after the second.
        waitFor("followed", () -> follow.getText().toString().equals(page.getString(R.string.detail_followed)));
        follow.performClick();
        waitFor("unfollowed", () -> follow.getText().toString().equals(page.getString(R.string.detail_follow)));
    }

    @Test
    public void shareOpensTheShareDialog() {
        guest();
        VideoFullScreenActivityTwo page = openVideo();
        page.findViewById(R.id.iv_share).performClick();
        // The share dialog is found by its tag, which is the same tag the star list uses.
        waitFor("the share dialog", () -> page.getSupportFragmentManager().findFragmentByTag("SHARE.DIALOG") != null);
    }

    @Test
    public void redEnvelopeOpensAfterWatching() {
        registerUser();
        VideoFullScreenActivityTwo page = openVideo();
        playing(page);
        CircleProgressView ring = page.findViewById(R.id.circle_progress);
        // The red envelope ring is shown before any watching is done.
        assertEquals(View.VISIBLE, page.findViewById(R.id.fly_redpaper).getVisibility());
        // Six seconds of looper time after playback starts lets the ring's countdown finish.
        // hasFinishTask reports that, and a tap then opens the envelope.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertTrue(ring.hasFinishTask());
        ring.performClick();
        waitFor("the red envelope to open", ring::getRedPacketOpenState);
    }

    @Test
    public void videoTabShowsTheVideoPageAndOpensLinksElsewhere() {
        // The video tab holds a WebView inside MainVideoFragment. Its first load is the tab's base
        // page. The client keeps that page inside the WebView by returning false, but returns true
        // for any other link and starts AgentWebActivity with that link in PARAMS_URL.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, guest()).setup().get();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.rdobtn_topic).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        MainVideoFragment tab = (MainVideoFragment) main.getSupportFragmentManager().findFragmentByTag(MainVideoFragment.TAG);
        WebView web = tab.getView().findViewById(R.id.wb_embed_details);
        ShadowWebView shadow = Shadows.shadowOf(web);
        assertEquals("https://video.example/android", shadow.getLastLoadedUrl());
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://video.example/android"));
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://video.example/play/1"));
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(AgentWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://video.example/play/1", next.getExtras().getString("PARAMS_URL"));
    }

    @Test
    public void videoTabShowsTheErrorPageAndItsBridgeReloads() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, guest()).setup().get();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.rdobtn_topic).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        MainVideoFragment tab = (MainVideoFragment) main.getSupportFragmentManager().findFragmentByTag(MainVideoFragment.TAG);
        WebView web = tab.getView().findViewById(R.id.wb_embed_details);
        ShadowWebView shadow = Shadows.shadowOf(web);
        // The request is a proxy whose boolean methods return true, isForMainFrame among them, and
        // whose other methods return the base page's Uri, so getUrl gives the tab's own page. A
        // host-lookup error on it makes the fragment load the bundled error page.
        android.webkit.WebResourceRequest page = (android.webkit.WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{android.webkit.WebResourceRequest.class}, (p, m, a) -> m.getReturnType() == boolean.class ? Boolean.TRUE : android.net.Uri.parse("https://video.example/android"));
        shadow.getWebViewClient().onReceivedError(web, page, new android.webkit.WebResourceError() {
            public int getErrorCode() { return android.webkit.WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "offline"; }
        });
        assertEquals("file:///android_asset/weberror.html", shadow.getLastLoadedUrl());
        ((MainVideoFragment) shadow.getJavascriptInterface("duobao")).reloadWebPage();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("https://video.example/android", shadow.getLastLoadedUrl());
    }

    private static News videoNews() {
        // Gson fills the fields from their JSON names. cover is set to an empty list after parsing
        // because the JSON has no cover.
        News news = new Gson().fromJson("{\"c_id\":1005,\"title\":\"一分钟看懂量子计算\",\"author\":\"每日科技\",\"user_idx\":501,"
                + "\"link\":\"http://m.newsapp.example/article/1005.json\",\"video\":\"http://video.newsapp.example/testfile/quantum.mp4\","
                + "\"pubtime\":\"2026-12-14 12:00:00.0\",\"label_type\":4}", News.class);
        news.setCover(new ArrayList<>());
        return news;
    }

    @Test
    public void olderPlayerShowsTheAuthorAndLikesThroughItsPresenter() {
        registerUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoFullScreenActivity.class)
                .putExtra(VideoFullScreenActivity.PARAMS_NEWS, videoNews()).putExtra(VideoFullScreenActivity.NEWS_VIDEO, true);
        VideoFullScreenActivity page = Robolectric.buildActivity(VideoFullScreenActivity.class, intent).setup().get();
        // The older page shows the author from the News extra at once, without a wait.
        assertTrue(texts(page).contains("每日科技"));
        CheckedTextView liked = page.findViewById(R.id.chk_video_like);
        page.findViewById(R.id.lly_video_like).performClick();
        // The like is done only when both the checked text and the selected icon agree.
        waitFor("liked", () -> liked.isChecked() && page.findViewById(R.id.iv_video_like).isSelected());
    }

    @Test
    public void topPlayerOpens() {
        VideoTopActivity page = Robolectric.buildActivity(VideoTopActivity.class).setup().get();
        // Only checks that the player got a positive layout height from the page.
        assertTrue(page.findViewById(R.id.video_player).getLayoutParams().height > 0);
    }

    @Test
    public void slidePlayerPagesThroughTheVideos() {
        // The middle News has an empty video, so the slide page keeps only the two with a video.
        // That gives 2 pages, and position 2 in the full list becomes page 1.
        News text = videoNews();
        text.setVideo("");
        Bundle b = new Bundle();
        b.putSerializable(VideoSlideActivity.VIDEO_LIST, new ArrayList<>(Arrays.asList(videoNews(), text, videoNews())));
        b.putInt(VideoSlideActivity.VIDEO_POSITION, 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoSlideActivity.class).putExtras(b);
        VideoSlideActivity page = Robolectric.buildActivity(VideoSlideActivity.class, intent).setup().get();
        android.support.v4.view.ViewPager pager = page.findViewById(R.id.vvp_video);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(page.getSupportFragmentManager().getFragments().get(0) instanceof FullScreenFragment);
    }
}
