/*
 * Keeps a phone number and verification code for a bind flow, and a separate pair for a
 * change-number flow. All four live in one process-wide instance, so separate screens read and
 * write the same values.
 */
package com.dravonia.news.bean;

public class BindPhoneManager {

    /**
     * Created lazily by getInstance and then kept; stored values persist until a setter overwrites
     * them.
     */
    private static BindPhoneManager bindPhoneManager;

    private String bindMobile;
    private String bindVerifyCode;
    private String changeMobile;
    private String changeVerifyCode;

    private BindPhoneManager() {
    }

    /**
     * Synchronized, so two threads making the first call together still get one instance. The
     * getters and setters themselves carry no synchronization.
     */
    public static synchronized BindPhoneManager getInstance() {
        if (bindPhoneManager == null) {
            bindPhoneManager = new BindPhoneManager();
        }
        return bindPhoneManager;
    }

    public String getBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public String getBindVerifyCode() {
        return bindVerifyCode;
    }

    public void setBindVerifyCode(String bindVerifyCode) {
        this.bindVerifyCode = bindVerifyCode;
    }

    public String getChangeMobile() {
        return changeMobile;
    }

    public void setChangeMobile(String changeMobile) {
        this.changeMobile = changeMobile;
    }

    public String getChangeVerifyCode() {
        return changeVerifyCode;
    }

    public void setChangeVerifyCode(String changeVerifyCode) {
        this.changeVerifyCode = changeVerifyCode;
    }
}
