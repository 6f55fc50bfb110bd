/*
 * Saves one address through MallHttpManager.postAddressInfo, sending the bean as a JSON string,
 * and passes the outcome to the view. A success reports isEdit, an HTTP failure passes the reply
 * body and status on, and a network error shows a toast. Each branch hides loading first.
 */
package com.talvario.malllib.address;

import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.R;
import com.talvario.malllib.address.entity.AddressEntityBase;
import com.talvario.malllib.net.MallHttpManager;

import java.lang.ref.WeakReference;

/**
 * Presenter for the add/edit screen. The view is held weakly and checked in every callback, since
 * a response can outlive the view or a detachView call.
 */
public class AddressAddOrEditPresenter implements AddressAddOrEditContract.Presenter {

    WeakReference<AddressAddOrEditContract.View> mView;

    public AddressAddOrEditPresenter(AddressAddOrEditContract.View view) {
        mView = new WeakReference<>(view);
        // The view gets its presenter while being built, before it can call postAddress.
        mView.get().setPresenter(this);
    }

    @Override
    public void postAddress(AddressEntityBase address, String addressId, final boolean isEdit) {
        MallHttpManager.getInstance().postAddressInfo(GsonUtil.beanToString(address), addressId, isEdit, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                // A null mView means detachView already ran, and a null get() means the view was
                // collected; either way the result is dropped.
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().postAddressOk(isEdit);
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().showPostAddressError(errorMessage, errorCode);
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    ToastUtil.showCentertoast(R.string.toast_network_error);
                }
            }
        });
    }

    @Override
    public void detachView() {
        // Nulling the field as well as clearing it lets a callback still in flight stop at its
        // mView null check.
        mView.clear();
        mView = null;
    }
}
