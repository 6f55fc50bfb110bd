package com.talvario.malllib.materialhome.entity;

import java.util.List;

/**
 * One product group of a home page: the category's titles and its products.
 */
public class MaterialsEsports {
    private String mainTitle;
    private String subTitle;
    private String categoryId;
    private List<ElementList> elementList;

    /**
     * The hardware market's own group: it has no "more" link. Set by the app, not the server.
     */
    public boolean isSuperMarket;

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public List<ElementList> getElementList() {
        return elementList;
    }
}
