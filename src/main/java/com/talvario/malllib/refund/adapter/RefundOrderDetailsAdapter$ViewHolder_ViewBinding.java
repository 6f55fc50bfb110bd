/*
 * Populates a ViewHolder's view fields by looking up each required child of a row view by id and
 * type, and releases them again on unbind. The constructor fills every field at once from the
 * given source view. Unbind may then run a single time, after which the holder no longer
 * references any of the views.
 */
package com.talvario.malllib.refund.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.talvario.malllib.R;

public class RefundOrderDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null marks the bindings as cleared.
   */
  private RefundOrderDetailsAdapter.ViewHolder target;

  @UiThread
  public RefundOrderDetailsAdapter$ViewHolder_ViewBinding(RefundOrderDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from source or the view is not of the given
    // class, and the quoted field name appears in the message.
    target.ivRefundOrderDetailsImage = Utils.findRequiredViewAsType(source, R.id.iv_refund_order_details_image, "field 'ivRefundOrderDetailsImage'", ImageView.class);
    target.tvRefundOrderDetailsPrice = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_details_price, "field 'tvRefundOrderDetailsPrice'", TextView.class);
    target.tvRefundOrderDetailsNum = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_details_num, "field 'tvRefundOrderDetailsNum'", TextView.class);
    target.llCommitPrice = Utils.findRequiredViewAsType(source, R.id.ll_commit_price, "field 'llCommitPrice'", LinearLayout.class);
    target.tvCommitName = Utils.findRequiredViewAsType(source, R.id.tv_commit_name, "field 'tvCommitName'", AutoSplitTextView.class);
    target.refundOrderDetailsSku = Utils.findRequiredViewAsType(source, R.id.refund_order_details_sku, "field 'refundOrderDetailsSku'", LinearLayout.class);
    target.ll_gift = Utils.findRequiredViewAsType(source, R.id.ll_gift, "field 'll_gift'", LinearLayout.class);
    target.tvRefundOrderDetailsAllAmount = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_details_all_amount, "field 'tvRefundOrderDetailsAllAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundOrderDetailsAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRefundOrderDetailsImage = null;
    target.tvRefundOrderDetailsPrice = null;
    target.tvRefundOrderDetailsNum = null;
    target.llCommitPrice = null;
    target.tvCommitName = null;
    target.refundOrderDetailsSku = null;
    target.ll_gift = null;
    target.tvRefundOrderDetailsAllAmount = null;
  }
}
