/*
 * Carries one collected article: the fields read from the reply, values attached later and a
 * selection flag for the list, all as plain get/set pairs. Because the class is Serializable, the
 * nested NewsExpand and every ImageInfo in cover must also be serializable for the whole bean to
 * be written out.
 */
package com.dravonia.news.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One collected article from select_toutiao_collect ("info" array). love, newsExpand and fileseed are
 * filled in afterwards from the like, ext-data and author-photo requests; checked is the list's own
 * selection state (null: not selectable).
 */
public class MyCollectionBean implements Serializable {
    private long cid;
    private long auther_id;
    private String content_title;
    private int layout;
    private String link;
    private int s_id;
    private String author;
    private String pubtime;
    private String video;
    private int type;
    /**
     * Primitive, so it reads false until the like result is set.
     */
    private boolean love;
    /**
     * Null until the ext-data result is attached, so check for null before use.
     */
    private NewsExpand newsExpand;
    /**
     * Reads 0 until filled in.
     */
    private int fileseed;
    private String summary;
    /**
     * Declared as ArrayList, so the field is serializable whenever it is set. It is null until
     * then.
     */
    private ArrayList<ImageInfo> cover;
    private String l_id;
    /**
     * A Boolean object gives three states: null while not selectable, then false or true once
     * selection is in use. Unboxing it into a boolean while it is null throws a
     * NullPointerException, so test for null first.
     */
    private Boolean checked;

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public long getAuther_id() {
        return auther_id;
    }

    public void setAuther_id(long auther_id) {
        this.auther_id = auther_id;
    }

    public String getContent_title() {
        return content_title;
    }

    public void setContent_title(String content_title) {
        this.content_title = content_title;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getS_id() {
        return s_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPubtime() {
        return pubtime;
    }

    public void setPubtime(String pubtime) {
        this.pubtime = pubtime;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isLove() {
        return love;
    }

    public void setLove(boolean love) {
        this.love = love;
    }

    public NewsExpand getNewsExpand() {
        return newsExpand;
    }

    public void setNewsExpand(NewsExpand newsExpand) {
        this.newsExpand = newsExpand;
    }

    public int getFileseed() {
        return fileseed;
    }

    public void setFileseed(int fileseed) {
        this.fileseed = fileseed;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public ArrayList<ImageInfo> getCover() {
        return cover;
    }

    public void setCover(ArrayList<ImageInfo> cover) {
        this.cover = cover;
    }

    public String getL_id() {
        return l_id;
    }

    public void setL_id(String l_id) {
        this.l_id = l_id;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }
}
