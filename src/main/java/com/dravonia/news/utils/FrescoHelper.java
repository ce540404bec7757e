package com.dravonia.news.utils;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Fresco helpers.
 */
public class FrescoHelper {

    /** Drops Fresco's memory and disk image caches. */
    public static void clear() {
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearCaches();
        }
    }
}
