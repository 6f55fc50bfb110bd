/*
 * Stand-in for the NetEase IM SDK's incoming-message filter (com.netease.nimlib.sdk.team.model):
 * true drops the message before it is stored or counted.
 */
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface IMMessageFilter {
    boolean shouldIgnore(IMMessage message);
}
