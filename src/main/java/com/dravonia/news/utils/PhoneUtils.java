/*
 * Validates 11-digit mobile numbers starting with 1 and masks them for display, optionally with a
 * +86 prefix.
 */
package com.dravonia.news.utils;

import android.text.TextUtils;

public class PhoneUtils {
    public static boolean isPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) return false;
        // matches needs the whole string to fit: a 1, then one of 3, 4, 5, 7 or 8, then nine
        // digits, e.g. "13812345678" passes and "12812345678" fails.
        String regex = "[1][34578]\\d{9}";
        return phone.matches(regex);
    }

    public static String maskPhoneWithPrefix(String phone) {
        String result = "+861**********";
        // Keeps the first two and last two characters around seven stars, e.g. "13812345678"
        // becomes "+8613*******78"; shorter or empty input gets the fixed mask.
        if (!TextUtils.isEmpty(phone) && phone.length() >= 11) {
            StringBuilder sb = new StringBuilder();
            sb.append(phone.substring(0, 2))
                    .append("*******")
                    .append(phone.substring(phone.length() - 2, phone.length()));
            result = "+86" + sb.toString();
        }
        return result;
    }

    public static String maskPhone(String phone) {
        String result = "1**********";
        if (!TextUtils.isEmpty(phone) && phone.length() >= 11) {
            StringBuilder sb = new StringBuilder();
            sb.append(phone.substring(0, 2))
                    .append("*******")
                    .append(phone.substring(phone.length() - 2, phone.length()));
            result = sb.toString();
        }
        return result;
    }
}
