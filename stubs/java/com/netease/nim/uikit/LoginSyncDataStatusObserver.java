/*
 * Stand-in for the UI kit's watcher of the data sync that follows a login
 * (com.netease.nim.uikit.LoginSyncDataStatusObserver). The stand-in syncs nothing after a login,
 * so there is no state to reset.
 */
package com.netease.nim.uikit;

public class LoginSyncDataStatusObserver {
    private static final LoginSyncDataStatusObserver INSTANCE = new LoginSyncDataStatusObserver();

    public static LoginSyncDataStatusObserver getInstance() {
        return INSTANCE;
    }

    public void reset() {
    }
}
