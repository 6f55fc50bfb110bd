package com.talvario.malllib.search.model.entity;

import com.talvario.malllib.productlist.entity.ProductEntity;

import java.util.List;

/**
 * A page of search results (product/search): the products, how many match in all
 * (recordSetTotal) and on this page (recordSetCount), the facets to narrow by and the sorts.
 */
public class SearchResultEntity {
    private List<ProductEntity> productList;
    private int recordSetTotal;
    private int recordSetCount;
    private List<FacetList> facetList;
    private List<SortListItemEntity> sortList;

    public List<ProductEntity> getProductList() {
        return productList;
    }

    public int getRecordSetTotal() {
        return recordSetTotal;
    }

    public int getRecordSetCount() {
        return recordSetCount;
    }

    public List<FacetList> getFacetList() {
        return facetList;
    }

    public List<SortListItemEntity> getSortList() {
        return sortList;
    }
}
