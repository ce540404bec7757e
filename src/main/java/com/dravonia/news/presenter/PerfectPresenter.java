/*
 * Declares uploading a nickname, sex and birth value, all as strings.
 */
package com.dravonia.news.presenter;

public interface PerfectPresenter {
    void uploadUserInfo(String nickName,String sex,String birth);
}
