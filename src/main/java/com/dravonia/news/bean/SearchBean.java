/*
 * Search history row with a boxed id. The two-argument constructor leaves id null for a row not
 * yet stored, and the three-argument one rebuilds a row with its id.
 */
package com.dravonia.news.bean;

/**
 * A search history entry (table SEARCH_BEAN, see greendao.SearchBeanDao).
 */
public class SearchBean {

    /**
     * A Long rather than a long, so a missing id (null) can be told apart from 0.
     */
    private Long id;
    private String type;
    private String search;

    public SearchBean(Long id, String type, String search) {
        this.id = id;
        this.type = type;
        this.search = search;
    }

    public SearchBean(String type, String search) {
        this.type = type;
        this.search = search;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }
}
