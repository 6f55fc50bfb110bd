package com.evrinex.talvario.shared.components.common.network;

import com.evrinex.talvario.shared.framework.network.HttpsSetting;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

/**
 * The client for file downloads (update file, APK, images): no response cache, so every download
 * reads the server, and a long read timeout for large files.
 */
public class OkHttpUtils {

    private static final int CONNECT_TIME_OUT = 30;
    private static final int READ_TIME_OUT = 120;

    private static OkHttpUtils sInstance;

    private final OkHttpClient mOkHttpClient;

    private OkHttpUtils() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS);
        SSLSocketFactory factory = HttpsSetting.getSafeSocketFactory();
        if (factory != null) {
            builder.sslSocketFactory(factory, HttpsSetting.sX509TrustManager);
        }
        mOkHttpClient = builder.build();
    }

    public static synchronized OkHttpUtils getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpUtils();
        }
        return sInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }
}
