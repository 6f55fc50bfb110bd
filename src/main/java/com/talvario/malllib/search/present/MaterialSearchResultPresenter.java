/*
 * Runs the search result page between a view and a MaterialSearchResultModel. attachView creates
 * and links a new model, search builds the query map and starts a request, and the model calls
 * back showSearchResult, showSearchError or showNetworkError, which are forwarded only while a
 * view is attached. mOffset tracks how many records have been loaded across pages, so whether more
 * pages exist is decided here rather than in the view.
 */
package com.talvario.malllib.search.present;

import com.talvario.malllib.productlist.entity.ProductEntity;
import com.talvario.malllib.search.contact.MaterialSearchResultContact;
import com.talvario.malllib.search.model.MaterialSearchResultModel;
import com.talvario.malllib.search.model.entity.SearchResultEntity;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

/**
 *  搜索结果页模块P层
 */

public class MaterialSearchResultPresenter implements MaterialSearchResultContact.Presenter {
    String mCatalogId;
    String mCategoryId;
    MaterialSearchResultContact.Model mModel;
    MaterialSearchResultContact.View mView;
    /**
     * Count of records loaded so far: set to the requested offset in search, then advanced by each
     * page's record count.
     */
    int mOffset;
    /**
     * catalogId and categoryId are added to every query that buildQueries makes.
     */
    public MaterialSearchResultPresenter(String catalogId, String categoryId) {
        mCatalogId = catalogId;
        mCategoryId = categoryId;
    }
    @Override
    public void attachView(MaterialSearchResultContact.View fragment) {
        mView = fragment;
        // A new model is made on every attach, and it points back at this presenter for its
        // callbacks.
        mModel = new MaterialSearchResultModel();
        mModel.attachPresenter(this);
    }

    @Override
    public void search(String keyword, String facet, String sort,int limit, int offset) {
        // Calls made before attachView or after detachView are ignored, and mOffset is left
        // unchanged.
        if (mView != null && mModel != null) {
            mOffset = offset;
            mModel.search(buildQueries(keyword,facet,sort,limit,offset));
        }
    }

    @Override
    public void detachView() {
        mView = null;
        // Unhooks the model first, so replies still in flight find no presenter and are dropped.
        mModel.detachPresenter();
        mModel = null;
    }

    @Override
    public void showSearchResult(SearchResultEntity searchResult) {
        if (mView != null) {
            mView.hideLoading();
            List<ProductEntity> productLists = searchResult.getProductList();
            // A page with no products shows the empty view, and mOffset is not advanced.
            if (productLists == null || productLists.size() == 0) {
                mView.showEmtpyView();
            } else {
                // The total is shown only for the first page (offset 0), not again on later pages.
                if (mOffset == 0) {
                    mView.showTotalSearchResult(searchResult.getRecordSetTotal());
                }
                // Example with a total of 45 and pages of 20: offsets become 20, 40 and 45, so
                // "has more" is true, true, then false because 45 < 45 fails.
                mOffset += searchResult.getRecordSetCount();
                mView.showSearchResult(productLists, mOffset < searchResult.getRecordSetTotal());
                mView.setFacetValues(searchResult.getFacetList());
                mView.setSortValues(searchResult.getSortList());
            }
        }
    }

    @Override
    public void showSearchError() {
        if (mView != null) {
            mView.showSearchError();
        }
    }

    @Override
    public void showNetworkError() {
        if (mView != null) {
            mView.showNetworkError();
        }
    }

    private HashMap<String, String> buildQueries(String keyword, String facet, String sort, int limit, int offset) {
        HashMap<String, String> queries = new HashMap<>();
        // keyword, facet and sort are URL-encoded here, while offset, limit, catalogId and
        // categoryId go in as they are.
        queries.put("searchTerm", URLEncoder.encode(keyword));
        queries.put("facet", URLEncoder.encode(facet));
        queries.put("sort", URLEncoder.encode(sort));
        queries.put("offset", offset +"");
        queries.put("limit", limit+"");
        queries.put("catalogId", mCatalogId);
        queries.put("categoryId", mCategoryId);
        return queries;
    }
}
