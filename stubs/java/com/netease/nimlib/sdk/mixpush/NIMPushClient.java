/*
 * Stand-in for the NetEase IM SDK's registration with the phone makers' push channels
 * (com.netease.nimlib.sdk.mixpush.NIMPushClient). Those channels cannot be reached here: the
 * stand-in keeps what was registered.
 */
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

public final class NIMPushClient {
    private static String sHWCertificateName;
    private static String sMiCertificateName;
    private static String sMiAppId;
    private static String sMiAppKey;
    private static MixPushMessageHandler sHandler;

    private NIMPushClient() {
    }

    public static void registerHWPush(Context context, String certificateName) {
        sHWCertificateName = certificateName;
    }

    public static void registerMiPush(Context context, String certificateName, String appId, String appKey) {
        sMiCertificateName = certificateName;
        sMiAppId = appId;
        sMiAppKey = appKey;
    }

    public static void registerMixPushMessageHandler(MixPushMessageHandler handler) {
        sHandler = handler;
    }
}
