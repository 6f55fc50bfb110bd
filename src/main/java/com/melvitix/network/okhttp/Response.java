/*
 * Pairs the wrapper Request with the OkHttp response it produced; status, headers and message are
 * read straight from the response, and the body text through bodyString.
 */
package com.melvitix.network.okhttp;

import java.io.IOException;

import okhttp3.Headers;

/**
 * 一次网络请求的应答：状态码、应答头和应答体。
 */
public final class Response {
    private final Request request;
    private final okhttp3.Response response;

    public Response(Request request, okhttp3.Response response) {
        this.request = request;
        this.response = response;
    }

    public Request request() {
        return request;
    }

    public int code() {
        return response.code();
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public String message() {
        return response.message();
    }

    public Headers headers() {
        return response.headers();
    }

    public String header(String name) {
        return response.header(name);
    }

    /**
     * 应答体的文本，只能读取一次
     */
    public String bodyString() throws IOException {
        // OkHttp's string() consumes and closes the body, so a second call fails; a missing body
        // yields an empty string.
        return response.body() == null ? "" : response.body().string();
    }

    @Override
    public String toString() {
        return response.toString();
    }
}
