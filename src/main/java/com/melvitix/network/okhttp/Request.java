/*
 * Read-only view of an OkHttp request: each accessor forwards to the wrapped request, and raw
 * hands it back so the manager can create the call.
 */
package com.melvitix.network.okhttp;

import okhttp3.Headers;

/**
 * 一次网络请求：地址、方法、请求头、请求体和用于取消请求的标签。
 * 由 {@link com.melvitix.network.okhttp.util.RequestUtil} 创建，交给
 * {@link com.melvitix.network.okhttp.core.OkHttpClientManager} 执行。
 */
public final class Request {
    private final okhttp3.Request request;

    public Request(okhttp3.Request request) {
        this.request = request;
    }

    /**
     * 底层的 OkHttp 请求
     */
    public okhttp3.Request raw() {
        return request;
    }

    public String urlString() {
        return request.url().toString();
    }

    public String method() {
        return request.method();
    }

    public Headers headers() {
        return request.headers();
    }

    public String header(String name) {
        return request.header(name);
    }

    public Object tag() {
        // cancelTag matches against this value with equals.
        return request.tag();
    }

    @Override
    public String toString() {
        return request.toString();
    }
}
