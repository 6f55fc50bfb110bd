/*
 * Connects each view field of ShopCarAdapter.ChildViewHolder to the view with the matching id
 * inside the inflated cart item row, and later clears those fields. The constructor fills all the
 * fields at once, and unbind releases them. unbind works only once per binding, because the stored
 * target is set to null on the first call. Butter Knife's Utils lookups report a missing or
 * wrongly typed view as an error. The quoted field description names the field in that error.
 */
package com.talvario.malllib.shopcar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.talvario.malllib.R;

public class ShopCarAdapter$ChildViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled. Null means unbind has already run, and that state is
     * what the next unbind call checks for.
     */
    private ShopCarAdapter.ChildViewHolder target;

    /**
     * Runs on the UI thread, once for each holder, from ButterKnife.bind in the holder's
     * constructor. Every lookup is required, so the row layout must contain all of these ids. No
     * field is left null as optional.
     */
    @UiThread
    public ShopCarAdapter$ChildViewHolder_ViewBinding(ShopCarAdapter.ChildViewHolder target, View source) {
        this.target = target;

        target.mItemShopCar = Utils.findRequiredViewAsType(source, R.id.item_shopcar, "field 'mItemShopCar'", LinearLayout.class);
        target.mCheckSelect = Utils.findRequiredViewAsType(source, R.id.check_select, "field 'mCheckSelect'", LinearLayout.class);
        target.mCheckCommodity = Utils.findRequiredViewAsType(source, R.id.check_commodity, "field 'mCheckCommodity'", CheckBox.class);
        target.mCommodityImage = Utils.findRequiredViewAsType(source, R.id.iv_commodity_image, "field 'mCommodityImage'", ImageView.class);
        target.mTVCommodityName = Utils.findRequiredViewAsType(source, R.id.tv_commodity_name, "field 'mTVCommodityName'", AutoSplitTextView.class);
        target.mTVCommoditySku = Utils.findRequiredViewAsType(source, R.id.tv_commodity_sku, "field 'mTVCommoditySku'", AutoSplitTextView.class);
        target.mTVCommodityPrice = Utils.findRequiredViewAsType(source, R.id.tv_commodity_price, "field 'mTVCommodityPrice'", TextView.class);
        target.mTVCommodityNum = Utils.findRequiredViewAsType(source, R.id.tv_commodity_num, "field 'mTVCommodityNum'", TextView.class);
        target.mStateNormal = Utils.findRequiredViewAsType(source, R.id.ll_state_normal, "field 'mStateNormal'", LinearLayout.class);
        target.mEditReduce = Utils.findRequiredViewAsType(source, R.id.iv_edit_reduce, "field 'mEditReduce'", ImageView.class);
        target.mTVEditNum = Utils.findRequiredViewAsType(source, R.id.tv_edit_num, "field 'mTVEditNum'", EditText.class);
        target.mEditPlus = Utils.findRequiredViewAsType(source, R.id.iv_edit_plus, "field 'mEditPlus'", ImageView.class);
        target.mTVEditSku = Utils.findRequiredViewAsType(source, R.id.tv_edit_sku, "field 'mTVEditSku'", AutoSplitTextView.class);
        target.mEditDelete = Utils.findRequiredViewAsType(source, R.id.ll_edit_delete, "field 'mEditDelete'", LinearLayout.class);
        target.mStateEdit = Utils.findRequiredViewAsType(source, R.id.ll_state_edit, "field 'mStateEdit'", LinearLayout.class);
        // These two are used only as plain View, so they are found without a type cast. Only their
        // visibility is changed later.
        target.mFootViewLine = Utils.findRequiredView(source, R.id.foot_view_line, "field 'mFootViewLine'");
        target.mFootViewBg = Utils.findRequiredView(source, R.id.foot_view_bg, "field 'mFootViewBg'");
        target.mEditCommoditySpec = Utils.findRequiredViewAsType(source, R.id.edit_commodity_spec, "field 'mEditCommoditySpec'", LinearLayout.class);
        target.mPromotionLayout = Utils.findRequiredViewAsType(source, R.id.promotion_layout, "field 'mPromotionLayout'", LinearLayout.class);
        target.mPromotionTitle = Utils.findRequiredViewAsType(source, R.id.tv_promotion_title, "field 'mPromotionTitle'", TextView.class);
        target.mPromotionContent = Utils.findRequiredViewAsType(source, R.id.tv_promotion_content, "field 'mPromotionContent'", TextView.class);
        target.mPromotionNum = Utils.findRequiredViewAsType(source, R.id.tv_promotion_num, "field 'mPromotionNum'", TextView.class);
        target.mPromotionArraow = Utils.findRequiredViewAsType(source, R.id.img_promotion_arrow, "field 'mPromotionArraow'", ImageView.class);
    }

    /**
     * Must be called at most once. The target is read into a local and the field is cleared before
     * any holder field is touched. A second call then always fails with IllegalStateException
     * instead of clearing an already empty holder.
     */
    @Override
    @CallSuper
    public void unbind() {
        ShopCarAdapter.ChildViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting every field to null drops the holder's references to the row's views. Any later
        // use of the holder after unbind would fail with a NullPointerException.
        target.mItemShopCar = null;
        target.mCheckSelect = null;
        target.mCheckCommodity = null;
        target.mCommodityImage = null;
        target.mTVCommodityName = null;
        target.mTVCommoditySku = null;
        target.mTVCommodityPrice = null;
        target.mTVCommodityNum = null;
        target.mStateNormal = null;
        target.mEditReduce = null;
        target.mTVEditNum = null;
        target.mEditPlus = null;
        target.mTVEditSku = null;
        target.mEditDelete = null;
        target.mStateEdit = null;
        target.mFootViewLine = null;
        target.mFootViewBg = null;
        target.mEditCommoditySpec = null;
        target.mPromotionLayout = null;
        target.mPromotionTitle = null;
        target.mPromotionContent = null;
        target.mPromotionNum = null;
        target.mPromotionArraow = null;
    }
}
