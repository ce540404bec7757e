/*
 * Checks the launch path and MainActivity's tab switching. startMain runs splash(), asserts that
 * the intent it returns targets MainActivity, and builds MainActivity from that intent. It returns
 * the controller so that a test can deliver a new intent later, while startFromSplash unwraps the
 * activity. shown counts a fragment as showing only when it is found by tag, is added and is not
 * hidden. The tab tests click each radio button, let the looper run with idle(), and then check
 * which fragment is shown.
 */
package com.dravonia.news;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.ui.activity.MainActivity;
import com.dravonia.news.ui.fragment.MainFragment;
import com.dravonia.news.ui.fragment.MineFragment;
import com.dravonia.news.ui.fragment.StarFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The start, from the launcher activity to MainActivity and its tabs. */
public class StartTest extends AppTest {

    /** Runs the splash screen as the launcher would and returns the MainActivity it hands over to. */
    static MainActivity startFromSplash() {
        return startMain().get();
    }

    static ActivityController<MainActivity> startMain() {
        Intent next = splash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    private static boolean shown(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isAdded() && !f.isHidden();
    }

    @Test
    public void splashLogsInAsGuestAndMainActivityShowsTheChannels() {
        MainActivity main = startFromSplash();
        String token = LocalUserInfo.getInstance().getToken();
        // The token must be non-null and longer than 8 characters. The failure message includes
        // the actual value.
        assertTrue("guest token from the server: " + token, token != null && token.length() > 8);
        assertTrue(shown(main, MainFragment.TAG));
        waitFor("the channels from the server", () -> texts(main).contains("科技"));
        assertTrue(texts(main).contains(main.getString(R.string.tab_unlogin)));
    }

    @Test
    public void tabsSwitchProtocolLinksAndBack() {
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        main.findViewById(R.id.rdobtn_star).performClick();
        idle();
        assertTrue(shown(main, StarFragment.TAG));
        assertFalse(shown(main, MainFragment.TAG));
        main.findViewById(R.id.rdobtn_mine).performClick();
        idle();
        assertTrue(shown(main, MineFragment.TAG));
        assertTrue(main.findViewById(R.id.rdobtn_mine).isSelected());
        main.findViewById(R.id.rdobtn_main).performClick();
        idle();
        assertTrue(shown(main, MainFragment.TAG));

        Intent protocol = new Intent(main, MainActivity.class).putExtra("PROTOCOL_FROM", true).putExtra("PROTOCOL_PARAMS", "wutacode://");
        // The new intent carries the PROTOCOL_FROM flag and a scheme-only link.
        // controller.newIntent delivers it as a running activity would receive it, and the
        // activity must end on the Mine tab.
        controller.newIntent(protocol);
        idle();
        assertTrue(shown(main, MineFragment.TAG));

        // Back on the main tab must not finish the activity. A toast is expected instead, which
        // ShadowToast records.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
