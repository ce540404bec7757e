package com.dravonia.news.utils;

/**
 * 密码加密
 */
public class PasswordEncryptUtil {

    /**
     * Prefixes a fixed constant to the password and returns Md5Utils.md5Hex of its default-charset
     * bytes.
     */
    public static String encry(String pwd) {
        String saltedPassword = "PASSWORD_SALT_PLACEHOLDER" + pwd;
        return Md5Utils.md5Hex(saltedPassword.getBytes());
    }
}
