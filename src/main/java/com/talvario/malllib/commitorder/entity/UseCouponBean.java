package com.talvario.malllib.commitorder.entity;

/**
 * Reply of adding or cancelling a coupon on a sub-order: the new amounts to pay for the whole
 * order and for the sub-order, the fund the order can now take and the total discount.
 */
public class UseCouponBean {

    private double pendingAmount;
    private double pendingSubAmount;
    private double usedPointAmount;
    private double discountAmount;

    public double getPendingAmount() {
        return pendingAmount;
    }

    public double getPendingSubAmount() {
        return pendingSubAmount;
    }

    public double getUsedPointAmount() {
        return usedPointAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }
}
