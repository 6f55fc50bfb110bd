package com.talvario.malllib.productlist;

import com.talvario.malllib.productlist.entity.ProductEntity;

import java.util.List;

/**
 * The product list of a category: pages of products, with load-more.
 */
public interface ProductListContract {

    interface View {
        void setPresenter(ProductListPresenter presenter);

        /**
         * @param canLoadMore whether pages after this one remain
         */
        void showProductList(List<ProductEntity> productList, boolean canLoadMore);

        void showEmtpyView();

        void showLoadProductError();

        void showNetworkError();

        void showLoading();

        void hideLoading();
    }

    interface Presenter {
        void init(View view);

        void getProductList(String catalogId, String categoryId, int limit, int offset);

        void detachView();
    }
}
