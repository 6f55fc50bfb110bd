/*
 * Callback contract for a request whose result is a Bitmap. The before, after and progress hooks
 * are optional no-ops; subclasses must implement onError and onResponse.
 */
package com.melvitix.network.okhttp.callback;

import android.graphics.Bitmap;

import com.melvitix.network.okhttp.Request;

/**
 * 获取图片
 *
 */
public abstract class ResultBitmapCallback {
    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    public void downloadProgress(float progress, boolean done) {
    }


    public void uploadProgress(float progress, boolean done) {
    }

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(Bitmap response);

    /**
     * Shared instance that ignores both outcomes, for callers that need no result.
     */
    public static final ResultBitmapCallback DEFAULT_RESULT_CALLBACK = new ResultBitmapCallback() {

        @Override
        public void onError(Request request, Exception e) {

        }

        @Override
        public void onResponse(Bitmap response) {

        }
    };
}
