// Stand-in for walle (channel reader): reads the channel written into the APK Signing Block of the installed APK; without one it answers the given default.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {
    /** Id of the channel entry in the APK Signing Block. */
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final String APK_SIG_BLOCK_MAGIC = "APK Sig Block 42";

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return getChannel(context, null);
    }

    public static String getChannel(Context context, String defaultChannel) {
        try {
            String apkPath = context.getApplicationInfo().sourceDir;
            if (apkPath == null || !new File(apkPath).isFile()) return defaultChannel;
            String json = readChannelBlock(new File(apkPath));
            if (json == null) return defaultChannel;
            String channel = new JSONObject(json).optString("channel", null);
            return channel == null || channel.isEmpty() ? defaultChannel : channel;
        } catch (Exception e) {
            return defaultChannel;
        }
    }

    /** The value of the channel entry as text, or null when the APK has none. */
    private static String readChannelBlock(File apk) throws Exception {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long length = file.length();
            // End of central directory record: signature 0x06054b50, at most 65535 bytes of comment after it.
            long eocd = -1;
            for (long pos = length - 22; pos >= Math.max(0, length - 22 - 0xffff); pos--) {
                file.seek(pos);
                if (Integer.reverseBytes(file.readInt()) == 0x06054b50) {
                    eocd = pos;
                    break;
                }
            }
            if (eocd < 0) return null;
            file.seek(eocd + 16);
            long cdOffset = Integer.reverseBytes(file.readInt()) & 0xffffffffL;
            if (cdOffset < 32) return null;
            byte[] footer = new byte[24];
            file.seek(cdOffset - 24);
            file.readFully(footer);
            ByteBuffer buf = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
            long blockSize = buf.getLong();
            if (!APK_SIG_BLOCK_MAGIC.equals(new String(footer, 8, 16, StandardCharsets.US_ASCII))) return null;
            long blockStart = cdOffset - blockSize - 8;
            if (blockStart < 0 || blockSize > Integer.MAX_VALUE) return null;
            byte[] pairs = new byte[(int) (blockSize - 24)];
            file.seek(blockStart + 8);
            file.readFully(pairs);
            ByteBuffer entries = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN);
            while (entries.remaining() >= 12) {
                long entryLength = entries.getLong();
                if (entryLength < 4 || entryLength > entries.remaining()) return null;
                int id = entries.getInt();
                int valueLength = (int) (entryLength - 4);
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[valueLength];
                    entries.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                entries.position(entries.position() + valueLength);
            }
            return null;
        }
    }
}
