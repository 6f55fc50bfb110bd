package com.talvario.malllib.goodsinfo.entity;

/**
 * Reply of /cart/getCartInfo: the number of items in the cart.
 */
public class CardInfo {
    public int itemQuantity;
}
