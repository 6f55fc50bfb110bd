/*
 * Adds to BaseView what a coupon page receives: coupons, an error text, an empty state or a bare
 * failure.
 */
package com.talvario.malllib.coupons.view;

import com.evrinex.talvario.shared.framework.base.BaseView;
import com.talvario.malllib.coupons.entity.CouponsBean;

/**
 * One coupon list page.
 */
public interface CouponListView extends BaseView<Object> {

    void loadCouponSuccess(CouponsBean couponsBean);

    void showError(String error);

    void showEmpty();

    void showNewWorkError();
}
