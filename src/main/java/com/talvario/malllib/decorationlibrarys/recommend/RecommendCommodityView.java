package com.talvario.malllib.decorationlibrarys.recommend;

/**
 * One category's grid of recommended goods, as RecommendCommodityPresenter sees it.
 */
public interface RecommendCommodityView {

    void showLoading();

    void hideLoading();

    /**
     * listBean and its data are not null here; an empty category goes to showEmpty.
     */
    void loadDataSuccess(RecommendListBean listBean);

    void showEmpty();

    void showError(String error);

    void showNewWorkError();
}
