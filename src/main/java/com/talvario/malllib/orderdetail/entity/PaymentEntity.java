package com.talvario.malllib.orderdetail.entity;

/**
 * One payment made on an order.
 */
public class PaymentEntity {
    public String orderSerialNumber;
    public String payTime;
    public double payAmount;
    public String payMethod;
}
