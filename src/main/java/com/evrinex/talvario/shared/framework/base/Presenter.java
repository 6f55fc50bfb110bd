package com.evrinex.talvario.shared.framework.base;

/**
 * A presenter that talks to its view while the view is attached.
 */
public interface Presenter<V> {

    void attachView(V view);

    void detachView(V view);
}
