/*
 * Builds common headers and an MD5 request signature for outgoing OkHttp requests. Both methods
 * read the token from UserInfoUtils at call time, so results follow the current login with no
 * caching here.
 */
package com.evrinex.talvario.shared.framework.network;

import com.evrinex.talvario.shared.components.common.appglobal.Constant;
import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Headers;
import okhttp3.Request;

/**
 * The headers every request carries and its signature.
 */
public class AuthUtils {

    public static String getPlatform() {
        return "android";
    }

    /**
     * The given headers plus the member's token, the platform, the app version and the device.
     */
    public static Headers getCommonHeader(Headers headers) {
        // A null argument starts from empty headers; otherwise the caller's headers are copied
        // into the builder and the argument stays unchanged.
        Headers.Builder builder = headers == null ? new Headers.Builder() : headers.newBuilder();
        String token = UserInfoUtils.getToken();
        // A caller-supplied X-Token wins; the stored token is added only when it is non-empty and
        // the caller sent none.
        if (!StringUtils.isEmpty(token) && builder.get("X-Token") == null) {
            builder.set("X-Token", token);
        }
        // set replaces any value the caller gave for these three names.
        builder.set("X-Platform", getPlatform());
        builder.set("X-Version", Constant.VERSION_NUMBER);
        builder.set("X-Device-Id", DeviceUtils.getDeviceID());
        return builder.build();
    }

    /**
     * MD5 of the method, the URL and the token, as lower-case hex.
     */
    public static String getXSign(Request request) {
        String text = request.method() + "&" + request.url() + "&" + UserInfoUtils.getToken();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sign = new StringBuilder();
            for (byte b : digest) {
                // Each of the 16 digest bytes becomes two hex digits, giving 32 characters; a byte
                // of -1 prints as ff.
                sign.append(String.format("%02x", b));
            }
            return sign.toString();
        } catch (NoSuchAlgorithmException e) {
            // An empty string signals that no MD5 provider was found.
            return "";
        }
    }
}
