/*
 * Attaches the title, toolbar and two button views of the refund-success layout to
 * ApplyRefundSuccessActivity's fields, and unbind sets those four fields back to null. The
 * one-argument constructor searches the activity's decor view. Each required lookup throws if the
 * id is missing or the view has another type.
 */
package com.talvario.malllib.refund.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvario.malllib.R;

public class ApplyRefundSuccessActivity_ViewBinding implements Unbinder {
  private ApplyRefundSuccessActivity target;

  @UiThread
  public ApplyRefundSuccessActivity_ViewBinding(ApplyRefundSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyRefundSuccessActivity_ViewBinding(ApplyRefundSuccessActivity target, View source) {
    // Stored only so unbind can find the activity and detect a repeated call.
    this.target = target;

    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btRefundOrderDetails = Utils.findRequiredViewAsType(source, R.id.bt_refund_order_details, "field 'btRefundOrderDetails'", TextView.class);
    target.btBackMall = Utils.findRequiredViewAsType(source, R.id.bt_back_mall, "field 'btBackMall'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyRefundSuccessActivity target = this.target;
    // A second unbind call throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonTitle = null;
    target.toolbar = null;
    target.btRefundOrderDetails = null;
    target.btBackMall = null;
  }
}
