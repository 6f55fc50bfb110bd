package com.talvario.malllib.goodsinfo.entity;

/**
 * A commitment badge: icon and label.
 */
public class Commitment {
    public int resId;
    public String commitmentStr;

    public Commitment(int resId, String commitmentStr) {
        this.resId = resId;
        this.commitmentStr = commitmentStr;
    }
}
