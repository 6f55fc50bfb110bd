/*
 * Load outcomes carry the cart plus the items that can't be bought and the invalid ones, or an
 * error. The remaining callbacks report cart actions: changes, the spec lookup, the selection
 * totals and the placed order.
 */
package com.talvario.malllib.shopcar;

import com.talvario.malllib.goodsinfo.entity.Product;

import java.util.List;

/**
 * The callbacks ShopCarModel reports its request results through.
 */
public interface IShopCarPresenter {

    void loadSuccess(ShopCarBean shopCarBean, List<ShopCarBean.CartItemsBean.ItemsBean> nobuyList, List<ShopCarBean.CartItemsBean.ItemsBean> failedList);

    void loadError(String errorMessage);

    void netWorkError();

    void handleSuccess();

    void handleFailed(String errorMessage);

    void getItemSpecSuccess(Product product);

    void handleCommitSuccess(ShopCarBean shopCarBean);

    void placeOrderSuccess(String orderString);
}
