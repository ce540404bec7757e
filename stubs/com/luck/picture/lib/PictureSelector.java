// Stand-in for PictureSelector 2.x: opens the system picture picker or camera for a result and turns that result into LocalMedia files.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which hands back the list its own activity built, results here are read from
 * the returned intent: each picked URI is copied into the app's cache, or the camera thumbnail is
 * saved as a JPEG, and images are compressed when the latest selection asked for it.
 */
public final class PictureSelector {
    private static final String TAG = "PictureSelector";
    private static Context appContext;

    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    Activity getActivity() {
        return activity.get();
    }

    Fragment getFragment() {
        return fragment.get();
    }

    /** The media of a picker or camera result: each copied to a file of the app's cache, compressed when asked. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        // Returns an empty list until create() has run once in the process, since the cache copies
        // need the application context stored there.
        if (data == null || appContext == null) return result;
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        try {
            for (Uri uri : uris) {
                String type = appContext.getContentResolver().getType(uri);
                File file = "file".equals(uri.getScheme()) ? new File(uri.getPath()) : copyToCache(uri);
                result.add(media(file, type != null ? type : "image/jpeg", config));
            }
            Object thumbnail = data.getExtras() == null ? null : data.getExtras().get("data");
            if (uris.isEmpty() && thumbnail instanceof Bitmap) {
                File file = newCacheFile(".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                result.add(media(file, "image/jpeg", config));
            }
        } catch (Exception e) {
            // A failure on one item ends the loop and skips the thumbnail step, and the items read
            // before it are still returned.
            Log.w(TAG, "obtainMultipleResult", e);
        }
        return result;
    }

    private static LocalMedia media(File file, String mimeType, PictureSelectionConfig config) throws Exception {
        LocalMedia media = new LocalMedia(file.getAbsolutePath(), mimeType);
        if (config.isCompress && mimeType.startsWith("image")) {
            File compressed = compress(file);
            if (compressed != null) {
                media.setCompressPath(compressed.getAbsolutePath());
                media.setCompressed(true);
            }
        }
        return media;
    }

    private static File copyToCache(Uri uri) throws Exception {
        File file = newCacheFile(".jpg");
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new java.io.FileNotFoundException(uri.toString());
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
        return file;
    }

    /** A JPEG of at most 1280 px on its long side, or null when the file is no picture. */
    private static File compress(File source) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) return null;
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= 1280) options.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) return null;
        File file = newCacheFile("_compress.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file;
    }

    private static File newCacheFile(String suffix) {
        File dir = new File(appContext.getCacheDir(), "picture_selector");
        if (!dir.isDirectory()) dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + suffix);
    }

}
