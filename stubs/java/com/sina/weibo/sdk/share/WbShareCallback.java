/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), whose sharing goes through the Weibo app.
 */
package com.sina.weibo.sdk.share;

/** Told the outcome of a share handed to Weibo. */
public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
