/*
 * Pairs the hardware market page with its presenter. The view gets the whole MetalsData at once
 * through refreshListView, and navigateCategoryList takes one CategoryBean from that data.
 */
package com.talvario.malllib.productlist.contract;

import com.talvario.malllib.productlist.entity.MetalsData;

/**
 * The hardware market page: banner, category grid and product cards.
 */
public interface MetalsListContract {

    interface View {
        void setPresenter(Presenter presenter);

        void refreshListView(MetalsData data);

        void showEmptyView();

        void showNetworkError();

        void showLoading();

        void hideLoading();
    }

    interface Presenter {
        void start();

        void navigateCategoryList(MetalsData.CategoryBean category);

        void detachView();
    }
}
