package com.talvario.malllib.shopcar;

import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.talvario.malllib.goodsinfo.entity.Product;

import java.util.List;

/**
 * Connects the cart screen to ShopCarModel. Failures of the actions on the cart (select, delete,
 * quantity, spec, settle) are shown as a toast; failures of loading replace the cart with the
 * error pane.
 */
public class ShopCarPresenter implements IShopCarPresenter {

    private ShopCarView mShopCarView;
    private ShopCarModel mShopCarModel;

    public ShopCarPresenter(ShopCarView shopCarView) {
        mShopCarView = shopCarView;
        mShopCarModel = new ShopCarModel(this);
    }

    /**
     * Loads the cart behind the loading pane.
     */
    public void loadData() {
        if (mShopCarView != null)
            mShopCarView.showLoading();
        mShopCarModel.loadData();
    }

    /**
     * Loads the cart again for a pull to refresh, whose own spinner shows meanwhile.
     */
    public void refreshData() {
        mShopCarModel.loadData();
    }

    /**
     * Selects (isSelect true) or unselects the comma-joined cart item ids.
     */
    public void handleSelect(String itemsID, boolean isSelect) {
        mShopCarModel.handleSelect(itemsID, isSelect);
    }

    public void placeOrder() {
        mShopCarModel.placeOrder();
    }

    public void deleteData(String itemsID) {
        mShopCarModel.deleteData(itemsID);
    }

    public void getItemSpec(String itemID) {
        mShopCarModel.getItemSpec(itemID);
    }

    /**
     * Sends a new quantity (a ShopCarNumber as JSON).
     */
    public void upDate(String json) {
        mShopCarModel.upData(json);
    }

    /**
     * Sends a new spec (a ShopCarNumber as JSON).
     */
    public void upItemSpec(String json) {
        mShopCarModel.upDateItemSpec(json);
    }

    @Override
    public void loadSuccess(ShopCarBean shopCarBean, List<ShopCarBean.CartItemsBean.ItemsBean> nobuyList, List<ShopCarBean.CartItemsBean.ItemsBean> failedList) {
        if (mShopCarView != null) {
            mShopCarView.hideLoading();
            // The cart is empty only when nothing is left in any of the three lists.
            boolean noItems = shopCarBean.getCartItems() == null || shopCarBean.getCartItems().size() == 0;
            if (noItems && nobuyList.size() == 0 && failedList.size() == 0) {
                mShopCarView.showEmpty();
            } else {
                mShopCarView.showData(shopCarBean, nobuyList, failedList);
            }
        }
    }

    @Override
    public void loadError(String errorMessage) {
        if (mShopCarView != null)
            mShopCarView.showError(errorMessage);
    }

    @Override
    public void netWorkError() {
        if (mShopCarView != null)
            mShopCarView.showNetWorkError();
    }

    @Override
    public void handleSuccess() {
        if (mShopCarView != null)
            mShopCarView.handleSuccess();
    }

    @Override
    public void handleFailed(String errorMessage) {
        ToastUtil.showCentertoast(errorMessage);
    }

    @Override
    public void getItemSpecSuccess(Product product) {
        if (mShopCarView != null)
            mShopCarView.showCommoitSpec(product);
    }

    @Override
    public void handleCommitSuccess(ShopCarBean shopCarBean) {
        if (mShopCarView != null)
            mShopCarView.handleCommodityIsSuccess(shopCarBean);
    }

    @Override
    public void placeOrderSuccess(String orderString) {
        if (mShopCarView != null)
            mShopCarView.placeOrderSuccess(orderString);
    }
}
