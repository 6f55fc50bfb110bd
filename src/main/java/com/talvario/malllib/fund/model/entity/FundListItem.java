package com.talvario.malllib.fund.model.entity;

/**
 * One decoration fund log: cash returned for an order, or fund used, frozen or lost.
 */
public class FundListItem {
    /**
     * "10" returned for an order, "11" returned on a cancelled order; "20" used on an order,
     * "21" frozen, "22" lost.
     */
    private String subLogType;
    /**
     * The order's paid amount.
     */
    private String payAmount;
    private String orderId;
    private String logInfo;
    /**
     * The fund amount the log added or took.
     */
    private String opAmount;
    private String createdTime;
    private String payTime;

    public String getSubLogType() {
        return subLogType;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getLogInfo() {
        return logInfo;
    }

    public String getOpAmount() {
        return opAmount;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getPayTime() {
        return payTime;
    }
}
