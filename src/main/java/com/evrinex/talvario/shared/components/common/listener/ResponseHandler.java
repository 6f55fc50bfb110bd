package com.evrinex.talvario.shared.components.common.listener;

/**
 * Told on the main thread whether a file download finished.
 */
public interface ResponseHandler {
    void onSuccess(String response);

    void onFailure();
}
