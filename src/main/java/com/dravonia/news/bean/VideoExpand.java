package com.dravonia.news.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Extra data of an article (NewsExpand.extdata): video size [width, height] and the reading
 * duration in seconds.
 */
public class VideoExpand implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Integer> videosize;
    private int duration;

    public List<Integer> getVideosize() {
        return videosize;
    }

    public void setVideosize(List<Integer> videosize) {
        this.videosize = videosize;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
