package com.talvario.malllib.orderdetail.entity;

import java.util.List;

/**
 * One order as the order detail page shows it.
 */
public class OrderDetailEntity {
    public String ordersId;
    public String createTime;
    /**
     * 10 unpaid, 15 partly paid, 16 deposit paid, 20 paid, 40/41 completed, 50/51 closed.
     */
    public int orderStatus;
    /**
     * 0 service (deposit) order, 5 earnest order.
     */
    public int orderType;
    public String brandId;
    public String brandName;
    public String leadTime;
    /**
     * Milliseconds left before an unpaid order closes, as a decimal string.
     */
    public String autoTime;

    public String name;
    public String province;
    public String city;
    public String region;
    public String addressDetail;
    public String dispatchTime;
    public String storeName;
    public String contactMobile;

    /**
     * "0" a personal invoice, empty none, otherwise the company invoice's id.
     */
    public String invoiceId;
    public String invoiceTitle;
    public int invoiceType;
    public int invoiceCategory;
    public String remark;

    public double orderAmount;
    public double payAmount;
    public double paidAmount;
    public double unPaidAmount;
    public double earnestAmount;
    public double earnestDiscountAmount;
    public double finalPaymentAmount;
    public double promotionAmount;
    public double vendorAmount;
    public double couponAmount;
    public double pointAmount;

    public boolean canRefund;
    public List<OrderDetailItemEntity> orderItemList;
    public List<PaymentEntity> payList;

    public String consumerName;
    public String consumerMobile;
    public String consumerAvatar;
}
