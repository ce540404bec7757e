package com.dravonia.news.bean;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.Serializable;

/**
 * Serializable copy of a WeChat SDK reply, so it can travel in a broadcast extra ("onResp").
 * code and state are filled only for a SendAuth reply.
 */
public class InfoBaseResp implements Serializable {
    private int errCode;
    private String errStr;
    private int type;
    private String transaction;
    private String openId;
    private String code;
    private String state;

    public InfoBaseResp(BaseResp resp) {
        errCode = resp.errCode;
        errStr = resp.errStr;
        type = resp.getType();
        transaction = resp.transaction;
        openId = resp.openId;
        if (resp instanceof SendAuth.Resp) {
            code = ((SendAuth.Resp) resp).code;
            state = ((SendAuth.Resp) resp).state;
        }
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrStr() {
        return errStr;
    }

    public int getType() {
        return type;
    }

    public String getTransaction() {
        return transaction;
    }

    public String getOpenId() {
        return openId;
    }

    public String getCode() {
        return code;
    }

    public String getState() {
        return state;
    }
}
