package com.talvario.malllib.fittingroom.home;

import com.talvario.malllib.fittingroom.list.Prototype;

/**
 * What FittingRoomModel reports back to the presenter, for the home page and the room lists.
 */
public interface IFittingRoomPresenter {

    void getSuccess(FittingRoomHomeBean data);

    void getListSuccess(Prototype data);

    void getFailed(String message);

    void netWorkError();
}
