/*
 * Carries the user's instalment credit record as string fields with getters and setters. Status,
 * the consumed flag and the amounts are all text, so callers parse them.
 */
package com.talvario.malllib.juranpay.entity;

import java.io.Serializable;

/**
 * 用户的居然分期信息（商城接口下发）：状态及其显示名、申请编号、资金渠道、是否已消费、可用额度、
 * 可用金额、额度说明
 */
public class JuranLoadLimitEntity implements Serializable {
    /**
     * JuranPayLoadStatus names match these values, so valueOf can map a status. It throws for a
     * code not listed there and for null.
     */
    private String status;
    private String statusName;
    private String applyNo;
    private String occurType;
    /**
     * Text rather than a boolean, so it has to be compared as a string.
     */
    private String isConsume;
    /**
     * validLimit and ablAmt are both amounts in text form; null means the server sent none.
     */
    private String validLimit;
    private String ablAmt;
    private String limitAmountInfo;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getApplyNo() {
        return applyNo;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public String getOccurType() {
        return occurType;
    }

    public void setOccurType(String occurType) {
        this.occurType = occurType;
    }

    public String getIsConsume() {
        return isConsume;
    }

    public void setIsConsume(String isConsume) {
        this.isConsume = isConsume;
    }

    public String getValidLimit() {
        return validLimit;
    }

    public void setValidLimit(String validLimit) {
        this.validLimit = validLimit;
    }

    public String getAblAmt() {
        return ablAmt;
    }

    public void setAblAmt(String ablAmt) {
        this.ablAmt = ablAmt;
    }

    public String getLimitAmountInfo() {
        return limitAmountInfo;
    }

    public void setLimitAmountInfo(String limitAmountInfo) {
        this.limitAmountInfo = limitAmountInfo;
    }
}
