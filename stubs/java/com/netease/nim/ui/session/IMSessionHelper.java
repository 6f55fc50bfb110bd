/*
 * Stand-in for the NetEase IM demo's chat-window customisation (com.netease.nim.ui.session). The
 * stand-in's session list has nothing to customise.
 */
package com.netease.nim.ui.session;

public final class IMSessionHelper {
    private IMSessionHelper() {
    }

    public static void init() {
    }
}
