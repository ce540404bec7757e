/*
 * Turns a byte array into its MD5 digest as a 32-character lowercase hex string, or null if the
 * digest fails.
 */
package com.dravonia.news.utils;

import java.security.MessageDigest;

public class Md5Utils {

    /**
     * 生成16进制字符串形式的MD5散列码
     *
     * @param data 输入数据
     * @return 十六进制字符串形式的MD5散列码
     */
    public static String md5Hex(byte data[]) {
        String rs = null;
        // 用来将字节转换成 16 进制表示的字符
        final char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data);
            byte[] bytes = md.digest();
            int j = bytes.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = bytes[i];
                // High nibble first, then low; & 0xf drops the sign bits from byte promotion, so
                // byte 0xAB (-85) yields 'a' then 'b'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            rs = new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rs;
    }
}
