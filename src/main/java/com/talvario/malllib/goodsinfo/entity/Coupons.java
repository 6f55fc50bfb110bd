package com.talvario.malllib.goodsinfo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A group of coupons of the goods: its name and the coupon texts.
 */
public class Coupons implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public List<String> list;
}
