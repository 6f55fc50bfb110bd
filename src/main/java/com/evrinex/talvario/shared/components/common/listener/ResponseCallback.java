package com.evrinex.talvario.shared.components.common.listener;

/**
 * Result of a request, already turned into its data type T or its error type E.
 */
public interface ResponseCallback<T, E> {

    void onSuccess(T data);

    void onError(E error);
}
