/*
 * Wraps one page of news results together with a code and counts.
 */
package com.dravonia.news.bean;

import java.io.Serializable;
import java.util.List;

public class NewsInfo implements Serializable {

    private static final long serialVersionUID = -1134789017105118308L;

    /**
     * Exposes only getters; no constructor or setter in this class assigns these fields.
     */
    private int code;
    private int nums;
    private int page;
    private List<News> content;

    public int getCode() {
        return code;
    }

    public int getNums() {
        return nums;
    }

    public int getPage() {
        return page;
    }


    public List<News> getContent() {
        return content;
    }

}
