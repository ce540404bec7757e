/*
 * Keeps the signed-in user's profile in a private SharedPreferences file named by NEWS_SP, through
 * one lazily created instance. initSharePre must run before the other methods, because they use
 * mSp without a null check. storeUserInfo writes each LocalUserInfo field. clearUserInfo
 * overwrites the fields with placeholders. initUserInfo reads the fields back into the object from
 * LocalUserInfo.getInstance(), using those same placeholders as defaults.
 */
package com.dravonia.news.utils;

import android.app.Activity;
import android.content.SharedPreferences;

import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.ui.base.NewsApplication;

/**
 * des:SharePreference 夺取用户信息改类型工具
 */

public class SharePreUtil {

    private static SharePreUtil mSharePreUtil = null;

    /**
     * Synchronized so that two threads making the first call at once cannot create two instances;
     * later calls return the cached one.
     */
    public synchronized static SharePreUtil getInstance() {
        if(mSharePreUtil == null) {
            mSharePreUtil = new SharePreUtil();
        }
        return mSharePreUtil;
    }

    private SharedPreferences mSp;

    private final String NEWS_SP = "NEWS_SP";

    // 用户信息key
    private final String USER_UID = "USER_UID";
    private final String USER_TOKEN = "USER_TOKEN";
    private final String USER_AVATARNUM = "USER_AVATARNUM";
    private final String USER_NICKNAME = "USER_NICKNAME";
    private final String USER_AGE = "USER_AGE";
    private final String USER_BIRTHDAY = "USER_BIRTHDAY";
    private final String USER_LOGINTYPE = "USER_LOGINTYPE";
    private final String USER_MOBILE = "USER_MOBILE";
    private final String USER_SEX = "USER_SEX";
    private final String USER_VIP = "USER_VIP";

    private SharePreUtil() {
    }

    /**
     * Repeated calls keep the first SharedPreferences; the context comes from
     * NewsApplication.getAppContext() rather than from a caller.
     */
    public void initSharePre() {
        // 初始化SharePreference
        if (null == mSp) {
            mSp = NewsApplication.getAppContext().getSharedPreferences(NEWS_SP,
                    Activity.MODE_PRIVATE);
        }
    }

    /**
     * commit() writes synchronously, so the values are saved when this returns; a null string
     * field removes its key, so initUserInfo later sees that key's default.
     */
    public void storeUserInfo(LocalUserInfo userInfo) {
        SharedPreferences.Editor edit = mSp.edit();
        edit.putString(USER_UID, userInfo.getUid());
        edit.putString(USER_TOKEN, userInfo.getToken());
        edit.putString(USER_AVATARNUM, userInfo.getAvatarNum());
        edit.putString(USER_NICKNAME, userInfo.getNickName());
        edit.putInt(USER_AGE, userInfo.getAge());
        edit.putString(USER_BIRTHDAY, userInfo.getBirthDay());
        edit.putString(USER_LOGINTYPE, userInfo.getLoginType());
        edit.putString(USER_MOBILE, userInfo.getMobile());
        edit.putString(USER_SEX, userInfo.getSex());
        edit.putString(USER_VIP, userInfo.getVip());
        edit.commit();
    }


    /**
     * These placeholders match the defaults in initUserInfo (uid and token "0", sex "1", age 0),
     * so a cleared store reads back the same as one never written.
     */
    public void clearUserInfo() {
        SharedPreferences.Editor edit = mSp.edit();
        edit.putString(USER_UID, "0");
        edit.putString(USER_TOKEN, "0");
        edit.putString(USER_AVATARNUM, "");
        edit.putString(USER_NICKNAME, "");
        edit.putInt(USER_AGE, 0);
        edit.putString(USER_BIRTHDAY, "");
        edit.putString(USER_LOGINTYPE, "");
        edit.putString(USER_MOBILE, "");
        edit.putString(USER_SEX, "1");
        edit.putString(USER_VIP, "");
        edit.commit();
    }

    /**
     * Returns nothing: it fills the object from LocalUserInfo.getInstance(), and callers read the
     * values from there.
     */
    public void initUserInfo() {
        LocalUserInfo userInfo = LocalUserInfo.getInstance();
        userInfo.setUid(mSp.getString(USER_UID, "0"));
        userInfo.setToken(mSp.getString(USER_TOKEN, "0"));
        userInfo.setAvatarNum(mSp.getString(USER_AVATARNUM, ""));
        userInfo.setNickName(mSp.getString(USER_NICKNAME, ""));
        userInfo.setAge(mSp.getInt(USER_AGE, 0));
        userInfo.setBirthDay(mSp.getString(USER_BIRTHDAY, ""));
        userInfo.setLoginType(mSp.getString(USER_LOGINTYPE, ""));
        userInfo.setMobile(mSp.getString(USER_MOBILE, ""));
        userInfo.setSex(mSp.getString(USER_SEX, "1"));
        userInfo.setVip(mSp.getString(USER_VIP, ""));
    }
}
