// Stand-in for the obsessive base library: small key/value cache kept as files in the app cache dir.
package com.github.obsessive.library.c;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class a {
    private static final Map<String, a> instances = new HashMap<>();
    private final File dir;

    private a(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized a a(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        a cache = instances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new a(dir);
            instances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    /** stores a string value under key. */
    public void a(String key, String value) {
        File f = file(key);
        if (value == null) {
            f.delete();
            return;
        }
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(value.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** the value stored under key, or null. */
    public String a(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(f)) {
            byte[] buf = new byte[(int) f.length()];
            int off = 0;
            while (off < buf.length) {
                int n = in.read(buf, off, buf.length - off);
                if (n < 0) break;
                off += n;
            }
            return new String(buf, 0, off, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public boolean b(String key) {
        return file(key).delete();
    }
}
