/*
 * Shows a bottom-sheet dialog where the user picks a product's spec attributes and a quantity,
 * then hands the chosen SKU and count to a ShopCardCallback. The Builder packs the product and two
 * flags into arguments. onViewCreated binds the views and calls initDialog, which reads those
 * arguments, computes the selection through GoodsInfoUtils and then fills the UI. Tag taps return
 * from ShopTagAdapter through onTagSelected, which recomputes the selected attributes and SKUs and
 * refreshes the header and tag list. In customizable mode the plus, minus and typed input leave
 * the quantity at 1.
 */
package com.talvario.malllib.goodsinfo.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.uielements.RoundImageView;
import com.evrinex.talvario.shared.components.common.utility.CashUtils;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.InputMethodUtil;
import com.evrinex.talvario.shared.components.common.utility.LogUtils;
import com.evrinex.talvario.shared.components.common.utility.ScreenUtil;
import com.evrinex.talvario.shared.components.common.utility.SoftKeyBoardListener;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.talvario.mall.R;
import com.talvario.malllib.goodsinfo.entity.ChildSKU;
import com.talvario.malllib.goodsinfo.entity.GoodsSelected;
import com.talvario.malllib.goodsinfo.entity.Product;
import com.talvario.malllib.goodsinfo.entity.ProductAttribute;
import com.talvario.malllib.goodsinfo.ui.adapter.ShopTagAdapter;
import com.talvario.malllib.goodsinfo.utils.GoodsInfoUtils;
import com.talvario.malllib.utils.EditNumTextWatchListener;
import com.talvario.malllib.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShopTagDialogFragment extends AppCompatDialogFragment implements ShopTagAdapter.onTagSelectedListener {

	@BindView(R.id.tv_goods_card_title)
	TextView mTvTitle;
	@BindView(R.id.iv_goods_edit_reduce)
	ImageView mReduceBtn;
	@BindView(R.id.iv_goods_edit_plus)
	ImageView mAddBtn;
	@BindView(com.talvario.malllib.R.id.rcy_card_tag)
	RecyclerView mTagRcyView;
	@BindView(com.talvario.malllib.R.id.tv_shop_card_customer)
	TextView mCustomerView;
	@BindView(com.talvario.malllib.R.id.riv_goods_card_logo)
	RoundImageView mGoodsLogoView;
	@BindView(R.id.tv_goods_card_price)
	TextView mGoodsPriceView;
	@BindView(R.id.tv_goods_selected)
	AutoSplitTextView mChooseView;

	private Activity activity;
	private Unbinder mBind;
	private ShopTagAdapter mTagAdapter;
	/**
	 * Quantity sent with the selection; the plus and minus handlers clamp it to the range 1 to
	 * 999.
	 */
	private int mItemQuantity = 1;

	/**
	 * True when the dialog is opened for customization; it picks the custom attribute and SKU
	 * lists and locks the quantity.
	 */
	private boolean fromCustomClick;
	private Product mProduct;
	/**
	 * SKU pool for the current mode, which every tag selection filters.
	 */
	private List<ChildSKU> mSKus;
	private List<ProductAttribute> availAttributes;
	private List<ProductAttribute> selectedAttributes;
	/**
	 * Result of the latest narrowing in updateProductSelectedData; onAddShopCard takes its first
	 * entry as the SKU to add.
	 */
	private List<ChildSKU> mSelectedSKus = new ArrayList<>();
	private GoodsSelected mGoodsSelected;
	/**
	 * Overwritten from the arguments in initDialog, where a missing key reads as false.
	 */
	private boolean isShowEditNum = true ;
	/**
	 * EditTextNum
	 */
	private EditText mGoodsNumView;

	private ShopCardCallback mCardCallback;

	private View rootView;
	private NestedScrollView mNestedScrollView;
	private LinearLayout mEditNumLayout;
	private TextView mEditNumTitle;
	private RelativeLayout mCardRootView;

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new BottomSheetDialog(getActivity(), com.talvario.malllib.R.style.BottomSheetDialogTheme_ShopCard);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The sheet container exists because onCreateDialog returns a BottomSheetDialog; making it
		// non-hideable stops a downward drag from hiding the sheet.
		View bottomSheet = getDialog().findViewById(android.support.design.R.id.design_bottom_sheet);
		BottomSheetBehavior.from(bottomSheet).setHideable(false);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(com.talvario.malllib.R.layout.dialog_shop_card_tab, null);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding must come before initDialog, which writes to the bound views; the Unbinder is
		// released in onDestroyView.
		mBind = ButterKnife.bind(this, view);
		initDialog();
	}

	private void initDialog() {
		activity = getActivity();
		mGoodsSelected = new GoodsSelected();

		Bundle arguments = getArguments();
		// The keys match those the Builder writes; a fragment created without the Builder has no
		// arguments, and this line then fails.
		mProduct = (Product) arguments.getSerializable("goods_info_product");
		fromCustomClick = arguments.getBoolean("isCustomizable");
		isShowEditNum = arguments.getBoolean("isShowEditNum");
		// Data is computed before the views are filled, because initGoodsView reads the attribute
		// lists and selections set here.
		initGoodsData();

		initGoodsView();
	}

	private void initGoodsData() {

		// GoodsInfoUtils derives the starting selection from the product for the chosen mode
		// before the lists below are picked.
		selectedAttributes = GoodsInfoUtils.getInstance().updateProduct(mProduct, fromCustomClick);
		if (fromCustomClick) {
			availAttributes = mProduct.customAvailAttributes;
			mSKus = mProduct.customChildSKUs;
		} else {
			availAttributes = mProduct.availAttributes;
			mSKus = mProduct.childSKUs;
		}

		// A null tag makes the SKU filter start from the initial selectedAttributes.
		updateProductSelectedData(null);
	}

	private void initGoodsView() {
		initDefaultUI();

		// updateUI runs before the adapter exists, so only the header refreshes here; the tag list
		// is set up just below.
		updateUI();


		mTagAdapter = new ShopTagAdapter(getActivity(), com.talvario.malllib.R.layout.item_goods_shop_tag, availAttributes, this);
		mTagRcyView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mTagRcyView.addItemDecoration(new SpaceItemDecoration(23));
		mTagRcyView.setAdapter(mTagAdapter);
	}

	private void initDefaultUI() {
		mNestedScrollView = (NestedScrollView) rootView.findViewById(com.talvario.malllib.R.id.nested_scrollview);
		mEditNumLayout = (LinearLayout) rootView.findViewById(com.talvario.malllib.R.id.edit_num_layout);
		mEditNumTitle = (TextView) rootView.findViewById(com.talvario.malllib.R.id.edit_text_name);
		mCardRootView = (RelativeLayout) rootView.findViewById(com.talvario.malllib.R.id.card_root_view);
		mGoodsNumView = (EditText) rootView.findViewById(com.talvario.malllib.R.id.tv_goods_edit_num);

		//数量的编辑布局是否显示
		if(isShowEditNum){
			mEditNumLayout.setVisibility(View.VISIBLE);
			mEditNumTitle.setVisibility(View.VISIBLE);
		}else{
			mEditNumLayout.setVisibility(View.GONE);
			mEditNumTitle.setVisibility(View.GONE);
		}

		mCustomerView.setVisibility(fromCustomClick ? View.VISIBLE : View.GONE);

		// In custom mode the quantity controls are disabled, so the count stays at 1.
		mAddBtn.setEnabled(!fromCustomClick);
		mReduceBtn.setEnabled(!fromCustomClick);
		mEditNumLayout.setEnabled(!fromCustomClick);

		// Outside custom mode, typed quantities update mItemQuantity and the button states; in
		// custom mode the input is only logged.
		mGoodsNumView.addTextChangedListener(new EditNumTextWatchListener(mGoodsNumView, 0, null, null, new EditNumTextWatchListener.OnInputCallBack() {
			@Override
			public void onCallBack(int number, String brand, Object object) {
				if (fromCustomClick) {
					LogUtils.d("ShopTagDialogFragment", "立即定制，锁1件");
				} else {
					mItemQuantity = number;
					setEditButtonEnable(mItemQuantity);
				}
			}
		}));

		//键盘弹出时将数量编辑布局往上顶出一个高度，键盘收起时再回退到原来的高度
		SoftKeyBoardListener mSoftKeyBoardListener = new SoftKeyBoardListener(getActivity());
		mSoftKeyBoardListener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
			@Override
			public void keyBoardShow(int height) {
				LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mEditNumLayout.getLayoutParams();
				if (mLayoutParams == null) {
					mLayoutParams = new LinearLayout.LayoutParams(activity, null);
				}
				// Lifts the quantity row above the keyboard by 105dp, converted through
				// UIUtils.dip2px, plus the navigation bar height when a bar is present.
				int translation = UIUtils.dip2px(activity, 105) + (ScreenUtil.hasNavitagionBar(activity.getWindowManager()) ? ScreenUtil.getNavBarHeight(activity) : 0);
				mLayoutParams.bottomMargin = translation;
				mEditNumLayout.setLayoutParams(mLayoutParams);

				// The scroll waits 100 ms on a worker thread and then posts to the UI thread,
				// which gives the new margin time to be laid out before scrolling to the bottom;
				// an interruption only cuts the wait short.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mNestedScrollView.fullScroll(View.FOCUS_DOWN);
							}
						});
					}
				}).start();
			}

			@Override
			public void keyBoardHide(int height) {
				LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mEditNumLayout.getLayoutParams();
				if (mLayoutParams == null) {
					mLayoutParams = new LinearLayout.LayoutParams(activity, null);
				}
				// When the keyboard hides, the margin returns to 20dp and the scroll runs at once,
				// because there is no new lift to wait for.
				int translation = UIUtils.dip2px(activity, 20);
				mLayoutParams.bottomMargin = translation;
				mEditNumLayout.setLayoutParams(mLayoutParams);

				mNestedScrollView.fullScroll(View.FOCUS_DOWN);
			}
		});

		// mItemQuantity still holds its initial 1 here, so outside custom mode minus starts
		// disabled and plus enabled, the same state setEditButtonEnable(1) gives.
		if(1 == mItemQuantity){
			if(!fromCustomClick){
				mAddBtn.setEnabled(true);
				mReduceBtn.setEnabled(false);
			}
		}

		mTvTitle.setText(UIUtils.getNoStringIfEmpty(mProduct.name));
		mChooseView.setAutoSplitText(GoodsInfoUtils.getInstance().getHeaderTipMessageWithSelectedValues(selectedAttributes, availAttributes));

		// The starting price is the lowest first-listed price across mProduct.childSKUs, whatever
		// the mode; for example, first prices of 12.5 and 9.9 show 9.9. Double.valueOf throws on a
		// non-numeric value, and with no prices the text keeps its layout value.
		List<Double> priceValues = new ArrayList<>();
		if (mProduct != null && mProduct.childSKUs != null) {
			for (ChildSKU mSKu : mProduct.childSKUs) {
				if (mSKu.prices != null && mSKu.prices.size() > 0) {
					String value = mSKu.prices.get(0).value;
					priceValues.add(Double.valueOf(value));
				}
			}
		}
		if (priceValues.size() > 0) {
			mGoodsPriceView.setText(String.format(UIUtils.getString(com.talvario.malllib.R.string.string_order_currency_symbol) + "%s", "" + CashUtils.formatPay(getActivity(), Collections.min(priceValues).doubleValue())));
		}
		ImageUtils.loadImage(mGoodsLogoView, mProduct.fullImage);

		mCardRootView.setOnTouchListener(onTouchListener);
		mNestedScrollView.setOnTouchListener(onTouchListener);
	}

	/**
	 * 触摸时隐藏软键盘
	 */
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false leaves the touch unconsumed, so scrolling and taps still work while
			// the keyboard is being hidden.
			InputMethodUtil.hideSoftInput(ShopTagDialogFragment.this.getActivity(),
					ShopTagDialogFragment.this.mCardRootView.getWindowToken());
			return false;
		}
	};

	@Override
	public void onTagSelected(ProductAttribute tagModel, ShopTagAdapter.IndexPath indexPath) {
		// The selection data is recomputed before the refresh, because both the header and the
		// adapter read it.
		updateProductSelectedData(tagModel);
		updateUI();
	}

	private void updateProductSelectedData(ProductAttribute tagModel) {
		List<ProductAttribute> attributes = null;
		if (tagModel != null) {
			attributes = new ArrayList<>();
			attributes.add(tagModel);
		}

		// With a tapped tag, SKUs are filtered by that single attribute; with none, by the whole
		// current selection. The result updates availAttributes, the new selection is read back
		// from it, and the SKUs are then filtered again by that full selection.
		List<ChildSKU> skUs = GoodsInfoUtils.getInstance().getSelectedSKUs(mSKus, CollectionUtils.isEmpty(attributes) ? selectedAttributes : attributes);
		GoodsInfoUtils.getInstance().updateProductModel(availAttributes, skUs);
		selectedAttributes = GoodsInfoUtils.getInstance().getSelectedAttribute(availAttributes);
		mSelectedSKus = GoodsInfoUtils.getInstance().getSelectedSKUs(skUs, selectedAttributes);
	}

	private void updateUI() {
		refreshProductCartHeaderView();
		refreshProductCartLabelsView();
	}

	private void refreshProductCartHeaderView() {
		mChooseView.setAutoSplitText(GoodsInfoUtils.getInstance().getHeaderTipMessageWithSelectedValues(selectedAttributes, availAttributes));

		// Title, price and image change only while some SKU remains selected; otherwise the header
		// keeps its previous values.
		if (!CollectionUtils.isEmpty(mSelectedSKus)) {
			refreshCustomView(mSelectedSKus.get(0));
		}
	}

	private void refreshCustomView(ChildSKU mSelected) {
		// The SKU's own name is shown when it has one; otherwise the product name is used.
		mTvTitle.setText(StringUtils.isEmpty(mSelected.name) ? UIUtils.getNoStringIfEmpty(mProduct.name) : UIUtils.getNoStringIfEmpty(mSelected.name));
		// Price and image are both left unchanged when the SKU lists no price.
		if (mSelected.prices != null && mSelected.prices.size() > 0) {
			mGoodsPriceView.setText(String.format(UIUtils.getString(com.talvario.malllib.R.string.string_order_currency_symbol) + "%s", CashUtils.formatPay(getActivity(), mSelected.prices.get(0).value)));
			ImageUtils.loadImage(mGoodsLogoView, StringUtils.isEmpty(mSelected.fullImage) ? mProduct.fullImage : mSelected.fullImage);
		}
	}

	private void refreshProductCartLabelsView() {
		// The adapter is null during the first updateUI call from initGoodsView.
		if (mTagAdapter != null) {
			mTagAdapter.notifyDataSetChanged();
		}
	}

	@OnClick(2131755573)
	public void onAddShopCard() {
		// An incomplete selection, an empty one included, shows the hint and stops. Goods without
		// specs to choose go ahead.
		if (!(CollectionUtils.isEmpty(availAttributes) || selectedAttributes.size() == availAttributes.size())) {
			ToastUtil.showBottomtoast(GoodsInfoUtils.getInstance().getHeaderTipMessageWithSelectedValues(selectedAttributes, availAttributes));
		} else {
			// When every attribute is chosen, or there are none to choose, the first remaining SKU
			// supplies the id; if no SKU remains, an error toast worded for the mode is shown
			// instead.
			if(mSelectedSKus.size() > 0){
				mGoodsSelected.sku = mSelectedSKus.get(0).uniqueId;
				GoodsInfoUtils.getInstance().resetCartWithProduct(mProduct);

				mGoodsSelected.itemQuantity = mItemQuantity;
				// Without a callback or a SKU id, the selection is dropped with no message.
				if (mCardCallback != null && !StringUtils.isEmpty(mGoodsSelected.sku)) {
					mCardCallback.onAddShopCardCallback(fromCustomClick, mGoodsSelected);
				}
			} else {
				if(fromCustomClick) {
					ToastUtil.showBottomtoast("出现点小问题，暂不可定制");
				} else {
					ToastUtil.showBottomtoast("出现点小问题，暂不可购买");
				}
			}
		}
	}

	@OnClick(R.id.iv_goods_edit_plus)
	public void onAddGoodsAmount() {
		if (fromCustomClick) {
			LogUtils.d("ShopTagDialogFragment", "立即定制，锁1件");
		} else {
		// Clamped at 999, so from 998 or 999 the result is 999 and plus becomes disabled; setting
		// the text also fires the text watcher.
		mItemQuantity += 1;
			if(mItemQuantity >= 999){
				mItemQuantity = 999;
			}
			setEditButtonEnable(mItemQuantity);
			mGoodsNumView.setText(mItemQuantity + "");
		}
	}

	@OnClick(R.id.iv_goods_edit_reduce)
	public void onReduceGoodsAmount() {
		if (fromCustomClick) {
			LogUtils.d("ShopTagDialogFragment", "立即定制，锁1件");
		} else {
		// Clamped at 1, so from 1 or 2 the result is 1 and minus becomes disabled.
		mItemQuantity -= 1;
			if(mItemQuantity <= 1){
				mItemQuantity = 1;
			}
			setEditButtonEnable(mItemQuantity);
			mGoodsNumView.setText(mItemQuantity + "");
		}
	}

	/**
	 * Three ranges set the buttons: at most 1 only plus works, 2 to 998 both work, and 999 or more
	 * only minus works.
	 */
	private void setEditButtonEnable(int mNum){
		if(mNum <= 1){
			mAddBtn.setEnabled(true);
			mReduceBtn.setEnabled(false);
		}else if(mNum > 1 && mNum < 999){
			mAddBtn.setEnabled(true);
			mReduceBtn.setEnabled(true);
		} else {
			mAddBtn.setEnabled(false);
			mReduceBtn.setEnabled(true);
		}
	}

	@OnClick(2131755567)
	public void OnDialogClose() {
		dismiss();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the views bound in onViewCreated; a second unbind on the same binder would
		// throw.
		mBind.unbind();
	}

	public interface ShopCardCallback {
		/**
		 * ShopTag AlertDialog Callback
		 *
		 * @param isCustom       whether the dialog was opened for customization
		 * @param goodsSelected  the selected sku and quantity
		 */
		void onAddShopCardCallback(boolean isCustom, GoodsSelected goodsSelected);
	}

	/**
	 * Must be set before the user taps add, or the selection is discarded.
	 */
	public void setCardCallback(ShopCardCallback cardCallback) {
		mCardCallback = cardCallback;
	}

	/**
	 * Supplies the three argument keys that initDialog reads; each create call returns a new
	 * fragment that shares this same Bundle.
	 */
	public static class Builder {

		Bundle mBundle = new Bundle();

		/**
		 * 通过构造函数初始化必要参数
		 *
		 * @param isCustom 是否是定制
		 * @param product 相关商品信息
		 * @param isShowEditNum 是否显示数量编辑框
		 */
		public Builder(boolean isCustom, @android.support.annotation.NonNull Product product, boolean isShowEditNum) {

			mBundle.putSerializable("goods_info_product", product);
			mBundle.putBoolean("isCustomizable", isCustom);
			mBundle.putBoolean("isShowEditNum", isShowEditNum);
		}

		public ShopTagDialogFragment create() {
			ShopTagDialogFragment instance = new ShopTagDialogFragment();
			instance.setArguments(mBundle);
			return instance;
		}
	}

}
