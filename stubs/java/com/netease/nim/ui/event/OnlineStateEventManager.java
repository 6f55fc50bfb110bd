/*
 * Stand-in for the NetEase IM demo's online-state subscriptions (com.netease.nim.ui.event). The
 * stand-in service publishes no online states, so there is nothing to subscribe to.
 */
package com.netease.nim.ui.event;

public final class OnlineStateEventManager {
    private OnlineStateEventManager() {
    }

    public static void init() {
    }
}
