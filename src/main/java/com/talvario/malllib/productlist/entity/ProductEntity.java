package com.talvario.malllib.productlist.entity;

import java.util.List;

/**
 * A product of a list or search result.
 */
public class ProductEntity {
    public String catalogEntryId;
    public String name;
    public String fullImage;
    public double prices;
    public double priceOriginal;
    /**
     * Full-reduction offers; the first one's first text is shown.
     */
    public List<ProductCouponEntity> coupon;
    /**
     * Discount texts; up to two are shown.
     */
    public List<String> discount;
    public String actLogo;
    public List<String> tags;
}
