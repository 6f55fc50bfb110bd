/*
 * Builds a tabbed coupon screen from its arguments: a title array and a type array, paired by
 * index, give one CouponsListFragment page per title. Each page receives its own type plus the
 * select-mode flag and, in select mode, the pending order ids and the currently chosen coupon id
 * and text, so every tab can load and return a selection on its own. The pages go into a
 * CommonStatePagerAdapter on the child fragment manager, the ViewPager takes that adapter, and the
 * sliding tab layout is bound to the pager last. Without arguments no page is built.
 */
package com.talvario.malllib.coupons.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.evrinex.talvario.shared.components.common.adapter.CommonStatePagerAdapter;
import com.evrinex.talvario.shared.components.common.uielements.tablayout.SlidingTabLayout;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.talvario.mall.R;

import java.util.ArrayList;

/**
 * 优惠券列表View
 */
public class CouponsFragment extends BaseFragment {
    @BindView(com.talvario.malllib.R.id.coupon_sliding_tablayout) SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.coupon_viewpager) ViewPager mCouponsViewPager;
    private ArrayList<BaseFragment> mCouponsFragments = new ArrayList<BaseFragment>();
    private CommonStatePagerAdapter mPageAdapter;
    private String[] mCouponTitle;
    private String[] mCouponFragmentType;

    private boolean isSelectCoupon = false;
    private String pendingOrderId;
    private String pendingSubOrderId;
    private String couponId;
    private String couponString;

    @Override
    protected int getLayoutResId() {
        return com.talvario.malllib.R.layout.fragment_coupons;
    }

    @Override
    protected void initView() {
        super.initView();
        mSlidingTabLayout.setTabUnlineEqualTab(true);
    }

    @Override
    protected void initData() {
        super.initData();

        Bundle arguments = getArguments();
        if (arguments != null){
            mCouponTitle = arguments.getStringArray("coupon_type_title");
            mCouponFragmentType = arguments.getStringArray("coupon_type");
            isSelectCoupon = arguments.getBoolean("is_select_coupon");
            // The order ids and current selection are read only in select mode and stay null
            // otherwise, so the per-page bundles below carry them only in that mode.
            if (isSelectCoupon) {
                pendingOrderId = arguments.getString("pendingOrderId");
                pendingSubOrderId = arguments.getString("pendingSubOrderId");
                couponId = arguments.getString("select_coupon_id");
                couponString = arguments.getString("select_coupon_string");

            }

            //初始化Fragment组件
            for (int i = 0;i<mCouponTitle.length;i++){
                // Titles and types are paired by position, so the type array must be at least as
                // long as the title array; page i gets type i.
                CouponsListFragment couponsListFragment = new CouponsListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("coupon_type_item",mCouponFragmentType[i]);
                bundle.putBoolean("is_select_coupon",isSelectCoupon);
                if (isSelectCoupon) {
                    bundle.putString("pendingOrderId",pendingOrderId);
                    bundle.putString("pendingSubOrderId",pendingSubOrderId);

                    bundle.putString("select_coupon_id",couponId);
                    bundle.putString("select_coupon_string",couponString);
                }
                couponsListFragment.setArguments(bundle);
                mCouponsFragments.add(couponsListFragment);
            }
            // The adapter gets the same page list and title array, so tab i shows title i over
            // page i. It uses the child fragment manager, so the pages belong to this fragment
            // rather than to the activity.
            mPageAdapter = new CommonStatePagerAdapter(getChildFragmentManager(), mCouponsFragments, mCouponTitle);
            mCouponsViewPager.setAdapter(mPageAdapter);
            // Keeps up to two pages on each side of the current one alive. With three tabs, all of
            // them stay created and switching tabs does not rebuild them.
            mCouponsViewPager.setOffscreenPageLimit(2);
            // Bound last, once the pager already holds its adapter and titles.
            mSlidingTabLayout.setViewPager(mCouponsViewPager);
        }
    }
}
