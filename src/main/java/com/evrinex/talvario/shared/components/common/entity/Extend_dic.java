package com.evrinex.talvario.shared.components.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The data behind a banner or a home grid cell: the web page, goods, case, design or product list
 * it opens, and for goods the name, picture, price ("起" marks a starting price), original price,
 * activity logo, discount tag and product tags shown with it.
 */
public class Extend_dic implements Serializable {
    private static final long serialVersionUID = 1L;

    public String url;
    public String resourceId;
    public String name;
    public String image;
    public String price;
    public String priceOriginal;
    public String offTag;
    public String actLogo;
    public List<String> proTag;

    public String case_id;
    public String is_new;
    public String case_type;
    public String design_id;
    public String catalogid;
    public String categoryid;
    public String title;
    public String flashid;
    public String activityid;
    public String pkgId;

    public String getUrl() {
        return url;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceOriginal() {
        return priceOriginal;
    }

    public String getOffTag() {
        return offTag;
    }
}
