package com.talvario.malllib.commitorder.entity;

import com.talvario.malllib.orderdetail.entity.LoanEntity;

/**
 * Reply of placing an order: data is the order id to pay, orderAmount what is left to pay and
 * installment the loan offer for it. Error replies carry only msg.
 */
public class DataBean {

    public String msg;
    public String data;
    public double orderAmount;
    public LoanEntity installment;
}
