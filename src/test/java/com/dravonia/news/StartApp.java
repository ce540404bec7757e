/*
 * Starts the app from a launcher intent, follows the splash screen's hand-over into MainActivity,
 * and then records what the screen shows. grantPermissions runs first. The splash activity is
 * built with an ACTION_MAIN, CATEGORY_LAUNCHER intent, and the intent it starts is reused to build
 * MainActivity. After the feed fills, the texts from texts() go to standard output and the window
 * is drawn into a 540x960 PNG. The NATIVE graphics mode makes Robolectric draw real pixels, which
 * the screenshot needs.
 */
package com.dravonia.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dravonia.news.ui.activity.MainActivity;
import com.dravonia.news.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): runs SplashActivity as the launcher would, against the server
 * stand-in, follows it into MainActivity, prints the visible texts and saves target/start.png.
 * Its name keeps it out of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        grantPermissions();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // peekNextStartedActivity leaves the intent in the queue, so the wait can look without
        // removing it and the next line can take it.
        waitFor("the splash screen to hand over", () -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // More than 24 texts is the sign that the feed has filled. idleFor then gives the main
        // looper five more seconds for posted work before the dump.
        waitFor("the news feed", () -> texts(main).size() > 24);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        System.out.println("== " + main.getClass().getSimpleName() + " shows:");
        for (String text : texts(main)) {
            System.out.println("  " + text);
        }
        View root = main.getWindow().getDecorView();
        // The decor view is measured and laid out by hand at exactly 540x960, so the image has a
        // fixed size. draw needs a measured and laid-out view.
        int w = 540, h = 960;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap shot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist. PNG is lossless, so the quality value 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/start.png");
    }
}
