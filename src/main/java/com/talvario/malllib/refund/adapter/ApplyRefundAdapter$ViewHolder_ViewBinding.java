/*
 * Copies the views of one inflated refund-list row into the fields of
 * ApplyRefundAdapter.ViewHolder, and clears them again on unbind. The constructor looks up each of
 * the sixteen views by resource id in the given row. Each lookup except the plain View one also
 * checks the view's class. unbind nulls every field and drops the holder reference, so a second
 * unbind call is rejected.
 */
package com.talvario.malllib.refund.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.talvario.malllib.R;

public class ApplyRefundAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set in the constructor and set to null by unbind, which is how a
   * repeated unbind is detected.
   */
  private ApplyRefundAdapter.ViewHolder target;

  /**
   * Each lookup fails with an error naming the field when the id is absent from source or the view
   * has the wrong class, so a row layout missing any of these views cannot be bound.
   */
  @UiThread
  public ApplyRefundAdapter$ViewHolder_ViewBinding(ApplyRefundAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.linearCheckSelect = Utils.findRequiredViewAsType(source, R.id.check_select, "field 'linearCheckSelect'", LinearLayout.class);
    target.checkRefund = Utils.findRequiredViewAsType(source, R.id.check_refund, "field 'checkRefund'", CheckBox.class);
    target.ivRefundImage = Utils.findRequiredViewAsType(source, R.id.iv_refund_image, "field 'ivRefundImage'", ImageView.class);
    // Fetched without a type check because the holder field is declared as a plain View.
    target.ivRefundImageDisable = Utils.findRequiredView(source, R.id.iv_refund_image_disable, "field 'ivRefundImageDisable'");
    target.tvRefundPrice = Utils.findRequiredViewAsType(source, R.id.tv_refund_price, "field 'tvRefundPrice'", TextView.class);
    target.tvRefundNum = Utils.findRequiredViewAsType(source, R.id.tv_refund_num, "field 'tvRefundNum'", TextView.class);
    target.tvRefundDeposit = Utils.findRequiredViewAsType(source, R.id.tv_refund_deposit, "field 'tvRefundDeposit'", TextView.class);
    target.llRefundPrice = Utils.findRequiredViewAsType(source, R.id.ll_refund_price, "field 'llRefundPrice'", LinearLayout.class);
    target.tvRefundName = Utils.findRequiredViewAsType(source, R.id.tv_refund_name, "field 'tvRefundName'", AutoSplitTextView.class);
    target.refundSku = Utils.findRequiredViewAsType(source, R.id.refund_sku, "field 'refundSku'", LinearLayout.class);
    target.txtPayAmount = Utils.findRequiredViewAsType(source, R.id.txt_pay_amount, "field 'txtPayAmount'", TextView.class);
    target.ll_gift = Utils.findRequiredViewAsType(source, R.id.ll_gift, "field 'll_gift'", LinearLayout.class);
    target.ll_refund_num = Utils.findRequiredViewAsType(source, R.id.ll_refund_num, "field 'll_refund_num'", LinearLayout.class);
    target.ivRefundReduce = Utils.findRequiredViewAsType(source, R.id.iv_refund_reduce, "field 'ivRefundReduce'", ImageView.class);
    target.tvRefundEditNum = Utils.findRequiredViewAsType(source, R.id.tv_refund_edit_num, "field 'tvRefundEditNum'", TextView.class);
    target.ivRefundPlus = Utils.findRequiredViewAsType(source, R.id.iv_refund_plus, "field 'ivRefundPlus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyRefundAdapter.ViewHolder target = this.target;
    // Unbinding twice is a usage error and is reported rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so later calls see the cleared state
    // even if a step below were to fail.
    this.target = null;

    target.linearCheckSelect = null;
    target.checkRefund = null;
    target.ivRefundImage = null;
    target.ivRefundImageDisable = null;
    target.tvRefundPrice = null;
    target.tvRefundNum = null;
    target.tvRefundDeposit = null;
    target.llRefundPrice = null;
    target.tvRefundName = null;
    target.refundSku = null;
    target.txtPayAmount = null;
    target.ll_gift = null;
    target.ll_refund_num = null;
    target.ivRefundReduce = null;
    target.tvRefundEditNum = null;
    target.ivRefundPlus = null;
  }
}
