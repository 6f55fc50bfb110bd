/*
 * Wires a PromotionDialogFragment to its layout. The constructor looks up each view by id, stores
 * it in the fragment's fields, and attaches click listeners that forward to the fragment's handler
 * methods. unbind reverses all of this. Construction needs the inflated layout. unbind may run
 * only once, because a second call finds target already null and throws.
 */
package com.talvario.malllib.goodsinfo.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.uielements.RoundImageView;
import com.talvario.malllib.R;

public class PromotionDialogFragment_ViewBinding implements Unbinder {
	private PromotionDialogFragment target;

	/**
	 * These four fields hold the clickable views set in the constructor, so that unbind can later
	 * detach their listeners.
	 */
	private View view7f090109;

	private View view7f09010b;

	private View view7f09007a;

	private View view7f09014d;

	@UiThread
	public PromotionDialogFragment_ViewBinding(final PromotionDialogFragment target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws an exception naming the field when the id is absent or the
		// view has another type, so a layout mismatch shows up here rather than as a later null.
		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_promotion_card_title, "field 'mTvTitle'", TextView.class);
		target.mGoodsLogoView = Utils.findRequiredViewAsType(source, R.id.riv_promotion_card_logo, "field 'mGoodsLogoView'", RoundImageView.class);
		target.mChooseView = Utils.findRequiredViewAsType(source, R.id.tv_promotion_selected, "field 'mChooseView'", AutoSplitTextView.class);
		target.mGoodsPriceView = Utils.findRequiredViewAsType(source, R.id.tv_promotion_card_price, "field 'mGoodsPriceView'", TextView.class);
		target.mBuyTips = Utils.findRequiredViewAsType(source, R.id.txt_promotion_buy_tips, "field 'mBuyTips'", TextView.class);
		target.mGoodsNumView = Utils.findRequiredViewAsType(source, R.id.tv_goods_edit_num, "field 'mGoodsNumView'", TextView.class);
		// Plus, reduce and the add button each need both a field and a click handler, so the view
		// is found once, cast for the field, and kept for the listener.
		view = Utils.findRequiredView(source, R.id.iv_goods_edit_plus, "field 'mAddBtn' and method 'onAddGoodsAmount'");
		target.mAddBtn = Utils.castView(view, R.id.iv_goods_edit_plus, "field 'mAddBtn'", ImageView.class);
		view7f09010b = view;
		// DebouncingOnClickListener drops further clicks until it resets, so a quick double tap
		// calls the handler only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAddGoodsAmount();
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_goods_edit_reduce, "field 'mReduceBtn' and method 'onReduceGoodsAmount'");
		target.mReduceBtn = Utils.castView(view, R.id.iv_goods_edit_reduce, "field 'mReduceBtn'", ImageView.class);
		view7f090109 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onReduceGoodsAmount();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_add_promotion, "field 'mAddPromotion' and method 'onAddShopCard'");
		target.mAddPromotion = Utils.castView(view, R.id.btn_add_promotion, "field 'mAddPromotion'", Button.class);
		view7f09007a = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAddShopCard();
			}
		});
		// The close area only gets a click handler; no fragment field receives it.
		view = Utils.findRequiredView(source, R.id.rl_promotion_card_close, "method 'OnDialogClose'");
		view7f09014d = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnDialogClose();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		PromotionDialogFragment target = this.target;
		// Clearing target before anything else makes a repeated unbind throw instead of touching
		// views that were already released.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvTitle = null;
		target.mGoodsLogoView = null;
		target.mChooseView = null;
		target.mGoodsPriceView = null;
		target.mBuyTips = null;
		target.mGoodsNumView = null;
		target.mAddBtn = null;
		target.mReduceBtn = null;
		target.mAddPromotion = null;

		// Removing the listeners stops these views from holding the anonymous classes, each of
		// which references the fragment.
		view7f09010b.setOnClickListener(null);
		view7f09010b = null;
		view7f090109.setOnClickListener(null);
		view7f090109 = null;
		view7f09007a.setOnClickListener(null);
		view7f09007a = null;
		view7f09014d.setOnClickListener(null);
		view7f09014d = null;
	}
}
