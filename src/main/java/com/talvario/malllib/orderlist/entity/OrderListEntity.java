package com.talvario.malllib.orderlist.entity;

import java.util.List;

/**
 * One page of orders: the rows and the number of orders in all pages.
 */
public class OrderListEntity {
    private List<OrderEntity> list;
    private int total;

    public List<OrderEntity> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
