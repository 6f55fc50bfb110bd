package com.evrinex.talvario.shared.framework.network;

import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

/**
 * The outcome of one request, delivered on the main thread.
 */
public interface IRequestCallback {

    /**
     * A 2xx answer.
     */
    void onSuccessful(NetworkOKResult result);

    /**
     * Any other HTTP answer: its body and status code.
     */
    void onFailure(String error, int code);

    /**
     * No answer came: the reason and a negative code.
     */
    void onNetworkError(String error, int code);
}
