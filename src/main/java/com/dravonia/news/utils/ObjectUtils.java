/*
 * Offers one general emptiness test that dispatches on the runtime type, plus typed shortcuts for
 * collections, lists, maps and object arrays that check only null and size. Each "not" variant is
 * the plain negation of its counterpart.
 */
package com.dravonia.news.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null and emptiness checks. Empty means null, a zero-length text or array, or an empty
 * collection or map; any other object counts as not empty.
 */
public class ObjectUtils {

    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        // Only length counts, so "  " is not empty.
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map) obj).isEmpty();
        }
        // Reflection covers primitive arrays too, so new int[0] is empty.
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        // Numbers and any other objects count as not empty, e.g. Integer 0.
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }

    public static boolean isEmptyCollection(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmptyCollection(Collection collection) {
        return !isEmptyCollection(collection);
    }

    public static boolean isEmptyList(List list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmptyList(List list) {
        return !isEmptyList(list);
    }

    /**
     * Gives the same result as isNotEmptyCollection.
     */
    public static boolean hasItems(Collection collection) {
        return !isEmptyCollection(collection);
    }

    public static boolean isNotEmptyMap(Map map) {
        return map != null && !map.isEmpty();
    }

    public static boolean isNotEmptyArray(Object[] array) {
        return array != null && array.length > 0;
    }
}
