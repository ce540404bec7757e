package com.dravonia.news;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.NewsServer;

import static org.junit.Assert.assertTrue;

/** Base of the app's tests: the server stand-in runs, and the JVM's proxy setting points every host at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static NewsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) server = NewsServer.start(0).useAsProxy();
    }

    /**
     * Each test is a fresh install: the signed-in user lives in static singletons that outlive
     * Robolectric's per-test application, ButterKnife turns clicks back on in a posted runnable, EventBus keeps its subscribers,
     * and FileProvider keeps the folders of the first test's storage.
     */
    @After
    public void resetApp() {
        settle();
        com.dravonia.news.bean.LocalUserInfo.getInstance().clear();
        com.dravonia.news.utils.AppPreferences.getInstance().clearUserInfo();
        try { // EventBus's default instance too, so screens left open by a test hear no later test's events
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int phone = (int) (System.nanoTime() % 10000000);
    private static com.dravonia.news.callback.InputView registerView; // the presenter holds its view weakly

    /** Runs the splash screen as the launcher would (the remote switches load, a guest logs in or a stored user is refreshed); answers the intent it hands over. */
    protected static android.content.Intent splash() {
        grantPermissions();
        com.dravonia.news.ui.activity.SplashActivity splash =
                org.robolectric.Robolectric.buildActivity(com.dravonia.news.ui.activity.SplashActivity.class,
                        new android.content.Intent(android.content.Intent.ACTION_MAIN).addCategory(android.content.Intent.CATEGORY_LAUNCHER)).setup().get();
        waitFor("the splash screen to hand over", () -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        settle(); // the guest login or stored user's refresh lands now, not over a later sign-in
        return Shadows.shadowOf(splash).getNextStartedActivity();
    }

    /** After the splash, a fresh phone user registered through the register page's presenter with the code the server sent; answers the phone. */
    protected static String registerUser() {
        splash();
        String mobile = "13" + String.format("%09d", ++phone);
        com.dravonia.news.presenter.RegisterPresenter<com.dravonia.news.callback.InputView> p = new com.dravonia.news.presenter.RegisterPresenter<>();
        p.attachView(registerView = (com.dravonia.news.callback.InputView) java.lang.reflect.Proxy.newProxyInstance(
                AppTest.class.getClassLoader(), new Class[]{com.dravonia.news.callback.InputView.class}, (o, m, a) -> null));
        p.requestVerifyCode(mobile, "1", "");
        waitFor("the sms code", () -> server.smsCode(mobile) != null);
        p.register(mobile, "pass1234", server.smsCode(mobile));
        waitFor("the sign-in", () -> mobile.equals(com.dravonia.news.bean.LocalUserInfo.getInstance().getMobile()));
        return mobile;
    }

    protected static void grantPermissions() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    /** Runs the main looper (and lets network threads answer) until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until no request of the app is on the way, then runs what the main looper has due; a few rounds, as an answer may ask the next step. */
    protected static void settle() {
        okhttp3.Dispatcher d = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        for (int round = 0; round < 4; round++) {
            waitFor("the network", () -> d.runningCallsCount() + d.queuedCallsCount() == 0);
            idle();
        }
    }

    /** Runs what the main looper has due now (a click's fragment transaction, a posted update). */
    protected static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible TextViews under a view. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    protected static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
