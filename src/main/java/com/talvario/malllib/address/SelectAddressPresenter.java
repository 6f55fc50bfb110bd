/*
 * Loads the address list for the selection screen and hands it to the view. It keeps the view
 * behind a WeakReference and checks both the field and its target in each callback, because
 * detachView nulls the field. The constructor registers the presenter with the view through
 * setPresenter.
 */
package com.talvario.malllib.address;

import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.address.entity.AddressEntity;
import com.talvario.malllib.net.MallHttpManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class SelectAddressPresenter implements SelectAddressContract.Presenter {

    WeakReference<SelectAddressContract.View> mView;

    public SelectAddressPresenter(SelectAddressContract.View view) {
        mView = new WeakReference<>(view);
        mView.get().setPresenter(this);
    }

    @Override
    public void getAddressList(String userId) {
        MallHttpManager.getInstance().getAddressList(userId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (mView != null && mView.get() != null) {
                    // When result is null, neither list outcome runs, but loading is still hidden.
                    if (result != null) {
                        // The message is parsed as a JSON array of AddressEntity; a null or empty
                        // list shows the empty view, which also sets the activity result to null.
                        List<AddressEntity> addresses = GsonUtil.jsonToArrayList(result.getMessage(), AddressEntity.class);
                        if (addresses == null || addresses.size() == 0) {
                            mView.get().showEmptyView();
                        } else {
                            // haveMore is always false, so the view disables load-more after each
                            // result.
                            mView.get().showAddresses(addresses, false);
                        }
                    }
                    mView.get().hideLoading();
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                if (mView != null && mView.get() != null) {
                    // Failures and network errors both hide loading first, then show different
                    // error views whose retry handlers fetch the list again.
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
    public void detachView() {
        // Callbacks that arrive after this call find mView null and return without touching the
        // view.
        mView.clear();
        mView = null;
    }
}
