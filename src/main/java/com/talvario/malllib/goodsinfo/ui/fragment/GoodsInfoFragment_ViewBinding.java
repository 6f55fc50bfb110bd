/*
 * Connects a GoodsInfoFragment to the views of its layout and later undoes that link. The
 * constructor looks up each view by resource id inside the given source view, casts it to the
 * field's type and stores it on the target. For clickable views it also installs a listener that
 * forwards the click to a method on the target, and it keeps those views in this binding's own
 * fields. The constructor runs first. After that, unbind may be called once, and it nulls every
 * view field the constructor set and detaches every listener it installed.
 */
package com.talvario.malllib.goodsinfo.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.talvario.malllib.R;
import com.talvario.malllib.materialhome.ui.ConvenientBanner;
import com.talvario.malllib.view.CountDownTimerView;
import com.talvario.malllib.view.SlideDetailsLayout;
import com.talvario.malllib.view.shoptag.CouponsTagLayout;

/**
 * Implementing Unbinder gives the owner a single unbind() call that releases every reference this
 * binding created.
 */
public class GoodsInfoFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. Once it is null, the binding counts as cleared, and unbind checks for
   * that.
   */
  private GoodsInfoFragment target;

  /**
   * The clickable views are kept here apart from the target's fields for two reasons. Four of them
   * are never stored on the target at all. And unbind needs all of them after it has already
   * nulled the target's fields.
   */
  private View defaultBannerView;
  private View couponsContainerView;
  private View couponsListView;
  private View commitmentView;
  private View mapMaskView;
  private View addressView;
  private View imView;

  /**
   * Must run on the main thread. The source must contain every id below. findRequiredView throws
   * IllegalStateException, quoting the description string, when a view is missing, and castView
   * throws when a view has another type. Binding stops at the first failure, so fields assigned
   * before it stay set.
   */
  @UiThread
  public GoodsInfoFragment_ViewBinding(final GoodsInfoFragment target, View source) {
    this.target = target;

    // The quoted description is used only to build that error message.
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.rv_goods_banner, "field 'mBannerView'", ConvenientBanner.class);
    View view;
    // A single lookup feeds both the field and the click handler, which is why the description
    // names both.
    view = Utils.findRequiredView(source, R.id.iv_goods_banner, "field 'mDefaultBannerView' and method 'onClickDefaultBanner'");
    target.mDefaultBannerView = Utils.castView(view, R.id.iv_goods_banner, "field 'mDefaultBannerView'", ImageView.class);
    defaultBannerView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still being handled, so a quick double tap calls the handler once. The anonymous listener
    // captures target, so this view keeps the fragment reachable until unbind removes the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDefaultBanner();
      }
    });
    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.viewstub_commitment, "field 'mViewStub'", ViewStub.class);
    target.mSlideDetailsLayout = Utils.findRequiredViewAsType(source, R.id.sv_goods_switch, "field 'mSlideDetailsLayout'", SlideDetailsLayout.class);
    target.mBrandNameView = Utils.findRequiredViewAsType(source, R.id.tv_goods_brand_name, "field 'mBrandNameView'", TextView.class);
    target.mBrandDescription = Utils.findRequiredViewAsType(source, R.id.tv_goods_brand_description, "field 'mBrandDescription'", TextView.class);
    target.mBrandIconView = Utils.findRequiredViewAsType(source, R.id.iv_goods_brand_logo, "field 'mBrandIconView'", ImageView.class);
    target.mCustomView = Utils.findRequiredViewAsType(source, R.id.ll_goods_custom, "field 'mCustomView'", LinearLayout.class);
    target.mNearbyAddress = Utils.findRequiredViewAsType(source, R.id.ll_goods_nearby, "field 'mNearbyAddress'", LinearLayout.class);
    target.mCommitmentArrow = Utils.findRequiredViewAsType(source, R.id.iv_commitment_fold, "field 'mCommitmentArrow'", ImageView.class);
    target.mAddressArrow = Utils.findRequiredViewAsType(source, R.id.iv_address_fold, "field 'mAddressArrow'", ImageView.class);
    target.mCustomPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_custom_price, "field 'mCustomPrice'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'mTitleView'", AutoSplitTextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.tv_new_price, "field 'mPriceView'", TextView.class);
    target.mOldPrice = Utils.findRequiredViewAsType(source, R.id.txt_goods_old_price, "field 'mOldPrice'", TextView.class);
    target.mIvFooter = Utils.findRequiredViewAsType(source, R.id.iv_goods_load, "field 'mIvFooter'", ImageView.class);
    target.mTvFooter = Utils.findRequiredViewAsType(source, R.id.tv_goods_load, "field 'mTvFooter'", TextView.class);
    target.mMoneyStartView = Utils.findRequiredViewAsType(source, R.id.txt_goods_money_start, "field 'mMoneyStartView'", TextView.class);
    target.mPrototypeView = Utils.findRequiredViewAsType(source, R.id.ll_goods_prototype, "field 'mPrototypeView'", LinearLayout.class);
    target.mPrototypePager = Utils.findRequiredViewAsType(source, R.id.vp_goods_prototype, "field 'mPrototypePager'", ViewPager.class);
    target.mCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.ll_goods_common_header, "field 'mCommonHeaderView'", LinearLayout.class);
    target.mCustomLayout = Utils.findRequiredViewAsType(source, R.id.ll_goods_standard_header, "field 'mCustomLayout'", LinearLayout.class);
    target.mFlashLayout = Utils.findRequiredViewAsType(source, R.id.ll_goods_promotion, "field 'mFlashLayout'", LinearLayout.class);
    target.mPlayingPromotionView = Utils.findRequiredViewAsType(source, R.id.ll_promotion_playing, "field 'mPlayingPromotionView'", LinearLayout.class);
    target.mWaitingPromotionView = Utils.findRequiredViewAsType(source, R.id.rl_promotion_waiting, "field 'mWaitingPromotionView'", RelativeLayout.class);
    target.mFlashSalePriceView = Utils.findRequiredViewAsType(source, R.id.txt_promotion_current_price, "field 'mFlashSalePriceView'", TextView.class);
    target.mOriginPriceView = Utils.findRequiredViewAsType(source, R.id.txt_promotion_origin_price, "field 'mOriginPriceView'", TextView.class);
    target.mTimerView = Utils.findRequiredViewAsType(source, R.id.timer_promotion_count_down, "field 'mTimerView'", CountDownTimerView.class);
    target.mRepertoryView = Utils.findRequiredViewAsType(source, R.id.txt_promotion_repertory, "field 'mRepertoryView'", TextView.class);
    target.mActivityName = Utils.findRequiredViewAsType(source, R.id.txt_promotion_activity_name, "field 'mActivityName'", TextView.class);
    target.mDisCountContainer = Utils.findRequiredViewAsType(source, R.id.ll_goods_discount, "field 'mDisCountContainer'", LinearLayout.class);
    // Both the coupons container and the coupon tag list below forward to toOpenCoupons, so
    // tapping either one does the same thing.
    view = Utils.findRequiredView(source, R.id.rl_promotion_coupons, "field 'mCouponsContainerView' and method 'toOpenCoupons'");
    target.mCouponsContainerView = Utils.castView(view, R.id.rl_promotion_coupons, "field 'mCouponsContainerView'", RelativeLayout.class);
    couponsContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOpenCoupons();
      }
    });
    // The container and the list are registered separately because a click on the list view is
    // delivered to its own listener and not to the container's.
    view = Utils.findRequiredView(source, R.id.tag_goods_info_coupons_list, "field 'mCouponsView' and method 'toOpenCoupons'");
    target.mCouponsView = Utils.castView(view, R.id.tag_goods_info_coupons_list, "field 'mCouponsView'", CouponsTagLayout.class);
    couponsListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOpenCoupons();
      }
    });
    target.mCouponsArrowView = Utils.findRequiredViewAsType(source, R.id.img_goods_coupons_to, "field 'mCouponsArrowView'", ImageView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.text_map_view, "field 'mMapView'", TextureMapView.class);
    target.mFrameMapView = Utils.findRequiredViewAsType(source, R.id.framelayout_mapview, "field 'mFrameMapView'", FrameLayout.class);
    target.m1212HeaderView = Utils.findRequiredViewAsType(source, R.id.ll_goods_1212_header, "field 'm1212HeaderView'", LinearLayout.class);
    target.m1212DepositLayout = Utils.findRequiredViewAsType(source, R.id.ll_goods_1212_deposit, "field 'm1212DepositLayout'", LinearLayout.class);
    target.m12TitleView = Utils.findRequiredViewAsType(source, R.id.txt_goods_1212_title, "field 'm12TitleView'", AutoSplitTextView.class);
    target.m12PriceView = Utils.findRequiredViewAsType(source, R.id.txt_1212_price, "field 'm12PriceView'", TextView.class);
    target.mReserveNumView = Utils.findRequiredViewAsType(source, R.id.txt_1212_reserve, "field 'mReserveNumView'", TextView.class);
    target.mPlaying12View = Utils.findRequiredViewAsType(source, R.id.ll_1212_playing, "field 'mPlaying12View'", LinearLayout.class);
    target.mWaiting12View = Utils.findRequiredViewAsType(source, R.id.rl_1212_waiting, "field 'mWaiting12View'", RelativeLayout.class);
    target.m12TimerView = Utils.findRequiredViewAsType(source, R.id.timer_1212_count_down, "field 'm12TimerView'", CountDownTimerView.class);
    target.mEarnestView = Utils.findRequiredViewAsType(source, R.id.txt_1212_earnest, "field 'mEarnestView'", TextView.class);
    target.mDiscountView = Utils.findRequiredViewAsType(source, R.id.txt_1212_discount, "field 'mDiscountView'", TextView.class);
    target.mFinalPayment = Utils.findRequiredViewAsType(source, R.id.txt_1212_final_payment, "field 'mFinalPayment'", TextView.class);
    target.mFinalTime = Utils.findRequiredViewAsType(source, R.id.txt_1212_final_time, "field 'mFinalTime'", TextView.class);
    target.mPromotionLayout = Utils.findRequiredViewAsType(source, R.id.cl_promotion_layout, "field 'mPromotionLayout'", ConstraintLayout.class);
    target.mPromotionList = Utils.findRequiredViewAsType(source, R.id.rcy_promotion_list, "field 'mPromotionList'", RecyclerView.class);
    // This view and the three after it only trigger methods. The target gets no field for them, so
    // the binding's field is the only reference kept to each.
    view = Utils.findRequiredView(source, R.id.rl_open_commitment, "method 'openCommitment'");
    commitmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCommitment();
      }
    });
    view = Utils.findRequiredView(source, R.id.map_view_mask, "method 'mapOnClick'");
    mapMaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mapOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_goods_address, "method 'showNearbyShop'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showNearbyShop();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_goods_im, "method 'toChat'");
    imView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChat();
      }
    });
  }

  /**
   * CallSuper means any subclass that overrides this must call it, or the references below are
   * never released.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoodsInfoFragment target = this.target;
    // A second call throws here, because the next line clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the old view tree be garbage-collected even if the fragment object
    // itself stays alive after its view is destroyed.
    target.mBannerView = null;
    target.mDefaultBannerView = null;
    target.mViewStub = null;
    target.mSlideDetailsLayout = null;
    target.mBrandNameView = null;
    target.mBrandDescription = null;
    target.mBrandIconView = null;
    target.mCustomView = null;
    target.mNearbyAddress = null;
    target.mCommitmentArrow = null;
    target.mAddressArrow = null;
    target.mCustomPrice = null;
    target.mTitleView = null;
    target.mPriceView = null;
    target.mOldPrice = null;
    target.mIvFooter = null;
    target.mTvFooter = null;
    target.mMoneyStartView = null;
    target.mPrototypeView = null;
    target.mPrototypePager = null;
    target.mCommonHeaderView = null;
    target.mCustomLayout = null;
    target.mFlashLayout = null;
    target.mPlayingPromotionView = null;
    target.mWaitingPromotionView = null;
    target.mFlashSalePriceView = null;
    target.mOriginPriceView = null;
    target.mTimerView = null;
    target.mRepertoryView = null;
    target.mActivityName = null;
    target.mDisCountContainer = null;
    target.mCouponsContainerView = null;
    target.mCouponsView = null;
    target.mCouponsArrowView = null;
    target.mMapView = null;
    target.mFrameMapView = null;
    target.m1212HeaderView = null;
    target.m1212DepositLayout = null;
    target.m12TitleView = null;
    target.m12PriceView = null;
    target.mReserveNumView = null;
    target.mPlaying12View = null;
    target.mWaiting12View = null;
    target.m12TimerView = null;
    target.mEarnestView = null;
    target.mDiscountView = null;
    target.mFinalPayment = null;
    target.mFinalTime = null;
    target.mPromotionLayout = null;
    target.mPromotionList = null;

    // Removing each listener breaks the chain view, listener, fragment that the anonymous classes
    // created. The binding's own fields are used because the target's fields were nulled just
    // above, and four of these views were never stored on the target.
    defaultBannerView.setOnClickListener(null);
    defaultBannerView = null;
    couponsContainerView.setOnClickListener(null);
    couponsContainerView = null;
    couponsListView.setOnClickListener(null);
    couponsListView = null;
    commitmentView.setOnClickListener(null);
    commitmentView = null;
    mapMaskView.setOnClickListener(null);
    mapMaskView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    imView.setOnClickListener(null);
    imView = null;
  }
}
