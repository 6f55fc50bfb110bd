/*
 * Binds the swipe list and the empty/state layout of a CouponsListFragment from its root view into
 * the fragment's two fields, failing if either id is absent or has the wrong type. Unbinding nulls
 * both fields and the stored target.
 */
package com.talvario.malllib.coupons.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.talvario.malllib.R;

public class CouponsListFragment_ViewBinding implements Unbinder {
  private CouponsListFragment target;

  @UiThread
  public CouponsListFragment_ViewBinding(CouponsListFragment target, View source) {
    this.target = target;

    target.mCouponListView = Utils.findRequiredViewAsType(source, R.id.coupon_refresh_list, "field 'mCouponListView'", SwipeRecyclerView.class);
    target.mCouponEmptyLayout = Utils.findRequiredViewAsType(source, R.id.coupon_empty_layout, "field 'mCouponEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponsListFragment target = this.target;
    // Unbinding works only once; after the target is cleared, any further call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCouponListView = null;
    target.mCouponEmptyLayout = null;
  }
}
