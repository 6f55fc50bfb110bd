package com.talvario.malllib.orderlist.entity;

import java.util.List;

/**
 * One goods row of an order in the order list.
 */
public class OrderItemEntity {
    /**
     * 1 no refund, 2 refunding, 3 refunded.
     */
    public int returnStatus;
    /**
     * 1 marks a gift.
     */
    public int itemType;
    public double itemPrice;
    public String itemImg;
    public int itemQuantity;
    /**
     * The SKU attributes as display lines, e.g. "颜色:白色".
     */
    public List<String> skuList;
    public String itemName;
}
