/*
 * Drives search and two image viewers through Robolectric. openSearch taps the home search box and
 * builds SearchActivity from the recorded intent, search types a keyword and fires the keyboard's
 * search action, and the tests wait for rows that texts can read. Results, the saved history chip,
 * the toast for a blank keyword, the empty tip and a result's detail intent are checked against
 * expected data. Photos in the star tab open ImagePagerActivity, which is paged and then closed
 * once by a tap and once by a drag built from raw MotionEvents. NewsImageActivity is started
 * directly with three covers to check its index and the bars that a tap hides.
 */
package com.dravonia.news;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravonia.news.bean.ImageInfo;
import com.dravonia.news.bean.manager.HistoryManager;
import com.dravonia.news.ui.activity.MainActivity;
import com.dravonia.news.ui.activity.NewsDetailActivity;
import com.dravonia.news.ui.activity.NewsImageActivity;
import com.dravonia.news.ui.activity.SearchActivity;
import com.dravonia.news.widget.StarContentLayout;
import com.zenredor.imagereview.ui.ImagePagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Search (from the home tab) and the image viewers. */
public class SearchTest extends AppTest {

    private static <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> type) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        // Fails unless the next recorded start is of the expected type; if no start was recorded,
        // the null intent fails with a NullPointerException.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static SearchActivity openSearch(MainActivity main) {
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) ; // what the start opened on its own
        main.findViewById(R.id.cv_search).performClick();
        return follow(main, SearchActivity.class);
    }

    private static void search(SearchActivity s, String key) {
        EditText edit = s.findViewById(R.id.edt_search);
        edit.setText(key);
        // Calls onEditorAction directly, as the keyboard's search key would, so the listener the
        // screen registered on the box runs.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static void clickRow(RecyclerView list, String text) {
        // Only rows currently laid out as children are searched. A row scrolled out of the list is
        // not found, and the error lists the visible texts.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    @Test
    public void searchShowsResultsWithExtDataAndKeepsTheKeywordAsHistory() {
        String key = "马拉松";
        MainActivity main = StartTest.startFromSplash();
        SearchActivity s = openSearch(main);
        search(s, key);
        RecyclerView results = s.findViewById(R.id.rv_search);
        waitFor("the results", () -> texts(results).contains("城市马拉松周末开跑"));
        // At least one row shows a comment count: digits followed by that suffix, such as "12评论".
        assertTrue(texts(results).stream().anyMatch(t -> t.matches("\\d+评论")));
        // The history list is hidden while results are shown.
        assertEquals(View.GONE, s.findViewById(R.id.rv_search_history).getVisibility());
        // The keyword is saved under the news history type, which the second search screen reads
        // back.
        assertTrue(HistoryManager.getInstance().getHistory("SEARCH_TYPE_NEWS").stream().anyMatch(b -> key.equals(b.getSearch())));

        // a second search screen shows the keyword as a chip; tapping it searches again
        SearchActivity again = openSearch(main);
        // openSearch drains earlier starts again, so this builds a fresh screen that loads the
        // saved history.
        RecyclerView history = again.findViewById(R.id.rv_search_history);
        waitFor("the history chip", () -> texts(history).contains(key));
        clickRow(history, key);
        RecyclerView results2 = again.findViewById(R.id.rv_search);
        waitFor("the results of the chip", () -> texts(results2).contains("城市马拉松周末开跑"));
        // Tapping the chip also puts its keyword back in the box.
        assertEquals(key, ((EditText) again.findViewById(R.id.edt_search)).getText().toString());
    }

    @Test
    public void emptyKeywordIsRefusedAndUnknownKeywordShowsTheEmptyTip() {
        MainActivity main = StartTest.startFromSplash();
        SearchActivity s = openSearch(main);
        // The size is read first so the blank search can be shown to add nothing.
        int before = HistoryManager.getInstance().getHistory("SEARCH_TYPE_NEWS").size();
        // Three spaces are blank once trimmed, so the search is refused with the hint toast.
        search(s, "   ");
        assertEquals(s.getString(R.string.search_key_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(before, HistoryManager.getInstance().getHistory("SEARCH_TYPE_NEWS").size());

        // The nanoTime suffix makes a keyword that no result matches, whatever earlier runs saved.
        search(s, "无此关键词" + System.nanoTime());
        RecyclerView results = s.findViewById(R.id.rv_search);
        waitFor("the empty tip", () -> texts(results).contains(s.getString(R.string.search_empty_tip)));
    }

    @Test
    public void resultsOpenTheirDetailScreens() {
        MainActivity main = StartTest.startFromSplash();
        SearchActivity s = openSearch(main);
        search(s, "马拉松");
        RecyclerView results = s.findViewById(R.id.rv_search);
        waitFor("the results", () -> texts(results).contains("城市马拉松周末开跑"));
        clickRow(results, "城市马拉松周末开跑");
        Intent detail = Shadows.shadowOf(s).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the result's id as a Long and its title as extras.
        assertEquals(1002L, detail.getSerializableExtra("NEWS_CID"));
        assertEquals("城市马拉松周末开跑", detail.getSerializableExtra("NEWS_TITLE"));
    }

    private static List<ImageView> starPhotos(View v, List<ImageView> out) {
        // Collects, in tree order, clickable ImageViews whose direct parent is a
        // StarContentLayout. Callers pass a new list each time, so every call reflects the current
        // rows.
        if (v instanceof ImageView && v.getParent() instanceof StarContentLayout && v.hasOnClickListeners()) out.add((ImageView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) starPhotos(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    private static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // Down, a first move 40 px on, then a move to toY and up, each 50 ms apart and all at x
        // 100.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, fromY + 40, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void starPostPhotoOpensTheImagePagerWhichPagesLoadsAndClosesOnTapOrDrag() {
        MainActivity main = StartTest.startFromSplash();
        main.findViewById(R.id.rdobtn_star).performClick();
        // Two photos are needed so that tapping the second, index 1, opens the pager somewhere
        // other than its first page.
        waitFor("a star post with photos", () -> starPhotos(main.getWindow().getDecorView(), new ArrayList<>()).size() >= 2);
        starPhotos(main.getWindow().getDecorView(), new ArrayList<>()).get(1).performClick();
        ImagePagerActivity viewer = follow(main, ImagePagerActivity.class);

        ViewPager pager = viewer.findViewById(R.id.pager);
        TextView indicator = viewer.findViewById(R.id.indicator);
        // The pager opens on the tapped photo: item 1 of two, shown as "2/2".
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", indicator.getText().toString());
        View loading = viewer.findViewById(R.id.loadingIcon);
        // The picture must finish loading before paging and touching, or the check would run
        // against the loading icon.
        waitFor("the picture to load", () -> loading.getVisibility() != View.VISIBLE);
        // Paging without animation updates the indicator at once, so the check can follow straight
        // away.
        pager.setCurrentItem(0, false);
        assertEquals("1/2", indicator.getText().toString());

        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at one point form a single tap, which should finish the
        // viewer.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 200, 0));
        waitFor("the tap to close the viewer", viewer::isFinishing);

        starPhotos(main.getWindow().getDecorView(), new ArrayList<>()).get(0).performClick();
        ImagePagerActivity again = follow(main, ImagePagerActivity.class);
        ViewPager pager2 = again.findViewById(R.id.pager);
        waitFor("the picture to load", () -> again.findViewById(R.id.loadingIcon).getVisibility() != View.VISIBLE);
        // Drags from y 200 down by half the pager's height; on a pager 740 px high that is from
        // 200 to 570.
        drag(pager2, 200, 200 + pager2.getHeight() / 2f);
        waitFor("the drag to close the viewer", again::isFinishing);
    }

    @Test
    public void newsImageScreenPagesAndTapTogglesTheBars() {
        ArrayList<ImageInfo> covers = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            ImageInfo image = new ImageInfo();
            // Three cover URLs, so the index should start at "1/3".
            image.setUrl("img.news.example/cover/1002_" + i + ".png");
            covers.add(image);
        }
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NewsImageActivity.class);
        intent.putExtra("NEWS_COVER", covers);
        NewsImageActivity a = Robolectric.buildActivity(NewsImageActivity.class, intent).setup().get();
        TextView index = a.findViewById(R.id.tv_image_index);
        assertEquals("1/3", index.getText().toString());

        ViewPager pager = a.findViewById(R.id.vp_news_img);
        // The page is changed with smooth scrolling on, and the index is still expected to read
        // "2/3" right after.
        pager.setCurrentItem(1, true);
        assertEquals("2/3", index.getText().toString());

        // a tap on the photo (event 7000) hides the title and bottom bars and leaves the index
        View photo = a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.pv_image);
        // Waiting for a drawable means the tap reaches a photo that has content.
        waitFor("the photo", () -> ((ImageView) photo).getDrawable() != null);
        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        waitFor("the bars to hide", () -> a.findViewById(R.id.fly_bottom).getVisibility() == View.GONE);
        assertEquals(View.GONE, a.findViewById(R.id.fly_title_root).getVisibility());
        assertEquals(View.VISIBLE, index.getVisibility());
    }
}
