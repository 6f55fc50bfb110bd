/*
 * Attaches the views of the refund-application layout to the matching fields of
 * ApplyRefundActivity and detaches them again. The one-argument constructor passes the activity's
 * window decor view to the two-argument one as the search root. The two-argument constructor
 * assigns one field per view id. unbind later sets the same fields back to null and marks the
 * binding as cleared. So the constructor must run before the activity reads those fields, and
 * unbind may run only once.
 */
package com.talvario.malllib.refund.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.NoScrollListView;
import com.talvario.malllib.R;

public class ApplyRefundActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private ApplyRefundActivity target;

  @UiThread
  public ApplyRefundActivity_ViewBinding(ApplyRefundActivity target) {
    // Searching from the decor view covers the whole window, so the content layout has to be set
    // before this constructor runs or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyRefundActivity_ViewBinding(ApplyRefundActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent from source or the view is not
    // of the given class. The quoted field name only appears in that error message, so it should
    // track the field it describes.
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.apply_refund_rootview, "field 'mRootView'", LinearLayout.class);
    target.txtApplyRefundText = Utils.findRequiredViewAsType(source, R.id.txt_apply_refund_text, "field 'txtApplyRefundText'", TextView.class);
    target.refundListview = Utils.findRequiredViewAsType(source, R.id.refund_listview, "field 'refundListview'", NoScrollListView.class);
    target.tvRefundAmount = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount, "field 'tvRefundAmount'", TextView.class);
    target.tvRefundAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount_title, "field 'tvRefundAmountTitle'", TextView.class);
    target.checkRefundSelectall = Utils.findRequiredViewAsType(source, R.id.check_refund_selectall, "field 'checkRefundSelectall'", CheckBox.class);
    target.etRefundText = Utils.findRequiredViewAsType(source, R.id.et_refund_text, "field 'etRefundText'", EditText.class);
    target.etRefundName = Utils.findRequiredViewAsType(source, R.id.et_refund_name, "field 'etRefundName'", EditText.class);
    target.etRefundTel = Utils.findRequiredViewAsType(source, R.id.et_refund_tel, "field 'etRefundTel'", EditText.class);
    target.tvCallBusiness = Utils.findRequiredViewAsType(source, R.id.tv_call_business, "field 'tvCallBusiness'", TextView.class);
    target.ivApplyRefundRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_apply_refund_right_arrow, "field 'ivApplyRefundRightArrow'", ImageView.class);
    target.mApplyRefundCallBusinessLayout = Utils.findRequiredViewAsType(source, R.id.apply_refund_call_business_layout, "field 'mApplyRefundCallBusinessLayout'", RelativeLayout.class);
    // The field name and the id differ here, so renaming either one means changing this line as
    // well.
    target.tvTelMobile = Utils.findRequiredViewAsType(source, R.id.tv_tell_number, "field 'tvTelMobile'", TextView.class);
    target.applyRefundScrollview = Utils.findRequiredViewAsType(source, R.id.apply_refund_scrollview, "field 'applyRefundScrollview'", ScrollView.class);
    target.tvApplyRefund = Utils.findRequiredViewAsType(source, R.id.tv_apply_refund, "field 'tvApplyRefund'", TextView.class);
    target.applyRefundLayout = Utils.findRequiredViewAsType(source, R.id.apply_refund_layout, "field 'applyRefundLayout'", LinearLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.apply_refund_emptylayout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.mRadioRefundMode = Utils.findRequiredViewAsType(source, R.id.radio_refund_mode, "field 'mRadioRefundMode'", RadioGroup.class);
    target.mRefundMoneyLayout = Utils.findRequiredViewAsType(source, R.id.refund_money_layout, "field 'mRefundMoneyLayout'", LinearLayout.class);
    target.mEditRefundMoney = Utils.findRequiredViewAsType(source, R.id.edit_refund_money, "field 'mEditRefundMoney'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyRefundActivity target = this.target;
    // Calling unbind twice throws instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above sees null on any later call.
    this.target = null;

    // Dropping every view reference lets the view tree be released while the activity object
    // itself may still be referenced.
    target.tvCommonTitle = null;
    target.mRootView = null;
    target.txtApplyRefundText = null;
    target.refundListview = null;
    target.tvRefundAmount = null;
    target.tvRefundAmountTitle = null;
    target.checkRefundSelectall = null;
    target.etRefundText = null;
    target.etRefundName = null;
    target.etRefundTel = null;
    target.tvCallBusiness = null;
    target.ivApplyRefundRightArrow = null;
    target.mApplyRefundCallBusinessLayout = null;
    target.tvTelMobile = null;
    target.applyRefundScrollview = null;
    target.tvApplyRefund = null;
    target.applyRefundLayout = null;
    target.mEmptyLayout = null;
    target.mRadioRefundMode = null;
    target.mRefundMoneyLayout = null;
    target.mEditRefundMoney = null;
  }
}
