/*
 * Looks up the MIME type of a file from its extension in a static table that the class initializer
 * fills once.
 */
package com.dravonia.news.utils;

import java.io.File;
import java.util.TreeMap;

public class ContentType {

    private static TreeMap<String, String> mTypeMap = new TreeMap<String, String>();

    static {
        mTypeMap.put("jpg", "image/jpeg");
        mTypeMap.put("gif", "image/gif");
        mTypeMap.put("png", "image/png");
    }


    /**
     * 根据文件后缀匹配对应的MIME类型，文件不存在或后缀未知时返回null
     * @param file
     * @return
     */
    public static String match(File file) {
        if (!file.exists()) {
            return null;
        }
        String fileName = file.getName();
        // Takes the text after the last dot and lowercases it, so "PHOTO.JPG" gives "jpg" and
        // "image/jpeg". A name with no dot gives -1+1=0, and the whole name is used as the key.
        String key = fileName.substring(fileName.lastIndexOf(".")+1, fileName.length()).toLowerCase();
        return mTypeMap.get(key);
    }

}
