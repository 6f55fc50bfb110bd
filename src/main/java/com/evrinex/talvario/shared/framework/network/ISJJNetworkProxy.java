/*
 * Declares the shared HTTP proxy's request operations, each reporting through an IRequestCallback.
 * The four setters return the proxy so they chain before a request, as in
 * setMaxAge(maxAge).get(...) in BaseNetworkManager.
 */
package com.evrinex.talvario.shared.framework.network;

import java.io.File;
import java.util.Map;

/**
 * The calls the app makes over HTTP. Bodies are JSON strings; queries are appended to the URL.
 */
public interface ISJJNetworkProxy {

    ISJJNetworkProxy addHeader(String name, String value);

    ISJJNetworkProxy addQueryParam(String name, String value);

    ISJJNetworkProxy setMaxAge(int maxAge);

    ISJJNetworkProxy alreadyEncode(boolean alreadyEncode);

    /**
     * Every verb except putImage has two overloads, one of them adding a queries map; getDistricts
     * passes null headers to this one.
     */
    void get(String url, Map<String, String> headers, IRequestCallback callback);

    void get(String url, Map<String, String> headers, Map<String, String> queries, IRequestCallback callback);

    void post(String url, Map<String, String> headers, String jsonString, IRequestCallback callback);

    void post(String url, Map<String, String> headers, String jsonString, Map<String, String> queries, IRequestCallback callback);

    /**
     * putImage takes a File instead of a JSON string and has no queries overload.
     */
    void putImage(String url, Map<String, String> headers, File file, IRequestCallback callback);

    void delete(String url, Map<String, String> headers, String jsonString, IRequestCallback callback);

    void delete(String url, Map<String, String> headers, String jsonString, Map<String, String> queries, IRequestCallback callback);

    void patch(String url, Map<String, String> headers, String jsonString, IRequestCallback callback);

    void patch(String url, Map<String, String> headers, String jsonString, Map<String, String> queries, IRequestCallback callback);

    void put(String url, Map<String, String> headers, String jsonString, IRequestCallback callback);

    void put(String url, Map<String, String> headers, String jsonString, Map<String, String> queries, IRequestCallback callback);

    void cancel();
}
