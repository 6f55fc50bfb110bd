/*
 * Binds the eight row views of ShopCarFailedAdapter.ViewHolder to its fields and clears them
 * again. The constructor looks each view up by id in the source view and casts it to the field's
 * type; ButterKnife's findRequiredViewAsType throws if a view is missing or of another type.
 * unbind may run once per binding, after which the holder's view fields are all null.
 */
package com.talvario.malllib.shopcar;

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

public class ShopCarFailedAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null value is what marks this binding as cleared.
   */
  private ShopCarFailedAdapter.ViewHolder target;

  @UiThread
  public ShopCarFailedAdapter$ViewHolder_ViewBinding(ShopCarFailedAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is only used in the exception message when this id is absent from the
    // source view.
    target.checkFailedCommodity = Utils.findRequiredViewAsType(source, R.id.check_failed_commodity, "field 'checkFailedCommodity'", CheckBox.class);
    target.tvFailedCommodityFlag = Utils.findRequiredViewAsType(source, R.id.tv_failed_commodity_flag, "field 'tvFailedCommodityFlag'", TextView.class);
    target.ivFailedCommodityImage = Utils.findRequiredViewAsType(source, R.id.iv_failed_commodity_image, "field 'ivFailedCommodityImage'", ImageView.class);
    target.tvFailedCommodityName = Utils.findRequiredViewAsType(source, R.id.tv_failed_commodity_name, "field 'tvFailedCommodityName'", AutoSplitTextView.class);
    target.tvFailedCommoditySku = Utils.findRequiredViewAsType(source, R.id.tv_failed_commodity_sku, "field 'tvFailedCommoditySku'", TextView.class);
    target.tvFailedCommodityPrice = Utils.findRequiredViewAsType(source, R.id.tv_failed_commodity_price, "field 'tvFailedCommodityPrice'", TextView.class);
    target.tvFailedCommodityNum = Utils.findRequiredViewAsType(source, R.id.tv_failed_commodity_num, "field 'tvFailedCommodityNum'", TextView.class);
    target.failedItemShopcar = Utils.findRequiredViewAsType(source, R.id.failed_item_shopcar, "field 'failedItemShopcar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCarFailedAdapter.ViewHolder target = this.target;
    // A second call to unbind lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the holder keeps no reference to the row views it was bound to.
    target.checkFailedCommodity = null;
    target.tvFailedCommodityFlag = null;
    target.ivFailedCommodityImage = null;
    target.tvFailedCommodityName = null;
    target.tvFailedCommoditySku = null;
    target.tvFailedCommodityPrice = null;
    target.tvFailedCommodityNum = null;
    target.failedItemShopcar = null;
  }
}
