package com.talvario.malllib.fittingroom;

/**
 * What the fitting-room home and list screens share: loading and the error states.
 */
public interface BaseFittingRoomView {

    void showLoading();

    void hideLoading();

    void showError(String message);

    void showNewWorkError();
}
