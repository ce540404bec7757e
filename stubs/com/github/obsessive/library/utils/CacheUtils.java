// Stand-in for the obsessive base library: key/value file cache under a plain name (see c.a).
package com.github.obsessive.library.utils;

import android.content.Context;

import com.github.obsessive.library.c.a;

public class CacheUtils {
    private final a cache;

    private CacheUtils(a cache) { this.cache = cache; }

    public static CacheUtils get(Context context) { return new CacheUtils(a.a(context)); }

    public String getString(String key) { return cache.a(key); }

    public void put(String key, String value) { cache.a(key, value); }
}
