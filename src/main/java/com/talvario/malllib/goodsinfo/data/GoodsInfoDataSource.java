/*
 * Declares the asynchronous goods-detail requests; each one answers through a ResponseCallback
 * typed with its result and its error.
 */
package com.talvario.malllib.goodsinfo.data;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.evrinex.talvario.shared.components.common.entity.ErrorMsgEntity;
import com.evrinex.talvario.shared.components.common.entity.ResponseError;
import com.evrinex.talvario.shared.components.common.listener.ResponseCallback;
import com.talvario.malllib.goodsinfo.entity.CardInfo;
import com.talvario.malllib.goodsinfo.entity.Product;

import java.util.HashMap;

/**
 * The goods-detail requests: the product, the cart count, and the four ways of ordering it.
 */
public interface GoodsInfoDataSource {

    /**
     * queries are extra request parameters; failures arrive as ErrorMsgEntity, while getCartInfo
     * reports ResponseError instead.
     */
    void getActiveProduct(String goodsId, HashMap<String, String> queries, @NonNull ResponseCallback<Product, ErrorMsgEntity> callback);

    void getCartInfo(@NonNull ResponseCallback<CardInfo, ResponseError> callback);

    /**
     * Success carries no data (Void), so an updated cart count has to be fetched with getCartInfo.
     */
    void addCartItem(@NonNull Bundle requestParams, @NonNull ResponseCallback<Void, ErrorMsgEntity> callback);

    /**
     * addCustom, addPromotion and buyNow return their result as a String; addPromotion takes a
     * prebuilt body string instead of a Bundle.
     */
    void addCustom(Bundle params, ResponseCallback<String, ErrorMsgEntity> callback);

    void addPromotion(String body, ResponseCallback<String, ErrorMsgEntity> callback);

    void buyNow(Bundle params, ResponseCallback<String, ErrorMsgEntity> callback);
}
