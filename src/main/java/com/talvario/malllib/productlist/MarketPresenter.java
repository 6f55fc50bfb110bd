/*
 * Loads the market data for its view and routes category taps to the product list. The constructor
 * stores the view and registers itself with it through setPresenter. start triggers one network
 * fetch, and its callbacks turn the result into view calls. detachView nulls the view, and each of
 * the three callbacks checks it first, so responses after detach do nothing.
 */
package com.talvario.malllib.productlist;

import android.content.Context;

import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.net.MallHttpManager;
import com.talvario.malllib.productlist.contract.MetalsListContract;
import com.talvario.malllib.productlist.entity.MetalsData;

import java.util.ArrayList;

/**
 * @classname MarketPresenter
 */
public class MarketPresenter implements MetalsListContract.Presenter {

    private Context mContext;
    private MetalsListContract.View mView;

    public MarketPresenter(Context context, MetalsListContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }


    @Override
    public void start() {
        loadMetalsData();
    }

    @Override
    public void navigateCategoryList(MetalsData.CategoryBean category) {
        if (category != null) {
            // Opens the product list with a fixed catalog value plus the tapped category's id and
            // name. A null category opens nothing.
            ProductListActivity.start(mContext, "4", category.categoryId, category.categoryName);
        }
    }


    public void loadMetalsData() {
        MallHttpManager.getInstance().getMetalsData(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (mView != null){
                    mView.hideLoading();
                    // A null result only hides loading and leaves whatever the view showed before.
                    if (result != null){
                        MetalsData metalsData = GsonUtil.jsonToBean(result.getMessage(), MetalsData.class);
                        if (metalsData == null){
                            mView.showEmptyView();
                        }else {
                            // The list shown below the headers is rebuilt to hold exactly one
                            // item: the single product from the response, flagged isSuperMarket.
                            metalsData.products = new ArrayList<>();
                            //第一个卡片设置为超市
                            metalsData.product.isSuperMarket = true;
                            metalsData.products.add(metalsData.product);
                            mView.refreshListView(metalsData);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                if (mView != null){
                    mView.hideLoading();
                    mView.showNetworkError();
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                if (mView != null){
                    mView.hideLoading();
                    mView.showNetworkError();
                }
            }
        });
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
