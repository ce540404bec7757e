/*
 * Plain mutable bean carrying an author_id and a fileseed, each with a getter and setter and no
 * other logic.
 */
package com.dravonia.news.bean;

public class PhotoArrayBean {
    private long author_id;
    private int fileseed;
    public long getAuthor_id() {
        return author_id;
    }
    public void setAuthor_id(long author_id) {
        this.author_id = author_id;
    }

    public int getFileseed() {
        return fileseed;
    }

    public void setFileseed(int fileseed) {
        this.fileseed = fileseed;
    }
}
