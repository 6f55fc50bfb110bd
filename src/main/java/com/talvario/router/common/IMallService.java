/*
 * Declares the mall-module operations reachable across modules through ARouter.
 * Service.getMallService resolves the implementation at /mall_service/mall. Methods are grouped
 * into external routes, such as goods info, case library and material search entries, and internal
 * routes for coupons, cart, orders, payment and funds. Callers pass a Context or Activity with the
 * ids each screen needs.
 */
package com.talvario.router.common;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Route Path: mall_service/mall
 */

public interface IMallService extends IProvider {

    /*************************************
     * external Route
     */

    void showAddressManager(Context context);

    void showGoodsInfo(Context context, String productId, String projectId);

    /**
     * Longer overload that also carries an entrance and a SKU id.
     */
    void showGoodsInfo(Context context, String productId, String projectId, String entrance, String SKUID);

    void showCaseLibraryDetail(Context context, String plan_id, boolean isCollected, String entrance);

    void showCaseLibraryDetail(Context context, String plan_id, boolean isCollected, String entrance, String facebookId);

    /**
     * 选材频道,首页入口
     *
     * @param context
     */
    void showMaterialSearchActivity(Context context);

    /**
     * 选材频道,厂商首页入口
     *
     * @param context
     * @param CategoryID
     * @param corporationID
     * @param orderItem
     */
    void showProductList(Context context, String CategoryID, String corporationID, String orderItem);





    /*************************************
     * internal Route
     */

    void showCoupons(Activity context);

    void showShopCar(Context context);

    void showOrderList(Context context, int fragmentType);

    /**
     * Takes an Activity where most methods take a Context, and its Boolean parameters are boxed,
     * so callers can pass null.
     */
    void showPayMent(final Activity currentActivity, Boolean isBook, String orderCode, String payAmounts, Boolean isDeposit, int accountType);

    void showMarketHardware(Context context);

    void showMyFund(Context context);

    void showMyRecommendOrders(Context context);

    void showRecommendList(Context context);

    void showCoBrandActivity(Context context);

}
