package com.talvario.malllib.productlist.entity;

import com.evrinex.talvario.shared.components.common.entity.Banner;
import com.talvario.malllib.materialhome.entity.MaterialsEsports;

import java.util.List;

/**
 * The hardware market (espot/supermarketIndex): banner, categories and one group of products.
 */
public class MetalsData {
    public List<Banner> banner;
    public List<CategoryBean> category;
    public MaterialsEsports product;
    /**
     * The product groups shown as cards; filled by the app from product.
     */
    public List<MaterialsEsports> products;

    public static class CategoryBean {
        public String categoryId;
        public String categoryName;
        public String categoryImgurl;
    }
}
