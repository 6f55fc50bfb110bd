package com.talvario.malllib.goodsinfo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One SKU of a product: the attribute values that define it and its price.
 */
public class ChildSKU implements Serializable {
    private static final long serialVersionUID = 1L;

    public String uniqueId;
    public String name;
    public String fullImage;
    public List<Price> prices;
    public List<AttributeSelectedValue> definingAttributes;
    public boolean isCustomizable;
}
