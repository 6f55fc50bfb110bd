/*
 * Connects the four view fields of ShopCarAdapter.GroupViewHolder to views in the brand header row
 * by id, and clears them again on unbind. Binding happens once, in the constructor, and every view
 * is required. unbind may run only once, because the stored target becomes null after the first
 * call.
 */
package com.talvario.malllib.shopcar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvario.malllib.R;

public class ShopCarAdapter$GroupViewHolder_ViewBinding implements Unbinder {
    private ShopCarAdapter.GroupViewHolder target;

    @UiThread
    public ShopCarAdapter$GroupViewHolder_ViewBinding(ShopCarAdapter.GroupViewHolder target, View source) {
        this.target = target;

        target.mCheckBrandLayout = Utils.findRequiredViewAsType(source, R.id.check_brand_layout, "field 'mCheckBrandLayout'", FrameLayout.class);
        target.mCheckBrand = Utils.findRequiredViewAsType(source, R.id.check_brand, "field 'mCheckBrand'", CheckBox.class);
        target.mCommodityBrandName = Utils.findRequiredViewAsType(source, R.id.commodity_brand_name, "field 'mCommodityBrandName'", TextView.class);
        target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopCarAdapter.GroupViewHolder target = this.target;
        // A null target means this binding was already released, so a repeated unbind throws
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCheckBrandLayout = null;
        target.mCheckBrand = null;
        target.mCommodityBrandName = null;
        target.mTvEdit = null;
    }
}
