// Stand-in for the obsessive base library: Gson helpers.
package com.github.obsessive.library.c;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class c {
    private static final Gson gson = new Gson();

    /** json to an object of cls, null when it cannot be read. */
    public static <T> T a(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    /** a json array to a list of cls, an empty list when it cannot be read. */
    public static <T> List<T> b(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        try {
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (JsonElement e : array) {
                list.add(gson.fromJson(e, cls));
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public static String a(Object object) {
        return gson.toJson(object);
    }
}
