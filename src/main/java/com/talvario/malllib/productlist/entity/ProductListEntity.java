package com.talvario.malllib.productlist.entity;

import java.util.List;

/**
 * A page of a category's products, and how many the category has.
 */
public class ProductListEntity {
    public List<ProductEntity> productList;
    public int recordSetTotal;
}
