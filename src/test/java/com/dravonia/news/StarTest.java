/*
 * Drives MainActivity's star tab and the screens it opens, checking paging, likes, follows and the
 * intents each tap starts. A test begins as a guest with splash() or as a registered user with
 * registerUser(), builds MainActivity with main(), and reaches the list through starTab. row
 * scrolls a list to a position and waits for its view holder, so any position can be read even
 * when it starts off screen. rows counts the adapter's loaded items, which leaves out the
 * load-more footer. follow takes the next intent an activity started, asserts its target class and
 * builds that activity from it; this is how a test moves from the list into a post, a person's
 * page or a follow list.
 */
package com.dravonia.news;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravonia.news.bean.LocalUserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dravonia.news.callback.InputView;
import com.dravonia.news.presenter.RegisterPresenter;
import com.dravonia.news.ui.activity.AllCommentsActivity;
import com.dravonia.news.ui.activity.LoginActivity;
import com.dravonia.news.ui.activity.MainActivity;
import com.dravonia.news.ui.activity.PersonalCenterActivity;
import com.dravonia.news.ui.activity.VideoFullScreenActivityTwo;
import com.dravonia.news.ui.activity.SplashActivity;
import com.dravonia.news.ui.activity.StarAxisContentActivity;
import com.dravonia.news.ui.fragment.StarFragment;
import com.dravonia.news.utils.LoginUtils;
import com.zenredor.imagereview.ui.ImagePagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The star tab, people pages and follows. */
public class StarTest extends AppTest {



    /**
     * Robolectric keeps started intents in a queue and getNextStartedActivity removes the head, so
     * each tap can be followed only once. The new activity gets the same intent, extras included,
     * and goes through setup, which runs create, start and resume, before it is returned.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent i = Shadows.shadowOf(from).getNextStartedActivity();
        // If the activity started nothing, i is null and this line throws a NullPointerException
        // instead of failing the assertion.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** MainActivity on its star tab, once the first page of posts is shown. */
    private static RecyclerView starTab(MainActivity main) {
        // Clicking the tab's radio button is what shows the star fragment. The lookup after idle()
        // needs that fragment added by then, because findFragmentByTag would otherwise return null
        // and getView() would throw.
        main.findViewById(R.id.rdobtn_star).performClick();
        idle();
        RecyclerView rv = main.getSupportFragmentManager().findFragmentByTag(StarFragment.TAG).getView().findViewById(R.id.recycler);
        // More than nine rows means the whole first page of ten has arrived, so the callers'
        // checks on positions 0 to 9 see loaded data.
        waitFor("the star posts", () -> rows(rv) > 9);
        return rv;
    }

    /**
     * A RecyclerView only binds holders for positions near the visible area, so the list is
     * scrolled first. findViewHolderForAdapterPosition stays null until a layout pass has run
     * after the scroll, which is why the code waits. The returned view belongs to a holder that
     * can be rebound later, so callers fetch it again with row() after each change.
     */
    private static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        waitFor("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(RecyclerView rv) {
        // The cast to the raw BaseQuickAdapter means this only works for lists backed by that
        // adapter. getData() holds the loaded items alone, so a page of 10 posts plus the
        // load-more footer counts as 10, with the footer at position 10.
        return ((com.chad.library.adapter.base.BaseQuickAdapter) rv.getAdapter()).getData().size();
    }

    /**
     * autoRefresh starts SmartRefreshLayout's refresh as if the user had pulled the header down,
     * so the fragment reloads its first page without a real gesture.
     */
    private static void pullToRefresh(MainActivity main) {
        Fragment star = main.getSupportFragmentManager().findFragmentByTag(StarFragment.TAG);
        ((SmartRefreshLayout) star.getView().findViewById(R.id.refreshLayout)).autoRefresh();
    }

    /** A finger drag up the view, from its bottom to its top. */
    private static void drag(View v) {
        // Every event shares the down time t, and each event time is t plus the third column of
        // its row.
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() - 10;
        // Each row is {action, y, offset in ms}. The finger goes down 10 px above the bottom,
        // moves up 40 px, moves to y=10 and lifts there at 800 ms. For a 1000 px tall view that
        // gives 990, 950, 10, 10, so the content moves toward its end. The action is stored as a
        // float and cast back with (int), which is exact for these small constants.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, y, 0}, {MotionEvent.ACTION_MOVE, y - 40, 100}, {MotionEvent.ACTION_MOVE, 10, 400}, {MotionEvent.ACTION_UP, 10, 800}}) {
            // The final 0 is the meta state. Sending the events through dispatchTouchEvent runs
            // the view's own touch handling and scroll listeners, as a finger would.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + (long) e[2], (int) e[0], x, e[1], 0));
        }
    }

    /**
     * Builds MainActivity with no launch intent. Tests call splash() or registerUser() before
     * this, so the user that call sets up is already in place.
     */
    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void starTabShowsNewestFirstAndLoadsMore() {
        splash();
        MainActivity main = main();
        RecyclerView rv = starTab(main);
        assertEquals(10, rows(rv));
        assertTrue(texts(row(rv, 0)).contains("今天训练结束，谢谢大家的支持！"));
        row(rv, 10); // the load-more footer
        // Bringing the footer into view is what makes the list ask for more. The second page adds
        // two posts, so the count goes from 10 to 12 and the newest of them sits at position 11.
        waitFor("the second page", () -> rows(rv) == 12);
        assertTrue(texts(row(rv, 11)).contains("感谢一路支持"));
        waitFor("the end of the list", () -> texts(row(rv, 12)).contains("没有更多数据了")); // the third page is empty
        // The count is checked again after the end text appears, to make sure that no further page
        // was appended.
        assertEquals(12, rows(rv));
    }

    @Test
    public void guestTappingLikeIsSentToLogin() {
        splash();
        MainActivity main = main();
        RecyclerView rv = starTab(main);
        // A guest's like tap must start LoginActivity. The intent is read straight from the
        // activity's queue because nothing is built from it.
        row(rv, 0).findViewById(R.id.layout_btn_zan).performClick();
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void starPostLikeUnlikeAndTaps() {
        registerUser();
        MainActivity main = main();
        RecyclerView rv = starTab(main);
        View first = row(rv, 0);
        first.findViewById(R.id.layout_btn_zan).performClick();
        // contains matches a whole text, so a view whose text is exactly 1 is needed, which is the
        // like count after one like.
        waitFor("the like", () -> texts(row(rv, 0)).contains("1"));
        // The refresh reloads the first page, so a selected icon afterwards comes from the
        // reloaded data and not only from the local tap. Requiring 10 rows makes the check run on
        // the reloaded list.
        pullToRefresh(main);
        waitFor("the refreshed like", () -> rows(rv) == 10 && row(rv, 0).findViewById(R.id.iv_zan_star_axis).isSelected());
        row(rv, 0).findViewById(R.id.layout_btn_zan).performClick();
        // The unlike needs both the icon cleared and a view whose text is exactly 0.
        waitFor("the unlike", () -> !row(rv, 0).findViewById(R.id.iv_zan_star_axis).isSelected() && texts(row(rv, 0)).contains("0"));

        // star_content_layout holds one child per picture. Tapping the child at index 1 must open
        // the viewer with startPosition 1 and both image URLs, which is 2 here.
        ViewGroup pics = row(rv, 0).findViewById(R.id.star_content_layout);
        pics.getChildAt(1).performClick();
        Intent viewer = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("startPosition", -1));
        assertEquals(2, viewer.getStringArrayListExtra("image_urls").size());
        // with no thumbnails, as after the process was restarted, the pictures still page and close
        ImagePagerActivity.start(main, viewer.getStringArrayListExtra("image_urls"), 1, null);
        // ImagePagerActivity.start queued an intent on main; it is taken here, so the viewer is
        // built from the same intent a real start would deliver.
        ImagePagerActivity pictures = Robolectric.buildActivity(ImagePagerActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        ((android.support.v4.view.ViewPager) pictures.findViewById(R.id.pager)).setCurrentItem(0);
        pictures.onBackPressed();
        waitFor("the pictures closed", pictures::isFinishing);

        // Each tap below starts exactly one activity, and its intent is taken right after the tap,
        // so the queue stays in step with the taps.
        row(rv, 0).findViewById(R.id.tv_content_star_axis).performClick();
        assertEquals(StarAxisContentActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        row(rv, 0).findViewById(R.id.layout_btn_comment).performClick();
        Intent comments = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(AllCommentsActivity.class.getName(), comments.getComponent().getClassName());
        // NEWS_CID comes back as a Serializable Long, so it must be compared with 2001L. An int
        // 2001 would box to Integer and would not equal it.
        assertEquals(2001L, comments.getSerializableExtra("NEWS_CID"));
        row(rv, 0).findViewById(R.id.iv_blog_head_star_axis).performClick();
        // getLongExtra returns the default 0 when the extra is missing or is not a long, so 502
        // proves the author id was passed as a long.
        assertEquals(502L, Shadows.shadowOf(main).getNextStartedActivity().getLongExtra("personalId", 0));
        row(rv, 0).findViewById(R.id.layout_btn_share).performClick();
        idle();
        // The share dialog is a DialogFragment found by its tag. idle() runs before the lookup so
        // the fragment transaction has been applied.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("SHARE.DIALOG").isAdded());
    }

    @Test
    public void starPostPageLikesAndRefreshesCounts() {
        registerUser();
        MainActivity main = main();
        RecyclerView rv = starTab(main);
        row(rv, 0).findViewById(R.id.tv_content_star_axis).performClick();
        StarAxisContentActivity post = follow(main, StarAxisContentActivity.class);
        View zan = post.findViewById(R.id.iv_zan_star_content);
        TextView count = post.findViewById(R.id.tv_zan_count_star_content);
        settle(); // the page's own refresh (liked state, then counts) answers first: a later answer would undo the like
        post.findViewById(R.id.ll_layout_zan_star_content).performClick();
        // The count view is hidden until there is a count. Visibility is checked before parseInt
        // in the && chain, so empty text is never parsed.
        waitFor("the like", () -> zan.isSelected() && count.getVisibility() == View.VISIBLE && Integer.parseInt(count.getText().toString()) > 0);
        waitFor("the list row follows", () -> row(rv, 0).findViewById(R.id.iv_zan_star_axis).isSelected());
        // A page built again from post.getIntent() has no local state, so a selected icon on it
        // can only come from what the server returns.
        StarAxisContentActivity again = Robolectric.buildActivity(StarAxisContentActivity.class, post.getIntent()).setup().get();
        waitFor("the counts from the server", () -> again.findViewById(R.id.iv_zan_star_content).isSelected());
        again.findViewById(R.id.ll_layout_zan_star_content).performClick();
        waitFor("the unlike", () -> !again.findViewById(R.id.iv_zan_star_content).isSelected());

        android.webkit.WebView web = post.findViewById(R.id.web_star_axis_content);
        // The page's WebViewClient is asked to handle a custom-scheme link directly. The app
        // answers with a dialog, and getLatestDialog returns it so its text can be read.
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "sinaweibo://detail?id=2001");
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("即将离开无他，打开\"微博\""));
    }

    /** A person's page: the header, two pages of articles, follow and unfollow, the counts. */
    @Test
    public void personalCenterFollowsAndPagesArticles() {
        registerUser();
        MainActivity main = main();
        RecyclerView rv = starTab(main);
        row(rv, 1).findViewById(R.id.iv_blog_head_star_axis).performClick(); // 新品发布会 by 501
        PersonalCenterActivity page = follow(main, PersonalCenterActivity.class);
        // The person's header is loaded after the page opens, so the test waits for the name text
        // to appear.
        waitFor("the header", () -> texts(page).contains("每日科技"));
        TextView fans = page.findViewById(R.id.tv_fans_count_personal);
        RecyclerView articles = page.findViewById(R.id.recycler_news_personal_center);
        // The first page holds 10 articles. Position 2 is a video article: its tv_video_mark is
        // visible and a tap starts VideoFullScreenActivityTwo.
        waitFor("the articles", () -> rows(articles) == 10);
        View video = row(articles, 2); // 一分钟看懂量子计算 plays as a video
        assertEquals(View.VISIBLE, video.findViewById(R.id.tv_video_mark).getVisibility());
        video.performClick();
        assertEquals(VideoFullScreenActivityTwo.class.getName(), Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        for (int k = 0; k < 20 && articles.canScrollVertically(1); k++) drag(articles); // more is asked for when a drag stops near the end
        // The second page brings 9 more articles, 19 in all. The loop above stops after 20 drags,
        // or sooner once canScrollVertically(1) is false at the bottom, so a list that never loads
        // more fails here instead of looping forever.
        waitFor("the second page", () -> rows(articles) == 19);
        // The fans text is kept so that the unfollow can be checked against an exact return to it,
        // while the follow only needs it to change.
        String before = fans.getText().toString();
        TextView followBtn = page.findViewById(R.id.tv_follow_personal_center);
        settle();
        followBtn.performClick();
        waitFor("the follow", () -> followBtn.isSelected() && !fans.getText().toString().equals(before));
        assertEquals(page.getString(R.string.detail_followed), followBtn.getText().toString());
        followBtn.performClick();
        waitFor("the unfollow", () -> !followBtn.isSelected() && fans.getText().toString().equals(before));
        fans.performClick();
        Intent list = Shadows.shadowOf(page).getNextStartedActivity();
        // Tapping the fans count opens a list for this person. Both extras are strings, so the id
        // is compared as "501" and not as a long.
        assertEquals("TYPE_FANS", list.getStringExtra("PARAMS_TYPE"));
        assertEquals("501", list.getStringExtra("PARAMS_ID"));
    }

    /** My follows from the Mine tab: the list, unfollow from a row, a row opens the person; then 501's fans. */
    @Test
    public void followedListsFromMineTab() {
        // Follows the authors of rows 0 and 1, opens the follow list from the Mine tab, unfollows
        // from a row and opens a person, then opens the fans list for 502.
        registerUser();
        MainActivity main = main();
        RecyclerView rv = starTab(main);
        // The order matters: 502, the author of row 0, is followed first and 501 second, so 501 is
        // the latest follow and lands at position 0 of the list.
        for (int position : new int[]{0, 1}) {
            row(rv, position).findViewById(R.id.iv_blog_head_star_axis).performClick();
            PersonalCenterActivity page = follow(main, PersonalCenterActivity.class);
            View btn = page.findViewById(R.id.tv_follow_personal_center);
            settle(); // the page's own follow state answers first: a later "not followed" would clear the tap's follow
            btn.performClick();
            waitFor("the follow", btn::isSelected);
        }
        main.findViewById(R.id.rdobtn_mine).performClick();
        idle();
        main.findViewById(R.id.lly_attention).performClick();
        com.dravonia.news.ui.activity.FollowedActivity followed = follow(main, com.dravonia.news.ui.activity.FollowedActivity.class);
        waitFor("my follows", () -> texts(followed).contains("每日科技") && texts(followed).contains("体育前线"));
        assertTrue(texts(followed).contains(followed.getString(R.string.my_fans)));
        assertTrue(texts(followed).contains(followed.getString(R.string.empty_msg_fans))); // no one follows a new user
        RecyclerView list = (RecyclerView) followed.findViewById(R.id.recycler_msg);
        TextView btn = row(list, 0).findViewById(R.id.tv_add_follow); // the latest follow first: 501
        btn.performClick();
        // The unfollow resets both the selection and the label to detail_follow. The row stays in
        // the list, which is why position 1 still holds 502 for the next tap.
        waitFor("the unfollow", () -> !btn.isSelected() && btn.getText().toString().equals(followed.getString(R.string.detail_follow)));
        row(list, 1).performClick();
        assertEquals(502L, Shadows.shadowOf(followed).getNextStartedActivity().getLongExtra("personalId", 0));

        // AttentionActivity is built directly with the extras that a fans tap sends, this time for
        // 502. The test expects exactly one fan row.
        Intent fansOf502 = new Intent(followed, com.dravonia.news.ui.activity.AttentionActivity.class)
                .putExtra("PARAMS_ID", "502").putExtra("PARAMS_TYPE", "TYPE_FANS");
        Activity fans = Robolectric.buildActivity(com.dravonia.news.ui.activity.AttentionActivity.class, fansOf502).setup().get();
        RecyclerView fansList = fans.findViewById(R.id.recycler_msg);
        waitFor("502's fans", () -> rows(fansList) == 1);
    }

    /** The second star list as a fragment, and the photo pager opened by intent. */
    @Test
    public void starFragmentTwoAndPhotoPager() {
        splash();
        MainActivity main = main();
        com.dravonia.news.utils.AppPreferences.getInstance().setStarBloodLastCid(0); // no post read yet
        com.dravonia.news.ui.fragment.StarFragmentTwo two = new com.dravonia.news.ui.fragment.StarFragmentTwo();
        // commitNow applies the add at once, so the fragment's view can be used on the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, two, "two").commitNow();
        RecyclerView rv = two.getView().findViewById(R.id.recycler);
        waitFor("the star posts", () -> rows(rv) == 10);
        assertEquals("已为小主呈上10条新鲜资讯", ((TextView) two.getView().findViewById(R.id.tv_update_num)).getText().toString()); // all new on a first load
        assertTrue(texts(row(rv, 0)).contains("今天训练结束，谢谢大家的支持！"));
        assertTrue(texts(row(rv, 0)).stream().anyMatch(t -> t.endsWith(" 来自微博"))); // the time and source, not a view's name

        java.util.ArrayList<String> urls = new java.util.ArrayList<>(java.util.Arrays.asList(
                "http://img.news.example/active/reading.png", "http://img.news.example/active/invite.png"));
        // StarPhotoActivity reads the URL list under imgs and the start page under picPosition.
        // With 2 URLs and position 1, the pager has 2 pages and opens on the second.
        Intent i = new Intent(main, com.dravonia.news.ui.activity.StarPhotoActivity.class).putStringArrayListExtra("imgs", urls).putExtra("picPosition", 1);
        Activity photos = Robolectric.buildActivity(com.dravonia.news.ui.activity.StarPhotoActivity.class, i).setup().get();
        android.support.v4.view.ViewPager pager = photos.findViewById(R.id.vp_photos_banner);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}

