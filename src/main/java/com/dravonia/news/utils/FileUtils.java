/*
 * Measures, formats and clears cache directories, and reads a text file into one string.
 * getDirSize walks a directory tree through the recursive sumFileSizes, which adds each file's
 * length into the static cacheSize; getDirSize then reads and zeros that field, and formatSize
 * zeros it too. Because the running total lives in one static field, one measurement has to finish
 * before another begins or the totals mix. deleteFile removes files recursively but spares one
 * named directory.
 */
package com.dravonia.news.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;

/**
 * 缓存相关类方法
 *
 */
public class FileUtils {

    /**
     * Running total in bytes for sumFileSizes; expected to be 0 when a measurement starts.
     */
    private static long cacheSize = 0;

    //统计文件夹大小--计算缓存的大小
    private static void sumFileSizes(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a path that is not a readable directory, so such input adds
        // nothing.
        if (files == null) return;
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                sumFileSizes(files[i]);
            } else {
                // Only regular files add to the total; directories contribute just the sizes of
                // what they contain.
                cacheSize = cacheSize + files[i].length();
            }
        }
    }

    //将回调的缓存长度分别转化为kb mb gb
    public static String formatSize(long size) {
        cacheSize = 0;//把缓存大小清零
        DecimalFormat df = new DecimalFormat("#.00");
        // Thresholds are powers of 1024; e.g. 1536 is not below 1024 but is below 1048576, so it
        // prints 1536/1024 as 1.50KB. Zero is special-cased to 0.0MB instead of a byte value.
        return (size != 0 ? (size < 1024) ? df.format((double) size) + "B" :
                ((size < 1048576) ? df.format((double) size / 1024) + "KB" :
                        ((size < 1073741824) ? df.format((double) size / 1048576) + "MB" :
                                df.format((double) size / 1073741824) + "GB")) : "0.0MB");
    }

    //计算文件夹大小
    public static long getDirSize(File dir) {
        // Reading and then zeroing the static total leaves it at 0 for the next call.
        sumFileSizes(dir);
        long count = cacheSize;
        cacheSize = 0;
        return count;
    }

    //删除缓存文件
    public static void deleteFile(File dir) {
        // A missing path does nothing. Directories are emptied but not themselves deleted, and a
        // directory named ACacheNotclear is skipped along with everything under it.
        if (dir.exists()) {
            if (dir.isFile())
                dir.delete();
            else if (dir.isDirectory() && (!dir.getName().equals("ACacheNotclear"))) {
                File[] entries = dir.listFiles();
                if (entries != null && entries.length != 0) {
                    for (File entry : entries)
                        deleteFile(entry);
                }
            }
        }
    }

    //从文件中读取资源，返回字符串
    public static String readFile(String fileName, String charsetName) {
        StringBuffer content = new StringBuffer("");
        FileInputStream in = null;
        try {
            File file = new File(fileName);
            in = new FileInputStream(file);
            InputStreamReader reader = new InputStreamReader(
                    in, charsetName);
            BufferedReader bufferedReader = new BufferedReader(reader);

            String line = null;
            // readLine drops line terminators and none are added back, so "a\nb" is returned as
            // "ab".
            while ((line = bufferedReader.readLine()) != null) {
                content.append(line);
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the file stream here also covers the case where an exception skipped
            // bufferedReader.close().
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return content.toString();
    }
}
