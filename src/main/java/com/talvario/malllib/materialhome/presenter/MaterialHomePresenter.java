/*
 * Declares how the mall home is loaded: the presenter's fetch, bind and unbind calls, and the view
 * callbacks for loading, data, empty results and two kinds of error.
 */
package com.talvario.malllib.materialhome.presenter;

import com.talvario.malllib.materialhome.entity.MaterialHome;

/**
 * Loads the mall home for the view bound to it.
 */
public interface MaterialHomePresenter {

    void getMaterialHomeData();

    void bindView(MaterialHomeView view);

    void unbindView();

    interface MaterialHomeView {
        void showLoading();

        void hideLoading();

        void showMaterialHomeData(MaterialHome materialHome);

        void showEmpty();

        void showLoadDataError();

        void showNetworkError();
    }
}
