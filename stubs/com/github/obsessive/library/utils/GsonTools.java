// Stand-in for the obsessive base library: Gson helpers under plain names.
package com.github.obsessive.library.utils;

import com.github.obsessive.library.c.c;

import java.util.List;

public class GsonTools {
    public static <T> T parseData(String json, Class<T> cls) { return c.a(json, cls); }
    public static <T> List<T> parseDatas(String json, Class<T> cls) { return c.b(json, cls); }
}
