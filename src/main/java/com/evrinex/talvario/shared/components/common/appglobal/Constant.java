package com.evrinex.talvario.shared.components.common.appglobal;

/**
 * Values sent with requests and shown to the user.
 */
public class Constant {

    public static final String VERSION_NUMBER = "1.0.0";

    public static class NetBundleKey {
        /**
         * The sales channel of this app, sent as X-Channel.
         */
        public static final String X_CHANNEL_CODE = "mall_app";
    }
}
