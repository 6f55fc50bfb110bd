/*
 * Shows the user's addresses as selectable rows and returns the picked address to the hosting
 * activity as its result. On init it requests the list, reads the address passed in through the
 * arguments, and sets that address as the result at once, so leaving without a choice still
 * returns it. Choosing a row replaces the result and finishes the activity, while an empty list
 * sets the result to null. Loads, retries and the add button go through
 * SelectAddressContract.Presenter, and an EventBus refresh event of any type reloads the list.
 */
package com.talvario.malllib.address;

import android.content.Intent;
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
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.talvario.malllib.R;
import com.talvario.malllib.address.adapter.SelectAddressAdapter;
import com.talvario.malllib.address.entity.AddressEntity;
import com.talvario.malllib.address.entity.RefreshAddressEventBusArgs;
import com.talvario.malllib.address.entity.SelectAddressEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectAddressFragment extends BaseFragment implements
        SelectAddressContract.View,
        View.OnClickListener,
        RefreshLoadMoreListener,
        SelectAddressAdapter.SelectAddressListener {

    private SwipeRecyclerView mSwipeRecyclerView;
    private Button mBtnAddAddress;
    private SelectAddressContract.Presenter mPresenter;
    private String mUserId;
    private SelectAddressAdapter mAdapter;
    private EmptyView mEmptyView;
    /**
     * Address handed in by the caller; stays null when none was passed.
     */
    private AddressEntity mPassedAddress = null;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_material_select_address;
    }

    @Override
    public void showEmptyView() {
        mBtnAddAddress.setVisibility(View.VISIBLE);
        mSwipeRecyclerView.setEmptyView(mEmptyView.showAddressEmptyView());
        // With no addresses, the result is set to null, so the caller receives null rather than
        // the passed address.
        setResult(null);
    }

    @Override
    public void showNetworkError() {
        mSwipeRecyclerView.setEmptyView(mEmptyView.showNetworkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry clears the adapter before requesting, so the reloaded rows replace the
                // old ones; no loading view is shown during the retry.
                mAdapter.reset();
                mPresenter.getAddressList(mUserId);
            }
        }));
    }

    @Override
    public void showLoadDataError() {
        mSwipeRecyclerView.setEmptyView(mEmptyView.showLoadDataErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.reset();
                mPresenter.getAddressList(mUserId);
            }
        }));
    }

    private void hideEmptyViews() {

        mSwipeRecyclerView.setEmptyView(null);
        mEmptyView.hide();
    }

    @Override
    protected void initView() {
        mEmptyView = new EmptyView(getContext());
        mSwipeRecyclerView = (SwipeRecyclerView) rootView.findViewById(R.id.swipeRecyclerView);
        mSwipeRecyclerView.initDefaultRecyclerView();
        mBtnAddAddress = (Button) rootView.findViewById(R.id.btn_add_address);
        // The user id is read here in initView because initData sends a request with it straight
        // away.
        mUserId = AccountManager.getUserInfo().jMemberId;
        mBtnAddAddress.setVisibility(View.GONE);
    }

    @Override
    public void showAddresses(List<AddressEntity> addresses, boolean haveMore) {
        hideEmptyViews();
        mSwipeRecyclerView.complete();
        // Pull-to-refresh is switched off once rows are shown; reloads still come through
        // onRefresh from events or from the activity.
        mSwipeRecyclerView.setRefreshEnable(false);
        List<SelectAddressEntity> selectAddressEntityList = new ArrayList<>();
        // Each AddressEntity is wrapped in a new SelectAddressEntity, the row type the adapter
        // takes.
        for (int i = 0; i < addresses.size(); i++) {
            SelectAddressEntity entity = new SelectAddressEntity();
            entity.address = addresses.get(i);
            selectAddressEntityList.add(entity);
        }
        mAdapter.add(selectAddressEntityList);
        mBtnAddAddress.setVisibility(View.VISIBLE);
        // The presenter passes false, so load-more is turned off and the footer shows the no-more
        // state.
        if (!haveMore) {
            mSwipeRecyclerView.setLoadMoreEnable(false);
            mSwipeRecyclerView.onNoMore(null);
        }
    }

    @Override
    protected void initData() {
        showLoading();
        // showAddresses uses mAdapter, which is created a few lines below, so the adapter must
        // exist before the response is delivered.
        mPresenter.getAddressList(mUserId);
        Bundle b = getArguments();
        if (b != null && b.containsKey(SelectAddressActivity.SELECT_PASSED_ADDRESS_KEY)) {
            mPassedAddress = (AddressEntity) b.getSerializable(SelectAddressActivity.SELECT_PASSED_ADDRESS_KEY);
            // Setting the result now means that backing out returns the passed address unchanged.
            setResult(mPassedAddress);
        }
        String passedAddressId = null;
        if (mPassedAddress != null) {
            passedAddressId = mPassedAddress.addressId;
        }
        // The passed address id, or null, lets the adapter know which row came in; the adapter
        // starts with null data.
        mAdapter = new SelectAddressAdapter(getContext(), null, passedAddressId);
        mSwipeRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBtnAddAddress.setOnClickListener(this);
        mSwipeRecyclerView.setRefreshLoadMoreListener(this);
        // This uses mAdapter, so it must run after initData has created it.
        mAdapter.setSelectAddressListener(this);
    }

    @Override
    public void setPresenter(SelectAddressContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add_address) {
            // Example: with 10 rows the toast shows; with 3 rows the editor opens for a new
            // address with 1 as the third argument and 3 as the count.
            if (mAdapter.getRealItemCount() >= 10) {
                //最多只能添加10个地址
                ToastUtil.showCentertoast(getString(R.string.string_address_count_more_error));
            } else {
                AddressAddOrEditActivity.start(getActivity(), null, 1, mAdapter.getRealItemCount());
            }
        }
    }

    @Override
    public void onRefresh() {
        // The refresh resets the adapter and fetches the full list again.
        mSwipeRecyclerView.onRefreshing();
        mAdapter.reset();
        mPresenter.getAddressList(mUserId);
    }

    @Override
    public void onLoadMore() {
        mSwipeRecyclerView.onLoadingMore();
        mPresenter.getAddressList(mUserId);
    }

    @Override
    public void showLoading() {

        mSwipeRecyclerView.setEmptyView(mEmptyView.showLoading());
    }

    @Override
    public void hideLoading() {
        mEmptyView.hideLoading();
    }

    @Override
    public void onAddressSelected(AddressEntity address, int position) {
        // The result is set before finishing, so the activity closes carrying the chosen address.
        setResult(address);
        getActivity().finish();
    }

    @Override
    public void onSelectFirstAddress(AddressEntity address) {
        // Updates the result without closing the screen.
        setResult(address);
    }

    private void setResult(AddressEntity address) {
        // Nothing is written when the fragment is no longer attached to an activity.
        if (getActivity() == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra(SelectAddressActivity.SELECT_ADDRESS_KEY, address);
        // Every result uses SELECT_ADDRESS_RESULT_CODE, and the extra is written even when address
        // is null.
        getActivity().setResult(SelectAddressActivity.SELECT_ADDRESS_RESULT_CODE, data);
    }

    /**
     * eventbus register
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The subscription lasts for the lifetime of the view, matching the unregister in
        // onDestroyView.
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
        // Dismisses any LoadingDialog for the current context when the fragment stops.
        LoadingDialog.hide(getContext());
    }

    /**
     * Unlike the management screen, any event type reloads this list, including the type 1 and
     * type 2 events posted there after a delete or a primary change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAddressList(RefreshAddressEventBusArgs args) {
        onRefresh();
    }
}
