/*
 * Common envelope for replies: code and msg with plain getters and setters; it is Serializable so
 * subclasses can be stored or passed whole.
 */
package com.dravonia.news.data.model.base;

import java.io.Serializable;

/**
 * Common envelope of the content API replies: {"code":int,"msg":"..."}.
 */
public class BaseBean implements Serializable {

    /**
     * 0 when the reply omits it, since int fields default to zero.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
