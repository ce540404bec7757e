/*
 * Read-only holder of one user's data. It has only getters and no setters or constructor, so its
 * values can only be filled by writing the fields directly, as reflection-based JSON parsing does.
 * Field names are kept as they stand, underscores and spelling included.
 */
package com.dravonia.news.bean;

import java.io.Serializable;

/**
 * The "data" object of the login and user-info replies. hnum is the avatar number, ltype the login
 * type, frist the first-login flag; signature arrives URL-encoded.
 */
public class UserInfo implements Serializable {
    private String uid;
    /**
     * Reads 0 when the reply omits it, like tproperty.
     */
    private int age;
    private String birthday;
    private String hnum;
    private String ltype;
    private String mobile;
    private String nickname;
    private String sex;
    private String token;
    private String vip;
    /**
     * False when absent, because boolean fields default to false.
     */
    private boolean frist;
    private String msg_id;
    private int tproperty;
    private String reNum;
    /**
     * Kept exactly as it arrives; getSignature returns the encoded text, so decoding before
     * display is the caller's job.
     */
    private String signature;
    private String zuan;
    private String userMoney;

    public String getUid() {
        return uid;
    }

    public int getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getHnum() {
        return hnum;
    }

    public String getLtype() {
        return ltype;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getToken() {
        return token;
    }

    public String getVip() {
        return vip;
    }

    public boolean isFrist() {
        return frist;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public int getTproperty() {
        return tproperty;
    }

    public String getReNum() {
        return reNum;
    }

    public String getSignature() {
        return signature;
    }

    public String getZuan() {
        return zuan;
    }

    public String getUserMoney() {
        return userMoney;
    }
}
