/*
 * Keeps one process-wide user record that screens read and write through getInstance. Signed-out
 * defaults are set on construction and restored by clear. Most values are strings, including
 * numeric ones such as uid, token, msg_id and zuan, so they go to requests and storage as text.
 * The avatar addresses and the phone check are derived from the stored fields on each call rather
 * than stored.
 */
package com.dravonia.news.bean;

import android.text.TextUtils;

import com.dravonia.news.utils.TTCommonUtils;

/**
 * The signed-in user held in memory. AppPreferences.loadUserInfo fills it at start and saveUserInfo
 * persists it. Uid and token "0" mean nobody has signed in yet.
 */
public class LocalUserInfo {

    /**
     * Created lazily on the first getInstance call and never reassigned, so every caller shares
     * the same object.
     */
    private static LocalUserInfo instance;

    /**
     * These defaults match clear(). When adding a field, keep the two in step, or a fresh start
     * and a logout will leave different signed-out states.
     */
    private String uid = "0";
    private String token = "0";
    private String avatarNum = "";
    private String nickName = "";
    private int age;
    private String birthDay = "";
    private String loginType = "";
    private String mobile = "";
    /**
     * A signed-out user defaults to sex "1", not to an empty string.
     */
    private String sex = "1";
    private String vip = "";
    private int tproperty;
    private String msg_id = "0";
    private String reNum = "0";
    private String signature = "";
    private String zuan = "0";
    private String userMoney = "0";
    /**
     * Reset to false by clear.
     */
    private boolean frist;

    private LocalUserInfo() {
    }

    /**
     * Synchronized, so two threads calling at once cannot each create an instance.
     */
    public static synchronized LocalUserInfo getInstance() {
        if (instance == null) {
            instance = new LocalUserInfo();
        }
        return instance;
    }

    /**
     * Back to the signed-out defaults. AppPreferences.clearUserInfo stores the same values, except
     * that it keeps the stored tproperty and msg id.
     */
    public void clear() {
        // Changes the shared instance in place, so anyone holding the reference sees the reset at
        // once.
        uid = "0";
        token = "0";
        avatarNum = "";
        nickName = "";
        age = 0;
        birthDay = "";
        loginType = "";
        mobile = "";
        sex = "1";
        vip = "";
        tproperty = 0;
        msg_id = "0";
        reNum = "0";
        signature = "";
        zuan = "0";
        userMoney = "0";
        frist = false;
    }

    /**
     * True for any non-empty mobile. TextUtils.isEmpty also treats null as empty, so after
     * setMobile(null) the user reads as unbound.
     */
    public boolean isBindMobile() {
        return !TextUtils.isEmpty(mobile);
    }

    public String getBigAvatarUrl() {
        // Built from uid and avatarNum on each call, so after setUid or setAvatarNum the next call
        // returns the new address.
        return TTCommonUtils.getBigAvatarUrl(uid, avatarNum);
    }

    public String getSmallAvatarUrl() {
        return TTCommonUtils.getSmallAvatarUrl(uid, avatarNum);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAvatarNum() {
        return avatarNum;
    }

    public void setAvatarNum(String avatarNum) {
        this.avatarNum = avatarNum;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public int getTproperty() {
        return tproperty;
    }

    public void setTproperty(int tproperty) {
        this.tproperty = tproperty;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getReNum() {
        return reNum;
    }

    public void setReNum(String reNum) {
        this.reNum = reNum;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getZuan() {
        return zuan;
    }

    public void setZuan(String zuan) {
        this.zuan = zuan;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public boolean isFrist() {
        return frist;
    }

    public void setFrist(boolean frist) {
        this.frist = frist;
    }
}
