/*
 * Immutable event carrying an article id and its new comment count, set once in the constructor
 * and only read afterwards.
 */
package com.dravonia.news.event;

/**
 * The comment count of an article after it changed.
 */
public class NewsCommentUpdateEvent extends EventBase {
    private final long articleId;
    private final int commentNum;

    public NewsCommentUpdateEvent(long articleId, int commentNum) {
        this.articleId = articleId;
        this.commentNum = commentNum;
    }

    public long getArticleId() {
        return articleId;
    }

    public int getCommentNum() {
        return commentNum;
    }
}
