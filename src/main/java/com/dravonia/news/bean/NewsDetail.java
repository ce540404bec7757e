/*
 * Holds one downloaded article body as plain fields with getters and setters, and is Serializable
 * so a whole detail can be stored or handed over in one piece. The paragraphs stay as raw text in
 * content_json and are parsed only where they are read.
 */
package com.dravonia.news.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Article body file downloaded from the item link. content_json is a JSON array of NewsDesc.
 */
public class NewsDetail implements Serializable {

    /**
     * A fixed serial id lets stored copies keep loading after compatible field changes; changing
     * it makes earlier serialized copies unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String user;
    private String pub_time;
    private int type;
    /**
     * Raw text with no checks here, so null or malformed JSON reaches the reader unchanged.
     */
    private String content_json;
    /**
     * ImageInfo must itself be Serializable for a detail with covers to serialize; otherwise
     * writing throws NotSerializableException.
     */
    private List<ImageInfo> coverList;
    private String video;
    private String cover;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPub_time() {
        return pub_time;
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent_json() {
        return content_json;
    }

    public void setContent_json(String content_json) {
        this.content_json = content_json;
    }

    public List<ImageInfo> getCoverList() {
        return coverList;
    }

    public void setCoverList(List<ImageInfo> coverList) {
        this.coverList = coverList;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
