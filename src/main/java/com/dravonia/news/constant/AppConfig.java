package com.dravonia.news.constant;

/**
 * App-wide settings. qid and sqid are the channel ids, set by NewsApplication.onCreate. The WeChat
 * pair is switched between the HANGTANG and WITHDRAW accounts by the share and withdraw screens.
 */
public class AppConfig {

    public static String qid = "0";
    public static String sqid = "0";

    public static String WEIXIN_APPID_HANGTANG = "YOUR_WX_APP_ID";
    public static String WEIXIN_APPSECRET_HANGTANG = "YOUR_WX_APP_SECRET";
    public static String WEIXIN_APPID_WITHDRAW = "YOUR_WX_WITHDRAW_APP_ID";
    public static String WEIXIN_APPSECRET_WITHDRAW = "YOUR_WX_WITHDRAW_APP_SECRET";
    public static String WEIXIN_APPID = WEIXIN_APPID_HANGTANG;
    public static String WEIXIN_APPSECRET = WEIXIN_APPSECRET_HANGTANG;

    public static String QQ_APPID = "YOUR_QQ_APP_ID";
    public static String WB_APP_KEY = "YOUR_WB_APP_KEY";
    public static String WB_REDIRECT_URL = "http://share.newsapp.example/weibo/callback";
}
