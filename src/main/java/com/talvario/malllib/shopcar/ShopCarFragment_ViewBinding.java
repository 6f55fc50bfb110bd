/*
 * Binds the sixteen views of the cart screen to fields of ShopCarFragment and clears them again.
 * The constructor resolves each view by id in the source view and casts it to the field's type.
 * The layout must therefore contain every id with a matching view class, or ButterKnife throws
 * during construction. unbind may be called once; it drops the target first and then nulls every
 * bound field.
 */
package com.talvario.malllib.shopcar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.PinnedHeaderExpandableListView;
import com.talvario.malllib.R;

public class ShopCarFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private ShopCarFragment target;

  /**
   * Must run on the UI thread, as marked, because it reads views from the hierarchy.
   */
  @UiThread
  public ShopCarFragment_ViewBinding(ShopCarFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTVText = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'mTVText'", TextView.class);
    target.mEditAll = Utils.findRequiredViewAsType(source, R.id.button_edit_all, "field 'mEditAll'", TextView.class);
    target.mEditFinish = Utils.findRequiredViewAsType(source, R.id.button_edit_finish, "field 'mEditFinish'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.shopcar_swiperefresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // The list is looked up as PinnedHeaderExpandableListView, so a view of another class under
    // this id fails the type check.
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", PinnedHeaderExpandableListView.class);
    target.mCheckSelectAll = Utils.findRequiredViewAsType(source, R.id.check_select_all, "field 'mCheckSelectAll'", CheckBox.class);
    target.mTVShopcarSettle = Utils.findRequiredViewAsType(source, R.id.tv_shopcar_settle, "field 'mTVShopcarSettle'", TextView.class);
    target.mTVShopCarDel = Utils.findRequiredViewAsType(source, R.id.tv_shopcar_del, "field 'mTVShopCarDel'", TextView.class);
    target.mTVSelectAmount = Utils.findRequiredViewAsType(source, R.id.tv_select_amount, "field 'mTVSelectAmount'", TextView.class);
    target.mAmountLayout = Utils.findRequiredViewAsType(source, R.id.ll_amount, "field 'mAmountLayout'", LinearLayout.class);
    target.mShopcarDetails = Utils.findRequiredViewAsType(source, R.id.ll_shopcar_details, "field 'mShopcarDetails'", LinearLayout.class);
    // Bound like every other field, so the layout must hold this view even if the screen never
    // shows it.
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.mOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'mOrderAmount'", TextView.class);
    target.mDisCountAmount = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount, "field 'mDisCountAmount'", TextView.class);
    target.mCheckSelectAllLayout = Utils.findRequiredViewAsType(source, R.id.check_select_all_layout, "field 'mCheckSelectAllLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCarFragment target = this.target;
    // Calling unbind twice throws here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment keeps no reference to its views, so touching any of
    // them throws NullPointerException.
    target.toolbar = null;
    target.mTVText = null;
    target.mEditAll = null;
    target.mEditFinish = null;
    target.mRefreshLayout = null;
    target.mListview = null;
    target.mCheckSelectAll = null;
    target.mTVShopcarSettle = null;
    target.mTVShopCarDel = null;
    target.mTVSelectAmount = null;
    target.mAmountLayout = null;
    target.mShopcarDetails = null;
    target.mEmptyLayout = null;
    target.mOrderAmount = null;
    target.mDisCountAmount = null;
    target.mCheckSelectAllLayout = null;
  }
}
