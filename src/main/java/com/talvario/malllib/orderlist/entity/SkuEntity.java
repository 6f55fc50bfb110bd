package com.talvario.malllib.orderlist.entity;

import java.io.Serializable;

/**
 * One attribute value of an ordered SKU, e.g. a flash sale's skuValues.
 */
public class SkuEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public String value;
}
