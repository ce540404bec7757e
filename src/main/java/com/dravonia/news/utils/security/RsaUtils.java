/*
 * RSA-encrypts a short string with one of two public keys stored as raw resources and returns
 * Base64 text. Both methods copy the string's bytes into a 32-byte block and pass it to
 * crypto.encrypt with RSA/NONE/NoPadding. Any exception is printed and makes the method return
 * null.
 */
package com.dravonia.news.utils.security;

import android.content.Context;
import android.util.Base64;

import com.dravonia.news.R;

import java.security.PublicKey;

public class RsaUtils {

    /**
     * 使用公钥加密
     */
    public static final String encryptWithNewKey(Context context, String data) {
        String keyString = null;
        PublicKey key = null;
        try {
            key = crypto.loadPublicKey(
                    context.getResources().openRawResource(R.raw.pubkeynew));
            // Java zero-fills new arrays, so block bytes past the copied data stay 0x00.
            byte[] keys = new byte[32];
            for (byte keyByte : keys) {
                keyByte = 0x00;
            }

            // getBytes() uses the platform default charset. Input longer than 32 bytes makes
            // arraycopy throw, and the catch turns that into a null result.
            System.arraycopy(data.getBytes(), 0, keys, 0, data.getBytes().length);
            byte[] ret = crypto.encrypt(keys, key,
                    "RSA/NONE/NoPadding");
            // Base64.DEFAULT inserts line breaks into the returned text, including a trailing
            // newline.
            keyString = Base64.encodeToString(ret, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return keyString;
    }


    /**
     * Same steps as encryptWithNewKey, but the key comes from the rsa_public_key resource.
     */
    public static final String encryptWithDefaultKey(Context context, String data) {
        String keyString = null;
        PublicKey key = null;
        try {
            key = crypto.loadPublicKey(
                    context.getResources().openRawResource(R.raw.rsa_public_key));
            byte[] keys = new byte[32];

            System.arraycopy(data.getBytes(), 0, keys, 0, data.getBytes().length);
            byte[] ret = crypto.encrypt(keys, key,
                    "RSA/NONE/NoPadding");
            keyString = Base64.encodeToString(ret, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return keyString;
    }
}
