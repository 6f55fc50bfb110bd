package com.evrinex.talvario.shared.components.common.appglobal;

/**
 * The environment the app runs against, as EnvironmentConfig sets it.
 */
public class ApiManager {

    /**
     * "alpha", "uat" or "release", as the React Native screens expect.
     */
    public static String getApiEvnVersionName() {
        switch (EnvironmentConfig.API_VERSION_NAME) {
            case "A":
                return "alpha";
            case "U":
                return "uat";
            default:
                return "release";
        }
    }

    public static boolean isRunningDevelopment() {
        return !"release".equals(getApiEvnVersionName());
    }
}
