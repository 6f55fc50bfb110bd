package com.talvario.malllib.orderlist.entity;

import java.util.List;

/**
 * One order in the order list.
 */
public class OrderEntity {
    public String ordersId;
    public String brandId;
    public String brandName;
    /**
     * 10 unpaid, 15 partly paid, 16 deposit paid, 20 paid, 40/41 completed, 50/51 closed.
     */
    public int orderStatus;
    /**
     * 0 deposit (service) goods, 5 earnest goods.
     */
    public int orderType;
    public double payAmount;
    public double unPaidAmount;
    public double paidAmount;
    public boolean canRefund;
    public List<OrderItemEntity> itemList;
    /**
     * The ordering customer, shown to a designer looking at the orders they recommended.
     */
    public String consumerName;
    public String consumerMobile;
    public String consumerAvatar;
}
