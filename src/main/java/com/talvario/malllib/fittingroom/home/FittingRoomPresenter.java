/*
 * Sits between a fitting-room screen and FittingRoomModel: it shows the loading state, asks the
 * model for data, and receives the model's results through the IFittingRoomPresenter callbacks,
 * which it routes to the attached view. The same presenter serves both the home screen and the
 * list screen, telling them apart with instanceof checks on the view. mView is the shared state,
 * and after detachView clears it, late results are dropped.
 */
package com.talvario.malllib.fittingroom.home;

import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.Presenter;
import com.talvario.malllib.R;
import com.talvario.malllib.fittingroom.BaseFittingRoomView;
import com.talvario.malllib.fittingroom.list.FittingRoomListActivity;
import com.talvario.malllib.fittingroom.list.FittingRoomListView;
import com.talvario.malllib.fittingroom.list.Prototype;

public class FittingRoomPresenter implements Presenter<BaseFittingRoomView>, IFittingRoomPresenter {

    private BaseFittingRoomView mView;
    private FittingRoomModel mModel;

    public FittingRoomPresenter(BaseFittingRoomView baseFittingRoomView) {
        attachView(baseFittingRoomView);
        // The model reports back only through this presenter's callback methods.
        mModel = new FittingRoomModel(FittingRoomPresenter.this);
    }


    public void getFittingRoomHomeData() {

        if (mView != null) {
            mView.showLoading();
        }

        loadFittingRoomHomeData();
    }

    /**
     * Unlike getFittingRoomHomeData, this does not show the loading state first.
     */
    public void loadFittingRoomHomeData() {

        if (mModel != null) {
            mModel.loadFittingRoomHomeData();
        }
    }

    public void loadFittingRoomListData(String brand,int currentPage) {
        // Only the first request, at offset 0, shows the loading state; later pages load under the
        // rows already shown.
        if( mView != null && currentPage == 0){
            mView.showLoading();
        }
        if(mModel != null){
            mModel.loadFittingRoomListData(brand, currentPage, FittingRoomListActivity.LIMIT);
        }
    }


    @Override
    public void getSuccess(FittingRoomHomeBean data) {
        if (data != null) {
            // Home data goes only to a FittingRoomView; any other view gets neither hideLoading
            // nor the data.
            if (mView != null && mView instanceof FittingRoomView) {
                final FittingRoomView fittingRoomView = (FittingRoomView) mView;
                mView.hideLoading();
                fittingRoomView.loadDataSuccess(data);
            }
        } else {
            getFailed(UIUtils.getString(R.string.string_data_error));
        }

    }

    @Override
    public void getListSuccess(Prototype data) {
        FittingRoomListView fittingRoomListView = null;
        if (mView != null && mView instanceof  FittingRoomListView) {
            fittingRoomListView = (FittingRoomListView) mView;
            mView.hideLoading();
        }

        // A response with a data list goes to loadListSuccess, one without goes to showEmpty; when
        // the view is not a FittingRoomListView both cases fall through to the generic error.
        if (data != null && data.data!= null){
            if(fittingRoomListView != null){
                fittingRoomListView.loadListSuccess(data);
                return;
            }

        } else {
            if(fittingRoomListView != null){
                fittingRoomListView.showEmpty();
                return;
            }
        }
        getFailed(UIUtils.getString(R.string.string_data_error));
    }

    @Override
    public void getFailed(String message) {

        // Loading is hidden before the error so the two states never show together.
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
    public void attachView(BaseFittingRoomView view) {
        mView = view;

    }

    /**
     * Clears the view whatever argument is passed; every callback checks mView for null, so
     * results arriving afterwards are ignored.
     */
    @Override
    public void detachView(BaseFittingRoomView view) {
        mView = null;
    }
}
