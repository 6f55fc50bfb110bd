package com.talvario.malllib.fittingroom.list;

import com.talvario.malllib.fittingroom.BaseFittingRoomView;

/**
 * The list of the cases of one room type.
 */
public interface FittingRoomListView extends BaseFittingRoomView {

    void loadListSuccess(Prototype data);

    void showEmpty();
}
