package com.talvario.malllib.decorationlibrarys.recommend;

/**
 * What RecommendCommodityModel reports back to the presenter.
 */
public interface IRecommendCommodityPresenter {

    void getSuccess(RecommendListBean bean);

    void getFailed(String message);

    void netWorkError();
}
