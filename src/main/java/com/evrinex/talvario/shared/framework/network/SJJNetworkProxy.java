/*
 * Singleton facade for the same network interface that forwards every call to a single delegate,
 * which is an OkHttpProxy by default. Because there is only one delegate, all callers share its
 * stored headers and queries, its max age and encode flag, and its current call. A cancel issued
 * by one caller can therefore stop another caller's request. The chained setters return the facade
 * rather than the delegate, so a chain of calls stays on the singleton.
 */
package com.evrinex.talvario.shared.framework.network;

import java.io.File;
import java.util.Map;

public class SJJNetworkProxy implements ISJJNetworkProxy {

    /**
     * Created once, together with the singleton, so every request made through getInstance goes
     * through this one OkHttpProxy.
     */
    ISJJNetworkProxy mProxy = new OkHttpProxy();

    private SJJNetworkProxy() {

    }

    private void setProxy(ISJJNetworkProxy proxy) {
        this.mProxy = proxy;
    }

    /**
     * Holder idiom: the singleton is built the first time getInstance runs, and JVM class
     * initialization ensures it is built only once.
     */
    private static class ProxyHolder {

        private static SJJNetworkProxy sSJJNetworkProxy = new SJJNetworkProxy();
    }

    public static SJJNetworkProxy getInstance() {
        return ProxyHolder.sSJJNetworkProxy;
    }

    @Override
    public ISJJNetworkProxy addHeader(String name, String value) {
        mProxy.addHeader(name, value);
        return this;
    }

    @Override
    public ISJJNetworkProxy addQueryParam(String name, String value) {
        mProxy.addQueryParam(name, value);
        return this;
    }

    @Override
    public ISJJNetworkProxy setMaxAge(int maxAge) {
        mProxy.setMaxAge(maxAge);
        return this;
    }

    @Override
    public ISJJNetworkProxy alreadyEncode(boolean alreadyEncode) {
        mProxy.alreadyEncode(alreadyEncode);
        return this;
    }

    @Override
    public void get(String url, Map<String, String> headers, IRequestCallback callback) {
        // Calls the delegate's four-argument overload directly, passing null for the queries.
        mProxy.get(url, headers, null, callback);
    }

    @Override
    public void get(String url, Map<String, String> headers, Map<String, String> queries, IRequestCallback callback) {
        mProxy.get(url, headers, queries, callback);
    }

    @Override
    public void post(String url, Map<String, String> headers, String jsonString, IRequestCallback callback) {
        mProxy.post(url, headers, jsonString, callback);
    }

    @Override
    public void post(String url, Map<String, String> headers, String jsonString, Map<String, String> queries, IRequestCallback callback) {
        mProxy.post(url, headers, jsonString, queries, callback);
    }

    @Override
    public void putImage(String url, Map<String, String> headers, File file, IRequestCallback callback) {
        mProxy.putImage(url, headers, file, callback);
    }

    @Override
    public void delete(String url, Map<String, String> headers, String jsonString, IRequestCallback callback) {
        mProxy.delete(url, headers, jsonString, callback);
    }

    @Override
    public void patch(String url, Map<String, String> headers, String jsonString, IRequestCallback callback) {
        mProxy.patch(url, headers, jsonString, callback);
    }

    @Override
    public void put(String url, Map<String, String> headers, String jsonString, IRequestCallback callback) {
        mProxy.put(url, headers, jsonString, callback);
    }

    @Override
    public void cancel() {
        mProxy.cancel();
    }

    @Override
    public void put(String url, Map<String, String> headers, String jsonString, Map<String, String> queries, IRequestCallback callback) {
        mProxy.put(url, headers, jsonString, queries, callback);
    }

    @Override
    public void delete(String url, Map<String, String> headers, String jsonString, Map<String, String> queries, IRequestCallback callback) {
        mProxy.delete(url, headers, jsonString, queries, callback);
    }

    @Override
    public void patch(String url, Map<String, String> headers, String jsonString, Map<String, String> queries, IRequestCallback callback) {
        mProxy.patch(url, headers, jsonString, queries, callback);
    }

}
