package com.dravonia.news.utils;

/**
 * 密码加密
 */
public class PasswordEncryptUtil {

    public static String encry(String pwd) {
        String s = "PASSWORD_SALT_PLACEHOLDER" + pwd;
        return MD5.getMD5(s.getBytes());
    }
}
