/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), whose sharing goes through the Weibo app.
 */
package com.sina.weibo.sdk.api;

/** A Weibo post: text and, optionally, a picture. */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
