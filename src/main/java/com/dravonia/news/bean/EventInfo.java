/*
 * Holds the display fields of one activity as plain get/set pairs. It is Serializable but declares
 * no serialVersionUID, so Java derives one from the class shape. Any change to the class then
 * breaks reading of older serialized copies.
 */
package com.dravonia.news.bean;

import java.io.Serializable;

/**
 * One activity (event) of the events list: name, intro, picture file name and update time.
 */
public class EventInfo implements Serializable {
    private String act_name;
    private String iintro;
    private String photo_url;
    private long uptime;

    public String getAct_name() {
        return act_name;
    }

    public void setAct_name(String act_name) {
        this.act_name = act_name;
    }

    public String getIintro() {
        return iintro;
    }

    public void setIintro(String iintro) {
        this.iintro = iintro;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public long getUptime() {
        return uptime;
    }

    public void setUptime(long uptime) {
        this.uptime = uptime;
    }
}
