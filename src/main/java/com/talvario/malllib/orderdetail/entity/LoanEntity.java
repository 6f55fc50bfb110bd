package com.talvario.malllib.orderdetail.entity;

import com.talvario.malllib.juranpay.entity.InstallmentRespEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The member's installment-pay (loan) account and the installment plans offered for one payment.
 * Passed to the payment screen as an extra, so it and its plans are Serializable.
 */
public class LoanEntity implements Serializable {
    /**
     * A JuranPayLoadStatus name, empty when the member has no account.
     */
    private String status;
    private String statusName;
    private String occurType;
    private String isConsume;
    /**
     * The credit left; non-empty means the account can pay.
     */
    private String validLimit;
    private String limitAmountInfo;
    public List<InstallmentRespEntity> installments;

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getOccurType() {
        return occurType;
    }

    public String getIsConsume() {
        return isConsume;
    }

    public String getValidLimit() {
        return validLimit;
    }

    public String getLimitAmountInfo() {
        return limitAmountInfo;
    }
}
