/*
 * Loads pages of system messages and routes the model's answer to the view. A parsed list goes to
 * showNotifications together with the refresh flag, and other outcomes go to showMessage.
 */
package com.dravonia.news.presenter;

import android.text.TextUtils;

import com.github.obsessive.library.utils.JsonUtils;
import com.dravonia.news.bean.MessageInfo;
import com.dravonia.news.callback.NotificationView;
import com.dravonia.news.model.SystemMessageSource;
import com.dravonia.news.api.SystemMessageRepository;
import com.dravonia.news.mvp.BasePresenter;

import java.util.List;

import org.json.JSONObject;

public class MessagePresenter<T extends NotificationView> extends BasePresenter<T> implements SystemMessageSource.MessageCallback {

    private SystemMessageRepository messageModel;

    public MessagePresenter() {
        messageModel = new SystemMessageRepository();
    }

    @Override
    public void onDestroy() {
        if (messageModel != null) {
            messageModel.cancel();
        }
    }

    @Override
    public void onMessageResult(boolean result, boolean refresh, String data) {
        // When result is false, data is shown to the view as the message text.
        if (result) {
            try {
                JSONObject object = new JSONObject(data);
                int code = object.optInt("code");

                // Code 0 with non-empty info gives a list; empty info or a non-zero code both show
                // a null message.
                if (code == 0) {
                    String info = object.optString("info");
                    if (!TextUtils.isEmpty(info)) {
                        // Parsing runs even if the view has detached; view.get() is checked only
                        // before each view call.
                        List<MessageInfo> list = JsonUtils.parseList(info,MessageInfo.class);
                        if (view.get() != null) {
                            view.get().showNotifications(refresh, list);
                        }
                    } else if (view.get() != null) {
                        view.get().showMessage(null);
                    }
                } else if (view.get() != null) {
                    view.get().showMessage(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (view.get() != null) {
                    // A parse failure is shown as a null list with the same refresh flag.
                    view.get().showNotifications(refresh, null);
                }
            }
        } else {
            if (view.get() != null) {
                view.get().showMessage(data);
            }
        }
    }

    public void loadMessages(int pageNum, boolean isRefresh) {
        if (messageModel != null) {
            // Passes this presenter as the callback, so results come back through onMessageResult.
            messageModel.loadSystemMessage(this,pageNum,isRefresh);

        }
    }
}
