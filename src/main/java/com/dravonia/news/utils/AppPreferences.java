/*
 * A singleton wrapper over one private SharedPreferences file that holds app flags, the logged-in
 * user's profile and a few numeric values. Call initPreferences before any other method: the
 * preferences field stays null until then, and every other method reads it without a check.
 * saveUserInfo writes the fields of a LocalUserInfo, and loadUserInfo copies stored values back
 * into the LocalUserInfo singleton. clearUserInfo resets most of those fields to the same defaults
 * that loadUserInfo falls back to. The recommendation flag is stored per user, keyed by the
 * current uid.
 */
package com.dravonia.news.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.ui.base.NewsApplication;

public class AppPreferences {

    /**
     * Name of the preferences file that initPreferences opens.
     */
    private final String PREF_FILE_NAME = "NEWS_SP";
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static AppPreferences instance;
    private SharedPreferences preferences;

    private final String recommendKey = "HAS_RECOMMEND";
    private final String firstLaunchKey = "IS_FIRST_LAUNCH";
    private final String readingAwardKey = "IS_SHOW_READING_AWARD";
    private final String uidKey = "USER_UID";
    private final String tokenKey = "USER_TOKEN";
    private final String avatarNumKey = "USER_AVATARNUM";
    private final String nicknameKey = "USER_NICKNAME";
    private final String ageKey = "USER_AGE";
    private final String birthdayKey = "USER_BIRTHDAY";
    private final String loginTypeKey = "USER_LOGINTYPE";
    private final String mobileKey = "USER_MOBILE";
    private final String sexKey = "USER_SEX";
    private final String vipKey = "USER_VIP";
    private final String tpropertyKey="USER_TPROPERTY";
    private final String msgIdKey="MSG_ID";
    private final String reNumKey="USER_RE_NUM";
    private final String signatureKey = "USER_SIGNATURE";


    private AppPreferences() {
    }

    /**
     * Synchronized so that two threads calling at the same time cannot create two instances.
     */
    public static synchronized AppPreferences getInstance() {
        if (null == instance) {
            instance = new AppPreferences();
        }
        return instance;
    }

    /**
     * Uses the application context so the handle does not hold an activity. Repeat calls keep the
     * first handle.
     */
    public void initPreferences() {
        if (null == preferences) {
            preferences = NewsApplication.getInstance().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        }
    }

    // 是否第一次推荐分类
    public void setRecommended(boolean isRecommend) {
        // With no uid the shared key is used; otherwise the uid string itself is the key, so each
        // user has a separate flag. For example, uid "42" writes key "42". After clearUserInfo the
        // uid is "0", which is not empty, so key "0" is used. commit writes synchronously before
        // returning.
        String key = TextUtils.isEmpty(LocalUserInfo.getInstance().getUid()) ? recommendKey : LocalUserInfo.getInstance().getUid();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, isRecommend);
        editor.commit();
    }

    // 是否第一次推荐分类
    public boolean isRecommended() {
        String key = TextUtils.isEmpty(LocalUserInfo.getInstance().getUid()) ? recommendKey : LocalUserInfo.getInstance().getUid();
        // Reads false for a key that was never written.
        return preferences.getBoolean(key, false);
    }

    // 是否第一次打开app
    public void setFirstLaunch(boolean isFirstLaunch) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(firstLaunchKey, isFirstLaunch);
        editor.commit();
    }

    public boolean isFirstLaunch() {
        // Reads true until setFirstLaunch(false) has been stored.
        return preferences.getBoolean(firstLaunchKey, true);
    }

    public void setReadingAwardShown(boolean isShown) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(readingAwardKey, isShown);
        editor.commit();
    }

    public boolean isReadingAwardShown() {
        // Also defaults to true, so a flag that was never written reads as already shown.
        return preferences.getBoolean(readingAwardKey, true);
    }

    // 保存个人详情信息到本地
	public void saveUserInfo(LocalUserInfo userInfo) {
		// A single editor batches every field into one apply, which updates memory at once and
		// writes to disk in the background.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(uidKey, userInfo.getUid());
		editor.putString(tokenKey, userInfo.getToken());
		editor.putString(avatarNumKey, userInfo.getAvatarNum());
		editor.putString(nicknameKey, userInfo.getNickName());
		editor.putInt(ageKey, userInfo.getAge());
		editor.putString(birthdayKey, userInfo.getBirthDay());
		editor.putString(loginTypeKey, userInfo.getLoginType());
		editor.putString(mobileKey, userInfo.getMobile());
		editor.putString(sexKey, userInfo.getSex());
		editor.putString(vipKey, userInfo.getVip());
		// clearUserInfo does not touch this key or MSG_ID, so after a clear they keep their last
		// saved values.
		editor.putInt(tpropertyKey,userInfo.getTproperty());
		editor.putString(msgIdKey,userInfo.getMsg_id());
        editor.putString(reNumKey,userInfo.getReNum());
        editor.putString(reNumKey,userInfo.getReNum());
        editor.putString(signatureKey,userInfo.getSignature());
		editor.apply();

	}

    public void setReNum(String reNum){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(reNumKey,reNum);
        editor.apply();

    }

	// 清空个人详情信息
	public void clearUserInfo() {
		// uid and token become "0" and sex becomes "1", which match loadUserInfo's defaults, so a
		// cleared store loads the same way as an empty one for these keys.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(uidKey, "0");
		editor.putString(tokenKey, "0");
		editor.putString(avatarNumKey, "");
		editor.putString(nicknameKey, "");
		editor.putInt(ageKey, 0);
		editor.putString(birthdayKey, "");
		editor.putString(loginTypeKey, "");
		editor.putString(mobileKey, "");
		editor.putString(sexKey, "1");
		editor.putString(vipKey, "");
		editor.putString(reNumKey,"");
        editor.putString(signatureKey,"");
		editor.apply();

	}

	// 加载个人详情信息到LocalUserInfo单例中去
    public void loadUserInfo() {
        // Changes the shared singleton in place, so any code that holds LocalUserInfo sees the
        // loaded values once this returns.
        LocalUserInfo userInfo = LocalUserInfo.getInstance();
        userInfo.setUid(preferences.getString(uidKey, "0"));
        userInfo.setToken(preferences.getString(tokenKey, "0"));
        userInfo.setAvatarNum(preferences.getString(avatarNumKey, ""));
        userInfo.setNickName(preferences.getString(nicknameKey, ""));
        userInfo.setAge(preferences.getInt(ageKey, 0));
        userInfo.setBirthDay(preferences.getString(birthdayKey, ""));
        userInfo.setLoginType(preferences.getString(loginTypeKey, ""));
        userInfo.setMobile(preferences.getString(mobileKey, ""));
        userInfo.setSex(preferences.getString(sexKey, "1"));
        userInfo.setVip(preferences.getString(vipKey, ""));
        userInfo.setTproperty(preferences.getInt(tpropertyKey,0));
        userInfo.setMsg_id(preferences.getString(msgIdKey, "0"));
        userInfo.setReNum(preferences.getString(reNumKey, "0"));
        userInfo.setSignature(preferences.getString(signatureKey,""));
    }
    public void setShareGuideShown(boolean isShown) {
        SharedPreferences.Editor editor = preferences.edit();
        // The key is written inline and this class has no reader for it.
        editor.putBoolean("SHARE_GUIDE_SP", isShown);
        editor.apply();
    }
    public void setPhoneMaxHeight(int height){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("PHONE_MAX_HEIGHT", height);
        editor.apply();
    }
    public int getPhoneMaxHeight(){
        // Returns 0 when no height has been stored.
        return preferences.getInt("PHONE_MAX_HEIGHT",0);
    }

    public void setStarBloodLastCid(long cid){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("STAR_BLOD_LAST_CID", cid);
        editor.apply();
    }

    public long getStarBloodLastCid(){
        // Returns 0 when no cid has been stored.
        return preferences.getLong("STAR_BLOD_LAST_CID",0l);
    }
}
