/*
 * Serializes a whole list as one Java object into a file under the app's files dir and reads it
 * back by the same name. saveList writes an ArrayList copy, so the caller's list is not kept, and
 * a saved null comes back as an empty list. Any read failure ends in null; write failures are only
 * logged.
 */
package com.dravonia.news.utils;

import com.dravonia.news.ui.base.NewsApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps serializable lists (the channel lists "channels.dat" and "recommend.dat") as files in the
 * app's files dir. loadList gives null when the file is missing or unreadable.
 */
public class ListFileCache {

    @SuppressWarnings("unchecked")
    public static <T> List<T> loadList(String name) {
        File file = new File(NewsApplication.getAppContext().getFilesDir(), name);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fis = null;
        ObjectInputStream in = null;
        try {
            fis = new FileInputStream(file);
            in = new ObjectInputStream(fis);
            // The cast is unchecked; a file holding other element types only fails once the
            // elements are used.
            return (List<T>) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing the object stream also closes fis; fis is closed alone only when the
            // ObjectInputStream constructor failed.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            } else if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static void saveList(String name, List<?> list) {
        File file = new File(NewsApplication.getAppContext().getFilesDir(), name);
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            // null is stored as an empty list, so a later loadList gives an empty list, not null.
            out.writeObject(list == null ? new ArrayList<>() : new ArrayList<>(list));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
