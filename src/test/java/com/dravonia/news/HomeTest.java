/*
 * Exercises the home tab from a cold start: the splash into MainActivity, the channel tabs and
 * their paged feeds, and opening feed items by type. It also covers the channel manager popup with
 * drag-to-reorder, the first-run interests screen and the home promotion dialog. main() clears
 * cached news and runs the splash, so each test starts as a freshly signed-in guest; feed() then
 * finds a channel's list among MainFragment's child fragments by the title of its first item.
 * click and tap both empty the queue of started intents and wait past a 500 ms click guard before
 * tapping, so the intent they return belongs to that tap.
 */
package com.dravonia.news;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravonia.news.advertisement.ui.AdvertContentActivity;
import com.dravonia.news.api.ChannelRepository;
import com.dravonia.news.bean.Category;
import com.dravonia.news.bean.News;
import com.dravonia.news.bean.manager.NewsManager;
import com.dravonia.news.ui.activity.LoginActivity;
import com.dravonia.news.ui.activity.MainActivity;
import com.dravonia.news.ui.activity.NewsDetailActivity;
import com.dravonia.news.ui.activity.NewsWebActivity;
import com.dravonia.news.ui.activity.PersonalRecommendActivity;
import com.dravonia.news.ui.activity.SearchActivity;
import com.dravonia.news.ui.activity.SplashActivity;
import com.dravonia.news.ui.activity.VideoFullScreenActivityTwo;
import com.dravonia.news.ui.fragment.MainFragment;
import com.dravonia.news.utils.ListFileCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTest {

    /** Runs the splash (guest login) into MainActivity, as the launcher does. */
    private static MainActivity main() {
        grantPermissions();
        // A fresh install: no cached news. Each splash signs in a new guest, who has seen no promotion.
        NewsManager.getInstance().clearByType(1);
        // Waits until the splash has queued its next screen; peek leaves the intent in place, then
        // get takes it, so MainActivity is built from that same intent and its extras.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the splash screen to hand over", () -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * The tab titles, in order, are the texts inside the magic_indicator view.
     */
    private static List<String> channels(MainActivity main) {
        return texts(main.findViewById(R.id.magic_indicator));
    }

    /**
     * idleFor advances the looper's simulated clock by the given milliseconds and runs the tasks
     * that fall due.
     */
    private static void idle(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The feed list of the first channel (推荐), once its first page is in. */
    private static RecyclerView feed(MainActivity main) {
        return feed(main, "新型电池让手机续航翻倍");
    }

    /** The feed list of the channel whose first item has this title, once its first page is in. */
    private static RecyclerView feed(MainActivity main, String first) {
        // The channel pages are child fragments of the fragment tagged MainFragment.TAG.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(MainFragment.TAG);
        RecyclerView[] list = new RecyclerView[1];
        // Every page fragment is scanned on each check; a list counts only once it holds at least
        // 10 items and its first title equals first, so a half-loaded channel or another channel's
        // list is passed over.
        waitFor("the feed of " + first, () -> {
            for (Fragment page : home.getChildFragmentManager().getFragments()) {
                RecyclerView rv = page.getView() == null ? null : page.getView().findViewById(R.id.recycler_news);
                if (rv != null && count(rv) >= 10 && first.equals(((News) ((BaseQuickAdapter) rv.getAdapter()).getData().get(0)).getTitle())) list[0] = rv;
            }
            return list[0] != null;
        });
        return list[0];
    }

    private static int count(RecyclerView list) {
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    /** Clicks a view (after the click guard of the last click has passed) and gives the intent of the screen it started. */
    private static Intent click(MainActivity main, View view) {
        // Idling 600 ms goes past the 500 ms guard, and the loop then empties the intent queue so
        // the read after the click returns what this click started, or null if it started nothing.
        idle(600);
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) ;
        view.performClick();
        idle(100);
        return Shadows.shadowOf(main).getNextStartedActivity();
    }

    /** Taps the feed item at position (the list laid out tall enough to hold it). */
    private static Intent tap(MainActivity main, RecyclerView list, int position) {
        // This waits on wall-clock time, not the looper's clock, for more than 500 ms from this
        // call, then empties the intent queue the same way click does.
        long last = System.currentTimeMillis();
        waitFor("the click guard (500 ms)", () -> System.currentTimeMillis() - last > 500);
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) ;
        // Measuring and laying out the list 1080 wide and 20000 tall binds every row up to the
        // position; for a row that is not laid out, findViewHolderForAdapterPosition returns null
        // and the tap would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return Shadows.shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void feedShowsTheChannelsNewsWithTipAndLoadsMore() {
        MainActivity main = main();
        // The four channel titles have to appear in exactly this order.
        waitFor("the channels", () -> channels(main).equals(Arrays.asList("推荐", "科技", "体育", "视频")));
        assertFalse(new ChannelRepository().saveChannelsIfChanged(ListFileCache.loadList("channels.dat"))); // the cached channels again
        RecyclerView list = feed(main);
        // The tip above the list reports the first page's size, 10 items.
        assertEquals("已为小主呈上10条新鲜资讯", ((android.widget.TextView) ((View) list.getParent()).findViewById(R.id.tv_update_num)).getText().toString());
        assertTrue(texts(list).contains("新型电池让手机续航翻倍"));
        assertEquals(10, NewsManager.getInstance().selectNewsCache(1).size()); // kept in news.db
        // Scrolling to index 9, the last row of the first page, loads the next page and takes the
        // count to 20.
        list.smoothScrollToPosition(9);
        waitFor("the next page", () -> count(list) == 20);
        // Position 13 lies in the second page, so the expected title proves that page's rows are
        // shown.
        list.scrollToPosition(13);
        idle(500);
        assertTrue(texts(list).toString(), texts(list).contains("冰雪运动进校园"));

        // another channel shows its own first page, then its second
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        // After switching the pager to the second tab, that channel's list is found by its own
        // first title; its next page adds two items, taking the count from 10 to 12.
        RecyclerView tech = feed(main, "开源芯片设计走进课堂");
        tech.smoothScrollToPosition(9);
        waitFor("科技's next page", () -> count(tech) == 12);
    }

    @Test
    public void tappingAnItemOpensTheScreenOfItsType() {
        MainActivity main = main();
        RecyclerView list = feed(main);
        // Positions 0, 4 and 5 each open a different screen: the native detail, the full-screen
        // video and the web article.
        assertEquals(NewsDetailActivity.class.getName(), tap(main, list, 0).getComponent().getClassName());
        Intent video = tap(main, list, 4);
        assertEquals(VideoFullScreenActivityTwo.class.getName(), video.getComponent().getClassName());
        // The video intent carries its cid as a Long, hence 1005L.
        assertEquals(1005L, video.getSerializableExtra("NEWS_CID"));
        assertEquals(NewsWebActivity.class.getName(), tap(main, list, 5).getComponent().getClassName());
    }

    @Test
    public void channelManagerReordersAndSavesTheChannels() {
        MainActivity main = main();
        waitFor("the channels", () -> channels(main).size() == 4);
        click(main, main.findViewById(R.id.lly_channel_show));
        // The channel manager opens as a popup window, read back as the application's latest one.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = popup.getContentView().findViewById(R.id.channel_list);
        idle(100);
        assertEquals(Arrays.asList("推荐", "科技", "体育", "视频"), texts(grid));
        // Long press 视频, drag it onto 科技, let go.
        View from = grid.getChildAt(3), to = grid.getChildAt(1);
        long t = SystemClock.uptimeMillis();
        // The touch goes down 5 px inside the fourth cell, then a second of looper time passes so
        // the long press fires before the move and release over the second cell.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.getLeft() + 5, from.getTop() + 5, 0));
        idle(1000);
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_MOVE, to.getLeft() + 5, to.getTop() + 5, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, to.getLeft() + 5, to.getTop() + 5, 0));
        idle(100);
        // Dropping onto index 1 puts the dragged channel there and shifts the ones it passed one
        // place right.
        assertEquals(Arrays.asList("推荐", "视频", "科技", "体育"), texts(grid));
        // Another 600 ms clears the click guard before the close button is tapped.
        idle(600);
        popup.getContentView().findViewById(R.id.lly_channel_hide).performClick();
        waitFor("the new tab order", () -> channels(main).equals(Arrays.asList("推荐", "视频", "科技", "体育")));
        List<String> saved = new ArrayList<>();
        // The new order has to be saved in channels.dat as well as shown.
        for (Object c : ListFileCache.loadList("channels.dat")) saved.add(((Category) c).getLabel());
        assertEquals(Arrays.asList("推荐", "视频", "科技", "体育"), saved);
    }

    @Test
    public void firstRunInterestsAreSavedAndMoveTheirChannelsForward() {
        MainActivity main = main();
        // The interests screen is started for a result, so it is read from the for-result queue.
        Intent next = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PersonalRecommendActivity.class.getName(), next.getComponent().getClassName());
        PersonalRecommendActivity interests = Robolectric.buildActivity(PersonalRecommendActivity.class, next).setup().get();
        idle(600);
        interests.findViewById(R.id.lly_sex_male).performClick();
        idle(600);
        interests.findViewById(R.id.btn_complete).performClick();
        RecyclerView labels = interests.findViewById(R.id.rv_recommend);
        // The labels step counts as shown once its list is visible with exactly two items.
        waitFor("the labels step", () -> labels.getVisibility() == View.VISIBLE && labels.getAdapter() != null && labels.getAdapter().getItemCount() == 2);
        idle(1000);
        interests.findViewById(R.id.btn_complete).performClick(); // no label chosen yet: the step stays
        assertFalse(interests.isFinishing());
        labels.findViewHolderForAdapterPosition(1).itemView.performClick(); // 体育
        idle(600);
        interests.findViewById(R.id.btn_complete).performClick();
        assertTrue(interests.isFinishing());
        // The chosen label has to be first in recommend.dat.
        List<Category> saved = ListFileCache.loadList("recommend.dat");
        assertEquals("体育", saved.get(0).getLabel());
        // Back on the home tab (after another tab), 体育 comes right after 推荐.
        waitFor("the channels", () -> channels(main).size() == 4);
        // Going to another tab and back is the round trip after which the channel order is checked
        // again.
        click(main, main.findViewById(R.id.rdobtn_star));
        click(main, main.findViewById(R.id.rdobtn_main));
        waitFor("体育 moved forward", () -> channels(main).equals(Arrays.asList("推荐", "体育", "科技", "视频")));
    }

    @Test
    public void searchBoxAndLogoOpenTheirScreens() {
        MainActivity main = main();
        assertEquals(SearchActivity.class.getName(), click(main, main.findViewById(R.id.cv_search)).getComponent().getClassName());
        // Tapping the logo opens the advert content screen.
        assertEquals(AdvertContentActivity.class.getName(), click(main, main.findViewById(R.id.iv_logo_main_page)).getComponent().getClassName());
    }

    @Test
    public void homePromotionPopsUpAndAsksAGuestToLogIn() {
        MainActivity main = main();
        FragmentManager fm = main.getSupportFragmentManager();
        // The promotion is a fragment tagged DynamicEventDialog Main; tapping the first child of
        // its root view dismisses it.
        waitFor("the promotion", () -> fm.findFragmentByTag("DynamicEventDialog Main") != null);
        idle(100);
        ((ViewGroup) fm.findFragmentByTag("DynamicEventDialog Main").getView()).getChildAt(0).performClick();
        idle(100);
        // For a guest the tap leads to the common tip dialog, whose confirm button opens the login
        // screen.
        assertNull(fm.findFragmentByTag("DynamicEventDialog Main"));
        View ask = fm.findFragmentByTag("COMMONTIP.DIALOG").getView();
        assertEquals(LoginActivity.class.getName(), click(main, ask.findViewById(R.id.btn_sure)).getComponent().getClassName());
        // shown once a day to each user: one who signs in after the guest sees it too
        registerUser();
        // main() clears the news cache and runs the splash again, after which the promotion has to
        // show once more.
        MainActivity again = main();
        waitFor("the promotion for the new user", () -> again.getSupportFragmentManager().findFragmentByTag("DynamicEventDialog Main") != null);
    }
}
