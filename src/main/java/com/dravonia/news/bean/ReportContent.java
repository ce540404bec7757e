/*
 * Write-only holder of one reading report: it has setters but no getters, so its values leave it
 * only when its fields are serialized.
 */
package com.dravonia.news.bean;

/**
 * Reading report sent (as JSON) with report_user_behavior when the detail screen pauses.
 */
public class ReportContent {

    private int label_page;
    private String latitude;
    private String longitude;
    private String mtype;
    /**
     * A long that stays 0 when never set, like label_page.
     */
    private long reading_time;

    public void setLabel_page(int label_page) {
        this.label_page = label_page;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public void setReading_time(long reading_time) {
        this.reading_time = reading_time;
    }
}
