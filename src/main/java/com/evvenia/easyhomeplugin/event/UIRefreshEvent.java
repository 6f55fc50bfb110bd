/*
 * Marker event that records its creation time in milliseconds, which getTime returns.
 */
package com.evvenia.easyhomeplugin.event;

/**
 * 用户状态已变化、钱包页面需要刷新
 */
public class UIRefreshEvent {
    private final long time;

    public UIRefreshEvent() {
        this.time = System.currentTimeMillis();
    }

    public long getTime() {
        return time;
    }
}
