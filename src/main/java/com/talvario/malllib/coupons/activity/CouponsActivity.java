/*
 * Shows the "my coupons" screen, reachable by the route "/mall/coupons" or by start(). After
 * setting the title, it reads two parallel string arrays (display names and type codes) and passes
 * them to a CouponsFragment in browse mode. The fragment is then added to the coupon_layout
 * container.
 */
package com.talvario.malllib.coupons.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrinex.talvario.shared.components.common.uielements.commentview.utils.ActivityUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.mall.R;
import com.talvario.malllib.coupons.fragment.CouponsFragment;

/**
 * Coupons
 */

@Route(path = "/mall/coupons")
public class CouponsActivity extends BaseActivity {

    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;

    private CouponsFragment mCouponsFragment;


    /**
     * Needs an Activity so the launch works without adding a new-task flag.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, CouponsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return com.talvario.malllib.R.layout.activity_coupon;
    }

    @Override
    protected void initView() {
        super.initView();
        tvCommonTitle.setText(getString(com.talvario.malllib.R.string.my_coupons_title));
    }

    @Override
    protected void initData() {
        super.initData();
        String[] couponTypeName = getResources().getStringArray(com.talvario.malllib.R.array.coupon_type_name);
        String[] couponType = getResources().getStringArray(com.talvario.malllib.R.array.coupon_type);

        // Names and codes are paired by index, so both must be non-empty and of equal length. If
        // one resource has 3 entries and the other 2, no fragment is added and only the title
        // shows.
        if (couponTypeName != null && couponTypeName.length > 0 &&
                couponType != null && couponType.length > 0 &&
                couponTypeName.length == couponType.length) {
            mCouponsFragment = new CouponsFragment();
            Bundle bundle = new Bundle();
            bundle.putStringArray("coupon_type_title", couponTypeName);
            bundle.putStringArray("coupon_type", couponType);
            // false puts the list in plain browsing mode rather than choosing a coupon for an
            // order.
            bundle.putBoolean("is_select_coupon", false);
            mCouponsFragment.setArguments(bundle);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mCouponsFragment,
                    com.talvario.malllib.R.id.coupon_layout);
        }

    }
}
