/*
 * The view shows the member's addresses, or an empty, network-error or load-error state; the
 * presenter loads the list for a user id and can be detached from the view.
 */
package com.talvario.malllib.address;

import com.talvario.malllib.address.entity.AddressEntity;

import java.util.List;

/**
 * Picking a delivery address for an order.
 */
public interface SelectAddressContract {

    interface View {
        void setPresenter(Presenter presenter);

        void showLoading();

        void hideLoading();

        void showAddresses(List<AddressEntity> addresses, boolean haveMore);

        void showEmptyView();

        void showNetworkError();

        void showLoadDataError();
    }

    interface Presenter {
        void getAddressList(String userId);

        void detachView();
    }
}
