/*
 * Hosts a coupon-picking list for a pending order, and the caller receives the choice as an
 * activity result. The launching Intent carries order, sub-order and previously chosen coupon
 * values. initData copies those values, together with two string-array resources of tab titles and
 * types, into the arguments of a CouponsFragment placed in the coupon container. Back presses are
 * handed to a registered OnBackListener, so what back does depends on that listener.
 */
package com.talvario.malllib.commitorder.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.mall.R;
import com.talvario.malllib.coupons.fragment.CouponsFragment;

public class SelectCouponActivity extends BaseActivity {

    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;

    private CouponsFragment mCouponsFragment;
    private OnBackListener onBackListener;

    /**
     * The extra keys here must match those read in initData; reqCode comes back in the caller's
     * onActivityResult. Null values are stored and later passed on as null.
     */
    public static void startActivityForResult(Activity context, int reqCode, String pendingOrderId, String pendingSubOrderId, String selectCouponId, String selectCouponString) {
        Intent intent = new Intent(context, SelectCouponActivity.class);
        intent.putExtra("pendingOrderId", pendingOrderId);
        intent.putExtra("pendingSubOrderId", pendingSubOrderId);
        intent.putExtra("select_coupon_id", selectCouponId);
        intent.putExtra("select_coupon_string", selectCouponString);
        context.startActivityForResult(intent, reqCode);

    }

    @Override
    protected int getLayoutResId() {
        return com.talvario.malllib.R.layout.activity_coupon;
    }

    @Override
    protected void initView() {
        super.initView();
        tvCommonTitle.setText(getString(com.talvario.malllib.R.string.string_select_coupon));
    }

    @Override
    protected void initData() {
        super.initData();

        String[] couponTitle = getResources().getStringArray(com.talvario.malllib.R.array.select_coupon_type_name);
        String[] couponType = getResources().getStringArray(com.talvario.malllib.R.array.select_coupon_type);
        String pendingOrderId = getIntent().getStringExtra("pendingOrderId");
        String pendingSubOrderId = getIntent().getStringExtra("pendingSubOrderId");
        String selectCouponId = getIntent().getStringExtra("select_coupon_id");
        String selectCouponString = getIntent().getStringExtra("select_coupon_string");

        // The fragment is added only if both arrays are non-empty and the same size; for example,
        // three titles with two types leave the container empty.
        if (null != couponTitle && couponTitle.length > 0 && null != couponType && couponType.length > 0 && couponTitle.length == couponType.length) {
            mCouponsFragment = new CouponsFragment();

            Bundle bundle = new Bundle();
            bundle.putStringArray("coupon_type_title", couponTitle);
            bundle.putStringArray("coupon_type", couponType);
            bundle.putBoolean("is_select_coupon", true);
            bundle.putString("pendingOrderId", pendingOrderId);
            bundle.putString("pendingSubOrderId", pendingSubOrderId);
            bundle.putString("select_coupon_id", selectCouponId);
            bundle.putString("select_coupon_string", selectCouponString);
            // The argument keys mirror the Intent keys, apart from the two arrays and the
            // is_select_coupon flag, which is always true here.
            mCouponsFragment.setArguments(bundle);

            FragmentManager fragmentManager = getSupportFragmentManager();

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.add(com.talvario.malllib.R.id.coupon_layout, mCouponsFragment);

            fragmentTransaction.commit();
        }

    }

    @Override
    public void onBackPressed() {
        /**
         * If you press back menu back button.
         */
        if (onBackListener != null) {
            // super is not called, so without a listener back does nothing and the screen stays
            // open; closing is left to the listener.
            onBackListener.onBack();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        /**
         * If press toolbar back button.
         */
        onBackPressed();
        // Any menu item, not only the home button, runs the back handling above before the default
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds one listener; a later call replaces it, and null turns back handling off.
     */
    public void setOnBackListener(OnBackListener listener) {
        this.onBackListener = listener;
    }

    public interface OnBackListener {
        void onBack();
    }
}
