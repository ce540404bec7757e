/*
 * Loads an RSA public key from a stream and encrypts bytes with it. loadPublicKey accepts PEM text
 * or raw DER and turns both into an X.509 key spec; encrypt takes that key and a cipher
 * transformation chosen by the caller.
 */
package com.dravonia.news.utils.security;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA helpers for RsaUtils: reads an X.509 public key (PEM text or DER bytes) and encrypts with
 * it.
 */
public class crypto {

    public static PublicKey loadPublicKey(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int read;
        try {
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            // The stream is closed even when reading fails.
            in.close();
        }
        byte[] bytes = out.toByteArray();
        String text = new String(bytes, "UTF-8");
        if (text.contains("-----BEGIN")) {
            // Strips the dash-delimited header and footer lines and all whitespace, leaving only
            // the Base64 body.
            String base64 = text.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            bytes = Base64.decode(base64, Base64.DEFAULT);
        }
        // Input without a PEM marker is taken as DER bytes as they are.
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytes));
    }

    public static byte[] encrypt(byte[] data, PublicKey key, String transformation) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // One doFinal call encrypts a single block, so data must fit the key: with
        // "RSA/ECB/PKCS1Padding" and a 2048-bit key, at most 245 bytes.
        return cipher.doFinal(data);
    }
}
