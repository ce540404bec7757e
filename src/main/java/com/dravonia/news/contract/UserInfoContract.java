package com.dravonia.news.contract;

import com.dravonia.news.api.UserInfoService;

/**
 * Callback of the profile requests, as the presenters name it.
 */
public interface UserInfoContract {
    interface RequestCallback extends UserInfoService.Callback {
    }
}
