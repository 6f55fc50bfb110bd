package com.evrinex.talvario.shared.components.common.appglobal;

/**
 * Which servers the app talks to. Every address derives from one setting, the system property
 * {@code talvario.server}; without it the app talks to the server on this machine.
 */
public class EnvironmentConfig {

    public static final String SERVER = System.getProperty("talvario.server", "http://127.0.0.1:8765");

    /**
     * "A" alpha, "U" UAT, anything else production.
     */
    public static final String API_VERSION_NAME = System.getProperty("talvario.environment", "P");

    public static final String API_DOMAIN = SERVER;

    public static final String IMAGE_SERVICE_API_DOMAIN = SERVER + "/img";
}
