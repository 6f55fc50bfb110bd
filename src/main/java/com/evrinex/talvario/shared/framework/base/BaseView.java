package com.evrinex.talvario.shared.framework.base;

/**
 * A view that shows a loading state while its presenter works.
 */
public interface BaseView<T> {

    void showLoading();

    void hideLoading();
}
