/*
 * Finds the sliding tab layout and the ViewPager of a CouponsFragment in its root view by id and
 * stores them in the fragment's two bound fields. It fails if either view is missing or has the
 * wrong type, and unbind later clears both fields.
 */
package com.talvario.malllib.coupons.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.shared.components.common.uielements.tablayout.SlidingTabLayout;
import com.talvario.malllib.R;

public class CouponsFragment_ViewBinding implements Unbinder {
  private CouponsFragment target;

  @UiThread
  public CouponsFragment_ViewBinding(CouponsFragment target, View source) {
    this.target = target;

    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.coupon_sliding_tablayout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mCouponsViewPager = Utils.findRequiredViewAsType(source, R.id.coupon_viewpager, "field 'mCouponsViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponsFragment target = this.target;
    // The first unbind nulls the target, so a second call throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mCouponsViewPager = null;
  }
}
