package com.talvario.malllib.orderdetail.entity;

import java.util.List;

/**
 * One goods row of the order detail.
 */
public class OrderDetailItemEntity {
    /**
     * The goods (spu) id the row links to.
     */
    public String itemId;
    public String itemName;
    public String itemImg;
    /**
     * 1 marks a gift.
     */
    public int itemType;
    public double itemPrice;
    public double payAmount;
    public int itemQuantity;
    /**
     * 1 no refund; anything else means a refund happened on this row.
     */
    public int returnStatus;
    public List<String> skuList;
}
