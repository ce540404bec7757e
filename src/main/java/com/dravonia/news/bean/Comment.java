/*
 * Holds the fields of one comment as plain get/set pairs, with sonComment nesting further Comment
 * objects under it. Because the class is Serializable, a Comment can be written out whole,
 * together with its nested list. The like flag starts false and is set separately.
 */
package com.dravonia.news.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on an article, or a reply to one (fcm_id = the comment replied to). like is the
 * current user's like state, filled from select_comment_if_liked.
 */
public class Comment implements Serializable {

    /**
     * Fixed value, so serialized copies stay readable after compatible field changes. Change it
     * only when the stored form is meant to break.
     */
    private static final long serialVersionUID = 1L;

    private long cm_id;
    private long fcm_id;
    private long c_id;
    private String content;
    private String nickName;
    private int cpid;
    /**
     * cTime is text and timeStamp is a number. Nothing in this class keeps the two in step.
     */
    private String cTime;
    private long timeStamp;
    private String ipaddr;
    /**
     * Both doubles read 0.0 when never filled, so a position of 0,0 cannot be told apart from a
     * missing one.
     */
    private double latitude;
    private double longitude;
    private long ok_num;
    private String phone_type;
    private long photoNum;
    private long user_idx;
    private int scmNum;
    /**
     * Holds nested comments of the same type and stays null until set. Java serialization succeeds
     * only if the list placed here is itself serializable, as an ArrayList is.
     */
    private List<Comment> sonComment;
    /**
     * Primitive, so it reads false until setLike is called, even for a comment the user has liked.
     */
    private boolean like;

    public Comment() {
    }

    public long getCm_id() {
        return cm_id;
    }

    public void setCm_id(long cm_id) {
        this.cm_id = cm_id;
    }

    public long getFcm_id() {
        return fcm_id;
    }

    public void setFcm_id(long fcm_id) {
        this.fcm_id = fcm_id;
    }

    public long getC_id() {
        return c_id;
    }

    public void setC_id(long c_id) {
        this.c_id = c_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getCpid() {
        return cpid;
    }

    public void setCpid(int cpid) {
        this.cpid = cpid;
    }

    public String getcTime() {
        return cTime;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getIpaddr() {
        return ipaddr;
    }

    public void setIpaddr(String ipaddr) {
        this.ipaddr = ipaddr;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public long getOk_num() {
        return ok_num;
    }

    public void setOk_num(long ok_num) {
        this.ok_num = ok_num;
    }

    public String getPhone_type() {
        return phone_type;
    }

    public void setPhone_type(String phone_type) {
        this.phone_type = phone_type;
    }

    public long getPhotoNum() {
        return photoNum;
    }

    public void setPhotoNum(long photoNum) {
        this.photoNum = photoNum;
    }

    public long getUser_idx() {
        return user_idx;
    }

    public void setUser_idx(long user_idx) {
        this.user_idx = user_idx;
    }

    public int getScmNum() {
        return scmNum;
    }

    public void setScmNum(int scmNum) {
        this.scmNum = scmNum;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this comment.
     */
    public List<Comment> getSonComment() {
        return sonComment;
    }

    public void setSonComment(List<Comment> sonComment) {
        this.sonComment = sonComment;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
