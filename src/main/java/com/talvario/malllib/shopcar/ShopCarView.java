package com.talvario.malllib.shopcar;

import com.talvario.malllib.goodsinfo.entity.Product;

import java.util.List;

/**
 * What ShopCarPresenter asks of the cart screen.
 */
public interface ShopCarView {

    void showLoading();

    void hideLoading();

    /**
     * The cart that can be bought, plus the items of another region and the invalid ones.
     */
    void showData(ShopCarBean shopCarBean, List<ShopCarBean.CartItemsBean.ItemsBean> nobuyList, List<ShopCarBean.CartItemsBean.ItemsBean> failedList);

    void showEmpty();

    void showError(String message);

    void showNetWorkError();

    /**
     * A delete, quantity or spec change went through; the cart is loaded again.
     */
    void handleSuccess();

    /**
     * The pending order made from the selected items, as the raw reply.
     */
    void placeOrderSuccess(String cartId);

    void showLocationError();

    void showPermissionsError();

    /**
     * The product of the item whose spec is being changed.
     */
    void showCommoitSpec(Product product);

    /**
     * A select or unselect went through; the reply carries the new totals.
     */
    void handleCommodityIsSuccess(ShopCarBean shopCarBean);
}
