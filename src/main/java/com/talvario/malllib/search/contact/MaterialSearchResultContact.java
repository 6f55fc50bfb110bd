/*
 * Three layers of the result page. The View shows products, facets, sorts and totals, and the
 * empty, error and loading states. The Presenter takes the search parameters and is called back
 * with a result or a failure. The Model runs the search from a query map and reports to the
 * Presenter attached to it.
 */
package com.talvario.malllib.search.contact;

import com.talvario.malllib.productlist.entity.ProductEntity;
import com.talvario.malllib.search.model.entity.FacetList;
import com.talvario.malllib.search.model.entity.SearchResultEntity;
import com.talvario.malllib.search.model.entity.SortListItemEntity;

import java.util.HashMap;
import java.util.List;

/**
 * The search result page: pages of products for a keyword, narrowed by facets and sorted.
 */
public interface MaterialSearchResultContact {

    interface View {
        void showSearchResult(List<ProductEntity> products, boolean haveMore);

        void setFacetValues(List<FacetList> facetValues);

        void setSortValues(List<SortListItemEntity> sortValues);

        void showEmtpyView();

        void showSearchError();

        void showNetworkError();

        void showTotalSearchResult(int total);

        void showLoading();

        void hideLoading();
    }

    interface Presenter {
        void attachView(View view);

        void search(String keyword, String facet, String sort, int limit, int offset);

        void detachView();

        void showSearchResult(SearchResultEntity searchResult);

        void showSearchError();

        void showNetworkError();
    }

    interface Model {
        void attachPresenter(Presenter presenter);

        void detachPresenter();

        void search(HashMap<String, String> queries);
    }
}
