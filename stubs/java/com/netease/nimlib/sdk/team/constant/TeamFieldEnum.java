/*
 * Stand-in for the NetEase IM SDK's team fields (com.netease.nimlib.sdk.team.constant): the ones
 * a team-update message can name.
 */
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Name,
    ICON
}
