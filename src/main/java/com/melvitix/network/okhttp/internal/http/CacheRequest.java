/*
 * Returned when a response is stored: body() receives its bytes; abort() cancels.
 */
package com.melvitix.network.okhttp.internal.http;

import com.melvitix.network.okhttp.io.Sink;

import java.io.IOException;

public interface CacheRequest {
    Sink body() throws IOException;

    void abort();
}
