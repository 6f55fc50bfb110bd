/*
 * Runs the network calls behind the address management screen through MallHttpManager and reports
 * each outcome to the view. The view is held by a WeakReference. Every callback checks that both
 * the field and its target are still present, because detachView clears and nulls the field and
 * the view can be collected while a request is in flight. The constructor registers the presenter
 * with the view through setPresenter, so creating the presenter is what wires the view up.
 */
package com.talvario.malllib.address;

import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.address.entity.AddressEntity;
import com.talvario.malllib.net.MallHttpManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class AddressManagePresenter implements AddressManageContract.Presenter {

    WeakReference<AddressManageContract.View> mView;

    public AddressManagePresenter(AddressManageContract.View view) {
        mView = new WeakReference<>(view);
        // The view passed in must be non-null, because get() is dereferenced right away.
        mView.get().setPresenter(this);
    }

    @Override
    public void getAddresses(String userId) {
        MallHttpManager.getInstance().getAddressList(userId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (mView != null && mView.get() != null) {
                    // A null result skips both list outcomes, but loading is still hidden below.
                    if (result != null) {
                        // The response message is parsed as a JSON array of AddressEntity; a null
                        // or empty list shows the empty view instead of rows.
                        List<AddressEntity> addresses = GsonUtil.jsonToArrayList(result.getMessage(), AddressEntity.class);
                        if (addresses == null || addresses.size() == 0) {
                            mView.get().showEmptyView();
                        } else {
                            // haveMore is always false, so the view treats each result as the
                            // complete list.
                            mView.get().showAddresses(addresses, false);
                        }
                    }
                    mView.get().hideLoading();
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().showLoadDataError();
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().showNetworkError();
                }
            }
        });
    }

    @Override
    public void deleteAddress(final String addressId) {
        MallHttpManager.getInstance().deleteAddress(addressId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (mView != null && mView.get() != null) {
                    // On success the view handles the follow-up: it resets the adapter, reloads
                    // the list and posts a refresh event.
                    mView.get().deleteAddressOK(addressId);
                }
            }
            @Override
            public void onFailure(String errorMessage, int errorCode) {
                // A failed delete only hides loading; no message is shown.
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                // Network errors are handled exactly like other failures.
                onFailure(errorMessage, errorCode);
            }
        });
    }

    @Override
    public void setPrimaryAddress(String addressId) {
        MallHttpManager.getInstance().postPrimaryAddress(addressId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (mView != null && mView.get() != null) {
                   mView.get().setPrimaryOk();
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    // Unlike a failed delete, a failed primary change shows the returned error
                    // message as a bottom toast.
                    ToastUtil.showBottomtoast(errorMessage);
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                onFailure(errorMessage, errorCode);
            }
        });
    }

    @Override
    public void detachView() {
        // After this call, any pending callback finds mView null and does nothing.
        mView.clear();
        mView = null;
    }

}
