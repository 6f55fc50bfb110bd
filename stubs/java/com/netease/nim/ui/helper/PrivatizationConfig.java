/*
 * Stand-in for the NetEase IM demo's private-deployment settings (com.netease.nim.ui.helper). No
 * private deployment is configured: both answers are null, and the SDK keeps its defaults.
 */
package com.netease.nim.ui.helper;

import com.netease.nimlib.sdk.ServerAddresses;

public final class PrivatizationConfig {
    private PrivatizationConfig() {
    }

    public static String getAppKey() {
        return null;
    }

    public static ServerAddresses getServerAddresses() {
        return null;
    }
}
