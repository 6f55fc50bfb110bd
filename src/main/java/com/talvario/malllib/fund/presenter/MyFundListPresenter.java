package com.talvario.malllib.fund.presenter;

import com.talvario.malllib.fund.contact.MyFundContact;

import java.util.List;

/**
 * Passes a fund log page's requests to its model and the model's answers to the page while it is
 * attached.
 */
public class MyFundListPresenter<T> implements MyFundContact.Presenter<T> {

    private MyFundContact.View<T> mView;
    private MyFundContact.Model mModel;

    public MyFundListPresenter(MyFundContact.Model model) {
        mModel = model;
        mModel.attachPresenter(this);
    }

    @Override
    public void attachView(MyFundContact.View<T> view) {
        mView = view;
    }

    /**
     * Also detaches from the model, so answers arriving later are dropped.
     */
    @Override
    public void detachView() {
        mView = null;
        mModel.detachPresenter();
    }

    @Override
    public void getData(int limit, int offset) {
        mModel.getData(limit, offset);
    }

    @Override
    public void showData(List<T> data, boolean haveMore) {
        if (mView != null) {
            mView.showData(data, haveMore);
        }
    }

    @Override
    public void showEmpty() {
        if (mView != null) {
            mView.showEmpty();
        }
    }

    @Override
    public void showDataError() {
        if (mView != null) {
            mView.showDataError();
        }
    }

    @Override
    public void showNetworkError() {
        if (mView != null) {
            mView.showNetworkError();
        }
    }
}
