/*
 * Stand-in for the NetEase IM SDK's answer to a request (com.netease.nimlib.sdk.RequestCallback).
 */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
