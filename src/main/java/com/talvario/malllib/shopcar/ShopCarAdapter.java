/*
 * Shows a shopping cart as an expandable list. Each group is a brand entry with a list of cart
 * items, and each child is one item row. Rows show the item's name, specs, price, quantity,
 * selection state and first promotion. Each brand can be switched between a normal view and an
 * edit view. Edit state is tracked both as a flag on each group and as brand ids in the caller's
 * mEditBrands list. The adapter changes no cart data itself: selection, deletion, quantity changes
 * and spec edits go to OnAdapterHandler as ids and positions. Every notifyDataSetChanged also asks
 * the handler to refresh its settlement state.
 */
package com.talvario.malllib.shopcar;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity;
import com.talvario.malllib.utils.EditNumTextWatchListener;

import java.util.List;

/**
 * description: 购物车适配器
 */

public class ShopCarAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * The groups, held by reference rather than copied. Every position-based lookup reads this
     * list at the moment it runs, so the caller changes the list in place and then calls
     * notifyDataSetChanged.
     */
    private List<ShopCarBean.CartItemsBean> itemsBean;
    /**
     * When true, every brand is in edit mode together, so the per-brand edit toggle is hidden in
     * getGroupView.
     */
    private Boolean editAllStatus = false;
    /**
     * Brand ids whose groups are in edit mode. This is the caller's own list object, so additions
     * and removals here are visible to the caller.
     */
    private List<String> mEditBrands;
    /**
     * May be null. Every callback checks for null first, so user actions are silently ignored
     * until setOnAdapterHandler is called.
     */
    private OnAdapterHandler adapterHandler;


    public ShopCarAdapter(Context context, List<ShopCarBean.CartItemsBean> itemsBeans, List<String> mEditBrands, Boolean editAllStatus) {
        this.context = context;
        this.itemsBean = itemsBeans;
        this.mEditBrands = mEditBrands;
        this.editAllStatus = editAllStatus;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * The group count is the number of brand entries in itemsBean.
     */
    @Override
    public int getGroupCount() {
        return itemsBean.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return itemsBean.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return itemsBean.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return itemsBean.get(groupPosition).getItems().get(childPosition);
    }

    /**
     * Both ids are plain positions, and a child id is only its index within its group.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Reuses a recycled header view through the holder kept in its tag. All listeners are attached
     * again on every call, so the groupPosition they capture always belongs to the row currently
     * shown.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_shopcar_brand, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }


        // A null or empty brand name is shown as blank text.
        String brandName = "";
        if (!TextUtils.isEmpty(itemsBean.get(groupPosition).getBrandName())) {
            brandName = itemsBean.get(groupPosition).getBrandName();
        }
        holder.mCommodityBrandName.setText(brandName);

        // The brand checkbox mirrors the group's isSelect flag on each bind. It does not change by
        // itself between binds.
        holder.mCheckBrand.setChecked(itemsBean.get(groupPosition).isSelect());

        if (editAllStatus)
            holder.mTvEdit.setVisibility(View.GONE);
        else
            holder.mTvEdit.setVisibility(View.VISIBLE);

        // The toggle label follows the group's isEdit flag: it reads "finish" while the group is
        // in edit mode.
        if (itemsBean.get(groupPosition).isEdit())
            holder.mTvEdit.setText(context.getString(R.string.string_shopcar_edit_finish));
        else
            holder.mTvEdit.setText(context.getString(R.string.string_shopcar_edit));

        // A tap on the brand area sends every cart item id of the group as one comma-separated
        // string. The new state is the opposite of the checkbox. childPosition is -1 and
        // isSelectAll is true. For example, item ids 7 and 9 give "7,9," and are sent as "7,9". A
        // group with no items gives an empty string, so nothing is sent.
        holder.mCheckBrandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String itemsID = obtainSelectItemsID(groupPosition);
                if (!StringUtils.isEmpty(itemsID)) {
                    if (!TextUtils.isEmpty(itemsID))
                        itemsID = itemsID.substring(0, itemsID.length() - 1);
                    if (null != adapterHandler)
                        adapterHandler.handleSelectCommodity(groupPosition, -1, itemsID, !holder.mCheckBrand.isChecked(), true);
                }
            }
        });

        // Toggles this brand's edit mode. Membership in mEditBrands decides the direction. The
        // brand id and the group's isEdit flag are updated together so that the two stay in step.
        // notifyDataSetChanged then redraws the child rows in their new state.
        holder.mTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEditBrands.size() > 0 && mEditBrands.contains(itemsBean.get(groupPosition).getBrandId())) { //编辑完成
                    holder.mTvEdit.setText(context.getString(R.string.string_shopcar_edit));
                    mEditBrands.remove(itemsBean.get(groupPosition).getBrandId());
                    itemsBean.get(groupPosition).setEdit(false);
                    notifyDataSetChanged();
                } else {
                    holder.mTvEdit.setText(context.getString(R.string.string_shopcar_edit_finish));
                    mEditBrands.add(itemsBean.get(groupPosition).getBrandId());
                    itemsBean.get(groupPosition).setEdit(true);
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    /**
     * Concatenates the cart item ids of one group, each followed by a comma. For example, ids 1, 2
     * and 3 give "1,2,3,". No items give an empty string, so callers must strip the trailing comma
     * themselves.
     */
    public String obtainSelectItemsID(int groupPosition) {
        String itemsID = "";
        for (int i = 0; i < itemsBean.get(groupPosition).getItems().size(); i++) {
            ShopCarBean.CartItemsBean.ItemsBean itemsBean1 = itemsBean.get(groupPosition).getItems().get(i);
            itemsID = itemsID + itemsBean1.getCartItemId() + ",";
        }
        return itemsID;
    }

    /**
     * Binds one cart item row and reuses the recycled view's holder in the same way as
     * getGroupView. All listeners and the quantity watcher are replaced on each bind, so they act
     * on this groupPosition and childPosition.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_shopcar_commodity, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // The group's edit flag swaps between the normal panel (price and count) and the edit
        // panel (quantity stepper, specs and delete).
        if (itemsBean.get(groupPosition).isEdit()) {
            holder.mStateNormal.setVisibility(View.GONE);
            holder.mStateEdit.setVisibility(View.VISIBLE);
        } else {
            holder.mStateNormal.setVisibility(View.VISIBLE);
            holder.mStateEdit.setVisibility(View.GONE);
        }

        final ShopCarBean.CartItemsBean.ItemsBean itemBean = itemsBean.get(groupPosition).getItems().get(childPosition);

        if (!TextUtils.isEmpty(itemBean.getItemName())) {
            holder.mTVCommodityName.setAutoSplitText(itemBean.getItemName());
        } else {
            holder.mTVCommodityName.setAutoSplitText("");
        }

        // Joins the spec values with ";  " (three characters) and then cuts the last three
        // characters off. For example, "Red" and "XL" give "Red;  XL;  ", which becomes "Red;
        // XL". A single empty value leaves exactly ";  ", which is not trimmed because its length
        // is not above 3.
        String skuString = "";
        if ((null != itemBean.getSkuList()) && (itemBean.getSkuList().size() > 0)) {
            for (ShopCarBean.CartItemsBean.ItemsBean.SkuListBean skuListBean : itemBean.getSkuList()) {
                skuString = skuString + skuListBean.getValue() + ";  ";
            }
        }
        if (skuString.length() > 3) {
            skuString = skuString.substring(0, skuString.length() - 3);
        }

        holder.mTVCommoditySku.setAutoSplitText(skuString);
        holder.mTVEditSku.setAutoSplitText(skuString);

        ImageUtils.loadMaterialSpuareImageIcon(holder.mCommodityImage, itemBean.getItemImg());
        // The price is formatted with the application's shared DecimalFormat and prefixed with the
        // yuan sign.
        holder.mTVCommodityPrice.setText("¥" + BaseApplication.decimalFormat.format(itemBean.getItemPrice()));
        holder.mTVCommodityNum.setText("x" + itemBean.getItemQuantity());

        // A choose status of 0 means unchecked; any other value shows the item as checked.
        if (itemBean.getChooseStatus() == 0) {
            holder.mCheckCommodity.setChecked(false);
        } else {
            holder.mCheckCommodity.setChecked(true);
        }
        // The old watcher is removed before the text is set. Otherwise the setText below would
        // fire the watcher attached for whichever item this recycled view showed before.
        if (null != holder.mEditNumWatcher)
            holder.mTVEditNum.removeTextChangedListener(holder.mEditNumWatcher);
        holder.mTVEditNum.setText("" + itemBean.getItemQuantity());

        // Only the last child of a group that is not the final group gets the background spacer;
        // every other row gets the thin line. For example, with two groups, the last item of group
        // 0 shows the spacer and the last item of group 1 shows the line.
        if (itemsBean.get(groupPosition).getItems().size() == (childPosition + 1) && itemsBean.size() != (groupPosition + 1)) {
            holder.mFootViewBg.setVisibility(View.VISIBLE);
            holder.mFootViewLine.setVisibility(View.GONE);
        } else {
            holder.mFootViewLine.setVisibility(View.VISIBLE);
            holder.mFootViewBg.setVisibility(View.GONE);
        }


        //展示赠品
        if (itemBean.getPromotions() != null && itemBean.getPromotions().size() > 0 && !itemsBean.get(groupPosition).isEdit()) {

            // Only the first promotion is shown, and only outside edit mode.
            holder.mPromotionLayout.setVisibility(View.VISIBLE);
            ShopCarBean.CartItemsBean.ItemsBean.PromotionsBean promotionsBean = itemBean.getPromotions().get(0);

            if (StringUtils.isEmpty(promotionsBean.getTagType())) {
                holder.mPromotionTitle.setText("");
            } else {
                holder.mPromotionTitle.setText(promotionsBean.getTagType());
            }

            // With reward entries, the first entry's name is shown next to the total quantity of
            // all entries. For example, quantities 1 and 2 show "x3". Without rewards, the tag
            // name is shown and the count and arrow are hidden.
            if (promotionsBean.getRewardInfos() != null && promotionsBean.getRewardInfos().size() > 0) {
                holder.mPromotionContent.setText(promotionsBean.getRewardInfos().get(0).getObjName());

                int giftNum = 0;
                for (int i = 0; i < promotionsBean.getRewardInfos().size(); i++) {
                    giftNum += promotionsBean.getRewardInfos().get(i).getObjQuantity();
                }

                holder.mPromotionNum.setText("x" + giftNum);
                holder.mPromotionNum.setVisibility(View.VISIBLE);
                holder.mPromotionArraow.setVisibility(View.VISIBLE);

            } else {
                holder.mPromotionNum.setVisibility(View.GONE);
                holder.mPromotionArraow.setVisibility(View.GONE);
                holder.mPromotionContent.setText(promotionsBean.getTagName());
            }
        } else {
            holder.mPromotionLayout.setVisibility(View.GONE);
        }

        // Tapping the selection area requests the opposite of the checkbox's current state for
        // this one item, with isSelectAll false. An item with an empty cart id sends nothing.
        holder.mCheckSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String itemsID = itemsBean.get(groupPosition).getItems().get(childPosition).getCartItemId();
                if (!StringUtils.isEmpty(itemsID)) {
                    if (null != adapterHandler)
                        adapterHandler.handleSelectCommodity(groupPosition, childPosition, itemsID, !holder.mCheckCommodity.isChecked(), false);
                }
            }
        });
        // The checkbox does not take clicks itself. Taps reach the surrounding selection area, so
        // the check only changes when the handler updates the data and the row is bound again.
        holder.mCheckCommodity.setClickable(false);
        // The stepper buttons start out enabled according to the stored quantity. The watcher
        // below keeps them updated while the text is edited.
        setEditButton(holder, itemBean.getItemQuantity());
        // The plus and minus buttons read the item again at click time and step the number
        // currently in the edit box, not the stored quantity.
        holder.mEditPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopCarBean.CartItemsBean.ItemsBean itemsBean1 = itemsBean.get(groupPosition).getItems().get(childPosition);
                setItemQuantity(true, itemsBean1.getCartItemId(), itemsBean1.getSku(), holder.mTVEditNum);
            }
        });
        holder.mEditReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopCarBean.CartItemsBean.ItemsBean itemsBean1 = itemsBean.get(groupPosition).getItems().get(childPosition);
                setItemQuantity(false, itemsBean1.getCartItemId(), itemsBean1.getSku(), holder.mTVEditNum);
            }
        });
        // A new watcher is made on every bind and remembered in the holder, so the next bind can
        // detach it. Its callback re-reads the edit box and updates which stepper buttons are
        // enabled.
        holder.mEditNumWatcher = new EditNumTextWatchListener(holder.mTVEditNum, 0, itemsBean.get(groupPosition).getBrandId(), itemsBean.get(groupPosition).getItems().get(childPosition), new EditNumTextWatchListener.OnInputCallBack() {
            @Override
            public void onCallBack(int number, String brindID, Object object) {
                setEditButton(holder, Integer.parseInt(holder.mTVEditNum.getText().toString()));
            }
        });
        holder.mTVEditNum.addTextChangedListener(holder.mEditNumWatcher);
        holder.mEditDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopCarBean.CartItemsBean.ItemsBean itemsBean1 = itemsBean.get(groupPosition).getItems().get(childPosition);
                if (null != adapterHandler)
                    adapterHandler.onDelete(itemsBean1.getCartItemId());
            }
        });
        // A long press also requests deletion. Returning true consumes the press, so the click
        // listener below does not also open the goods page.
        holder.mItemShopCar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (null != adapterHandler)
                    adapterHandler.onDelete(itemsBean.get(groupPosition).getItems().get(childPosition).getCartItemId());
                return true;
            }
        });

        // Opening the goods page is blocked while the group is in edit mode.
        holder.mItemShopCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!itemsBean.get(groupPosition).isEdit()) { //编辑状态下不允许点击
                    GoodsInfoActivity.start(context, itemsBean.get(groupPosition).getItems().get(childPosition).getItemId(), "spu");
                }
            }
        });

        holder.mEditCommoditySpec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != adapterHandler)
                    adapterHandler.editCommoditySpec(groupPosition, childPosition, itemsBean.get(groupPosition).getItems().get(childPosition).getItemId());
            }
        });

        // Only the keyboard's Done action sends the typed quantity, and an empty box sends
        // nothing. Returning false lets the editor also carry out its default handling of the
        // action.
        holder.mTVEditNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (null != adapterHandler && !TextUtils.isEmpty(holder.mTVEditNum.getText())) {
                        ShopCarBean.CartItemsBean.ItemsBean itemsBean1 = itemsBean.get(groupPosition).getItems().get(childPosition);
                        adapterHandler.upDateItemNumber(itemsBean1.getCartItemId(), itemsBean1.getSku(), Integer.parseInt(holder.mTVEditNum.getText().toString()));
                    }
                }
                return false;
            }
        });
        // The promotion row opens a goods page only when the first reward has a non-empty catentry
        // id and an object type of 10 or 11. Any other tap does nothing.
        holder.mPromotionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopCarBean.CartItemsBean.ItemsBean itemsBean1 = itemsBean.get(groupPosition).getItems().get(childPosition);
                ShopCarBean.CartItemsBean.ItemsBean.PromotionsBean promotionsBean = itemsBean1.getPromotions().get(0);

                if (promotionsBean.getRewardInfos() != null && promotionsBean.getRewardInfos().size() > 0
                        && !StringUtils.isEmpty(promotionsBean.getRewardInfos().get(0).getCatentryId())
                        && (promotionsBean.getRewardInfos().get(0).getObjType() == 10 || promotionsBean.getRewardInfos().get(0).getObjType() == 11)) {
                    String promotionId = promotionsBean.getRewardInfos().get(0).getCatentryId();
                    GoodsInfoActivity.start(context, promotionId, null);
                }
            }
        });
        return convertView;
    }

    /**
     * Enables the stepper buttons by quantity. 1 or less disables minus. Values from 2 to 998
     * enable both. 999 and above disable plus. For example, 1 allows only plus, and 999 allows
     * only minus.
     */
    private void setEditButton(ChildViewHolder holder, int number) {
        if (number <= 1) {
            holder.mEditPlus.setEnabled(true);
            holder.mEditReduce.setEnabled(false);
        } else if (number > 1 && number < 999) {
            holder.mEditPlus.setEnabled(true);
            holder.mEditReduce.setEnabled(true);
        } else {
            holder.mEditPlus.setEnabled(false);
            holder.mEditReduce.setEnabled(true);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Reads the current number in the edit box, steps it by one and keeps it between 1 and 999,
     * showing a toast at either bound. It does not write the result back to the box; only the
     * handler receives it. For example, plus at 999 gives 1000, which is restored to 999, a toast
     * is shown, and 999 is still sent. An empty box returns without a call.
     */
    private void setItemQuantity(boolean isAddAction, String itemID, String sku, EditText mEditText) {
        if (TextUtils.isEmpty(mEditText.getText()))
            return;
        int itemQuantity = Integer.parseInt(mEditText.getText().toString());
        if (isAddAction) {
            //个数大于999则保持上边界值
            itemQuantity++;
            if (itemQuantity > 999) {
                itemQuantity--;
                ToastUtil.showCentertoast(context.getString(R.string.string_shopcar_num_max));
            }
        } else {
            itemQuantity--;
            if (itemQuantity < 1) {
                itemQuantity++;
                ToastUtil.showCentertoast(context.getString(R.string.string_shopcar_num_min));
            }
        }
        if (null != adapterHandler)
            adapterHandler.upDateItemNumber(itemID, sku, itemQuantity);
    }


    /**
     * Puts every brand into edit mode or takes every brand out of it. A brand id is added only if
     * it is missing, so mEditBrands gets no duplicates. The stored editAllStatus is assigned
     * inside the loop, so with no groups it keeps its old value.
     */
    public void setEditAllState(boolean editAllStatus) {
        for (int i = 0; i < itemsBean.size(); i++) {
            if (editAllStatus) { //全部进入编辑
                if (!mEditBrands.contains(itemsBean.get(i).getBrandId()))
                    mEditBrands.add(itemsBean.get(i).getBrandId());
            } else {  //全部退出编辑
                if (mEditBrands.contains(itemsBean.get(i).getBrandId())) {
                    mEditBrands.remove(itemsBean.get(i).getBrandId());
                }
            }
            itemsBean.get(i).setEdit(editAllStatus);
            this.editAllStatus = editAllStatus;
        }
        notifyDataSetChanged();
    }


    /**
     * Every refresh, including those from edit toggles and setEditAllState, also calls
     * setSettleState. This lets the handler recompute its totals after any redraw.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (null != adapterHandler)
            adapterHandler.setSettleState();
    }

    /**
     * Can be called at any time. Listeners look the handler up when they fire, so rows bound
     * earlier use the new handler too.
     */
    public void setOnAdapterHandler(OnAdapterHandler adapterHandler) {
        this.adapterHandler = adapterHandler;
    }

    /**
     * Holds the header row's views. ButterKnife.bind fills them through the binding class for this
     * holder.
     */
    static class GroupViewHolder {
        @BindView(R.id.check_brand_layout)
        FrameLayout mCheckBrandLayout;
        @BindView(R.id.check_brand)
        CheckBox mCheckBrand;
        @BindView(R.id.commodity_brand_name)
        TextView mCommodityBrandName;
        @BindView(R.id.tv_edit)
        TextView mTvEdit;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ChildViewHolder {
        @BindView(R.id.item_shopcar)
        LinearLayout mItemShopCar;
        @BindView(R.id.check_select)
        LinearLayout mCheckSelect;
        @BindView(R.id.check_commodity)
        CheckBox mCheckCommodity;
        @BindView(R.id.iv_commodity_image)
        ImageView mCommodityImage;
        @BindView(R.id.tv_commodity_name)
        AutoSplitTextView mTVCommodityName;
        @BindView(R.id.tv_commodity_sku)
        AutoSplitTextView mTVCommoditySku;
        @BindView(R.id.tv_commodity_price)
        TextView mTVCommodityPrice;
        @BindView(R.id.tv_commodity_num)
        TextView mTVCommodityNum;
        @BindView(R.id.ll_state_normal)
        LinearLayout mStateNormal;
        @BindView(R.id.iv_edit_reduce)
        ImageView mEditReduce;
        @BindView(R.id.tv_edit_num)
        EditText mTVEditNum;
        @BindView(R.id.iv_edit_plus)
        ImageView mEditPlus;
        @BindView(R.id.tv_edit_sku)
        AutoSplitTextView mTVEditSku;
        @BindView(R.id.ll_edit_delete)
        LinearLayout mEditDelete;
        @BindView(R.id.ll_state_edit)
        LinearLayout mStateEdit;
        @BindView(R.id.foot_view_line)
        View mFootViewLine;
        @BindView(R.id.foot_view_bg)
        View mFootViewBg;
        @BindView(R.id.edit_commodity_spec)
        LinearLayout mEditCommoditySpec;
        @BindView(R.id.promotion_layout)
        LinearLayout mPromotionLayout;
        @BindView(R.id.tv_promotion_title)
        TextView mPromotionTitle;
        @BindView(R.id.tv_promotion_content)
        TextView mPromotionContent;
        @BindView(R.id.tv_promotion_num)
        TextView mPromotionNum;
        @BindView(R.id.img_promotion_arrow)
        ImageView mPromotionArraow;
        /**
         * Not bound by Butter Knife. It keeps the watcher attached at the last bind so
         * getChildView can remove it before reusing the row.
         */
        EditNumTextWatchListener mEditNumWatcher;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives every change the adapter asks for. The adapter passes positions and cart ids and
     * never changes the cart data itself.
     */
    public interface OnAdapterHandler {
        /**
         * For a whole brand, childPosition is -1 and itemId holds all of the group's cart ids
         * joined by commas. For one item, it holds that item's single cart id.
         */
        void handleSelectCommodity(int groupPosition, int childPosition, String itemId, boolean isSelect, boolean isSelectAll);

        void onDelete(String itemId);

        void upDateItemNumber(String cartItemId, String sku, int itemQuantity);

        /**
         * Called after every notifyDataSetChanged on this adapter.
         */
        void setSettleState();

        void editCommoditySpec(int groupPosition, int childPosition, String itemId);

    }
}
