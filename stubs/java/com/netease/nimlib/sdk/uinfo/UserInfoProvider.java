/*
 * Stand-in for the NetEase IM SDK's source of user names and avatars
 * (com.netease.nimlib.sdk.uinfo.UserInfoProvider). The stand-in shows accounts as they are and
 * calls nothing on it.
 */
package com.netease.nimlib.sdk.uinfo;

public interface UserInfoProvider {
}
