package com.dravonia.news.utils;

/**
 * <p>字符串通用方法
 *
 */
public class StringUtils {

    /**
     * 获取给定字符串中的子串
     *
     * @param source 原字符串
     * @param start  起始位置
     * @param length 长度
     * @return 子串
     * @throws NullPointerException
     */
    public static String subString(String source, int start, int length) {
        if (source.isEmpty()) {
            return "";
        }
        //长度超出剩余字符数时截断
        if (length > source.length() - start + 1) {
            length = source.length() - start + 1;
        }
        return source.substring(start - 1, start + length - 1);
    }

    /**
     * 空字符串
     *
     * @param source
     * @return
     */
    public static String nullToEmpty(String source) {
        return source == null || "".equals(source) ? "" : source;
    }

    /**
     * 去除所有匹配项
     *
     * @param source
     * @param regex
     * @return
     */
    public static String removeMatches(String source, String regex) {
        return source == null || "".equals(source) ? "" : source.replaceAll(regex, "");
    }
}
