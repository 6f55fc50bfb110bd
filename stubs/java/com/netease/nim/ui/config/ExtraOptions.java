/*
 * Stand-in for the NetEase IM demo's extra options (com.netease.nim.ui.config): the call and
 * media options it provides have no counterpart in the stand-in, so provide has nothing to set.
 */
package com.netease.nim.ui.config;

public final class ExtraOptions {
    private ExtraOptions() {
    }

    public static void provide() {
    }
}
