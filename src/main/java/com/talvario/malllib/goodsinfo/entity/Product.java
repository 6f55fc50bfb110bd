package com.talvario.malllib.goodsinfo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情。The "product" object of /product/detail/{id} (and /product/productInfo/{id}); the
 * repository copies the reply's stores, merchantMobile, sampleroom, activityInfo, coupons and
 * discount onto it. Travels in Bundles, so it and everything it holds is Serializable.
 */
public class Product implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String fullImage;
    /** HTML shown by the detail tab */
    public String longDescription;
    /** the dealer the IM chat is opened with */
    public String dealerId;
    public String merchantMobile;
    public boolean isCustomizable;
    public boolean onShelf;
    /** the first flash-sale or deposit tag of activityInfo */
    public FlashSaleInfo flashSaleInfo;

    public List<ProductAttribute> availAttributes;
    /** built by GoodsInfoUtils.initCustomProduct from the customizable values */
    public List<ProductAttribute> customAvailAttributes;
    public List<ChildSKU> childSKUs;
    public List<ChildSKU> customChildSKUs;
    /** 参数配置 */
    public List<AttributeSelectedValue> descriptionAttributes;
    public List<Price> priceOriginal;
    public List<Image> images;
    /** 3D model, shown first in the banner */
    public Model model;
    public BrandResponseBean brandResponseBean;
    public List<ProductTagResponseBeans> productTagResponseBeans;

    public ArrayList<Store> stores;
    public List<SampleRoom> sampleroom;
    public List<PromotionInfo> activityInfo;
    public List<Coupons> coupons;
    public List<String> discount;

    public static class Model implements Serializable {
        private static final long serialVersionUID = 1L;
        public String modelUrl;
    }

    public static class BrandResponseBean implements Serializable {
        private static final long serialVersionUID = 1L;
        public String logo;
        public String brandName;
        public String description;
        /** 定金 amounts; the first one is shown for customizable goods */
        public List<String> deposit;
    }
}
