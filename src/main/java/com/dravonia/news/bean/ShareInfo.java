/*
 * Carries the data for sharing an article: cover images, author, title, publish time, summary, and
 * the article's c-id and s-id. It can be filled field by field through the setters or all at once
 * through init. Both paths write the same fields, so a later call to either overwrites earlier
 * values.
 */
package com.dravonia.news.bean;

import java.io.Serializable;
import java.util.List;

public class ShareInfo implements Serializable{

    private List<ImageInfo> cover;
    private long authorId;
    private int fileseed;
    private String pubtime;
    private String articleTitle;
    private String articleContent;
    private String author;
    private long newsC_ID;
    /**
     * newsS_ID is an int while newsC_ID is a long, so an s-id passed in must fit in an int.
     */
    private int newsS_ID;
    private String summary;

    /**
     * Sets every field except articleContent, which init leaves unchanged and only
     * setArticleContent writes. The cover list is stored as the reference passed in, so later
     * changes to that list show through getCover.
     */
    public void init(List<ImageInfo> cover, String author, long authorId, int fileseed, String articleTitle, String pubtime, long newsC_ID, int newsS_ID,String summary) {
        this.cover = cover;
        this.author = author;
        this.authorId = authorId;
        this.fileseed = fileseed;
        this.articleTitle = articleTitle;
        this.pubtime = pubtime;
        this.newsC_ID = newsC_ID;
        this.newsS_ID = newsS_ID;
        this.summary = summary;
    }

    public long getNewsC_ID() {
        return newsC_ID;
    }

    public void setNewsC_ID(long newsC_ID) {
        this.newsC_ID = newsC_ID;
    }

    public int getNewsS_ID() {
        return newsS_ID;
    }

    public void setNewsS_ID(int newsS_ID) {
        this.newsS_ID = newsS_ID;
    }

    public List<ImageInfo> getCover() {
        return cover;
    }

    public void setCover(List<ImageInfo> cover) {
        this.cover = cover;
    }

    public long getAuthorId() {
        return authorId;
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }

    public int getFileseed() {
        return fileseed;
    }

    public void setFileseed(int fileseed) {
        this.fileseed = fileseed;
    }

    public String getPubtime() {
        return pubtime;
    }

    public void setPubtime(String pubtime) {
        this.pubtime = pubtime;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getArticleContent() {
        return articleContent;
    }

    public void setArticleContent(String articleContent) {
        this.articleContent = articleContent;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
