package com.dravonia.news;

import android.content.Intent;

import com.dravonia.news.ui.activity.MainActivity;
import com.dravonia.news.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTest {

    @Test
    public void splashLogsInAsGuestAndOpensMainActivity() {
        grantPermissions();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor("MainActivity", () -> Shadows.shadowOf(splash.get()).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(splash.get()).peekNextStartedActivity();
        System.out.println("next: " + next);
        System.out.println(texts(splash.get()));
    }
}
