package com.talvario.malllib.coupons.entity;

import java.util.List;

/**
 * One page of the member's coupons of one type.
 */
public class CouponsBean {
    private List<CouponBean> list;
    private int totalCount;
    /**
     * The coupon type that was asked for ("1" usable, "2" used, "3" expired); set by the model, not
     * read from the answer.
     */
    private transient String type;

    public List<CouponBean> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
