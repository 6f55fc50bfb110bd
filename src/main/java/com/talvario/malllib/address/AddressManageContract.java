/*
 * Pairs the address list view with its presenter. The presenter loads the list, deletes an address
 * and sets the default one, then reports back through the view's callbacks; the delete callback
 * names the removed id so the view can drop that row.
 */
package com.talvario.malllib.address;

import com.talvario.malllib.address.entity.AddressEntity;

import java.util.List;

/**
 * The member's address list with delete and set-default.
 */
public interface AddressManageContract {

    interface View {
        void setPresenter(Presenter presenter);

        void showLoading();

        void hideLoading();

        void showAddresses(List<AddressEntity> addresses, boolean haveMore);

        void hideEmptyViews();

        void showEmptyView();

        void showNetworkError();

        void showLoadDataError();

        void deleteAddressOK(String addressID);

        void setPrimaryOk();
    }

    interface Presenter {
        void getAddresses(String userId);

        void deleteAddress(String addressId);

        void setPrimaryAddress(String addressId);

        void detachView();
    }
}
