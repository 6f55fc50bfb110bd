package com.talvario.malllib.productlist.entity;

import java.util.List;

/**
 * A full-reduction offer of a product: its texts.
 */
public class ProductCouponEntity {
    public List<String> list;
}
