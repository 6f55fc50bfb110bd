/*
 * Binds the views of a shop-tag dialog fragment's layout to the fragment's fields and sends four
 * button clicks to its handler methods. The constructor takes the inflated root view and finds
 * each view by id. It keeps its own reference to every clicked view, so unbind can later detach
 * the listeners even after it has nulled the fragment's fields. unbind works once: a second call
 * throws, because target is already null.
 */
package com.talvario.malllib.goodsinfo.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.uielements.RoundImageView;
import com.talvario.malllib.R;

public class ShopTagDialogFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs; null afterwards marks the bindings as cleared.
   */
  private ShopTagDialogFragment target;

  /**
   * These four references live here and not on the fragment. The shop-card and close buttons have
   * no field there at all, and the plus and minus fields are nulled before their listeners are
   * removed.
   */
  private View addBtnView;
  private View reduceBtnView;
  private View addShopCardView;
  private View dialogCloseView;

  @UiThread
  public ShopTagDialogFragment_ViewBinding(final ShopTagDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_card_title, "field 'mTvTitle'", TextView.class);
    target.mGoodsLogoView = Utils.findRequiredViewAsType(source, R.id.riv_goods_card_logo, "field 'mGoodsLogoView'", RoundImageView.class);
    target.mChooseView = Utils.findRequiredViewAsType(source, R.id.tv_goods_selected, "field 'mChooseView'", AutoSplitTextView.class);
    target.mGoodsPriceView = Utils.findRequiredViewAsType(source, R.id.tv_goods_card_price, "field 'mGoodsPriceView'", TextView.class);
    target.mTagRcyView = Utils.findRequiredViewAsType(source, R.id.rcy_card_tag, "field 'mTagRcyView'", RecyclerView.class);
    target.mCustomerView = Utils.findRequiredViewAsType(source, R.id.tv_shop_card_customer, "field 'mCustomerView'", TextView.class);
    // A view bound to both a field and a click method is looked up once. It is then cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_goods_edit_plus, "field 'mAddBtn' and method 'onAddGoodsAmount'");
    target.mAddBtn = Utils.castView(view, R.id.iv_goods_edit_plus, "field 'mAddBtn'", ImageView.class);
    addBtnView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick forwards to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddGoodsAmount();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goods_edit_reduce, "field 'mReduceBtn' and method 'onReduceGoodsAmount'");
    target.mReduceBtn = Utils.castView(view, R.id.iv_goods_edit_reduce, "field 'mReduceBtn'", ImageView.class);
    reduceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onReduceGoodsAmount();
      }
    });
    // Only a click method is bound here, so the view is found but never cast or stored on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.btn_add_shopcard, "method 'onAddShopCard'");
    addShopCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddShopCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goods_card_close, "method 'OnDialogClose'");
    dialogCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnDialogClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopTagDialogFragment target = this.target;
    // Guards against a second unbind; without it the listener removal below would run on views
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mGoodsLogoView = null;
    target.mChooseView = null;
    target.mGoodsPriceView = null;
    target.mTagRcyView = null;
    target.mCustomerView = null;
    target.mAddBtn = null;
    target.mReduceBtn = null;

    // Removing the listeners drops the anonymous classes, which capture target. After this the
    // views no longer hold the fragment.
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    reduceBtnView.setOnClickListener(null);
    reduceBtnView = null;
    addShopCardView.setOnClickListener(null);
    addShopCardView = null;
    dialogCloseView.setOnClickListener(null);
    dialogCloseView = null;
  }
}
