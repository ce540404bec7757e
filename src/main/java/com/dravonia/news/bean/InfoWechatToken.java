/*
 * Stores the fields of a WeChat OAuth token response. Each var_ constant holds a key name equal to
 * the matching field's name.
 */
package com.dravonia.news.bean;

public class InfoWechatToken {
    public static final String var_access_token = "access_token";
    public static final String var_refresh_token = "refresh_token";
    public static final String var_expires_in = "expires_in";
    public static final String var_scope = "scope";
    public static final String var_openid = "openid";

    private String access_token;
    private String refresh_token;
    /**
     * Kept as the raw string; convert it before doing any time arithmetic.
     */
    private String expires_in;
    private String scope;
    private String openid;

    /**
     * All five values are set only here; the class has no setters, so a refreshed token means
     * building a new object.
     */
    public InfoWechatToken(String access_token, String refresh_token, String expires_in, String scope, String openid){
        this.access_token = access_token;
        this.refresh_token = refresh_token;
        this.expires_in = expires_in;
        this.scope = scope;
        this.openid = openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getScope() {
        return scope;
    }

    public String getOpenid() {
        return openid;
    }
}
