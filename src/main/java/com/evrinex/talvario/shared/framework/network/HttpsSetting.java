package com.evrinex.talvario.shared.framework.network;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS for the shared client: the platform's trusted certificates.
 */
public class HttpsSetting {

    public static X509TrustManager sX509TrustManager;

    /**
     * Null when the platform offers no X509 trust manager; the client then keeps its defaults.
     */
    public static SSLSocketFactory getSafeSocketFactory() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    sX509TrustManager = (X509TrustManager) manager;
                    SSLContext context = SSLContext.getInstance("TLS");
                    context.init(null, new TrustManager[]{sX509TrustManager}, null);
                    return context.getSocketFactory();
                }
            }
        } catch (Exception e) {
            sX509TrustManager = null;
        }
        return null;
    }
}
