/*
 * Callback contract for a request whose result is an InputStream. The before, after and progress
 * hooks are optional no-ops; subclasses must implement onError and onResponse.
 */
package com.melvitix.network.okhttp.callback;

import com.melvitix.network.okhttp.Request;

import java.io.InputStream;

/**
 * 获取InputStream
 *
 */
public abstract class ResultStreamCallback {
    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    public void downloadProgress(float progress, boolean done) {
    }

    public void uploadProgress(float progress, boolean done) {
    }

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(InputStream response);

    /**
     * Shared instance that ignores both outcomes, for callers that need no result.
     */
    public static final ResultStreamCallback DEFAULT_RESULT_CALLBACK = new ResultStreamCallback() {

        @Override
        public void onError(Request request, Exception e) {

        }

        @Override
        public void onResponse(InputStream response) {

        }
    };

}
