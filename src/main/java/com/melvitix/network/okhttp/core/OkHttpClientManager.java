/*
 * Runs HTTP calls through one shared OkHttp client and reports outcomes through callbacks.
 * Asynchronous errors, results and onAfter are posted to the delivery Handler in order on the main
 * looper; the stream variant differs in that it reads the body on the network thread.
 * setCertificates, closeHostnameVerifier and setTimeOut each replace the client with a rebuilt
 * copy, so earlier settings carry over. The session cookie jar also rewrites the static cookie
 * string after each response that sets cookies.
 */
package com.melvitix.network.okhttp.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.melvitix.network.okhttp.OkLog;
import com.melvitix.network.okhttp.Request;
import com.melvitix.network.okhttp.callback.ResultCallback;
import com.melvitix.network.okhttp.callback.ResultStreamCallback;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

/**
 * 网络请求的执行者：持有唯一的 OkHttpClient（会话 Cookie、超时、证书），异步结果经主线程的
 * delivery 分发，请求可按标签取消。
 */
public class OkHttpClientManager {
    private static final String TAG = "OkHttpClientManager";
    /**
     * 60 000 ms, used for connect, read and write until setTimeOut replaces them.
     */
    private static final long DEFAULT_TIMEOUT = 60 * 1000;

    /**
     * 客户端证书库格式，双向认证时使用
     */
    public static String cerFormat = "BKS";

    /**
     * 最近一次服务器下发的 Cookie（name=value; name=value）
     */
    public static String cookie = "";

    private static OkHttpClientManager mInstance;

    /**
     * Not final: rebuilt clients are swapped in, and every later call and cancelTag reads the
     * current one.
     */
    private OkHttpClient client;
    private final Handler delivery;
    private final Gson gson = new Gson();
    private final SessionCookieJar cookieJar = new SessionCookieJar();
    /**
     * Filled by setCertificates in step with fingerprints; the replacement hostname verifier reads
     * it at check time.
     */
    private final List<X509Certificate> certificates = new ArrayList<>();
    private final List<String> fingerprints = new ArrayList<>();

    private OkHttpClientManager() {
        // Bound to the main looper, so construction may happen on any thread while delivery still
        // reaches the UI thread.
        delivery = new Handler(Looper.getMainLooper());
        client = new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();
    }

    public static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    public Handler getDelivery() {
        return delivery;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /**
     * 异步请求，结果（String 原文或按回调泛型解析的对象）在主线程回调
     */
    public void executeAsyn(final Request request, ResultCallback callback) {
        // A null callback is replaced by the no-op default so the later calls need no null checks.
        final ResultCallback resCallBack = callback == null ? ResultCallback.DEFAULT_RESULT_CALLBACK : callback;
        // Runs on the calling thread, before the call is queued.
        resCallBack.onBefore(request);
        client.newCall(request.raw()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailedCallback(request, e, resCallBack);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    // A non-2xx status is reported as an IOException such as HTTP 404 Not Found,
                    // and the body is not read.
                    if (!response.isSuccessful()) {
                        sendFailedCallback(request, new IOException("HTTP " + response.code() + " " + response.message()), resCallBack);
                        return;
                    }
                    String body = response.body() == null ? "" : response.body().string();
                    OkLog.d(TAG, "executeAsyn---response:" + body);
                    // Reference comparison works because mType is the Class object String.class
                    // when the type argument is String or unresolved.
                    if (resCallBack.mType == String.class) {
                        sendSuccessCallback(body, resCallBack);
                    } else {
                        Object o = gson.fromJson(body, resCallBack.mType);
                        sendSuccessCallback(o, resCallBack);
                    }
                } catch (Exception e) {
                    // Body reading and Gson parsing errors end here and go to onError like network
                    // failures.
                    sendFailedCallback(request, e, resCallBack);
                } finally {
                    // Runs on every path, including the early return for an error status, so the
                    // connection is released.
                    response.close();
                }
            }
        });
    }

    /**
     * 同步请求，clazz 为 String 时返回应答原文
     */
    @SuppressWarnings("unchecked")
    public <T> T executeSync(Request request, Class<T> clazz) throws IOException {
        // Blocks the calling thread; failures throw instead of going to a callback.
        okhttp3.Response response = client.newCall(request.raw()).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            String body = response.body() == null ? "" : response.body().string();
            if (clazz == String.class) {
                // Unchecked cast, valid because clazz is String here.
                return (T) body;
            }
            return gson.fromJson(body, clazz);
        } finally {
            response.close();
        }
    }

    /**
     * 异步请求，应答流在网络线程上交给 onResponse 读取，读取进度（0..1）报告给 downloadProgress；
     * 失败在主线程回调
     */
    public void executeStreamAsyn(final Request request, final ResultStreamCallback callback) {
        final ResultStreamCallback resCallBack = callback == null ? ResultStreamCallback.DEFAULT_RESULT_CALLBACK : callback;
        resCallBack.onBefore(request);
        client.newCall(request.raw()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // onError and onAfter are posted as separate tasks; the Handler runs them in
                // posting order, so onError comes first.
                sendFailedCallback(request, e, resCallBack);
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        resCallBack.onAfter();
                    }
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendFailedCallback(request, new IOException("HTTP " + response.code() + " " + response.message()), resCallBack);
                        return;
                    }
                    InputStream in = progressStream(response.body(), resCallBack);
                    // The stream must be read inside onResponse, because the finally block closes
                    // the response as soon as onResponse returns.
                    resCallBack.onResponse(in);
                } catch (Exception e) {
                    sendFailedCallback(request, e, resCallBack);
                } finally {
                    response.close();
                    // onAfter is posted on every outcome here, after any onError posted above,
                    // because the stream overload of sendFailedCallback does not call it.
                    delivery.post(new Runnable() {
                        @Override
                        public void run() {
                            resCallBack.onAfter();
                        }
                    });
                }
            }
        });
    }

    /**
     * 同步请求，返回应答流（调用方读取并关闭）；callback 可为空，不为空时报告读取进度
     */
    public InputStream executeStreamSync(Request request, ResultStreamCallback callback) throws IOException {
        // On success the response is left open here, since closing it would end the returned
        // stream.
        okhttp3.Response response = client.newCall(request.raw()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " " + response.message());
        }
        if (callback == null) {
            return response.body() == null ? null : response.body().byteStream();
        }
        return progressStream(response.body(), callback);
    }

    /**
     * Wraps the body stream so each read adds to a byte count and reports progress; a missing body
     * gives null. With a 1000-byte body, reads of 400 and 600 report 0.4 then 1.0 with done true,
     * and the later -1 is ignored because done is set. With unknown length nothing is reported
     * until end of stream, which reports 1.0 and true.
     */
    private InputStream progressStream(ResponseBody body, final ResultStreamCallback callback) {
        if (body == null) {
            return null;
        }
        final long total = body.contentLength();
        return new FilterInputStream(body.byteStream()) {
            long read = 0;
            boolean done = false;

            @Override
            public int read() throws IOException {
                int b = super.read();
                count(b == -1 ? -1 : 1);
                return b;
            }

            @Override
            public int read(byte[] buffer, int off, int len) throws IOException {
                // FilterInputStream's read(byte[]) calls this overload, so both array reads are
                // counted.
                int n = super.read(buffer, off, len);
                count(n);
                return n;
            }

            private void count(int n) {
                if (done) {
                    return;
                }
                // End of stream reports completion even when fewer bytes arrived than total.
                if (n == -1) {
                    done = true;
                    callback.downloadProgress(1f, true);
                    return;
                }
                read += n;
                if (total > 0) {
                    done = read >= total;
                    // Math.min caps progress at 1 if more bytes arrive than the declared length.
                    callback.downloadProgress(Math.min(1f, read * 1.0f / total), done);
                }
            }
        };
    }

    /**
     * 取消带有该标签的所有请求（等待中和执行中的）
     */
    public void cancelTag(Object tag) {
        // Queued and running calls are both checked; newBuilder keeps the dispatcher, so calls
        // made before a client rebuild are found too.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (sameTag(tag, call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (sameTag(tag, call.request().tag())) {
                call.cancel();
            }
        }
    }

    private boolean sameTag(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * onError and onAfter run in one posted task, so onAfter directly follows onError on the main
     * thread; the log line is written first on the current thread.
     */
    private void sendFailedCallback(final Request request, final Exception e, final ResultCallback callback) {
        OkLog.e(TAG, "request failed---" + request.urlString() + "---" + e);
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
                callback.onAfter();
            }
        });
    }

    /**
     * Unlike the ResultCallback overload it posts only onError; executeStreamAsyn posts onAfter
     * itself.
     */
    private void sendFailedCallback(final Request request, final Exception e, final ResultStreamCallback callback) {
        OkLog.e(TAG, "stream request failed---" + request.urlString() + "---" + e);
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void sendSuccessCallback(final Object object, final ResultCallback callback) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object);
                callback.onAfter();
            }
        });
    }

    /**
     * 设置 https 证书：certificates 为信任的服务器证书，bksFile 为客户端证书库（可为空，单向认证）
     */
    public void setCertificates(InputStream[] certificates, InputStream bksFile, String password, String keyPass) {
        // Each given certificate goes into a fresh in-memory trust store under aliases 0, 1, 2 and
        // so on, and a client key store is loaded only when bksFile is given. Any failure is
        // logged and rethrown as IllegalStateException, and the passed streams are closed on every
        // path.
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty store, so only the given certificates are trusted
            // by this trust manager.
            trustStore.load(null);
            // Cleared before reading, so after a failure part-way they hold only the certificates
            // read so far while the client keeps its previous TLS setup.
            this.certificates.clear();
            this.fingerprints.clear();
            int index = 0;
            if (certificates != null) {
                for (InputStream in : certificates) {
                    if (in == null) {
                        continue;
                    }
                    Certificate certificate = certificateFactory.generateCertificate(in);
                    // Every parsed certificate is trusted, but only X.509 ones are recorded in the
                    // two lists.
                    trustStore.setCertificateEntry(Integer.toString(index++), certificate);
                    if (certificate instanceof X509Certificate) {
                        this.certificates.add((X509Certificate) certificate);
                        this.fingerprints.add(fingerprint(certificate.getEncoded()));
                    }
                }
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(trustStore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            KeyManager[] keyManagers = null;
            if (bksFile != null) {
                // Uses the static cerFormat, so it must be set before this call when the store is
                // not BKS.
                KeyStore clientKeyStore = KeyStore.getInstance(cerFormat);
                clientKeyStore.load(bksFile, password == null ? null : password.toCharArray());
                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagerFactory.init(clientKeyStore, keyPass == null ? null : keyPass.toCharArray());
                keyManagers = keyManagerFactory.getKeyManagers();
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagers, trustManagers, new SecureRandom());
            X509TrustManager trustManager = null;
            for (TrustManager tm : trustManagers) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                }
            }
            if (trustManager != null) {
                // The client is replaced only when an X509TrustManager was found; newBuilder keeps
                // the cookie jar, timeouts and hostname verifier.
                client = client.newBuilder().sslSocketFactory(sslContext.getSocketFactory(), trustManager).build();
            }
        } catch (Exception e) {
            OkLog.e(TAG, "setCertificates---" + e);
            throw new IllegalStateException("setCertificates failed", e);
        } finally {
            if (certificates != null) {
                for (InputStream in : certificates) {
                    closeQuietly(in);
                }
            }
            closeQuietly(bksFile);
        }
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    private String fingerprint(byte[] encoded) throws Exception {
        // SHA-1 over the encoded certificate, written as upper-case hex byte pairs joined by
        // colons: bytes 0x0A and 0xFF give 0A:FF, and a 20-byte digest gives 59 characters.
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(encoded);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(String.format("%02X", digest[i] & 0xff));
        }
        return sb.toString();
    }

    public List<X509Certificate> getCertificates() {
        return new ArrayList<>(certificates);
    }

    public List<String> getFingerprints() {
        return new ArrayList<>(fingerprints);
    }

    /**
     * 不校验主机名：只在 setCertificates 设置了信任的服务器证书时生效（此时只有持这些证书的服务器能连上），
     * 否则仍按主机名校验
     */
    public void closeHostnameVerifier() {
        // Captured once, so calling this method again wraps the previous replacement instead of
        // the original verifier.
        final HostnameVerifier standard = client.hostnameVerifier();
        client = client.newBuilder().hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // The certificate list is read at check time, so a later setCertificates call
                // changes the outcome; with no certificates loaded the standard check decides.
                return !certificates.isEmpty() || standard.verify(hostname, session);
            }
        }).build();
    }

    public void clearCookies() {
        cookieJar.clear();
        cookie = "";
    }

    public void setTimeOut(long timeOut) {
        // One value, in milliseconds, for connect, read and write; other client settings are kept.
        client = client.newBuilder()
                .connectTimeout(timeOut, TimeUnit.MILLISECONDS)
                .readTimeout(timeOut, TimeUnit.MILLISECONDS)
                .writeTimeout(timeOut, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * 按主机保存会话 Cookie
     */
    private static class SessionCookieJar implements CookieJar {
        private final Map<String, List<Cookie>> store = new HashMap<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            List<Cookie> current = store.get(url.host());
            if (current == null) {
                current = new ArrayList<>();
                store.put(url.host(), current);
            }
            for (Cookie c : cookies) {
                // Removes earlier cookies of the same name before appending, so with a=1 and b=2
                // stored, a new a=3 leaves b=2 then a=3.
                for (int i = current.size() - 1; i >= 0; i--) {
                    if (current.get(i).name().equals(c.name())) {
                        current.remove(i);
                    }
                }
                current.add(c);
            }
            StringBuilder sb = new StringBuilder();
            for (Cookie c : current) {
                if (sb.length() > 0) {
                    sb.append("; ");
                }
                sb.append(c.name()).append('=').append(c.value());
            }
            // The static cookie becomes this host's list, for the example above b=2; a=3, whatever
            // other hosts hold.
            cookie = sb.toString();
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> current = store.get(url.host());
            List<Cookie> result = new ArrayList<>();
            if (current != null) {
                long now = System.currentTimeMillis();
                for (Cookie c : current) {
                    // Expired cookies stay stored but are not sent; matches also checks domain,
                    // path and the secure flag.
                    if (c.expiresAt() > now && c.matches(url)) {
                        result.add(c);
                    }
                }
            }
            return result;
        }

        synchronized void clear() {
            store.clear();
        }
    }
}
