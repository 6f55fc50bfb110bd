/*
 * Binds the payment order screen's views to fields of a PaymentOrderActivity and routes their
 * clicks to its onClick, using ButterKnife's lookup helpers. The constructor resolves each id
 * under a root view and stores the typed view into the activity. For the eleven clickable views it
 * also keeps a private reference and installs a debouncing listener. unbind reverses this: it
 * nulls every activity field and detaches every listener it added, and it can run only once after
 * construction.
 */
package com.talvario.malllib.paymentorder.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvario.malllib.R;

public class PaymentOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private PaymentOrderActivity target;

  /**
   * Each of the eleven View fields keeps a clickable view only so unbind can remove the listener
   * installed on it; the activity never sees these fields.
   */
  private View toPayView;

  private View wxPayView;

  private View aliPayView;

  private View ylPayView;

  private View explainView;

  private View selectImgView;

  private View projectDetailsView;

  private View switchView;

  private View allView;

  private View juranPayView;

  private View juranCloseView;

  /**
   * Uses the window's decor view as the lookup root, so every id must exist somewhere in the
   * activity's full view hierarchy; the content view must already be set, or the required lookups
   * fail.
   */
  @UiThread
  public PaymentOrderActivity_ViewBinding(PaymentOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentOrderActivity_ViewBinding(final PaymentOrderActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the untyped lookup result, which is both cast into
    // the activity field and kept in the matching private field.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_to_pay, "field 'tv_to_pay' and method 'onClick'");
    target.tv_to_pay = Utils.castView(view, R.id.tv_to_pay, "field 'tv_to_pay'", TextView.class);
    toPayView = view;
    // Every clickable view gets the same pattern: a DebouncingOnClickListener whose doClick
    // forwards the clicked view to target.onClick, so the activity tells clicks apart by the view
    // passed in. ButterKnife's debouncing drops clicks that arrive while an earlier debounced
    // click is still being handled in the same main-thread pass, which keeps a quick double tap on
    // the pay button from firing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Non-clickable views are bound with a single typed lookup and no listener, so unbind only
    // nulls their fields.
    target.tv_payment_amount = Utils.findRequiredViewAsType(source, R.id.tv_payment_amount, "field 'tv_payment_amount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wx_pay, "field 'll_wx_pay' and method 'onClick'");
    target.ll_wx_pay = Utils.castView(view, R.id.ll_wx_pay, "field 'll_wx_pay'", LinearLayout.class);
    wxPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ali_pay, "field 'll_ali_pay' and method 'onClick'");
    target.ll_ali_pay = Utils.castView(view, R.id.ll_ali_pay, "field 'll_ali_pay'", LinearLayout.class);
    aliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_wx_select_img = Utils.findRequiredViewAsType(source, R.id.iv_wx_select_img, "field 'iv_wx_select_img'", ImageView.class);
    target.iv_ali_select_img = Utils.findRequiredViewAsType(source, R.id.iv_ali_select_img, "field 'iv_ali_select_img'", ImageView.class);
    target.iv_yl_select_img = Utils.findRequiredViewAsType(source, R.id.iv_yl_select_img, "field 'iv_yl_select_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_yl_pay, "field 'll_yl_pay' and method 'onClick'");
    target.ll_yl_pay = Utils.castView(view, R.id.ll_yl_pay, "field 'll_yl_pay'", LinearLayout.class);
    ylPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_order_sum = Utils.findRequiredViewAsType(source, R.id.ll_order_sum, "field 'll_order_sum'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_explain, "field 'tv_explain' and method 'onClick'");
    target.tv_explain = Utils.castView(view, R.id.tv_explain, "field 'tv_explain'", TextView.class);
    explainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_img, "field 'iv_select_img' and method 'onClick'");
    target.iv_select_img = Utils.castView(view, R.id.iv_select_img, "field 'iv_select_img'", ImageView.class);
    selectImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_project_details, "field 'tv_project_details' and method 'onClick'");
    target.tv_project_details = Utils.castView(view, R.id.tv_project_details, "field 'tv_project_details'", TextView.class);
    projectDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_project_details = Utils.findRequiredViewAsType(source, R.id.ll_project_details, "field 'll_project_details'", LinearLayout.class);
    target.ll_prompt = Utils.findRequiredViewAsType(source, R.id.ll_prompt, "field 'll_prompt'", LinearLayout.class);
    target.tv_show_msg = Utils.findRequiredViewAsType(source, R.id.tv_show_msg, "field 'tv_show_msg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'iv_switch' and method 'onClick'");
    target.iv_switch = Utils.castView(view, R.id.iv_switch, "field 'iv_switch'", ImageView.class);
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_choice_pay_money = Utils.findRequiredViewAsType(source, R.id.ll_choice_pay_money, "field 'll_choice_pay_money'", LinearLayout.class);
    target.et_pay_money = Utils.findRequiredViewAsType(source, R.id.et_pay_money, "field 'et_pay_money'", EditText.class);
    // v_1 is stored as a plain View, so no type check is made for it.
    target.v_1 = Utils.findRequiredView(source, R.id.v_1, "field 'v_1'");
    target.tv_amout_title = Utils.findRequiredViewAsType(source, R.id.tv_amout_title, "field 'tv_amout_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_all, "field 'll_all' and method 'onClick'");
    target.ll_all = Utils.castView(view, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_juran_select_img = Utils.findRequiredViewAsType(source, R.id.iv_juran_select_img, "field 'iv_juran_select_img'", ImageView.class);
    target.ll_juran_pay_type = Utils.findRequiredViewAsType(source, R.id.ll_juran_pay_type, "field 'll_juran_pay_type'", LinearLayout.class);
    target.juranPayTypeList = Utils.findRequiredViewAsType(source, R.id.juranPayTypeList, "field 'juranPayTypeList'", RecyclerView.class);
    target.mTvOpenJuran = Utils.findRequiredViewAsType(source, R.id.tvOpenJuran, "field 'mTvOpenJuran'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_juran_pay, "field 'll_juran_pay' and method 'onClick'");
    target.ll_juran_pay = Utils.castView(view, R.id.ll_juran_pay, "field 'll_juran_pay'", LinearLayout.class);
    juranPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvInerestFree = Utils.findRequiredViewAsType(source, R.id.tvInerestFree, "field 'tvInerestFree'", TextView.class);
    target.tvLimitAmt = Utils.findRequiredViewAsType(source, R.id.tvLimitAmt, "field 'tvLimitAmt'", TextView.class);
    // The field name and the id differ here: the error text names imgCloseJuran, and the view
    // found under tv_juran_close must be an ImageView or castView throws.
    view = Utils.findRequiredView(source, R.id.tv_juran_close, "field 'imgCloseJuran' and method 'onClick'");
    target.imgCloseJuran = Utils.castView(view, R.id.tv_juran_close, "field 'imgCloseJuran'", ImageView.class);
    juranCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be released even if the activity object
    // itself stays reachable.
    target.tv_to_pay = null;
    target.tv_payment_amount = null;
    target.ll_wx_pay = null;
    target.ll_ali_pay = null;
    target.iv_wx_select_img = null;
    target.iv_ali_select_img = null;
    target.iv_yl_select_img = null;
    target.ll_yl_pay = null;
    target.ll_order_sum = null;
    target.tv_explain = null;
    target.iv_select_img = null;
    target.tv_project_details = null;
    target.ll_project_details = null;
    target.ll_prompt = null;
    target.tv_show_msg = null;
    target.iv_switch = null;
    target.ll_choice_pay_money = null;
    target.et_pay_money = null;
    target.v_1 = null;
    target.tv_amout_title = null;
    target.ll_all = null;
    target.iv_juran_select_img = null;
    target.ll_juran_pay_type = null;
    target.juranPayTypeList = null;
    target.mTvOpenJuran = null;
    target.ll_juran_pay = null;
    target.tvInerestFree = null;
    target.tvLimitAmt = null;
    target.imgCloseJuran = null;

    // Each anonymous listener captured the activity, so removing it from its view breaks the
    // view-to-activity reference. These views are non-null here because a constructed binding has
    // set all eleven.
    toPayView.setOnClickListener(null);
    toPayView = null;
    wxPayView.setOnClickListener(null);
    wxPayView = null;
    aliPayView.setOnClickListener(null);
    aliPayView = null;
    ylPayView.setOnClickListener(null);
    ylPayView = null;
    explainView.setOnClickListener(null);
    explainView = null;
    selectImgView.setOnClickListener(null);
    selectImgView = null;
    projectDetailsView.setOnClickListener(null);
    projectDetailsView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    allView.setOnClickListener(null);
    allView = null;
    juranPayView.setOnClickListener(null);
    juranPayView = null;
    juranCloseView.setOnClickListener(null);
    juranCloseView = null;
  }
}
