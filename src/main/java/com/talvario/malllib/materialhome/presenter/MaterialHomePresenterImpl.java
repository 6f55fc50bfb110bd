/*
 * Loads the material home data through MallHttpManager and reports each outcome to whichever view
 * is bound. bindView sets the view and unbindView clears it. Every callback checks for null first,
 * so a reply that arrives after unbinding is dropped. Each outcome hides the loading indicator
 * before it shows the data, the empty state, a load error or a network error.
 */
package com.talvario.malllib.materialhome.presenter;

import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.materialhome.entity.MaterialHome;
import com.talvario.malllib.net.MallHttpManager;

public class MaterialHomePresenterImpl implements MaterialHomePresenter {
    private MaterialHomeView view;

    @Override
    public void getMaterialHomeData() {
        if (view != null) {
            view.showLoading();
        }
        MallHttpManager.getInstance().getMaterialHomeData(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (view != null) {
                    view.hideLoading();
                    if (result != null) {
                        // The response message is parsed from JSON into a MaterialHome. A null
                        // result from the parser is treated like a missing response and shows the
                        // empty state.
                        MaterialHome materialHome = GsonUtil.jsonToBean(result.getMessage(), MaterialHome.class);
                        if (materialHome != null) {
                            view.showMaterialHomeData(materialHome);
                        } else {
                            view.showEmpty();
                        }
                    } else {
                        view.showEmpty();
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                if (view != null) {
                    view.hideLoading();
                    view.showLoadDataError();

                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                if (view != null) {
                    view.hideLoading();
                    view.showNetworkError();
                }
            }
        });
    }

    @Override
    public void bindView(MaterialHomeView view) {
        this.view = view;
    }

    @Override
    public void unbindView() {
        view = null;
    }
}
