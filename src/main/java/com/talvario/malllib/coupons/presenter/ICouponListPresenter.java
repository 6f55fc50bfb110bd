/*
 * Two success callbacks, one per request kind, share both failure callbacks.
 */
package com.talvario.malllib.coupons.presenter;

import com.talvario.malllib.coupons.entity.CouponsBean;

/**
 * What CouponListModel reports back.
 */
public interface ICouponListPresenter {

    void loadCouponSuccess(CouponsBean couponsBean);

    void loadSelectCouponSuccess(CouponsBean couponsBean);

    void loadError(String errorMessage);

    void loadNewWorkError();
}
