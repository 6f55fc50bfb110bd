/*
 * Shows a bottom sheet where the user picks a quantity of a product's flash-sale item and then
 * passes that choice to a callback. The Builder stores the Product in the arguments. When the view
 * is created, ButterKnife binds the views and initDialog copies the flash-sale data into a
 * PromotionGoodsSelected and fills in the labels. The plus and minus handlers adjust mItemQuantity
 * and toggle the buttons and the limit tip. The add button writes the quantity into the selection
 * and hands it to whatever was registered through setCardCallback.
 */
package com.talvario.malllib.goodsinfo.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.uielements.RoundImageView;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.talvario.mall.R;
import com.talvario.malllib.goodsinfo.entity.FlashSaleInfo;
import com.talvario.malllib.goodsinfo.entity.Product;
import com.talvario.malllib.goodsinfo.entity.PromotionGoodsSelected;
import com.talvario.malllib.goodsinfo.utils.GoodsInfoUtils;

public class PromotionDialogFragment extends AppCompatDialogFragment {

    @BindView(R.id.iv_goods_edit_reduce)
    ImageView mReduceBtn; // 减号

    @BindView(R.id.iv_goods_edit_plus)
    ImageView mAddBtn; // 加号
    @BindView(R.id.tv_goods_edit_num)
    TextView mGoodsNumView; // 购买数量

    @BindView(com.talvario.malllib.R.id.tv_promotion_card_title)
    TextView mTvTitle;
    @BindView(com.talvario.malllib.R.id.tv_promotion_card_price)
    TextView mGoodsPriceView;
    @BindView(com.talvario.malllib.R.id.tv_promotion_selected)
    AutoSplitTextView mChooseView;
    @BindView(com.talvario.malllib.R.id.riv_promotion_card_logo)
    RoundImageView mGoodsLogoView;
    @BindView(com.talvario.malllib.R.id.btn_add_promotion)
    Button mAddPromotion;
    @BindView(com.talvario.malllib.R.id.txt_promotion_buy_tips)
    TextView mBuyTips;


    /**
     * Starts at 1. onReduceGoodsAmount never lets it drop below 1.
     */
    private int mItemQuantity = 1; //购买商品数量
    private OnPromotionCallback mCardCallback;
    private Unbinder mBind;
    private FlashSaleInfo mFlashSaleInfo;
    private Product mProduct;
    private PromotionGoodsSelected mPromotionSelected;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(getActivity(), com.talvario.malllib.R.style.BottomSheetDialogTheme_ShopCard);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after super.onActivityCreated, which puts the inflated view into the dialog.
        // Only then does BottomSheetDialog's sheet container exist for findViewById to return.
        View view =
                getDialog().findViewById(android.support.design.R.id.design_bottom_sheet);
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from(view);
        mBehavior.setHideable(false);//防止下滑关闭弹窗
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent drops any layout params set on the layout's root element.
        // The dialog supplies the container later.
        final View rootView = inflater.inflate(com.talvario.malllib.R.layout.dialog_shop_promotion, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBind = ButterKnife.bind(this, view);
        initDialog();
    }

    private void initDialog() {
        mPromotionSelected = new PromotionGoodsSelected();
        // The dialog has to be made through Builder. Without arguments, or when the product's
        // flashSaleInfo is null, this method throws NullPointerException.
        mProduct = (Product) getArguments().getSerializable("goods_info_product");
        mFlashSaleInfo = mProduct.flashSaleInfo;
        mPromotionSelected.flashSaleInfo = mFlashSaleInfo;
        mPromotionSelected.sku = mFlashSaleInfo.sku;
        mPromotionSelected.activityId = mFlashSaleInfo.getActivityId();
        mPromotionSelected.activityType = mFlashSaleInfo.activityType;
        initGoodsView();
    }

    private void initGoodsView() {
        if (1 == mItemQuantity) {
            mAddBtn.setEnabled(true);
            mReduceBtn.setEnabled(false);
        }
        // When the two values are equal the item is at its limit from the start, so plus and add
        // are disabled and the tip is shown at once.
        if (mFlashSaleInfo.getLimitQuantity() == mFlashSaleInfo.getQuantity()) {
            setDisableAdd();
        }
        // The tip text is set only once here. Afterwards the handlers change only its visibility.
        mBuyTips.setText("购买数量超出最大限额！");
        mTvTitle.setText(UIUtils.getNoStringIfEmpty(mFlashSaleInfo.getItemName()));
        mGoodsPriceView.setText(StringUtils.getPrice(mFlashSaleInfo.getSalePrice()));
        mChooseView.setAutoSplitText(GoodsInfoUtils.getPromotionSku(mFlashSaleInfo.getSkuValues()));
        ImageUtils.loadImage(mGoodsLogoView, mFlashSaleInfo.getItemImg());
    }

    private void setDisableAdd() {
        mBuyTips.setVisibility(View.VISIBLE);
        mAddBtn.setEnabled(false);
        mAddPromotion.setEnabled(false);
    }

    @OnClick(R.id.btn_add_promotion)
    public void onAddShopCard() {
        // The quantity is copied at click time. With no callback registered the tap does nothing,
        // and the dialog is not dismissed either way.
        mPromotionSelected.itemQuantity = mItemQuantity;
        if (mCardCallback != null) {
            mCardCallback.onAddShopCardCallback(mPromotionSelected);
        }
    }

    @OnClick(R.id.iv_goods_edit_plus)
    public void onAddGoodsAmount() {
        mReduceBtn.setEnabled(true);
        mBuyTips.setVisibility(View.GONE);
        mItemQuantity++;
        // Example with a limit quantity of 5 and a quantity of 2, which leaves room for 3. Tapping
        // plus at 3 gives 4, and 4 > 3, so plus and add are disabled and the tip appears while 4
        // is displayed. Tapping minus brings the count back to 3 and turns them back on.
        if (mItemQuantity > (mFlashSaleInfo.getLimitQuantity() - mFlashSaleInfo.getQuantity())) {
            setDisableAdd();
        }
        mGoodsNumView.setText(mItemQuantity + "");
    }

    @OnClick(R.id.iv_goods_edit_reduce)
    public void onReduceGoodsAmount() {
        mAddBtn.setEnabled(true);
        mAddPromotion.setEnabled(true);
        mBuyTips.setVisibility(View.GONE);
        mItemQuantity--;
        // Clamps the count at 1 and disables minus. Either branch then refreshes the shown number.
        if (mItemQuantity <= 1) {
            mItemQuantity = 1;
            mReduceBtn.setEnabled(false);
            mGoodsNumView.setText(mItemQuantity + "");
        } else {
            mGoodsNumView.setText(mItemQuantity + "");
        }
    }

    @OnClick(R.id.rl_promotion_card_close)
    public void OnDialogClose() {
        this.dismiss();
    }

    public static class Builder {
        Bundle mBundle;

        public Builder(@NonNull Product product) {
            mBundle = new Bundle();
            // This key has to match the one initDialog reads back. Product must be Serializable to
            // be stored in the Bundle this way.
            mBundle.putSerializable("goods_info_product", product);
        }

        /**
         * Each create() call hands the same Bundle instance to a new fragment.
         */
        public PromotionDialogFragment create() {
            PromotionDialogFragment tagDialog = new PromotionDialogFragment();
            tagDialog.setArguments(mBundle);
            return tagDialog;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mBind was set in onViewCreated. After this call the @BindView fields are null.
        mBind.unbind();
    }

    public void setCardCallback(OnPromotionCallback cardCallback) {
        this.mCardCallback = cardCallback;
    }

    public interface OnPromotionCallback {
        void onAddShopCardCallback(PromotionGoodsSelected promotionGoodsSelected);
    }

}
