/*
 * Stand-in for the UI kit's drag-to-clear unread bubble (com.netease.nim.uikit.common.ui.drop).
 * The stand-in draws no bubble: destroy only marks it gone.
 */
package com.netease.nim.uikit.common.ui.drop;

public class DropManager {
    private static final DropManager INSTANCE = new DropManager();
    private boolean destroyed;

    public static DropManager getInstance() {
        return INSTANCE;
    }

    public synchronized void destroy() {
        destroyed = true;
    }

    public synchronized boolean isDestroyed() {
        return destroyed;
    }
}
