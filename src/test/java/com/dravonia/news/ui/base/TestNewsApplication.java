package com.dravonia.news.ui.base;

import com.facebook.soloader.SoLoader;

/**
 * The app under Robolectric (which picks up a Test-prefixed application class by itself): this host
 * has no native library folder, so Fresco's native loader is put in its test mode first.
 */
public class TestNewsApplication extends NewsApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
