/*
 * Each model request has a success callback and a failure callback here. Adding and cancelling a
 * coupon share operationCouponFailed. The order load also has loadNewWorkError, which carries no
 * message.
 */
package com.talvario.malllib.commitorder.presenter;

import com.talvario.malllib.address.entity.AddressEntity;
import com.talvario.malllib.commitorder.entity.CommitOrderBean;
import com.talvario.malllib.commitorder.entity.StoreBean;
import com.talvario.malllib.commitorder.entity.UseCouponBean;
import com.talvario.malllib.orderdetail.entity.LoanEntity;

import java.util.List;

/**
 * The callbacks CommitOrderModel reports its request results through.
 */
public interface ICommitOrderPresenter {

    void loadSuccess(CommitOrderBean commitOrderBean);

    void loadError(String errorMessage);

    void loadNewWorkError();

    void loadUserAddressSuccess(AddressEntity addressEntity);

    void loadUserAddressError(String errorMessage);

    void loadServiceStore(List<StoreBean> storeBeans);

    void loadServiceStoreError(String errorMessage);

    void bindCouponSuccess(UseCouponBean useCouponBean);

    /**
     * Reports a cancelled coupon with the recalculated amounts, in the same shape as
     * bindCouponSuccess.
     */
    void cancenBindCouponSuccess(UseCouponBean useCouponBean);

    void operationCouponFailed(String errorMessage);

    void useFundAmountSuccess(CommitOrderBean commitOrderBean);

    void useFundAmountFailed(String errorMessage);

    void commitOrderSuccess(String orderIds, double orderAmount, LoanEntity installment);

    void commitOrderFailed(String errorMessage);
}
