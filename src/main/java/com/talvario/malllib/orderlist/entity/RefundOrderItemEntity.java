package com.talvario.malllib.orderlist.entity;

/**
 * One goods row of a refund in the refund list: the order row plus the amount paid for it.
 */
public class RefundOrderItemEntity extends OrderItemEntity {
    public double payAmount;
}
