/*
 * Connects a CommitOrderAdapter.ChildViewHolder to the views of one inflated order-item row
 * through ButterKnife. The constructor finds each view by id inside the row and stores it in the
 * matching holder field, and unbind later drops those references. ButterKnife.bind, called from
 * the holder's own constructor, finds this class by its name and runs that constructor. That means
 * the assignments here must stay in step with the holder's @BindView fields. The holder is kept in
 * target between construction and unbind, and unbind may run only once.
 */
package com.talvario.malllib.commitorder.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.talvario.malllib.R;

/**
 * Implements Unbinder so the object ButterKnife.bind returns can later detach the holder from its
 * views.
 */
public class CommitOrderAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is non-null from construction until unbind, and unbind uses its null
   * value to detect a second call.
   */
  private CommitOrderAdapter.ChildViewHolder target;

  /**
   * Must run on the main thread, after the row layout holding every listed id has been inflated;
   * source is the row root that each lookup searches beneath.
   */
  @UiThread
  public CommitOrderAdapter$ChildViewHolder_ViewBinding(CommitOrderAdapter.ChildViewHolder target,
      View source) {
    // Kept only so unbind can reach the holder later; the lookups below write into the parameter
    // directly.
    this.target = target;

    // Each lookup finds the view by id under source and checks it against the given class.
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type, and the quoted field description goes into the message. A layout that lacks
    // any of these ids therefore fails at bind time rather than with a later NullPointerException.
    target.tvSelectData = Utils.findRequiredViewAsType(source, R.id.tv_select_date, "field 'tvSelectData'", TextView.class);
    target.ivCommitImage = Utils.findRequiredViewAsType(source, R.id.iv_commit_image, "field 'ivCommitImage'", ImageView.class);
    target.tvCommitPrice = Utils.findRequiredViewAsType(source, R.id.tv_commit_price, "field 'tvCommitPrice'", TextView.class);
    target.tvCommitNum = Utils.findRequiredViewAsType(source, R.id.tv_commit_num, "field 'tvCommitNum'", TextView.class);
    target.tvCommitDeposit = Utils.findRequiredViewAsType(source, R.id.tv_commit_deposit, "field 'tvCommitDeposit'", TextView.class);
    // Name and SKU views must be the shared AutoSplitTextView type, since the adapter calls
    // setAutoSplitText on them; a plain TextView with this id fails the type check.
    target.tvCommitName = Utils.findRequiredViewAsType(source, R.id.tv_commit_name, "field 'tvCommitName'", AutoSplitTextView.class);
    target.tvCommitSku = Utils.findRequiredViewAsType(source, R.id.tv_commit_sku, "field 'tvCommitSku'", AutoSplitTextView.class);
    target.tvCommitDate = Utils.findRequiredViewAsType(source, R.id.tv_commit_date, "field 'tvCommitDate'", TextView.class);
    target.rlSelctDate = Utils.findRequiredViewAsType(source, R.id.rl_selct_date, "field 'rlSelctDate'", RelativeLayout.class);
    target.tvCommitInvoice = Utils.findRequiredViewAsType(source, R.id.tv_commit_invoice, "field 'tvCommitInvoice'", TextView.class);
    target.rlSelectInvoice = Utils.findRequiredViewAsType(source, R.id.rl_select_invoice, "field 'rlSelectInvoice'", RelativeLayout.class);
    target.selectInvoiceLayout = Utils.findRequiredViewAsType(source, R.id.select_invoice_layout, "field 'selectInvoiceLayout'", LinearLayout.class);
    target.tvTreraceDiscount = Utils.findRequiredViewAsType(source, R.id.tv_trerace_discount, "field 'tvTreraceDiscount'", TextView.class);
    target.treraceDiscountLayout = Utils.findRequiredViewAsType(source, R.id.trerace_discount_layout, "field 'treraceDiscountLayout'", LinearLayout.class);
    target.tvBusinessDiscount = Utils.findRequiredViewAsType(source, R.id.tv_business_discount, "field 'tvBusinessDiscount'", TextView.class);
    target.businessDiscountLayout = Utils.findRequiredViewAsType(source, R.id.business_discount_layout, "field 'businessDiscountLayout'", LinearLayout.class);
    // Bound as EditText because the adapter attaches touch and text-change listeners to the remark
    // box.
    target.etCommitMessage = Utils.findRequiredViewAsType(source, R.id.et_commit_message, "field 'etCommitMessage'", EditText.class);
    target.tvBrandSubtotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_brand_subtotal_amount, "field 'tvBrandSubtotalAmount'", TextView.class);
    target.tvBrandSubtotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_brand_subtotal_number, "field 'tvBrandSubtotalNumber'", TextView.class);
    target.brandSubtotalLayout = Utils.findRequiredViewAsType(source, R.id.brand_subtotal_layout, "field 'brandSubtotalLayout'", LinearLayout.class);
    target.tvTellNumber = Utils.findRequiredViewAsType(source, R.id.tv_tell_number, "field 'tvTellNumber'", TextView.class);
    target.callBusinessLayout = Utils.findRequiredViewAsType(source, R.id.call_business_layout, "field 'callBusinessLayout'", RelativeLayout.class);
    target.consultBusinessLayout = Utils.findRequiredViewAsType(source, R.id.consult_business_layout, "field 'consultBusinessLayout'", LinearLayout.class);
    // mFootView wraps the footer section that the adapter shows only under the last item of each
    // group.
    target.mFootView = Utils.findRequiredViewAsType(source, R.id.commit_foot_view, "field 'mFootView'", LinearLayout.class);
    target.protocolTxtView = Utils.findRequiredViewAsType(source, R.id.txt_commit_protocol, "field 'protocolTxtView'", TextView.class);
    target.protocolView = Utils.findRequiredViewAsType(source, R.id.rl_commit_buy_protocol, "field 'protocolView'", RelativeLayout.class);
    target.selectCouponLayout = Utils.findRequiredViewAsType(source, R.id.select_coupon_layout, "field 'selectCouponLayout'", LinearLayout.class);
    target.rlSelectCoupon = Utils.findRequiredViewAsType(source, R.id.rl_select_coupon, "field 'rlSelectCoupon'", RelativeLayout.class);
    target.tvCommitCoupon = Utils.findRequiredViewAsType(source, R.id.tv_commit_coupon, "field 'tvCommitCoupon'", TextView.class);
    target.selectServiceStore = Utils.findRequiredViewAsType(source, R.id.ll_commit_service_store, "field 'selectServiceStore'", LinearLayout.class);
    target.rlCommitServiceStore = Utils.findRequiredViewAsType(source, R.id.rl_commit_service_store, "field 'rlCommitServiceStore'", RelativeLayout.class);
    target.txtCommitSelectStore = Utils.findRequiredViewAsType(source, R.id.txt_commit_select_store, "field 'txtCommitSelectStore'", TextView.class);
    // These holder fields are package-private rather than public; the assignments work because
    // this class is in the same package as the adapter.
    target.mOrdinaryLayout = Utils.findRequiredViewAsType(source, R.id.rl_ordinary_layout, "field 'mOrdinaryLayout'", RelativeLayout.class);
    target.mDeposityLayout = Utils.findRequiredViewAsType(source, R.id.rl_deposit_layout, "field 'mDeposityLayout'", RelativeLayout.class);
    target.mDepositTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_deposit_total_money, "field 'mDepositTotalMoney'", TextView.class);
    target.mDepositMoney = Utils.findRequiredViewAsType(source, R.id.tv_deposit_money, "field 'mDepositMoney'", TextView.class);
    target.mDepositDeductionMoney = Utils.findRequiredViewAsType(source, R.id.tv_deposit_deduction_money, "field 'mDepositDeductionMoney'", TextView.class);
    target.mDepositRetainageMoney = Utils.findRequiredViewAsType(source, R.id.tv_deposit_retainage_money, "field 'mDepositRetainageMoney'", TextView.class);
    target.mCommoitGift = Utils.findRequiredViewAsType(source, R.id.tv_commodity_gift, "field 'mCommoitGift'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CommitOrderAdapter.ChildViewHolder target = this.target;
    // A second call finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer references the holder; the local copy is
    // used for the clearing below.
    this.target = null;

    // Nulling every field lets the row's views be released even if the holder outlives them; any
    // later access through the holder then sees null.
    target.tvSelectData = null;
    target.ivCommitImage = null;
    target.tvCommitPrice = null;
    target.tvCommitNum = null;
    target.tvCommitDeposit = null;
    target.tvCommitName = null;
    target.tvCommitSku = null;
    target.tvCommitDate = null;
    target.rlSelctDate = null;
    target.tvCommitInvoice = null;
    target.rlSelectInvoice = null;
    target.selectInvoiceLayout = null;
    target.tvTreraceDiscount = null;
    target.treraceDiscountLayout = null;
    target.tvBusinessDiscount = null;
    target.businessDiscountLayout = null;
    target.etCommitMessage = null;
    target.tvBrandSubtotalAmount = null;
    target.tvBrandSubtotalNumber = null;
    target.brandSubtotalLayout = null;
    target.tvTellNumber = null;
    target.callBusinessLayout = null;
    target.consultBusinessLayout = null;
    target.mFootView = null;
    target.protocolTxtView = null;
    target.protocolView = null;
    target.selectCouponLayout = null;
    target.rlSelectCoupon = null;
    target.tvCommitCoupon = null;
    target.selectServiceStore = null;
    target.rlCommitServiceStore = null;
    target.txtCommitSelectStore = null;
    target.mOrdinaryLayout = null;
    target.mDeposityLayout = null;
    target.mDepositTotalMoney = null;
    target.mDepositMoney = null;
    target.mDepositDeductionMoney = null;
    target.mDepositRetainageMoney = null;
    target.mCommoitGift = null;
  }
}
