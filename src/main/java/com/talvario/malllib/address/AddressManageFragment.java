/*
 * Shows the signed-in user's address list in a pull-to-refresh list and lets the user add, edit,
 * delete or make an address primary. A presenter set through setPresenter does the network work
 * and calls back into the View methods here. Those methods switch the list between loading,
 * content, empty and error states, all drawn by one EmptyView. After a delete or a primary change,
 * the adapter is reset, the list is fetched again, and an EventBus event is posted so other
 * subscribers can reload. This fragment reloads itself only on events of type 0, and its EventBus
 * subscription lasts from onCreateView to onDestroyView.
 */
package com.talvario.malllib.address;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.talvario.malllib.R;
import com.talvario.malllib.address.adapter.AddressItemAdapter;
import com.talvario.malllib.address.entity.AddressEntity;
import com.talvario.malllib.address.entity.RefreshAddressEventBusArgs;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressManageFragment extends BaseFragment implements
        AddressManageContract.View,
        RefreshLoadMoreListener,
        AddressItemAdapter.OnAddressItemEditListener, View.OnClickListener {

    private AddressItemAdapter mItemAdapter;
    private SwipeRecyclerView mSwipeRecyclerView;
    private AddressManageContract.Presenter mPresenter;
    /**
     * Read from BaseApplication in initData; nothing else in this class reads it.
     */
    private String mCityCode;
    /**
     * Member id of the logged-in account, sent with every list request.
     */
    private String mUserId;
    /**
     * One EmptyView instance is reused for the loading, empty and error states and handed to the
     * list through setEmptyView.
     */
    private EmptyView mEmptyView;
    /**
     * Shown once a list or an empty result arrives, and hidden again on either kind of error.
     */
    Button mBtnAddAddress;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_material_address_manage;
    }

    @Override
    protected void initView() {
        mSwipeRecyclerView = (SwipeRecyclerView) rootView.findViewById(R.id.swipeRecyclerView);
        mSwipeRecyclerView.initDefaultRecyclerView();
        mBtnAddAddress = (Button) rootView.findViewById(R.id.btn_add_address);
        // Kept hidden until the first response decides what to show, so the add button does not
        // appear during the initial load.
        mBtnAddAddress.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        mEmptyView = new EmptyView(getContext());
        mUserId = AccountManager.getUserInfo().jMemberId;
        mCityCode = BaseApplication.citycode;
        mItemAdapter = new AddressItemAdapter(getContext());
        mSwipeRecyclerView.setAdapter(mItemAdapter);
        mItemAdapter.setOnAddressItemEditListener(this);
        // setPresenter must already have been called when initData runs; without a presenter the
        // load-error view is shown, and its retry handler checks for a presenter again before
        // requesting.
        if (mPresenter != null) {
            showLoading();
            mPresenter.getAddresses(mUserId);
        } else {
            showLoadDataError();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSwipeRecyclerView.setRefreshLoadMoreListener(this);
        mBtnAddAddress.setOnClickListener(this);
    }

    @Override
    public void setPresenter(AddressManageContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showAddresses(final List<AddressEntity> addresses, boolean haveMore) {
        // Clears any empty or error view and stops the refresh and load-more indicators before the
        // new rows are added.
        hideEmptyViews();
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        mBtnAddAddress.setVisibility(View.VISIBLE);
        mItemAdapter.addAddresses(addresses);
        // The presenter in this package always passes false here, so after each load the list
        // shows its no-more state.
        if (!haveMore) {
            mSwipeRecyclerView.onNoMore(null);
        }
    }

    @Override
    public void hideEmptyViews() {
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        mSwipeRecyclerView.setEmptyView(null);
        mEmptyView.hide();
    }

    @Override
    public void showNetworkError() {
        mBtnAddAddress.setVisibility(View.GONE);
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        // The retry handler shows the loading view and requests the list again for the same user.
        mSwipeRecyclerView.setEmptyView(mEmptyView.showNetworkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                mPresenter.getAddresses(mUserId);
            }
        }));
    }

    @Override
    public void showLoadDataError() {
        mBtnAddAddress.setVisibility(View.GONE);
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        mSwipeRecyclerView.setEmptyView(mEmptyView.showLoadDataErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    showLoading();
                    mPresenter.getAddresses(mUserId);
                }
            }
        }));
    }

    @Override
    public void deleteAddressOK(String addressID) {
        // The adapter is emptied first so the fresh list is added to an empty adapter. Event type
        // 1 is posted for other subscribers, and refreshAddressList here ignores it.
        mItemAdapter.reset();
        showLoading();
        mPresenter.getAddresses(mUserId);
        EventBus.getDefault().post(new RefreshAddressEventBusArgs(1));
    }

    @Override
    public void setPrimaryOk() {
        // Same reload as after a delete, but without showing the loading view; the posted event
        // type 2 is also ignored by this fragment.
        mItemAdapter.reset();
        mPresenter.getAddresses(mUserId);
        EventBus.getDefault().post(new RefreshAddressEventBusArgs(2));
    }

    @Override
    public void showEmptyView() {
        mBtnAddAddress.setVisibility(View.VISIBLE);
        mSwipeRecyclerView.setRefreshing(false);
        mSwipeRecyclerView.setEmptyView(mEmptyView.showAddressEmptyView());
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh path: reset the adapter, show the refreshing indicator, then fetch the
        // whole list again.
        mItemAdapter.reset();
        mSwipeRecyclerView.onRefreshing();
        mPresenter.getAddresses(mUserId);
    }

    @Override
    public void onLoadMore() {
        // Load-more requests the same full list for the user, since getAddresses takes no page
        // argument.
        mSwipeRecyclerView.onLoadingMore();
        mPresenter.getAddresses(mUserId);
    }

    @Override
    public void onEdit(AddressEntity entity, int position) {
        // Passes the entity to edit, -1 as the third argument, and the current row count.
        AddressAddOrEditActivity.start(getActivity(), entity, -1, mItemAdapter.getItemCount());
    }

    @Override
    public void onDelete(final AddressEntity entity, int position) {

        //按钮对应事件
        DialogInterface.OnClickListener listenerOnCont = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The delete runs only when the confirm button is pressed; on success the
                // presenter calls deleteAddressOK, which reloads the list.
                mPresenter.deleteAddress(entity.addressId);
            }
        };
        DialogHelper.getConfirmDialog(getContext(),
                getResources().getString(R.string.string_material_delete_address_tip),
                listenerOnCont).show();
    }

    @Override
    public void onSetPrimary(AddressEntity entity, int position) {
        // On success setPrimaryOk reloads the list; on failure the presenter hides loading and
        // shows the error message as a toast.
        showLoading();
        mPresenter.setPrimaryAddress(entity.addressId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add_address) {
            // Example: with 10 rows the tap only shows the toast; with 9 rows the editor opens
            // with a null entity, -1 and a count of 9.
            if(mItemAdapter.getItemCount()>=10)
            {
                //最多只能添加10个地址
                ToastUtil.showCentertoast(getString(R.string.string_address_count_more_error));
            }
            else
            {
                AddressAddOrEditActivity
                        .start(getActivity(), null, -1, mItemAdapter.getItemCount());
            }
        }
    }

    @Override
    public void showLoading() {

        mSwipeRecyclerView.setEmptyView(mEmptyView.showLoading());
    }

    @Override
    public void hideLoading() {
        mSwipeRecyclerView.setRefreshing(false);
        mEmptyView.hideLoading();
    }

    /**
     * eventbus register
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroyView ties the subscription to the view's
        // lifetime, so events are not delivered after the views are destroyed.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * eventbus unregister
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses any LoadingDialog shown for the host activity when the fragment stops.
        LoadingDialog.hide(getActivity());
    }

    /**
     * Delivered on the main thread, so it can touch views. Only type 0 triggers a refresh, which
     * keeps this fragment's own type 1 and type 2 posts from reloading it a second time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAddressList(RefreshAddressEventBusArgs args) {
        if(args.getType() == 0)
        {
            onRefresh();
        }

    }

}
