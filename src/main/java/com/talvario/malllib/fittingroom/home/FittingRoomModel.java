/*
 * Fetches the fitting-room home data and one page of a fitting-room list through MallHttpManager,
 * decodes each JSON reply with GsonUtil, and reports the outcome to the IFittingRoomPresenter it
 * was built with. Each reply leads to at most one presenter call: a success method with the
 * decoded bean, getFailed with either the server's msg field or a generic data-error text, or
 * netWorkError. The presenter is the only shared state, and every callback checks it for null
 * before use.
 */
package com.talvario.malllib.fittingroom.home;

import android.util.Log;

import com.evrinex.talvario.shared.components.common.entity.DataBean;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.R;
import com.talvario.malllib.fittingroom.list.Prototype;
import com.talvario.malllib.net.MallHttpManager;

/**
 * 试衣间的Model实现
 */

public class FittingRoomModel {
    private IFittingRoomPresenter iFittingRoomPresenter;
    /**
     * Generic data-error text, resolved once in the constructor and used by the list callbacks as
     * their fallback message.
     */
    private String errorString = "";

    public FittingRoomModel(IFittingRoomPresenter iFittingRoomPresenter) {
        this.iFittingRoomPresenter = iFittingRoomPresenter;
        errorString = UIUtils.getString(R.string.string_data_error);
    }

    /**
     * Returns at once; the result reaches the presenter later, only through getSuccess, getFailed
     * or netWorkError.
     */
    public void loadFittingRoomHomeData() {
        MallHttpManager.getInstance().getFittingRoomHome(new IRequestCallback() {


            @Override
            public void onSuccessful(NetworkOKResult response) {
                if (response != null && !StringUtils.isEmpty(response.getMessage())) {
                    try {

                        // A JSON error is caught below and, like a null bean or an empty body,
                        // falls through to the generic failure after the try block.
                        FittingRoomHomeBean fittingRoomHomeBean = GsonUtil.jsonToBean(response.getMessage(), FittingRoomHomeBean.class);
                        if (iFittingRoomPresenter != null && fittingRoomHomeBean != null) {
                            iFittingRoomPresenter.getSuccess(fittingRoomHomeBean);
                            return;
                        }
                    } catch (Exception e) {
                        Log.d(FittingRoomModel.class.getSimpleName(), e.getMessage());
                    }
                }
                // Reached on an empty body, a parse failure or a null bean; the return above keeps
                // this from running after a success.
                if (iFittingRoomPresenter != null) {
                    iFittingRoomPresenter.getFailed(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onFailure(String message, int errorCode) {
                if (!StringUtils.isEmpty(message)) {
                    try {
                        // An error body is read as a DataBean, and only a non-empty msg is passed
                        // on; plain text or a body without msg ends in the generic error.
                        DataBean baseData = GsonUtil.jsonToBean(message, DataBean.class);
                        if (baseData != null && !StringUtils.isEmpty(baseData.msg)) {
                            if (iFittingRoomPresenter != null) {
                                iFittingRoomPresenter.getFailed(baseData.msg);
                                return;
                            }
                        }

                    } catch (Exception e) {
                        Log.d(FittingRoomModel.class.getSimpleName(), e.getMessage());
                    }
                }
                if (iFittingRoomPresenter != null) {
                    iFittingRoomPresenter.getFailed(UIUtils.getString(R.string.string_data_error));
                }

            }

            @Override
            public void onNetworkError(String message, int errorCode) {
                // Transport failures skip body parsing and go straight to the presenter's
                // network-error path.
                if (iFittingRoomPresenter != null) {
                    iFittingRoomPresenter.netWorkError();
                }

            }

        });
    }

    /**
     * type, page and limit go to the request unchanged; the list screen passes page as a start
     * offset that moves in steps of limit.
     */
    public void loadFittingRoomListData(String type,int page,int limit) {
        MallHttpManager.getInstance().getFittingRoomList(type,page,limit, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult response) {
                // Here the presenter null check wraps the whole body, so the fall-through failure
                // at the end needs no second check.
                if (iFittingRoomPresenter != null) {
                    if (response != null && !StringUtils.isEmpty(response.getMessage())) {
                        try {
                            Prototype fittingRoomListBean = GsonUtil.jsonToBean(response.getMessage(), Prototype.class);
                            if (fittingRoomListBean != null) {
                                iFittingRoomPresenter.getListSuccess(fittingRoomListBean);
                                return;
                            }
                        } catch (Exception e) {
                            Log.d(FittingRoomModel.class.getSimpleName(), e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    // An empty body, a parse failure or a null bean all end here with the text
                    // resolved in the constructor.
                    iFittingRoomPresenter.getFailed(errorString);
                }

            }
            @Override
            public void onFailure(String message, int errorCode) {
                if (iFittingRoomPresenter != null) {
                    if (!StringUtils.isEmpty(message)) {
                        try {

                            // Same rule as the home path: only a non-empty server msg replaces the
                            // generic error text.
                            DataBean baseData = GsonUtil.jsonToBean(message, DataBean.class);
                            if (baseData != null && !StringUtils.isEmpty(baseData.msg)) {
                                iFittingRoomPresenter.getFailed(baseData.msg);
                                return;
                            }

                        } catch (Exception e) {
                            Log.d(FittingRoomModel.class.getSimpleName(), e.getMessage());
                        }
                    }

                    iFittingRoomPresenter.getFailed(errorString);
                }
            }

            @Override
            public void onNetworkError(String message, int errorCode) {
                if (iFittingRoomPresenter != null) {
                    iFittingRoomPresenter.netWorkError();
                }
            }
        });

    }
}
