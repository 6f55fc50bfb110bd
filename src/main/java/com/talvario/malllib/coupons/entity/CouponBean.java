package com.talvario.malllib.coupons.entity;

/**
 * One coupon.
 */
public class CouponBean {
    private String couponId;
    private String code;
    /**
     * The coupon's name, e.g. "满1000减100".
     */
    private String typeName;
    /**
     * The kind of coupon shown on its left, e.g. "满减券".
     */
    private String typeDesc;
    /**
     * The amount off as text, e.g. "100".
     */
    private String discountAmount;
    /**
     * When it applies, e.g. "满1000元可用".
     */
    private String discountInfo;
    private String startDate;
    private String endDate;
    /**
     * The rules, shown in a hint dialog.
     */
    private String detail;
    /**
     * What checkout shows once the coupon is picked.
     */
    private String showContent;
    /**
     * Whether the coupon is the one picked for the order being placed.
     */
    private boolean checked;

    public String getCouponId() {
        return couponId;
    }

    public String getCode() {
        return code;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getDiscountInfo() {
        return discountInfo;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getDetail() {
        return detail;
    }

    public String getShowContent() {
        return showContent;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
