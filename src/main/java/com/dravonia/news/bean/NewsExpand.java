/*
 * Holds per-article counts and optional extra video data attached to a news item.
 */
package com.dravonia.news.bean;

import java.io.Serializable;

public class NewsExpand implements Serializable {

    private static final long serialVersionUID = 7935567934680322890L;

    private long articleId;
    private int commentNum;
    private int likeNum;
    /**
     * May be null. News and ArticlesBean treat a missing extdata as a full-screen video; otherwise
     * they read its videosize list.
     */
    private VideoExpand extdata;

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setExtdata(VideoExpand extdata) {
        this.extdata = extdata;
    }

    public long getArticleId() {
        return articleId;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public VideoExpand getExtdata() {
        return extdata;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }
}
