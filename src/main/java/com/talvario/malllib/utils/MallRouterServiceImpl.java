/*
 * Router-registered implementation of IMallService that lets other modules open mall screens by
 * service path instead of referencing the activity classes. Each navigation method forwards its
 * arguments unchanged to the static start method of one mall activity. The recommend-orders entry
 * and the shorter case-detail overload are the exceptions, since each fills in a fixed argument.
 * No state is kept, and init does no setup.
 */
package com.talvario.malllib.utils;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.talvario.malllib.address.AddressManageActivity;
import com.talvario.malllib.coupons.activity.CouponsActivity;
import com.talvario.malllib.decoration.cobrands.activity.CoBrandsActivity;
import com.talvario.malllib.decoration.recommendlist.activity.RecommendListActivity;
import com.talvario.malllib.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.talvario.malllib.fund.view.activity.MyFundActivity;
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity;
import com.talvario.malllib.orderlist.OrderListActivity;
import com.talvario.malllib.paymentorder.ui.PaymentOrderActivity;
import com.talvario.malllib.productlist.LiWuMarketActivity;
import com.talvario.malllib.productlist.ProductListActivity;
import com.talvario.malllib.search.view.activity.MaterialSearchActivity;
import com.talvario.malllib.shopcar.ShopCarActivity;
import com.talvario.router.common.IMallService;

/**
 * Callers locate this service through this path, so changing it breaks every lookup that uses the
 * old string.
 */
@Route(path = "/mall_service/mall")
public class MallRouterServiceImpl implements IMallService {

    @Override
    public void showAddressManager(Context context) {
        AddressManageActivity.start(context);
    }

    @Override
    public void showOrderList(Context context, int source) {
        OrderListActivity.start(context, source);
    }

    @Override
    public void showMyFund(Context context) {
        MyFundActivity.start(context);
    }

    /**
     * Unlike the Context-based entries, coupons take an Activity, which is passed straight through
     * to CouponsActivity.start.
     */
    @Override
    public void showCoupons(Activity activity) {
        CouponsActivity.start(activity);
    }

    @Override
    public void showShopCar(Context context) {
        ShopCarActivity.start(context);
    }

    /**
     * Two showGoodsInfo overloads exist, and the longer one adds the flash-sale item and activity
     * IDs.
     */
    @Override
    public void showGoodsInfo(Context context, String catalogEntryId, String searchType) {
        GoodsInfoActivity.start(context, catalogEntryId, searchType);
    }

    @Override
    public void showGoodsInfo(Context context, String catalogEntryId, String searchType,
                              String flashSaleItemId, String activityId) {
        GoodsInfoActivity.start(context, catalogEntryId, searchType, flashSaleItemId, activityId);
    }

    @Override
    public void showProductList(Context context, String catalogId, String categoryId, String title) {
        ProductListActivity.start(context, catalogId, categoryId, title);
    }

    @Override
    public void showRecommendList(Context context) {
        RecommendListActivity.start(context);
    }

    @Override
    public void showMyRecommendOrders(Context context) {
        // The recommended-orders screen is the ordinary order list opened with the
        // ORDER_LIST_FROM_RECOMMEND source value, so both share one activity.
        OrderListActivity.start(context, OrderListActivity.ORDER_LIST_FROM_RECOMMEND);
    }

    @Override
    public void showCaseLibraryDetail(Context context, String caseLibraryID, boolean is3DCaseType, String source, String brandId) {
        CaseLibraryDetailActivity.start(context, caseLibraryID, is3DCaseType, source, brandId);
    }

    @Override
    public void showCaseLibraryDetail(Context context, String caseLibraryID, boolean is3DCaseType, String source) {
        // This overload supplies an empty brand ID to the five-argument start.
        CaseLibraryDetailActivity.start(context, caseLibraryID, is3DCaseType, source, "");
    }

    @Override
    public void showMaterialSearchActivity(Context context) {
        MaterialSearchActivity.start(context);
    }

    @Override
    public void showPayMent(Activity activity, Boolean noCanManyPay, String orderId, String payMoney, Boolean isFirstPay, int from) {
        PaymentOrderActivity.start(activity, noCanManyPay, orderId, payMoney, isFirstPay, from);
    }

    @Override
    public void showMarketHardware(Context context) {
        LiWuMarketActivity.start(context);
    }

    @Override
    public void showCoBrandActivity(Context context) {
        // CoBrandsActivity is declared in Kotlin, and its start method lives on the companion
        // object, which Java reaches through Companion.
        CoBrandsActivity.Companion.start(context);
    }

    @Override
    public void init(Context context) {
    }

}
