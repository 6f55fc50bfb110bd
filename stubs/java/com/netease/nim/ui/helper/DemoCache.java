/*
 * Stand-in for the NetEase IM demo's in-memory cache (com.netease.nim.ui.helper): the context, the
 * IM account in use and the default status-bar notification settings.
 */
package com.netease.nim.ui.helper;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

public final class DemoCache {
    private static Context sContext;
    private static String sAccount;
    private static StatusBarNotificationConfig sNotificationConfig;

    private DemoCache() {
    }

    public static void setContext(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setAccount(String account) {
        sAccount = account;
    }

    public static String getAccount() {
        return sAccount;
    }

    public static void setNotificationConfig(StatusBarNotificationConfig config) {
        sNotificationConfig = config;
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        return sNotificationConfig;
    }

    /**
     * Forgets the account; the context and the default settings stay.
     */
    public static void clear() {
        sAccount = null;
    }
}
