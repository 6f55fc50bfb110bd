/*
 * Holds the loan-information query result as six strings, set and read through plain accessors.
 * Amounts such as validLimit and maxBusiAmt stay strings, so a caller that compares or adds them
 * must parse them first. A field that was never set reads as null.
 */
package com.evvenia.easyhomeplugin.core.bean;

/**
 * 用户贷款信息（UserLoanInfoQry.do）：资金渠道、申请状态、可用额度、申请编号、是否已消费、最高可借金额
 */
public class UserLoanInfoBean {
    private String occurType;
    private String status;
    private String validLimit;
    private String applyNo;
    /**
     * isConsume is a raw string flag; this class defines no allowed values for it.
     */
    private String isConsume;
    private String maxBusiAmt;

    public String getOccurType() {
        return occurType;
    }

    public void setOccurType(String occurType) {
        this.occurType = occurType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getValidLimit() {
        return validLimit;
    }

    public void setValidLimit(String validLimit) {
        this.validLimit = validLimit;
    }

    public String getApplyNo() {
        return applyNo;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public String getIsConsume() {
        return isConsume;
    }

    public void setIsConsume(String isConsume) {
        this.isConsume = isConsume;
    }

    public String getMaxBusiAmt() {
        return maxBusiAmt;
    }

    public void setMaxBusiAmt(String maxBusiAmt) {
        this.maxBusiAmt = maxBusiAmt;
    }

}
