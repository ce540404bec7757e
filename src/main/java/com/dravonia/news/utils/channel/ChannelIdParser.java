/*
 * Cuts a channel string down to its numeric part. If it has a four-character letter or underscore
 * prefix, the rest is kept; otherwise its last five characters are kept.
 */
package com.dravonia.news.utils.channel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChannelIdParser {

    public static String extractChannelCode(String qid) {
        // 4位字母前缀加5位数字时取前缀之后的部分，否则取最后5位

        String ret = null;
        Pattern regex = Pattern.compile("^[a-zA-Z_]{4}[0-9]{5}");
        Matcher m = regex.matcher(qid);
        // matches() needs the whole string to fit, so "wuta20000" gives "20000", but "wuta200001"
        // falls to the last-five rule and gives "00001".
        if (m.matches()) {
            ret = qid.substring(4);
        } else {
            // A string shorter than five characters makes substring throw
            // StringIndexOutOfBoundsException.
            ret = qid.substring(qid.length() - 5, qid.length());
        }

        return ret;
    }
}
