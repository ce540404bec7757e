// Stand-in for the obsessive base library: Gson helpers under plain names.
package com.github.obsessive.library.json;

import com.github.obsessive.library.c.c;

import java.util.List;

public class JsonUtils {
    public static <T> T parseObject(String json, Class<T> cls) { return c.a(json, cls); }
    public static <T> List<T> parseArray(String json, Class<T> cls) { return c.b(json, cls); }
    public static <T> List<T> parseList(String json, Class<T> cls) { return c.b(json, cls); }
}
