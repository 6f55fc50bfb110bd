package com.talvario.malllib.goodsinfo.entity;

/**
 * What a flash-sale or deposit order is placed with.
 */
public class PromotionGoodsSelected {
    public String sku;
    public String activityId;
    public int activityType;
    public int itemQuantity;
    public FlashSaleInfo flashSaleInfo;
}
