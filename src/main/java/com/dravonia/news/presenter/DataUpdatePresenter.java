/*
 * Declares profile edits: user info, phone binding, verification-code requests and avatar upload.
 */
package com.dravonia.news.presenter;

public interface DataUpdatePresenter {

    void updateUserInfo(String baseInfo);
    void bindPhone(String phone,String vertifyCode);
    void getVerify(String phone,String action,String gid);
    void updateAvatar(String sPath,String bPath);
}
