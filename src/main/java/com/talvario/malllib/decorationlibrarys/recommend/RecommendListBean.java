/*
 * Wraps the recommended products of one category; a null or empty list makes
 * RecommendCommodityPresenter show the empty state instead of the grid.
 */
package com.talvario.malllib.decorationlibrarys.recommend;

import com.evrinex.talvario.shared.components.common.entity.BaseBean;
import com.talvario.malllib.decorationlibrarys.entity.ProductListBean;

import java.util.List;

/**
 * The goods a case recommends in one category.
 */
public class RecommendListBean extends BaseBean {

    private List<ProductListBean> data;

    public List<ProductListBean> getData() {
        return data;
    }

    public void setData(List<ProductListBean> data) {
        this.data = data;
    }
}
