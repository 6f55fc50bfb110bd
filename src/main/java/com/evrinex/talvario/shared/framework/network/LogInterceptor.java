/*
 * OkHttp interceptor that logs one line before passing each request on and one after its response
 * returns.
 */
package com.evrinex.talvario.shared.framework.network;

import com.evrinex.talvario.shared.components.common.utility.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request that goes out and the status and time of its answer (debug builds).
 */
public class LogInterceptor implements Interceptor {
    private static final String TAG = "OkHttp";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        LogUtils.d(TAG, "--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        // Elapsed nanoseconds are divided by 1,000,000 with truncation, so 2,500,000 ns logs as
        // 2ms; if proceed throws, no second line is logged.
        LogUtils.d(TAG, "<-- " + response.code() + " " + request.url() + " ("
                + (System.nanoTime() - start) / 1000000 + "ms)");
        return response;
    }
}
