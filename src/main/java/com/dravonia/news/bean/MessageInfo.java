/*
 * Holds the id, timestamp in seconds, title and text of one system message as plain get/set pairs.
 */
package com.dravonia.news.bean;

import java.io.Serializable;

/**
 * One system message from get_system_msg ("info" array). timeStamp is in seconds.
 */
public class MessageInfo implements Serializable {
    private long msgId;
    /**
     * Value is in seconds. Multiply by 1000 before passing it to APIs that take milliseconds, so
     * 1700 becomes 1700000.
     */
    private long timeStamp;
    private String msg;
    private String msgTitle;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }
}
