/*
 * Stand-in for the NetEase IM SDK's observer (com.netease.nimlib.sdk.Observer): what the SDK calls
 * back on the main thread when something it watches changes.
 */
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
