package com.dravonia.news.bean;

/**
 * Reply of hongbao_accredit: the reading red-packet ticket (accredit + timeStamp) that
 * open_hongbao sends back after duration seconds of reading.
 */
public class AccreditInfo {

    private int code;
    private String accredit;
    private long timeStamp;
    private int duration;

    public int getCode() {
        return code;
    }

    public String getAccredit() {
        return accredit;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getDuration() {
        return duration;
    }
}
