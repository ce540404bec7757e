package com.dravonia.news.utils;

import java.io.CharArrayWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.BitSet;

public class UrlEncoder {
    /**
     * Don't encode following characters: ".", "-", "*", "_"
     */
    static BitSet safeChars = new BitSet(256);

    static {

        for (char i = 'a'; i <= 'z'; i++) {
            safeChars.set(i);
        }
        for (char i = 'A'; i <= 'Z'; i++) {
            safeChars.set(i);
        }
        for (char i = '0'; i <= '9'; i++) {
            safeChars.set(i);
        }
        safeChars.set('-');
        safeChars.set('_');
        safeChars.set('.');
        safeChars.set('*');
    }

    static String fileEncoding = null;

    static {
        fileEncoding = System.getProperty("file.encoding");
        com.github.obsessive.library.c.e.c("URLEncoderURI", fileEncoding);
    }

    /**
     * 过期方法,等同于 encodeWithCharset("a b", System.getProperty("file.encoding"))
     * Use encodeWithCharset(String, String).
     *
     * @param path , The string to be encoded
     * @return the encoded string
     */
    @Deprecated
    public static String encode(String path) {
        try {
            return encodeWithCharset(path, fileEncoding);
        } catch (UnsupportedEncodingException e) {
        }
        return null;
    }

    /**
     * Translates a string into application/x-www-form-urlencoded format using a specific encoding scheme. This method
     * uses the supplied encoding scheme to obtain the bytes for unsafe characters.
     *
     * @param path        , the string to be encoded
     * @param charsetName , the Charset to be used.Only a JavaSE standard supports is acceptable.
     * @return the encoded string
     * @throws UnsupportedEncodingException if the Charset parameter specifies an unknown encoding.
     */
    public static String encodeWithCharset(String path, String charsetName) throws UnsupportedEncodingException {
        StringBuffer result = new StringBuffer(path.length());
        CharArrayWriter charArrayWriter = new CharArrayWriter();
        boolean needToChange = false;

        if (charsetName == null) {
            throw new NullPointerException("charsetName");
        }

        Charset charset = null;
        try {
            charset = Charset.forName(charsetName);
        } catch (IllegalCharsetNameException e) {
            throw new UnsupportedEncodingException(charsetName);
        } catch (UnsupportedCharsetException e) {
            throw new UnsupportedEncodingException(charsetName);
        }

        for (int i = 0; i < path.length();) {
            int c = path.charAt(i);
            if (safeChars.get(c)) {
                if (c == ' ') {
                    c = '+';
                    needToChange = true;
                }
                result.append((char) c);
                i++;
            } else {
                do {
                    charArrayWriter.write(c);
                    if (c >= 0xD800 && c <= 0xDBFF) {
                        if ((i + 1) < path.length()) {
                            int d = path.charAt(i + 1);
                            if (d >= 0xDC00 && d <= 0xDFFF) {
                                charArrayWriter.write(d);
                                i++;
                            }
                        }
                    }
                    i++;
                } while (i < path.length() && !safeChars.get((c = path.charAt(i))));

                charArrayWriter.flush();
                String str = new String(charArrayWriter.toCharArray());
                byte[] ba = str.getBytes(charset);
                for (int j = 0; j < ba.length; j++) {
                    result.append('%');
                    char ch;
                    ch = Character.forDigit((ba[j] >> 4) & 0xF, 16);
                    // converting to use uppercase letter as part of
                    // the hex value if ch is a letter.
                    if (Character.isLetter(ch)) {
                        ch -= 0x20;
                    }
                    result.append(ch);
                    ch = Character.forDigit(ba[j] & 0xF, 16);
                    if (Character.isLetter(ch)) {
                        ch -= 0x20;
                    }
                    result.append(ch);
                }
                charArrayWriter.reset();
                needToChange = true;
            }
        }

        return needToChange ? result.toString() : path;
    }
}
