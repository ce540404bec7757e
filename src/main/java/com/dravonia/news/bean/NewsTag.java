/*
 * Pairs a tag name with its link; getters only, with no setters in this class.
 */
package com.dravonia.news.bean;

import java.io.Serializable;

public class NewsTag implements Serializable {

    private static final long serialVersionUID = -7077133876875110979L;

    private String link;
    private String name;


    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

}
