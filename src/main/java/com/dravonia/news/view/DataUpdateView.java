package com.dravonia.news.view;

import com.dravonia.news.view.base.BaseView;

/**
 * Result callbacks for profile updates, each reporting only a boolean flag.
 */
public interface DataUpdateView extends BaseView {

    /**
     * 通用数据修改接口
     * @param flag
     */
    void dataUpdateResult(boolean flag);

    /**
     * getVerifyResult
     * @param flag
     */
    void getVerifyResult(boolean flag, String result);

    /**
     * bindPhoneResult
     * @param flag
     */
    void bindPhoneResult(boolean flag);

    /**
     * 上传头像
     * @param flag
     */
    void uploadAvatarResult(boolean flag);
}
