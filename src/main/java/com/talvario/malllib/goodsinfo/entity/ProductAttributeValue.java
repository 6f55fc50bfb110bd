package com.talvario.malllib.goodsinfo.entity;

import java.io.Serializable;

/**
 * One value of a ProductAttribute. identifier is the value id that ChildSKU definingAttributes
 * name as valueId; value is the text shown on the tag.
 */
public class ProductAttributeValue implements Serializable {
    private static final long serialVersionUID = 1L;

    public String identifier;
    public String value;
    public ShopTagStatus valueStatus;
    public boolean couldEdit;
    public boolean customizable;
}
