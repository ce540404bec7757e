/*
 * Holds the address, size and gif flag of one cover picture as plain get/set pairs. Gson fills it
 * from one element of the cover array.
 */
package com.dravonia.news.bean;

import java.io.Serializable;

/**
 * One cover picture of an article (Gson bean of the "cover" array). gifStatus 1 marks a gif.
 */
public class ImageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both url and src are kept as given. Nothing in this class prefers one over the other.
     */
    private String url;
    private String src;
    /**
     * Width and height read 0 when the JSON leaves them out. Guard against 0 before dividing for
     * an aspect ratio.
     */
    private int width;
    private int height;
    private int gifStatus;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getGifStatus() {
        return gifStatus;
    }

    public void setGifStatus(int gifStatus) {
        this.gifStatus = gifStatus;
    }
}
