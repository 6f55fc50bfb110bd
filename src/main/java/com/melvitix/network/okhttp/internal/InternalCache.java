package com.melvitix.network.okhttp.internal;

import com.melvitix.network.okhttp.Request;
import com.melvitix.network.okhttp.Response;
import com.melvitix.network.okhttp.internal.http.CacheRequest;
import com.melvitix.network.okhttp.internal.http.CacheStrategy;

import java.io.IOException;

/**
 * OkHttp's internal cache interface.
 */
public interface InternalCache {
    Response get(Request request) throws IOException;

    CacheRequest put(Response response) throws IOException;

    /**
     * Remove any cache entries for the supplied {@code request}.
     */
    void remove(Request request) throws IOException;

    /**
     * Handles a conditional request hit by updating the stored cache response
     * {@code cached} with the headers from {@code network}.
     */
    void update(Response cached, Response network) throws IOException;

    /**
     * Track an conditional GET that was satisfied by this cache.
     */
    void trackConditionalCacheHit();

    /**
     * Track an HTTP response being satisfied by {@code source}.
     */
    void trackResponse(CacheStrategy source);
}
