/*
 * Holds the result of a cache decision as two nullable final parts, the request to send and the
 * cached response to use, so a strategy never changes after construction.
 */
package com.melvitix.network.okhttp.internal.http;

import com.melvitix.network.okhttp.Request;
import com.melvitix.network.okhttp.Response;

/**
 * 缓存策略：要发往网络的请求（不需要网络时为 null）和可用的缓存应答（不使用缓存时为 null）
 */
public final class CacheStrategy {
    public final Request networkRequest;
    public final Response cacheResponse;

    public CacheStrategy(Request networkRequest, Response cacheResponse) {
        this.networkRequest = networkRequest;
        this.cacheResponse = cacheResponse;
    }
}
