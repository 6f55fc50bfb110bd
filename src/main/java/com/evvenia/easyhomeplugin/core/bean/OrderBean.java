/*
 * Carries one instalment-payment order as thirteen string fields and lets it travel between
 * components as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, and CREATOR links the two so Android can rebuild the object. The
 * getters and setters only read and replace fields, with no parsing or checks.
 */
package com.evvenia.easyhomeplugin.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分期支付的订单（宿主传入的订单表，键与字段同名）：订单号、金额、商户号、门店号、展位号、交易日期、期数、
 * 商户费率、客户费率、产品号、手续费、每期金额、备注
 */
public class OrderBean implements Parcelable {
    private String orderNo;
    /**
     * Amount, rates, charge and term values are all kept as strings exactly as set; nothing here
     * converts, validates or relates them to each other.
     */
    private String amount;
    private String merNo;
    private String storeNo;
    private String boothNo;
    private String tranDate;
    private String term;
    private String merchantRate;
    private String custRate;
    private String prodId;
    private String charge;
    private String payTerm;
    private String memo;

    public OrderBean() {
    }

    /**
     * Restores the fields in the same sequence writeToParcel writes them. Parcel strings carry no
     * keys, so reordering or adding a field on one side only would shift every later value into
     * the wrong field. A null that was written comes back as null.
     */
    protected OrderBean(Parcel in) {
        orderNo = in.readString();
        amount = in.readString();
        merNo = in.readString();
        storeNo = in.readString();
        boothNo = in.readString();
        tranDate = in.readString();
        term = in.readString();
        merchantRate = in.readString();
        custRate = in.readString();
        prodId = in.readString();
        charge = in.readString();
        payTerm = in.readString();
        memo = in.readString();
    }

    /**
     * Writes all thirteen fields in declaration order, nulls included. Any new field must be added
     * here and in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNo);
        dest.writeString(amount);
        dest.writeString(merNo);
        dest.writeString(storeNo);
        dest.writeString(boothNo);
        dest.writeString(tranDate);
        dest.writeString(term);
        dest.writeString(merchantRate);
        dest.writeString(custRate);
        dest.writeString(prodId);
        dest.writeString(charge);
        dest.writeString(payTerm);
        dest.writeString(memo);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static field: Android looks it up by name to rebuild OrderBean objects
     * and arrays when reading a Parcel, and createFromParcel delegates to the protected
     * constructor.
     */
    public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel in) {
            return new OrderBean(in);
        }

        @Override
        public OrderBean[] newArray(int size) {
            return new OrderBean[size];
        }
    };

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMerNo() {
        return merNo;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public String getBoothNo() {
        return boothNo;
    }

    public void setBoothNo(String boothNo) {
        this.boothNo = boothNo;
    }

    public String getTranDate() {
        return tranDate;
    }

    public void setTranDate(String tranDate) {
        this.tranDate = tranDate;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getMerchantRate() {
        return merchantRate;
    }

    public void setMerchantRate(String merchantRate) {
        this.merchantRate = merchantRate;
    }

    public String getCustRate() {
        return custRate;
    }

    public void setCustRate(String custRate) {
        this.custRate = custRate;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getPayTerm() {
        return payTerm;
    }

    public void setPayTerm(String payTerm) {
        this.payTerm = payTerm;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

}
