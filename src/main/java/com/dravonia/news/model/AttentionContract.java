package com.dravonia.news.model;

/**
 * Raw JSON replies of the follow / fan list requests and of follow / unfollow.
 */
public interface AttentionContract {

    interface AttentionCallback {
        /** One page of the users someone follows: {code,page,info:[AuthorBean]}. */
        void onFollowData(boolean isSucceed, String data, boolean refresh);

        /** One page of someone's fans, same shape. */
        void onFansData(boolean isSucceed, String data, boolean refresh);

        /** Reply of attention_user. */
        void onFollowAction(boolean isSucceed, String result);

        /** Reply of cancel_attention_user. */
        void onFansAction(boolean isSucceed, String result);
    }
}
