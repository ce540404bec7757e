/*
 * Gathers the identifiers, title, link and video of one news item into one serializable object.
 * The defaults are empty strings and zeros, so the string getters return non-null text until a
 * setter stores null; video has no default and starts null.
 */
package com.dravonia.news.bean;

import java.io.Serializable;

public class NewsBundle implements Serializable {


    /**
     * With these defaults, an unset field cannot be told apart from one explicitly set to "" or 0.
     */
    private String linkStr = "";
    private long newsCId = 0;
    private String titleStr = "";
    private long authorId = 0;
    private int labelType = 0;
    /**
     * Plain int source id; News.isWebNews(int) can test it without building a News.
     */
    private int newsSId = 0;
    private String video;

    public String getLinkStr() {
        return linkStr;
    }

    public void setLinkStr(String linkStr) {
        this.linkStr = linkStr;
    }

    public long getNewsCId() {
        return newsCId;
    }

    public void setNewsCId(long newsCId) {
        this.newsCId = newsCId;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public long getAuthorId() {
        return authorId;
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }

    public int getLabelType() {
        return labelType;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    public int getNewsSId() {
        return newsSId;
    }

    public void setNewsSId(int newsSId) {
        this.newsSId = newsSId;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    @Override
    public String toString() {
        // Prints every field, including a null video as the text null.
        return "NewsBundle{" +
                "linkStr='" + linkStr + '\'' +
                ", newsCId=" + newsCId +
                ", titleStr='" + titleStr + '\'' +
                ", authorId=" + authorId +
                ", labelType=" + labelType +
                ", newsSId=" + newsSId +
                ", video='" + video + '\'' +
                '}';
    }
}
