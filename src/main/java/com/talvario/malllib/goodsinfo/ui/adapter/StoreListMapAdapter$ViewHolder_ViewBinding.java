/*
 * Looks up the six views a store-map list row needs in a source view and stores them in the
 * holder's fields, then sets those fields to null again when unbind is called. Each lookup throws
 * if the id is missing or the view has another type, so a mismatch between layout and holder shows
 * up the first time a row is bound.
 */
package com.talvario.malllib.goodsinfo.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvario.malllib.R;

public class StoreListMapAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder only until unbind, which sets it to null; that null is how a repeated unbind
   * is detected.
   */
  private StoreListMapAdapter.ViewHolder target;

  @UiThread
  public StoreListMapAdapter$ViewHolder_ViewBinding(StoreListMapAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mLayoutLocation = Utils.findRequiredViewAsType(source, R.id.layout_location, "field 'mLayoutLocation'", LinearLayout.class);
    target.mItemStoreName = Utils.findRequiredViewAsType(source, R.id.item_store_name, "field 'mItemStoreName'", TextView.class);
    target.mItemStoreAddress = Utils.findRequiredViewAsType(source, R.id.item_store_address, "field 'mItemStoreAddress'", TextView.class);
    target.mImageNav = Utils.findRequiredViewAsType(source, R.id.image_nav, "field 'mImageNav'", ImageView.class);
    target.mItemStoreMobileIcon = Utils.findRequiredViewAsType(source, R.id.item_store_mobile_icon, "field 'mItemStoreMobileIcon'", ImageView.class);
    target.mItemSubLayout = Utils.findRequiredViewAsType(source, R.id.item_sub_layout, "field 'mItemSubLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreListMapAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the reference is set to null just below, so each binding
    // must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutLocation = null;
    target.mItemStoreName = null;
    target.mItemStoreAddress = null;
    target.mImageNav = null;
    target.mItemStoreMobileIcon = null;
    target.mItemSubLayout = null;
  }
}
