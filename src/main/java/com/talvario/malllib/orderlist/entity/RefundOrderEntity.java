package com.talvario.malllib.orderlist.entity;

import java.util.List;

/**
 * One refund in the refund tab of the order list.
 */
public class RefundOrderEntity {
    public String returnGoodsId;
    /**
     * 10 refunding, 20 closed, 30 agreed, 40 refunded, anything else rejected.
     */
    public int processStatus;
    public String brandName;
    public double returnAmount;
    public int orderType;
    public List<RefundOrderItemEntity> detailList;
    public String consumerName;
    public String consumerMobile;
    public String consumerAvatar;
}
