package com.talvario.malllib.address;

import com.talvario.malllib.address.entity.AddressEntityBase;

/**
 * Adding or editing one address.
 */
public interface AddressAddOrEditContract {

    interface View {
        void setPresenter(Presenter presenter);

        void showLoading();

        void hideLoading();

        /**
         * The address was saved; isEdit tells an edit from a new address.
         */
        void postAddressOk(boolean isEdit);

        /**
         * Saving failed; error is the reply body, read for its msg.
         */
        void showPostAddressError(String error, int statusCode);
    }

    interface Presenter {
        /**
         * Saves the address: a new one (POST) when isEdit is false, else addressId (PUT).
         */
        void postAddress(AddressEntityBase address, String addressId, boolean isEdit);

        void detachView();
    }
}
