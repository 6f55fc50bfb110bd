/*
 * Loads one page of products for a catalog and category through MallHttpManager and reports the
 * outcome to a view held by weak reference. init must run first, because it stores the view and
 * hands this presenter to it. getProductList builds the paging query and routes each of the three
 * callbacks to the view. After detachView clears the reference, any late response is dropped by
 * the null checks at the top of each callback.
 */
package com.talvario.malllib.productlist;

import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.net.MallHttpManager;
import com.talvario.malllib.productlist.entity.ProductEntity;
import com.talvario.malllib.productlist.entity.ProductListEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:材质列表的Presenter
 */

public class ProductListPresenter implements ProductListContract.Presenter {

    /**
     * Weak, so a pending request does not keep the view alive; it is null before init and after
     * detachView.
     */
    WeakReference<ProductListContract.View> mView;
    private List<ProductEntity> mProducts = new ArrayList<>();

    @Override
    public void init(ProductListContract.View fragment) {
        mView = new WeakReference<>(fragment);
        mView.get().setPresenter(this);
    }

    @Override
    public void getProductList(String catalogId, String categoryId, final int limit, final int offset) {
        MallHttpManager.getInstance().getMaterialProducts(categoryId, buildQueries(catalogId, limit, offset), new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult msg) {
                if (mView == null || mView.get() == null) {
                    return;
                }
                if (msg != null ) {
                    ProductListEntity listEntity = GsonUtil.jsonToBean(msg.getMessage(), ProductListEntity.class);
                    if(listEntity != null){
                        if (listEntity.productList != null && listEntity.productList.size() > 0) {
                            // Compares the end of this page with the server total: offset 20 plus
                            // 10 items against a total of 30 gives 30 < 30, false, so no further
                            // page is offered.
                            boolean hasMore = offset+listEntity.productList.size() < listEntity.recordSetTotal;
                            mView.get().showProductList(listEntity.productList,hasMore);
                        }else if(offset == 0){
                            mView.get().showEmtpyView();
                        }
                    }else{
                        mView.get().showEmtpyView();
                    }
                }
                // Reached for every successful response, including a null msg, which otherwise
                // leaves the view unchanged.
                mView.get().hideLoading();
            }

            @Override
            public void onFailure(String msg, int reCode) {
                if (mView == null || mView.get() == null) {
                    return;
                }
                mView.get().hideLoading();
                mView.get().showLoadProductError();
            }

            @Override
            public void onNetworkError(String msg, int reCode) {
                if (mView == null || mView.get() == null) {
                    return;
                }
                mView.get().hideLoading();
                mView.get().showNetworkError();
            }
        });
    }


    @Override
    public void detachView() {
        mView = null;
    }

    /**
     * limit and offset become decimal strings, while the category id is passed separately as the
     * request's first argument.
     */
    private HashMap<String, String> buildQueries(String catalogId, int limit, int offset) {
        HashMap<String, String> queries = new HashMap<>();
        queries.put("offset", offset + "");
        queries.put("limit", limit + "");
        queries.put("catalogId", catalogId);
        return queries;
    }

}
