package com.dravonia.news.event;

import com.dravonia.news.bean.News;

/**
 * A news item whose state changed on a detail screen. updateCode 4000/4001/4002 tells the lists
 * which change it was; news carries the new values.
 */
public class NewsUpdateEvent extends EventBase {
    private final News news;
    private final int updateCode;

    public NewsUpdateEvent(News news, int updateCode) {
        this.news = news;
        this.updateCode = updateCode;
    }

    public News getNews() {
        return news;
    }

    public int getUpdateCode() {
        return updateCode;
    }
}
