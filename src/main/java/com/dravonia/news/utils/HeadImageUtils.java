/*
 * Builds a user's avatar URL from a fixed base, the uid modulo 100 as a bucket directory, and the
 * MD5 hex of uid, token and a trailing "s" as the .jpg file name.
 */
package com.dravonia.news.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * 根据用户ID和Token获取对应的用户头像下载地址
 *
 */
public class HeadImageUtils {


    /**
     * 获取用户头像地址
     *
     * @param uid
     * @return 头像地址
     * @throws NullPointerException
     */
    public static String getHeadImageUrl(String uid, String token) {
        String url = "";
        // With no token no URL is built and the empty string is returned.
        if (TextUtils.isEmpty(token)) {
            return url;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("http://img.portal.example/head");//头像根地址
        builder.append(File.separator); //分隔符
        // uid must be a decimal integer or valueOf throws; e.g. uid 12345 gives the bucket 45.
        builder.append((Integer.valueOf(uid) % 100));  //用户id取模
        builder.append(File.separator); //分隔符
        builder.append(Md5Utils.md5Hex((uid + token + "s").getBytes()));//头像路径名
        builder.append(".jpg");
        url = builder.toString();
        com.github.obsessive.library.c.e.b(url);
        return url;
    }

}
