/*
 * Builds the small and big avatar image addresses from a user's uid and avatar number; each
 * returns an empty string when avatarNum is empty.
 */
package com.dravonia.news.utils;

import android.text.TextUtils;

import com.github.obsessive.library.utils.LogUtil;

import java.io.File;

/**
 * des:常用工具累
 */

public class TTCommonUtils {
    public static String getSmallAvatarUrl(String uid, String avatarNum) {
        String url = "";
        if (!TextUtils.isEmpty(avatarNum)) {
            // The folder is uid mod 100, e.g. uid "1234" gives 34, and the file name is
            // Md5Utils.md5Hex of uid+avatarNum+"s"; a non-numeric uid throws
            // NumberFormatException.
            url = "http://203.0.113.1:2081/head" + File.separator + (Integer.valueOf(uid) % 100) + File.separator +
                    Md5Utils.md5Hex((uid + avatarNum + "s").getBytes()) + ".jpg";
            LogUtil.d(uid + avatarNum + "s");
            LogUtil.d(url);
        }
        return url;
    }

    public static String getBigAvatarUrl(String uid, String avatarNum) {
        String url = "";
        if (!TextUtils.isEmpty(avatarNum)) {
            // Same layout as the small avatar, but with "b" as the hash suffix.
            url = "http://203.0.113.1:2081/head" + File.separator + (Integer.valueOf(uid) % 100) + File.separator +
                    Md5Utils.md5Hex((uid + avatarNum + "b").getBytes()) + ".jpg";
        }
        return url;
    }

}
