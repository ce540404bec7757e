// Stand-in for the Weibo SDK (com.sina.weibo.sdk): a Weibo post made of text and/or a picture.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
