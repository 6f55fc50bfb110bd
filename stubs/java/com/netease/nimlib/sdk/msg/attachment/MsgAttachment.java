/*
 * Stand-in for the NetEase IM SDK's message attachment (com.netease.nimlib.sdk.msg.attachment):
 * what a message carries besides its text.
 */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
}
