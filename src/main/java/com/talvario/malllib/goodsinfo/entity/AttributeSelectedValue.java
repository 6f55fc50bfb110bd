package com.talvario.malllib.goodsinfo.entity;

import java.io.Serializable;

/**
 * An attribute with one value: a SKU's defining attribute, or a row of the configuration list.
 */
public class AttributeSelectedValue implements Serializable {
    private static final long serialVersionUID = 1L;

    public String identifier;
    public String valueId;
    public String name;
    public String value;
}
