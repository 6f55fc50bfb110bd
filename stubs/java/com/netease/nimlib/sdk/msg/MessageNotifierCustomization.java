/*
 * Stand-in for the NetEase IM SDK's hook for notification texts
 * (com.netease.nimlib.sdk.msg.MessageNotifierCustomization); null keeps the SDK's own text.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MessageNotifierCustomization {
    String makeNotifyContent(String nick, IMMessage message);

    String makeTicker(String nick, IMMessage message);
}
