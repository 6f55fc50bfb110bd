package com.talvario.malllib.goodsinfo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One choosable attribute of a product (colour, size ...) with its values and the value chosen.
 */
public class ProductAttribute implements Serializable {
    private static final long serialVersionUID = 1L;

    public String identifier;
    public String name;
    public List<ProductAttributeValue> values;
    public ProductAttributeValue selectedValue;
    /** the attribute whose tag was tapped last */
    public boolean onSelected;
}
