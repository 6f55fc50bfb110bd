/*
 * Stand-in for the NetEase IM SDK's handler of pushes that came through a phone maker's push
 * channel (com.netease.nimlib.sdk.mixpush). No such push reaches this machine, so the stand-in
 * calls nothing on it.
 */
package com.netease.nimlib.sdk.mixpush;

public interface MixPushMessageHandler {
}
