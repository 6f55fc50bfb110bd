package com.talvario.malllib.orderlist.entity;

import java.util.List;

/**
 * One page of refunds: the rows and the number of refunds in all pages.
 */
public class RefundOrderListEntity {
    public List<RefundOrderEntity> list;
    public int total;
}
