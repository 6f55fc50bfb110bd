package com.talvario.malllib.decorationlibrarys.entity;

import com.evrinex.talvario.shared.components.common.entity.BaseBean;

/**
 * A product recommended with a case: its image, its name and the catentry id that opens its goods
 * detail.
 */
public class ProductListBean extends BaseBean {

    private String catentryId;
    private String skuName;
    private String imgUrl;

    public String getCatentryId() {
        return catentryId;
    }

    public void setCatentryId(String catentryId) {
        this.catentryId = catentryId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
