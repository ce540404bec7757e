/*
 * Holds an update notice in five one-letter string fields, each exposed through a longer-named
 * getter and setter pair, such as u through getUpdateType and r through getFileName. DOMAIN is a
 * fixed constant, separate from the d field that getDomain returns.
 */
package com.dravonia.news.bean;

import java.io.Serializable;

public class UpdateInfo implements Serializable {
    public static final String DOMAIN = "http://downloads.example/android/";
    private String d;
    private String i;
    private String n;
    private String r;
    private String u;//更新的类型：1--建议更新，2--强制更新，3--免打扰继续使用

    public String getUpdateType() {
        return u;
    }

    public void setUpdateType(String updateType) {
        this.u = updateType;
    }

    public String getNomVersion() {
        return n;
    }

    public void setNomVersion(String nomVersion) {
        this.n = nomVersion;
    }

    public String getDomain() {
        return d;
    }

    public void setDomain(String domain) {
        this.d = domain;
    }

    public String getFileName() {
        return r;
    }

    public void setFileName(String fileName) {
        this.r = fileName;
    }

    public String getInfo() {
        return i;
    }

    public void setInfo(String info) {
        this.i = info;
    }
}
