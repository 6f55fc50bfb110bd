/*
 * Builds each service's base URL by appending a fixed path to EnvironmentConfig.API_DOMAIN, so
 * pointing the app at another server changes only that one setting.
 */
package com.evrinex.talvario.shared.components.common.appglobal;

/**
 * Base URLs of the mall's services.
 */
public class Config {

    public static final String PRODUCT_GATEWAY_PATH = EnvironmentConfig.API_DOMAIN + "/gateway";
    public static final String PRODUCT_ORDER_PATH = EnvironmentConfig.API_DOMAIN + "/order";
    public static final String ADDRESS_API_DOMAIN = EnvironmentConfig.API_DOMAIN + "/member-center";
    public static final String RECOMMEND_SERVICE_PATH = EnvironmentConfig.API_DOMAIN + "/recommend";
    public static final String MARKETING_PATH = EnvironmentConfig.API_DOMAIN + "/marketing";
    public static final String PROMOTION_PATH = EnvironmentConfig.API_DOMAIN + "/promotion";
    public static final String NOTIFICATION_PATH = EnvironmentConfig.API_DOMAIN + "/notification";
    public static final String JURAN_PAY_PATH = EnvironmentConfig.API_DOMAIN + "/juranpay";
    public static final String MANU_PATH = EnvironmentConfig.API_DOMAIN + "/manu";
    public static final String MEMBER_PATH = EnvironmentConfig.API_DOMAIN + "/member";
}
