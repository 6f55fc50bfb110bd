package com.evrinex.talvario.shared.components.common.utility;

/**
 * Records HTTP statuses other than 2xx that the app's requests get.
 */
public class ApiStatusUtil {
    private static final String TAG = "ApiStatus";
    private static final ApiStatusUtil INSTANCE = new ApiStatusUtil();

    public static ApiStatusUtil getInstance() {
        return INSTANCE;
    }

    public void apiStatusError(String body, int code) {
        LogUtils.d(TAG, code + " " + body);
    }
}
