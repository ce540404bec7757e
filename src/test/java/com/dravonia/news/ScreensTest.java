/*
 * Walks a phone-sized window from StartTest.startFromSplash through home, search, an article, the
 * other tabs, login, registration with an SMS code, profile, interests, the signed-in Mine tab,
 * wallet, the invitation dialog and settings. Each step is reached by a simulated tap. touch
 * scrolls a control into view, uses hit and inside to check that a tap at its visible centre lands
 * on it, and then sends a down and an up event; follow builds whatever activity the last tap asked
 * to start. check lays the window out again, lets scan add problems to the shared faults list, and
 * writes a PNG of the screen. Faults are only collected during the walk and asserted empty at the
 * very end, so one run reports every broken screen.
 */
package com.dravonia.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dravonia.news.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The walk from the start on a phone of 360 by 740 dp: each screen is reached by touch, and no control
 * or text on it is 0 px, off the screen or covered. Each screen is also saved as a picture in target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreensTest extends AppTest {
    /**
     * Each problem scan finds, as "screen: view fault". It belongs to the test instance, so a bad
     * screen does not stop the walk, and the last assertion lists them all.
     */
    private final List<String> faults = new ArrayList<>();

    @Test
    public void everyScreenNearTheStartIsReachedByTouchAndShowsItsControls() throws Exception {
        MainActivity main = StartTest.startFromSplash();
        // More than 24 texts in the main window is taken to mean the feed has filled; checking
        // sooner would scan a half-built home screen.
        waitFor("the news feed", () -> texts(main).size() > 24);
        check(main, "home");
        touch(main.findViewById(R.id.cv_search));
        // The search box starts a separate activity instead of changing main, so follow has to
        // build it before it can be checked.
        check(follow(main), "search");
        ViewGroup feed = main.findViewById(R.id.recycler_news);
        // The feed's first row stands for any article; tapping it starts the detail page.
        touch(feed.getChildAt(0));
        check(follow(main), "article");
        // The bottom tabs switch content inside main, so these screens are checked on main itself,
        // with no follow.
        touch(main.findViewById(R.id.rdobtn_star));
        check(main, "star");
        touch(main.findViewById(R.id.rdobtn_topic));
        check(main, "video");
        touch(main.findViewById(R.id.rdobtn_mine));
        check(main, "mine");

        // The avatar of the signed-out Mine tab opens the login activity; register and profile
        // then appear inside that same activity.
        touch(mine(main, R.id.iv_avatar));
        Activity login = follow(main);
        check(login, "login");
        touch(login.findViewById(R.id.tv_register));
        check(login, "register");
        // Builds a new 11-digit number on each run from the last eight digits of nanoTime,
        // zero-padded, so a value ending in 42 gives "13700000042" and one ending in 12345678
        // gives "13712345678".
        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000);
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        touch(login.findViewById(R.id.tv_verify));
        // The test server keeps the code it would have sent; polling it takes the place of reading
        // the message.
        waitFor("the sms code", () -> server.smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.edt_verify_code)).setText(server.smsCode(phone));
        ((EditText) login.findViewById(R.id.edt_password)).setText("walk123456");
        touch(login.findViewById(R.id.tv_register));
        // Registration completes asynchronously, and its next step is a fragment tagged
        // PERFECTDATA.FRAGMENT inside login, not a new activity.
        waitFor("the complete-profile page", () -> ((FragmentActivity) login).getSupportFragmentManager().findFragmentByTag("PERFECTDATA.FRAGMENT") != null);
        check(login, "profile");
        touch(login.findViewById(R.id.tv_skip));
        // Skipping the profile starts the interests activity from login, which follow builds.
        check(follow(login), "interests");

        settle();
        // Once pending work has run, main's Mine tab is expected to show the signed-in state.
        check(main, "mine-signed-in");
        touch(mine(main, R.id.lly_wallet));
        check(follow(main), "wallet");
        touch(mine(main, R.id.item_invitation_code));
        // The invitation code opens a Dialog rather than an activity, so its decor view is checked
        // directly.
        Dialog invite = ShadowDialog.getLatestDialog();
        assertTrue("the invitation dialog", invite != null && invite.isShowing());
        check(invite.getWindow().getDecorView(), "invitation");
        // Dismissed so it cannot cover the settings icon that the next touch aims at.
        invite.dismiss();
        touch(mine(main, R.id.iv_setting));
        check(follow(main), "settings");
        // A single assertion for the whole walk; the message joins every fault line.
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /**
     * Finds a view inside the fragment tagged MineFragment.TAG. If that fragment or its view is
     * absent, the NullPointerException fails the test at the step that needed it.
     */
    private static View mine(MainActivity main, int id) {
        return main.getSupportFragmentManager().findFragmentByTag(com.dravonia.news.ui.fragment.MineFragment.TAG).getView().findViewById(id);
    }

    /** Starts, as the system would, the activity that the last touch asked for. */
    private static Activity follow(Activity from) {
        // Robolectric records requested starts instead of running them, so the intent is taken
        // from main's shadow and the activity is built here.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("a touch in " + from.getClass().getSimpleName() + " starts a page", next);
        try {
            // The class comes from the intent's component by name, so whatever page was asked for
            // is built with that same intent and brought to resumed by setup.
            Activity a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            settle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger's tap at the middle of the view, once a scroll has brought it onto the screen; fails where the tap would reach another view. */
    private static void touch(View v) {
        assertNotNull("the control is on this screen", v);
        View root = v.getRootView();
        // Laid out before scrolling so that v has a size, and again afterwards, because
        // requestRectangleOnScreen changes scroll offsets that only reach positions at the next
        // layout.
        layout(root);
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        layout(root);
        Rect shown = new Rect();
        // getGlobalVisibleRect is false when no part shows. The tap aims at the centre of the
        // visible part, not of the whole view, so a view that is only partly scrolled in is still
        // hit inside.
        assertTrue(name(v) + " shows", v.getGlobalVisibleRect(shown));
        View reached = hit(root, shown.centerX(), shown.centerY());
        // A hit on v or on any view below it counts; a hit on an unrelated overlay fails, and the
        // message names that overlay.
        assertTrue("a touch on " + name(v) + " reaches " + (reached == null ? "nothing" : name(reached)), reached != null && inside(reached, v));
        long t = SystemClock.uptimeMillis();
        // Down and then up at the same time and point; idle afterwards lets the click and anything
        // it posts run before the caller goes on.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, shown.centerX(), shown.centerY(), 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    private void check(Activity a, String screen) throws Exception {
        check(a.getWindow().getDecorView(), screen);
    }

    /** Notes each control or text that is 0 px, off the screen or covered; lists and pagers may hold theirs beyond the screen. */
    private void check(View root, String screen) throws Exception {
        // Settled and laid out first so that sizes and positions reflect the final state. The
        // picture is named after the screen, so two checks with the same name overwrite one file.
        settle();
        layout(root);
        scan(root, root, screen, false);
        new File("target/screens").mkdirs();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/screens/" + screen + ".png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * scrolled becomes true once any ancestor can scroll or page. Below such a parent only the 0
     * px rule applies.
     */
    private void scan(View root, View v, String screen, boolean scrolled) {
        // Returning here also skips every child of a hidden view.
        if (v.getVisibility() != View.VISIBLE) return;
        // && binds tighter than ||, so a control is anything clickable or any TextView whose text
        // is not blank after trimming.
        boolean control = v.isClickable() || v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0;
        if (control) {
            Rect shown = new Rect();
            String fault = null;
            if (v.getWidth() == 0 || v.getHeight() == 0) fault = "is 0 px";
            else if (!scrolled) {
                // A visible rect smaller than the scaled size means the view is cut. For example,
                // a 200 px wide view at scale 1 that shows only 150 px fails, while at scale 0.5 a
                // visible 100 px passes.
                if (!v.getGlobalVisibleRect(shown) || shown.width() < (int) (v.getWidth() * v.getScaleX()) || shown.height() < (int) (v.getHeight() * v.getScaleY())) fault = "is off the screen or cut";
                else if (v.isClickable()) {
                    // Only clickable views are probed for cover, at the centre of their visible
                    // part.
                    View reached = hit(root, shown.centerX(), shown.centerY());
                    if (!inside(reached, v)) fault = "is covered by " + name(reached);
                }
            }
            if (fault != null) faults.add(screen + ": " + name(v) + " " + fault);
        }
        if (v instanceof ViewGroup) {
            // Both directions are tested on each axis, because a list at its top can only scroll
            // one way. ViewPager and SmartRefreshLayout count even when they cannot scroll at that
            // moment.
            boolean scrolls = scrolled || v.canScrollVertically(1) || v.canScrollVertically(-1) || v.canScrollHorizontally(1) || v.canScrollHorizontally(-1)
                    || v instanceof android.support.v4.view.ViewPager || v instanceof com.scwang.smartrefresh.layout.SmartRefreshLayout;
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scan(root, ((ViewGroup) v).getChildAt(i), screen, scrolls);
        }
    }

    /** Lays the window out again at its size, as the next frame would; a page opened with a shared picture left its exit transition holding the layout, which the system would end. */
    private static void layout(View root) {
        idle();
        ((ViewGroup) root).suppressLayout(false);
        // Marks every view in the tree for layout, so measure and layout recompute each child
        // instead of reusing cached sizes.
        forceLayout(root);
        // Measured EXACTLY at the current size, so the window keeps its frame.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
    }

    private static void forceLayout(View v) {
        v.forceLayout();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) forceLayout(((ViewGroup) v).getChildAt(i));
    }

    /** The view that a touch at the screen point reaches: the topmost clickable one, children before their parent, the last drawn first. */
    private static View hit(View v, int x, int y) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // Bounds are half-open: a point at at[0] + width lies outside. Hidden views are never hit.
        if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) return null;
        if (v instanceof ViewGroup) {
            // Children are tried from last to first, since later children draw over earlier ones.
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View reached = hit(((ViewGroup) v).getChildAt(i), x, y);
                if (reached != null) return reached;
            }
        }
        // A view that is not clickable returns null, so the search falls through to its siblings
        // and then to the nearest clickable parent.
        return v.isClickable() ? v : null;
    }

    private static boolean inside(View v, View ancestor) {
        // Climbs the parent chain to the root. The result is true when ancestor is v itself or any
        // of its parents, and false for a null v.
        for (View a = v; a != null; a = a.getParent() instanceof View ? (View) a.getParent() : null) {
            if (a == ancestor) return true;
        }
        return false;
    }

    private static String name(View v) {
        if (v == null) return "nothing";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // Only ids whose top byte is the app package id 0x7f get an entry name; other views are
        // shown by class alone, plus any text.
        return v.getClass().getSimpleName() + (v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? " " + v.getResources().getResourceEntryName(v.getId()) : "") + text;
    }
}
