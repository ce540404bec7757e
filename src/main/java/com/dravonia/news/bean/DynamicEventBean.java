/*
 * Holds one dynamic event entry. The pos, freq and range getters supply "0" in place of values
 * that ObjectUtils.isEmpty treats as empty, so callers get a string rather than null for those
 * three.
 */
package com.dravonia.news.bean;

import com.dravonia.news.utils.ObjectUtils;

import java.io.Serializable;

public class DynamicEventBean implements Serializable {

    private static final long serialVersionUID = 3847598224446518117L;

    private String sort_index;
    private String pos;
    private String freq;
    private String range;
    private String picurl;
    private String linkurl;
    /**
     * Typed as Object so any JSON value kind can be held; callers must check its runtime type
     * before use.
     */
    private Object act_name;

    /**
     * No default here, unlike pos, freq and range; this may return null.
     */
    public String getSort_index() {
        return sort_index;
    }

    public void setSort_index(String sort_index) {
        this.sort_index = sort_index;
    }

    public Object getAct_name() {
        return act_name;
    }

    public void setAct_name(Object act_name) {
        this.act_name = act_name;
    }


    public String getPos() {
        return ObjectUtils.isEmpty(pos) ? "0" : pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getFreq() {
        return ObjectUtils.isEmpty(freq) ? "0" : freq;
    }

    public void setFreq(String freq) {
        this.freq = freq;
    }

    public String getRange() {
        return ObjectUtils.isEmpty(range) ? "0" : range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

}
