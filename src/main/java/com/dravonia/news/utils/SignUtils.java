/*
 * Signs data as the MD5 hex of a fixed salt followed by data, encoded in the default charset.
 */
package com.dravonia.news.utils;

public class SignUtils {

    public static String sign(String data) {
        // salt prepended before hashing
        StringBuffer sb = new StringBuffer("SIGN_SALT_PLACEHOLDER");
        sb.append(data);
        return Md5Utils.md5Hex(sb.toString().getBytes());
    }

}
