/*
 * Stand-in for the NetEase IM demo's handler of phone-maker pushes (com.netease.nim.ui.mixpush),
 * registered with the SDK.
 */
package com.netease.nim.ui.mixpush;

import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;

public class DemoMixPushMessageHandler implements MixPushMessageHandler {
}
