package com.talvario.malllib.decorationlibrarys.recommend;

import com.evrinex.talvario.shared.framework.base.Presenter;

/**
 * Loads one category's recommended goods for a case through RecommendCommodityModel and shows the
 * result on the attached view.
 */
public class RecommendCommodityPresenter implements Presenter<RecommendCommodityView>, IRecommendCommodityPresenter {

    private RecommendCommodityView mView;

    private RecommendCommodityModel mModel;

    public RecommendCommodityPresenter(RecommendCommodityView view) {
        attachView(view);
        mModel = new RecommendCommodityModel(this);
    }

    /**
     * Shows the loading state, then requests the goods.
     */
    public void loadData(String recommendType, String caseID) {
        if (mView != null) {
            mView.showLoading();
        }
        refreshData(recommendType, caseID);
    }

    /**
     * Requests the goods again without the loading state; the list's own refresh indicator shows.
     */
    public void refreshData(String recommendType, String caseID) {
        if (mModel != null) {
            mModel.getRecommendData(recommendType, caseID);
        }
    }

    @Override
    public void getSuccess(RecommendListBean bean) {
        if (mView != null) {
            mView.hideLoading();
            if (bean == null || bean.getData() == null || bean.getData().isEmpty()) {
                mView.showEmpty();
            } else {
                mView.loadDataSuccess(bean);
            }
        }
    }

    @Override
    public void getFailed(String message) {
        if (mView != null) {
            mView.hideLoading();
            mView.showError(message);
        }
    }

    @Override
    public void netWorkError() {
        if (mView != null) {
            mView.hideLoading();
            mView.showNewWorkError();
        }
    }

    @Override
    public void attachView(RecommendCommodityView view) {
        mView = view;
    }

    @Override
    public void detachView(RecommendCommodityView view) {
        mView = null;
    }
}
