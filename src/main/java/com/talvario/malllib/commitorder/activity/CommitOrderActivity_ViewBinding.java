/*
 * Looks up the order-confirmation screen's views in a root view, stores them in
 * CommitOrderActivity's fields, and clears those same fields on unbind. Each lookup is required:
 * if an id is absent from the layout or its view has another type, binding fails with an exception
 * naming the field. This happens before the activity can use a half-bound screen.
 */
package com.talvario.malllib.commitorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.talvario.malllib.R;

public class CommitOrderActivity_ViewBinding implements Unbinder {
  private CommitOrderActivity target;

  @UiThread
  public CommitOrderActivity_ViewBinding(CommitOrderActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommitOrderActivity_ViewBinding(CommitOrderActivity target, View source) {
    this.target = target;

    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'mTVTitle'", TextView.class);
    target.commodityList = Utils.findRequiredViewAsType(source, R.id.commodity_list, "field 'commodityList'", ExpandableListView.class);
    target.btCommitOrder = Utils.findRequiredViewAsType(source, R.id.bt_commit_order, "field 'btCommitOrder'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    target.llTotalMoney = Utils.findRequiredViewAsType(source, R.id.ll_total_money, "field 'llTotalMoney'", LinearLayout.class);
    target.tvCommoitNum = Utils.findRequiredViewAsType(source, R.id.tv_commoit_num, "field 'tvCommoitNum'", TextView.class);
    target.commoitOrderLayout = Utils.findRequiredViewAsType(source, R.id.commoit_order_layout, "field 'commoitOrderLayout'", LinearLayout.class);
    // The type check also applies to this custom view class, so the layout must declare an
    // EmptyLayout for this id.
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.commoit_empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.mTVTotalName = Utils.findRequiredViewAsType(source, R.id.tv_total_name, "field 'mTVTotalName'", TextView.class);
    target.mReduceAmountLayout = Utils.findRequiredViewAsType(source, R.id.reduce_amount_layout, "field 'mReduceAmountLayout'", LinearLayout.class);
    target.mReduceAmount = Utils.findRequiredViewAsType(source, R.id.tv_reduce_amount, "field 'mReduceAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any second call hits the check above and throws.
    this.target = null;

    // Dropping every view reference lets the views be collected while the activity object lives
    // on. The fields are null afterwards, so activity code must not touch them after unbind.
    target.mTVTitle = null;
    target.commodityList = null;
    target.btCommitOrder = null;
    target.tvTotalAmount = null;
    target.llTotalMoney = null;
    target.tvCommoitNum = null;
    target.commoitOrderLayout = null;
    target.mEmptyLayout = null;
    target.mTVTotalName = null;
    target.mReduceAmountLayout = null;
    target.mReduceAmount = null;
  }
}
