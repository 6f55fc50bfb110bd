/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), whose sharing goes through the Weibo app.
 */
package com.sina.weibo.sdk.api;

/** The text of a Weibo post, with its title and the link it points to. */
public class TextObject {
    public String text;
    public String title;
    public String actionUrl;
}
