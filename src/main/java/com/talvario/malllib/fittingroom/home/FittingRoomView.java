/*
 * Adds to the shared loading and error states the one callback that delivers the home page data.
 */
package com.talvario.malllib.fittingroom.home;

import com.talvario.malllib.fittingroom.BaseFittingRoomView;

/**
 * The fitting-room home screen.
 */
public interface FittingRoomView extends BaseFittingRoomView {

    void loadDataSuccess(FittingRoomHomeBean bean);
}
