/*
 * Mutable holder of one profile header, filled through setters and read through getters, with no
 * checks and no defaults beyond Java's own.
 */
package com.dravonia.news.bean;

/**
 * A user's profile head: nickname, head image seed (headPor, numeric), id, signature and the
 * follow / fan counts.
 */
public class PersonalCenter {

    private String nickname;
    /**
     * Kept as a String although it is a numeric seed, so any conversion to a number happens, and
     * can fail, at the reader.
     */
    private String headPor;
    /**
     * A long, so ids beyond the int range fit.
     */
    private long personalId;
    private String signature;
    /**
     * Both counts read 0 until set, since int fields start at zero.
     */
    private int followeds;
    private int fans;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadPor() {
        return headPor;
    }

    public void setHeadPor(String headPor) {
        this.headPor = headPor;
    }

    public long getPersonalId() {
        return personalId;
    }

    public void setPersonalId(long personalId) {
        this.personalId = personalId;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getFolloweds() {
        return followeds;
    }

    public void setFolloweds(int followeds) {
        this.followeds = followeds;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }
}
