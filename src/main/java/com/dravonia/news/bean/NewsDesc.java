package com.dravonia.news.bean;

/**
 * One paragraph of an article body: type "p"/"content"/"text" (text) or "image" (content = url).
 */
public class NewsDesc {

    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
