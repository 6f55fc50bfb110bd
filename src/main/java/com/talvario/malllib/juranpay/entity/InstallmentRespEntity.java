/*
 * Holds one instalment plan with every amount and rate kept as a string, plus a local selected
 * flag.
 */
package com.talvario.malllib.juranpay.entity;

import java.io.Serializable;

/**
 * 一种分期方案：每期金额、期数、客户月费率（%）、每期服务费、费率编号；selected 为界面上的选中状态
 */
public class InstallmentRespEntity implements Serializable {
    /**
     * Because the amounts stay strings, any arithmetic needs parsing first, and a missing value is
     * null rather than zero.
     */
    private String cost;
    private String instalment;
    private String clientRate;
    private String serviceCharge;
    private String rateId;
    /**
     * Defaults to false until setSelected is called.
     */
    private boolean selected;

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getInstalment() {
        return instalment;
    }

    public void setInstalment(String instalment) {
        this.instalment = instalment;
    }

    public String getClientRate() {
        return clientRate;
    }

    public void setClientRate(String clientRate) {
        this.clientRate = clientRate;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public String getRateId() {
        return rateId;
    }

    public void setRateId(String rateId) {
        this.rateId = rateId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
