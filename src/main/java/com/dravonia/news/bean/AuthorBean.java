/*
 * Carries an author's profile fields plus a numeric follow state, which isAttention turns into a
 * yes or no answer.
 */
package com.dravonia.news.bean;

public class AuthorBean {

    private String nickName;
    private String signature;
    private int fileseed;
    private int state;
    private long user_idx;
    /**
     * Stored as a raw long with no conversion or validation in this class.
     */
    private long timeStamp;

    public long getUser_idx() {
        return user_idx;
    }

    public void setUser_idx(long user_idx) {
        this.user_idx = user_idx;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getFileseed() {
        return fileseed;
    }

    public void setFileseed(int fileseed) {
        this.fileseed = fileseed;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }


    public boolean isAttention() {
        // States 1 and 2 both count as followed; 0 or any other value gives false.
        return getState() == 1 || getState() == 2;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
