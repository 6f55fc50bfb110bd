package com.talvario.malllib.goodsinfo.entity;

/**
 * The SKU and quantity chosen in the SKU dialog.
 */
public class GoodsSelected {
    public String sku;
    public int itemQuantity;
}
