package com.talvario.malllib.commitorder.view;

import com.talvario.malllib.address.entity.AddressEntity;
import com.talvario.malllib.commitorder.entity.CommitOrderBean;
import com.talvario.malllib.commitorder.entity.StoreBean;
import com.talvario.malllib.commitorder.entity.UseCouponBean;
import com.talvario.malllib.orderdetail.entity.LoanEntity;

import java.util.List;

/**
 * What CommitOrderPresenter asks of the checkout screen.
 */
public interface CommitOrderView {

    void showLoading();

    void hideLoading();

    void loadDataSuccess(CommitOrderBean commodityorderBean);

    void showError(String errorMsg);

    void showNewWorkError();

    void getAddressSuccess(AddressEntity addressEntity);

    void getAddressError(String errorMsg);

    /**
     * The order was placed: orderIds is the order to pay, payAmount what is left to pay.
     */
    void commitOrderSuccess(String orderIds, double payAmount, LoanEntity mLoanEntity);

    void showServiceStore(List<StoreBean> listStoreBeen);

    void bindCouponSuccess(UseCouponBean bean);

    void operationCouponFailed(String errorMsg);

    void cancelBindCouponSuccess(UseCouponBean bean);

    void usedFundAmountSuccess(CommitOrderBean bean);

    void usedFundAmountFailed(String errorMsg);
}
