/*
 * Connects twenty view fields of a RefundOrderDetailsActivity to views found by id in a layout,
 * and later clears those fields. The one-argument constructor passes the activity's window decor
 * view to the two-argument constructor, which does every lookup against whatever root view it is
 * given. Each lookup is required and checked against the field's declared type, so a missing id or
 * a wrong view class fails while binding rather than at first use. After binding, unbind may be
 * called once; it drops the activity reference and nulls every field it set.
 */
package com.talvario.malllib.refund.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.NoScrollListView;
import com.talvario.malllib.R;

/**
 * Holds the bound activity from construction until unbind; a non-null target means the bindings
 * are still live.
 */
public class RefundOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind, which uses null to detect a repeated call.
   */
  private RefundOrderDetailsActivity target;

  @UiThread
  public RefundOrderDetailsActivity_ViewBinding(RefundOrderDetailsActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's content
    // view can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundOrderDetailsActivity_ViewBinding(RefundOrderDetailsActivity target, View source) {
    this.target = target;

    // Each call searches source for the id and casts the result to the given class, throwing with
    // the quoted field description if the view is absent or of another type.
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRefundOrderScrolView = Utils.findRequiredViewAsType(source, R.id.refund_order_scrollview, "field 'mRefundOrderScrolView'", ScrollView.class);
    target.mRefundState = Utils.findRequiredViewAsType(source, R.id.refund_state, "field 'mRefundState'", LinearLayout.class);
    target.tvRefundOrderDetailsStatus = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_details_status, "field 'tvRefundOrderDetailsStatus'", TextView.class);
    target.tvRefundOrderDetailsAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_details_amount_title, "field 'tvRefundOrderDetailsAmountTitle'", TextView.class);
    target.tvRefundOrderDetailsAmount = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_details_amount, "field 'tvRefundOrderDetailsAmount'", TextView.class);
    // The view with this id must be a NoScrollListView, not just any ListView, or the type check
    // above fails.
    target.refundOrderDetailsListview = Utils.findRequiredViewAsType(source, R.id.refund_order_details_listview, "field 'refundOrderDetailsListview'", NoScrollListView.class);
    target.tvRefundAmountDetailsOrderid = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount_details_orderid, "field 'tvRefundAmountDetailsOrderid'", TextView.class);
    target.tvRefundAmountDetailsOrdertime = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount_details_ordertime, "field 'tvRefundAmountDetailsOrdertime'", TextView.class);
    target.tvRefundAmountDetailsOrderamount = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount_details_orderamount, "field 'tvRefundAmountDetailsOrderamount'", TextView.class);
    target.tvRefundOrderDetailsText = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_details_text, "field 'tvRefundOrderDetailsText'", TextView.class);
    target.tvRefundOrderOk = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_ok, "field 'tvRefundOrderOk'", TextView.class);
    target.refundOrderDetailsLayout = Utils.findRequiredViewAsType(source, R.id.refund_order_details_layout, "field 'refundOrderDetailsLayout'", LinearLayout.class);
    target.refundOrderDetailsAmountLayout = Utils.findRequiredViewAsType(source, R.id.refund_order_details_amount_layout, "field 'refundOrderDetailsAmountLayout'", LinearLayout.class);
    target.tvRefuseText = Utils.findRequiredViewAsType(source, R.id.tv_refuse_text, "field 'tvRefuseText'", TextView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.refund_order_details_emptylayout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.mRefundOrderCallBusiness = Utils.findRequiredViewAsType(source, R.id.refundorder_call_business_layout, "field 'mRefundOrderCallBusiness'", RelativeLayout.class);
    target.mTvRefundOrderPhone = Utils.findRequiredViewAsType(source, R.id.tv_refundorder_number, "field 'mTvRefundOrderPhone'", TextView.class);
    target.mTvRefundOrderDetailsName = Utils.findRequiredViewAsType(source, R.id.refund_order_details_brand_name, "field 'mTvRefundOrderDetailsName'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this version so these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first, because the field is nulled before the view fields are cleared.
    RefundOrderDetailsActivity target = this.target;
    // A second call finds target already null and fails here instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, activity code that reads any of these fields gets null rather than a view
    // from the discarded layout.
    target.tvCommonTitle = null;
    target.toolbar = null;
    target.mRefundOrderScrolView = null;
    target.mRefundState = null;
    target.tvRefundOrderDetailsStatus = null;
    target.tvRefundOrderDetailsAmountTitle = null;
    target.tvRefundOrderDetailsAmount = null;
    target.refundOrderDetailsListview = null;
    target.tvRefundAmountDetailsOrderid = null;
    target.tvRefundAmountDetailsOrdertime = null;
    target.tvRefundAmountDetailsOrderamount = null;
    target.tvRefundOrderDetailsText = null;
    target.tvRefundOrderOk = null;
    target.refundOrderDetailsLayout = null;
    target.refundOrderDetailsAmountLayout = null;
    target.tvRefuseText = null;
    target.mEmptyLayout = null;
    target.mRefundOrderCallBusiness = null;
    target.mTvRefundOrderPhone = null;
    // The last field set by the constructor is cleared here, so every field assigned there is also
    // nulled.
    target.mTvRefundOrderDetailsName = null;
  }
}
