/*
 * Fills the upper part of a product page from a Product passed in the fragment arguments. This
 * part holds a square banner (an optional 3D-model page followed by the product images), a header
 * (earnest-deposit presale, flash sale or normal price), promotion tags, coupons, sample-room
 * pages, brand info and a map of the first store. initView reads the product and embeds
 * GoodsInfoDetailFragment in the lower slide area. It then fills every section through
 * onFetchGoodsInfo and finally sets up the map. Taps open the image gallery, store map, chat,
 * commitment panel or coupon popup, and coupon taps and slide-details status changes are reported
 * to the host through GoodsInfoCallback. mModelUrl and mBannerImages are built by showBanner and
 * read again by the banner click handler, and timers, the banner web view and the map are shut
 * down in onStop and onDestroyView.
 */
package com.talvario.malllib.goodsinfo.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.evrinex.talvario.shared.components.common.adapter.CommonAdapter;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyAdapter;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyViewHolder;
import com.evrinex.talvario.shared.components.common.adapter.CommonViewHolder;
import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.BBSWebActivity;
import com.evrinex.talvario.shared.components.common.utility.CashUtils;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.DensityUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.activity.ImageGalleryActivity;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.talvario.mall.R;
import com.talvario.malllib.goodsinfo.entity.Commitment;
import com.talvario.malllib.goodsinfo.entity.Coupons;
import com.talvario.malllib.goodsinfo.entity.FlashSaleInfo;
import com.talvario.malllib.goodsinfo.entity.Image;
import com.talvario.malllib.goodsinfo.entity.Price;
import com.talvario.malllib.goodsinfo.entity.Product;
import com.talvario.malllib.goodsinfo.entity.ProductTagResponseBeans;
import com.talvario.malllib.goodsinfo.entity.SampleRoom;
import com.talvario.malllib.goodsinfo.entity.Store;
import com.talvario.malllib.goodsinfo.ui.activity.StoreMapActivity;
import com.talvario.malllib.goodsinfo.ui.adapter.CouponsAdapter;
import com.talvario.malllib.goodsinfo.ui.adapter.PrototypeAdapter;
import com.talvario.malllib.goodsinfo.utils.CommitmentRules;
import com.talvario.malllib.goodsinfo.utils.GoodsBannerHolder;
import com.talvario.malllib.goodsinfo.utils.GoodsInfoUtils;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;
import com.talvario.malllib.goodsinfo.utils.PromotionUtils;
import com.talvario.malllib.materialhome.ui.ConvenientBanner;
import com.talvario.malllib.view.CountDownTimerView;
import com.talvario.malllib.view.SlideDetailsLayout;
import com.talvario.malllib.view.ZoomOutPageTransformer;
import com.talvario.malllib.view.shoptag.CouponsTagLayout;
import com.talvario.router.common.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * Product info
 */
public class GoodsInfoFragment extends BaseGoodsFragment implements SlideDetailsLayout.OnSlideDetailsListener,
        AdapterView.OnItemLongClickListener, GoodsBannerHolder.GoodsBannerClickListener {

    @BindView(R.id.tv_goods_custom_price)
    TextView mCustomPrice;
    @BindView(R.id.txt_goods_old_price)
    TextView mOldPrice;
    @BindView(com.talvario.malllib.R.id.img_goods_coupons_to)
    ImageView mCouponsArrowView;
    @BindView(R.id.tv_goods_brand_description)
    TextView mBrandDescription;
    @BindView(R.id.txt_goods_money_start)
    TextView mMoneyStartView;
    @BindView(com.talvario.malllib.R.id.iv_goods_brand_logo)
    ImageView mBrandIconView;
    @BindView(com.talvario.malllib.R.id.tv_goods_brand_name)
    TextView mBrandNameView;
    @BindView(R.id.rv_goods_banner)
    ConvenientBanner mBannerView;
    @BindView(R.id.iv_goods_banner)
    ImageView mDefaultBannerView;
    @BindView(R.id.iv_address_fold)
    ImageView mAddressArrow;
    @BindView(R.id.framelayout_mapview)
    FrameLayout mFrameMapView;
    @BindView(R.id.iv_goods_load)
    ImageView mIvFooter;
    @BindView(R.id.tv_goods_load)
    TextView mTvFooter;
    @BindView(R.id.iv_commitment_fold)
    ImageView mCommitmentArrow;
    @BindView(R.id.sv_goods_switch)
    SlideDetailsLayout mSlideDetailsLayout;
    @BindView(R.id.ll_goods_standard_header)
    LinearLayout mCustomLayout;
    @BindView(R.id.ll_goods_custom)
    LinearLayout mCustomView;
    @BindView(R.id.rl_promotion_waiting)
    RelativeLayout mWaitingPromotionView;
    @BindView(R.id.txt_1212_discount)
    TextView mDiscountView;
    @BindView(R.id.timer_promotion_count_down)
    CountDownTimerView mTimerView;
    @BindView(R.id.txt_promotion_activity_name)
    TextView mActivityName;
    @BindView(com.talvario.malllib.R.id.ll_goods_prototype)
    LinearLayout mPrototypeView;
    @BindView(com.talvario.malllib.R.id.vp_goods_prototype)
    ViewPager mPrototypePager;
    @BindView(R.id.tv_new_price)
    TextView mPriceView;
    @BindView(R.id.ll_goods_promotion)
    LinearLayout mFlashLayout;
    @BindView(R.id.txt_1212_final_payment)
    TextView mFinalPayment;
    @BindView(R.id.txt_1212_final_time)
    TextView mFinalTime;
    @BindView(R.id.txt_promotion_origin_price)
    TextView mOriginPriceView;
    @BindView(R.id.ll_promotion_playing)
    LinearLayout mPlayingPromotionView;
    @BindView(com.talvario.malllib.R.id.rl_1212_waiting)
    RelativeLayout mWaiting12View;
    @BindView(R.id.ll_1212_playing)
    LinearLayout mPlaying12View;
    @BindView(R.id.txt_1212_earnest)
    TextView mEarnestView;
    @BindView(R.id.txt_goods_1212_title)
    AutoSplitTextView m12TitleView;
    @BindView(com.talvario.malllib.R.id.txt_1212_price)
    TextView m12PriceView;
    @BindView(R.id.rl_promotion_coupons)
    RelativeLayout mCouponsContainerView;
    @BindView(com.talvario.malllib.R.id.txt_1212_reserve)
    TextView mReserveNumView;
    @BindView(R.id.ll_goods_1212_header)
    LinearLayout m1212HeaderView;
    @BindView(R.id.tag_goods_info_coupons_list)
    CouponsTagLayout mCouponsView;
    @BindView(com.talvario.malllib.R.id.timer_1212_count_down)
    CountDownTimerView m12TimerView;
    @BindView(R.id.txt_promotion_current_price)
    TextView mFlashSalePriceView;
    @BindView(R.id.text_map_view)
    TextureMapView mMapView;
    @BindView(R.id.ll_goods_discount)
    LinearLayout mDisCountContainer;
    @BindView(R.id.ll_goods_common_header)
    LinearLayout mCommonHeaderView;
    @BindView(R.id.ll_goods_1212_deposit)
    LinearLayout m1212DepositLayout;
    @BindView(com.talvario.malllib.R.id.cl_promotion_layout)
    ConstraintLayout mPromotionLayout;
    @BindView(R.id.rcy_promotion_list)
    RecyclerView mPromotionList;
    @BindView(com.talvario.malllib.R.id.txt_promotion_repertory)
    TextView mRepertoryView;
    @BindView(R.id.ll_goods_nearby)
    LinearLayout mNearbyAddress;
    @BindView(R.id.viewstub_commitment)
    ViewStub mViewStub;

    @BindView(R.id.tv_goods_title)
    AutoSplitTextView mTitleView;

    /**
     * Toggle for the commitment panel: true means the next tap on the header opens it, false means
     * it closes it; openCommitment flips it after every tap.
     */
    private boolean showCommitment = true;

    /**
     * Pages of the banner in display order: the 3D-model entry first when a model URL exists, then
     * the product images. It is cleared and rebuilt on each showBanner call and read by
     * onGoodsBannerClickListener.
     */
    private ArrayList<Image> mBannerImages = new ArrayList<>();
    /**
     * One holder instance created per showBanner call; onStop calls stopWebView on it, so it must
     * exist before the fragment stops.
     */
    private GoodsBannerHolder mGoodsBannerHolder;
    /**
     * Optional host listener set through setInfoCallback; every use checks it for null, so without
     * it coupon taps and slide status changes have no effect beyond the footer.
     */
    private GoodsInfoCallback mInfoCallback;

    private Product mProduct;
    /**
     * Empty when the product has no model; a non-empty value means the banner and gallery indexes
     * are shifted by one.
     */
    private String mModelUrl;

    /**
     * The product goes into the argument bundle under the key "product" so that initView can read
     * it back, including after the fragment is recreated from its arguments.
     */
    public static GoodsInfoFragment newInstance(Product product) {
        GoodsInfoFragment fragment = new GoodsInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", product);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return com.talvario.malllib.R.layout.fragment_goods_info;
    }

    @Override
    protected void initView() {
        super.initView();
        // mProduct must be set before the next three calls, because they and several helpers read
        // the field directly.
        mProduct = (Product) getArguments().getSerializable("product");
        initGoodsDetailView();
        onFetchGoodsInfo(mProduct);
        initStoreMap();

    }

    private void initGoodsDetailView() {
        GoodsInfoDetailFragment goodsDetailFragment = GoodsInfoDetailFragment.newInstance(mProduct);
        // commitAllowingStateLoss lets the child transaction go through even if the fragment's
        // state has already been saved, instead of throwing.
        getChildFragmentManager().beginTransaction().replace(com.talvario.malllib.R.id.fl_goods_detail, goodsDetailFragment).commitAllowingStateLoss();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The layout reports OPEN or closed changes to onStatusChanged, which swaps the footer
        // hint and notifies the host.
        mSlideDetailsLayout.setOnSlideDetailsListener(this);
    }

    /**
     * Load the product details data.
     **/
    public void onFetchGoodsInfo(Product product) {
        // showBanner must run first in this sequence, as it sets mModelUrl, which banner clicks
        // later rely on. fillPromotion, fillDiscountView and doDefaultPrice read mProduct rather
        // than the product argument, so passing a different product here only partly refreshes the
        // view.
        showBanner(product);
        FlashSaleInfo promotionInfo = doGoodsHeader(product);
        buildPrototype(product);
        brandDescription(product);
        // The nearby-store row appears only when at least one store exists; the same rule decides
        // in initStoreMap whether the map is shown.
        mNearbyAddress.setVisibility(product.stores != null && product.stores.size() > 0 ? View.VISIBLE : View.GONE);
        fillPromotion();
        // This runs after doGoodsHeader, so its coupon-based visibility for mDisCountContainer
        // replaces the flash-sale-based value set there.
        fillDiscountView();
        // The flash-sale block is only filled when the product is in a flash sale; otherwise its
        // views keep whatever visibility the header step gave them.
        if (PromotionUtils.isFlashSaleActivity(promotionInfo)) {
            fillFlashSaleView(product);
        }
    }

    /**
     * Chooses one of two headers and returns the product's flash sale info so the caller can reuse
     * it. The presale header is used only when the info is an earnest activity and getEarnestStart
     * is true; every other case, including a plain flash sale, gets the common header.
     */
    private FlashSaleInfo doGoodsHeader(Product product) {
        FlashSaleInfo promotionInfo = product.flashSaleInfo;
        if (PromotionUtils.isEarnestActivity(promotionInfo) && PromotionUtils.getEarnestStart(promotionInfo)) {
            m1212HeaderView.setVisibility(View.VISIBLE);
            m1212DepositLayout.setVisibility(View.VISIBLE);
            mCommonHeaderView.setVisibility(View.GONE);
            m12TitleView.setAutoSplitText(product.name);
            // The presale price shown is the final payment plus the discount; for example, a final
            // payment of 800 and a discount of 200 shows as 1000.
            m12PriceView.setText(PromotionUtils.getPrice(promotionInfo.getFinalPaymentAmount() + promotionInfo.getDiscountAmount()));

            mReserveNumView.setText(String.format("%s人已预订", promotionInfo.placeQuantity));
            mEarnestView.setText(PromotionUtils.getPrice(promotionInfo.getEarnestAmount()));
            mDiscountView.setText(PromotionUtils.getPrice(promotionInfo.getDiscountAmount()));
            mFinalPayment.setText(PromotionUtils.getPrice(promotionInfo.getFinalPaymentAmount()));
            mFinalTime.setText(PromotionUtils.getFinalTime(promotionInfo));

            // When the earnest can be paid, the playing panel and a countdown are shown; otherwise
            // only the waiting panel is shown and no timer starts.
            if (PromotionUtils.canPayEarnest(promotionInfo)) {
                mWaiting12View.setVisibility(View.GONE);
                mPlaying12View.setVisibility(View.VISIBLE);
                // The raw earnestDexTime is divided by 1000 before reaching the timer, so a value
                // of 90000 is set as 90.
                m12TimerView.setTime(product.flashSaleInfo.earnestDexTime / 1000);
                m12TimerView.start();
            } else {
                mWaiting12View.setVisibility(View.VISIBLE);
                mPlaying12View.setVisibility(View.GONE);
            }
        } else {
            m1212HeaderView.setVisibility(View.GONE);
            m1212DepositLayout.setVisibility(View.GONE);
            mCommonHeaderView.setVisibility(View.VISIBLE);
            // In the common header a flash sale shows the flash layout and hides both the custom
            // price block and the discount row; without a flash sale it is the other way round.
            mFlashLayout.setVisibility(PromotionUtils.isFlashSaleActivity(promotionInfo) ? View.VISIBLE : View.GONE);
            mCustomLayout.setVisibility(PromotionUtils.isFlashSaleActivity(promotionInfo) ? View.GONE : View.VISIBLE);
            mDisCountContainer.setVisibility(PromotionUtils.isFlashSaleActivity(promotionInfo) ? View.GONE : View.VISIBLE);
            mTitleView.setAutoSplitText(product.name);
            doDefaultPrice();
            boolean isCustomizable = product.isCustomizable;
            mCustomView.setVisibility(isCustomizable ? View.VISIBLE : View.GONE);
            // The custom deposit price is only written when the brand has at least one deposit
            // value, and only the first value is used, prefixed with the currency symbol string.
            if (product.brandResponseBean != null && product.brandResponseBean.deposit != null && product.brandResponseBean.deposit.size() > 0) {
                mCustomPrice.setText(String.format(UIUtils.getString(com.talvario.malllib.R.string.string_order_currency_symbol) + "%s", CashUtils.formatPay(getContext(), product.brandResponseBean.deposit.get(0))));
            }
        }

        return promotionInfo;
    }

    /**
     * Shows the promotion block only when the product has tags; each row shows the tag type next
     * to the tag name.
     */
    private void fillPromotion() {
        List<ProductTagResponseBeans> tags = mProduct.productTagResponseBeans;
        boolean showPromotions = !CollectionUtils.isEmpty(tags);
        mPromotionLayout.setVisibility(showPromotions ? View.VISIBLE : View.GONE);
        if (showPromotions) {
            mPromotionList.setAdapter(new CommonRcyAdapter<ProductTagResponseBeans>(getActivity(), com.talvario.malllib.R.layout.item_goods_promotion_list_item, tags) {
                @Override
                public void convert(CommonRcyViewHolder holder, final ProductTagResponseBeans productTag, int position) {
                    holder.setText(com.talvario.malllib.R.id.txt_promotion_tag_name, productTag.getTagType());
                    holder.setText(com.talvario.malllib.R.id.txt_promotion_tag_value, productTag.getTagName());
                }
            });
        }
    }

    private void fillDiscountView() {
        List<Coupons> coupons = mProduct.coupons;
        // Coupons are hidden when the list is empty, its first group is null, or that group has no
        // entries; only the first group's entries are shown as tags.
        boolean hideDiscount = CollectionUtils.isEmpty(coupons) || coupons.get(0) == null || CollectionUtils.isEmpty(coupons.get(0).list);
        mDisCountContainer.setVisibility(hideDiscount ? View.GONE : View.VISIBLE);
        if (!hideDiscount) {
            mCouponsView.setAdapter(new CouponsAdapter(getActivity(), coupons.get(0).list));
            // The arrow appears only when more than one coupon group exists, the same condition
            // toOpenCoupons requires before opening the popup.
            mCouponsArrowView.setVisibility(coupons.size() > 1 ? View.VISIBLE : View.GONE);
        }
    }

    private void fillFlashSaleView(Product product) {
        FlashSaleInfo flashSaleInfo = product.flashSaleInfo;
        // isStart decides which of the waiting and playing panels is shown; exactly one of the two
        // is visible.
        mWaitingPromotionView.setVisibility(flashSaleInfo.isStart() ? View.GONE : View.VISIBLE);
        mPlayingPromotionView.setVisibility(flashSaleInfo.isStart() ? View.VISIBLE : View.GONE);
        mFlashSalePriceView.setText(StringUtils.getPrice(flashSaleInfo.getSalePrice()));
        mOriginPriceView.setText(StringUtils.getPrice(flashSaleInfo.getItemPrice()));
        mRepertoryView.setText(String.format("剩余库存：%s", flashSaleInfo.getStockQuantity()));
        // If the activity name is empty, a fixed fallback name is shown in its place.
        mActivityName.setText(StringUtils.isEmpty(flashSaleInfo.getActivityName()) ? "活动大促" : flashSaleInfo.getActivityName());
        // The timer receives getDexTime divided by 1000, the same scaling as the presale
        // countdown, and is started even while the sale is still waiting.
        mTimerView.setTime(flashSaleInfo.getDexTime() / 1000);

        mTimerView.start();
        // Strike-through is added to the paint's existing flags.
        mOriginPriceView.getPaint().setFlags(mOriginPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Builds the sample-room carousel, or hides its container when there are no sample rooms.
     */
    private void buildPrototype(Product product) {
        List<SampleRoom> sampleRooms = product.sampleroom;
        if (CollectionUtils.isEmpty(sampleRooms)) {
            mPrototypeView.setVisibility(View.GONE);
        } else {
            mPrototypeView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(-1, -1);
            // With a single sample room the pager gets match-parent params plus 10dp side margins,
            // so the lone page does not span the full width.
            if (sampleRooms.size() == 1) {
                rlParams.leftMargin = DensityUtils.dp2px(getActivity(), 10F);
                rlParams.rightMargin = DensityUtils.dp2px(getActivity(), 10F);
                mPrototypePager.setLayoutParams(rlParams);
            }
            PrototypeAdapter prototypeAdapter = new PrototypeAdapter(getActivity(), sampleRooms);

            // Turning off child clipping on both the pager and its container lets neighbouring
            // pages show beside the current one in the 15dp page margin.
            mPrototypePager.setClipChildren(false);
            mPrototypeView.setClipChildren(false);
            mPrototypePager.setPageTransformer(true, new ZoomOutPageTransformer());
            // The offscreen limit equals the number of pages, so every page is kept alive once
            // created and none is rebuilt while swiping.
            mPrototypePager.setOffscreenPageLimit(sampleRooms.size());
            mPrototypePager.setPageMargin(DensityUtils.dp2px(getActivity(), 15F));
            // Touches on the wider container are forwarded to the pager, so swipes on the visible
            // side pages also move the carousel.
            mPrototypeView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return mPrototypePager.dispatchTouchEvent(event);
                }
            });
            mPrototypePager.setAdapter(prototypeAdapter);
        }
    }

    public void showBanner(Product product) {
        // A missing model yields an empty URL, which the check below and
        // onGoodsBannerClickListener treat as no model page.
        mModelUrl = product.model == null ? "" : product.model.modelUrl;
        ArrayList<Image> bannerUrlList = (ArrayList<Image>) product.images;

        int widthPixels = DensityUtils.getScreenWidth(getActivity());
        double IMG_RATIO = 1.0;
        // IMG_RATIO of 1.0 makes the banner square: a 1080px wide screen gives a 1080px tall
        // banner.
        int heightPixels = (int) (widthPixels / IMG_RATIO);
        mBannerImages.clear();
        if (!StringUtils.isEmpty(mModelUrl)) {
            Image image = new Image();
            image.imageUrl = mModelUrl;
            image.isWebView = true;
            mBannerImages.add(0, image);  //add 3D models
        }
        //adapter for 3D model and images.
        if (CollectionUtils.isEmpty(bannerUrlList) && mBannerImages.size() < 1) {
            mDefaultBannerView.setVisibility(View.VISIBLE);
            mBannerView.setVisibility(View.GONE);
        } else {
            if (bannerUrlList != null) {
                mBannerImages.addAll(bannerUrlList);
            }
            mDefaultBannerView.setVisibility(View.GONE);
            mBannerView.setVisibility(View.VISIBLE);
        }
        mDefaultBannerView.setLayoutParams(new FrameLayout.LayoutParams(widthPixels, heightPixels));
        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(widthPixels, heightPixels));
        mBannerView.setCanLoop(false);

        mGoodsBannerHolder = new GoodsBannerHolder(this);
        // createHolder returns the same mGoodsBannerHolder object each time it is called, and that
        // holder reports taps back through onGoodsBannerClickListener.
        mBannerView.setPages(new CBViewHolderCreator<GoodsBannerHolder>() {
            @Override
            public GoodsBannerHolder createHolder() {
                return mGoodsBannerHolder;
            }
        }, mBannerImages).setPageIndicator(new int[]{com.talvario.malllib.R.drawable.shape_indicator_goods_unselected, com.talvario.malllib.R.drawable.shape_indicator_goods_selected});
        // Together with setCanLoop(false) this keeps the banner from paging on its own and from
        // wrapping past the last page.
        mBannerView.stopTurning();
    }

    @OnClick(R.id.rl_open_commitment)
    public void openCommitment() {
        // A ViewStub can be inflated only once: the first open inflates and fills the commitment
        // grid. A later inflate throws because the stub has left the layout, and the catch then
        // makes the panel visible again through the stub, which passes visibility on to the view
        // it inflated.
        if (showCommitment) {
            LinearLayout linearLayout;
            try {
                // The arrow is switched before inflating, so it shows the unfolded state on every
                // open, including the ones that go through the catch.
                mCommitmentArrow.setImageDrawable(UIUtils.getDrawable(com.talvario.malllib.R.drawable.ic_goods_unfolded));
                linearLayout = (LinearLayout) mViewStub.inflate();
                GridView gridView = (GridView) linearLayout.findViewById(com.talvario.malllib.R.id.grid_commitment);
                gridView.setAdapter(new CommonAdapter<Commitment>(activity, CommitmentRules.getAllCommitment(), com.talvario.malllib.R.layout.item_goods_commitment) {
                    @Override
                    public void convert(CommonViewHolder holder, Commitment commitment) {
                        ImageView iv = (ImageView) holder.getView(com.talvario.malllib.R.id.iv_commitment_logo);
                        iv.setImageDrawable(UIUtils.getDrawable(commitment.resId));
                        holder.setText(com.talvario.malllib.R.id.tv_commitment_intro, commitment.commitmentStr);
                    }
                });
                TextView tv = (TextView) linearLayout.findViewById(com.talvario.malllib.R.id.tv_commitment_detail);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail link opens the commitment page from HtmlUtils in
                        // BBSWebActivity under the commitment toolbar title.
                        BBSWebActivity.start(activity, UIUtils.getString(com.talvario.malllib.R.string.toolbar_title_goods_commitment), true, HtmlUtils.getCommitmentUrl());
                    }
                });
            } catch (Exception e) {
                mViewStub.setVisibility(View.VISIBLE);
            }
        } else {
            mCommitmentArrow.setImageDrawable(UIUtils.getDrawable(com.talvario.malllib.R.drawable.ic_goods_fold));
            mViewStub.setVisibility(View.GONE);
        }
        // This runs after both branches, so each tap alternates between opening and closing.
        showCommitment = !showCommitment;
    }

    @OnClick(R.id.map_view_mask)
    public void mapOnClick() {
        // The map overlay opens the store map only when the product has stores; with none the map
        // is hidden anyway.
        if (mProduct != null && mProduct.stores!=null && mProduct.stores.size()>0) {
            StoreMapActivity.start(activity, mProduct.stores);
        }
    }

    @OnClick(R.id.rl_goods_address)
    public void showNearbyShop() {
        StoreMapActivity.start(activity, mProduct.stores);
    }

    /**
     * The placeholder banner is shown only when there are no images, so the gallery opens at index
     * 0 with a one-entry list.
     */
    @OnClick(R.id.iv_goods_banner)
    public void onClickDefaultBanner() {
        ArrayList<String> images = new ArrayList<>();
        images.add("");
        ImageGalleryActivity.start(activity, 1, 0, images);
    }

    @OnClick(R.id.txt_goods_im)
    public void toChat() {
        Service.getHomeService().showIM(getActivity(),mProduct.dealerId);
    }

    @OnClick({R.id.rl_promotion_coupons, R.id.tag_goods_info_coupons_list})
    public void toOpenCoupons() {
        // The popup opens only when there is more than one coupon group and a host callback
        // exists, matching the arrow shown by fillDiscountView.
        if (mProduct != null && !CollectionUtils.isEmpty(mProduct.coupons) && mProduct.coupons.size() > 1 && mInfoCallback != null) {
            mInfoCallback.onOPenCoupons();
        }
    }

    @Override
    public void onStatusChanged(SlideDetailsLayout.Status status) {
        if (mInfoCallback != null) {
            if (status == SlideDetailsLayout.Status.OPEN) {
                mIvFooter.setImageDrawable(UIUtils.getDrawable(com.talvario.malllib.R.drawable.ic_goods_dropdown));
                mTvFooter.setText(UIUtils.getString(com.talvario.malllib.R.string.goods_info_refresh));
                mInfoCallback.onShowDetailView(true);
            } else {
                mIvFooter.setImageDrawable(UIUtils.getDrawable(com.talvario.malllib.R.drawable.ic_goods_pullup));
                mTvFooter.setText(UIUtils.getString(com.talvario.malllib.R.string.goods_info_load_more));
                mInfoCallback.onShowDetailView(false);
            }
        }
    }

    /**
     * 点击事件
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
        ToastUtil.showBottomtoast("已复制");
        if (mProduct.stores != null && mProduct.stores.size() > 0) {
            String storeAddress = mProduct.stores.get(position).storeAddress;
            //-----copy storeAddress on Clipboard
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("storeAddress", storeAddress);
            clipboard.setPrimaryClip(clip);
        }
        return true;
    }

    /**
     * Handling g events of Banner's click.
     */
    @Override
    public void onGoodsBannerClickListener(int position) {

        if (mBannerImages.size() > 0) {
            ArrayList<String> images = new ArrayList<>();
            for (Image tempImage : mBannerImages) {
                String imageUrl = tempImage.imageUrl;
                images.add(imageUrl);
            }
            try {
                if (!StringUtils.isEmpty(mModelUrl)) {
                    images.remove(0);
                    position--;
                }
                ImageGalleryActivity.start(getActivity(), 1, position, images);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Show brand information
     */
    private void brandDescription(Product product) {
        if (product.brandResponseBean != null) {
            ImageUtils.loadImage(mBrandIconView, product.brandResponseBean.logo);
            mBrandNameView.setText(UIUtils.getNoStringIfEmpty(product.brandResponseBean.brandName));
            if (StringUtils.isEmpty(product.brandResponseBean.description)) {
                mBrandDescription.setVisibility(View.GONE);
            } else {
                mBrandDescription.setText(product.brandResponseBean.description);
            }
        }
    }

    /**
     * Sets the default price and the starting-price marker. The struck-through old price is
     * updated only when the first original price entry exists; its view is shown only when that
     * entry's value is non-empty.
     */
    private void doDefaultPrice() {
        mPriceView.setText(GoodsInfoUtils.getDefaultPrice(mProduct));
        mMoneyStartView.setVisibility(GoodsInfoUtils.isMoneyStart(mProduct) ? View.VISIBLE : View.GONE);
        if (CollectionUtils.isEmpty(mProduct.priceOriginal) || mProduct.priceOriginal.get(0) == null) {
            return;
        }
        Price price = mProduct.priceOriginal.get(0);
        mOldPrice.setVisibility(StringUtils.isEmpty(price.value) ? View.GONE : View.VISIBLE);
        mOldPrice.setText(StringUtils.getPrice(price.value));
        // Same as above: strike-through is added to the paint's existing flags.
        mOldPrice.getPaint().setFlags(mOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * The map is set up only when the product has stores, and it centres on the first one; with no
     * stores both the map frame and the map view are hidden.
     */
    private void initStoreMap() {

        if (mProduct != null && mProduct.stores != null && mProduct.stores.size() > 0) {
            //show the first store by default
            mMapView.onCreate(null);
            AMap map = mMapView.getMap();
            UiSettings uiSettings = map.getUiSettings();
            // Zoom buttons and panning are turned off; taps reach the overlay bound to mapOnClick,
            // which opens the full store map.
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setScrollGesturesEnabled(false);
            if (mProduct.stores != null && mProduct.stores.size() > 0) {
                final Store store = mProduct.stores.get(0);
                // Latitude and longitude are stored as strings; Double.parseDouble throws on a
                // null or non-numeric value.
                LatLng latLng = new LatLng(Double.parseDouble(store.latitude), Double.parseDouble(store.longitude));

                MarkerOptions bgOptions = new MarkerOptions();
                bgOptions.position(latLng);
                bgOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), com.talvario.malllib.R.drawable.icon_map_1)));
                final Marker marker = map.addMarker(bgOptions);
                // Anchor 0.5, 0.5 centres each icon on the store position instead of placing its
                // bottom edge there.
                marker.setAnchor(0.5f, 0.5f);

                MarkerOptions cicleOptions = new MarkerOptions();
                cicleOptions.position(latLng);
                cicleOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), com.talvario.malllib.R.drawable.icon_map_0)));
                // The icon_map_0 marker is added after icon_map_1 at the same point and has no
                // animation.
                map.addMarker(cicleOptions).setAnchor(0.5f, 0.5f);

                //map icon Scaling animation
                final Animation scale1 = new ScaleAnimation(0.5f, 1f, 0.5f, 1f);

                final Animation scale2 = new ScaleAnimation(1f, 0.5f, 1f, 0.5f);

                scale1.setDuration(350);
                scale2.setDuration(500);

                marker.setAnimation(scale1);
                marker.startAnimation();
                scale1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {
                        marker.setAnimation(scale2);
                        marker.startAnimation();
                    }
                });
                scale2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {
                        marker.setAnimation(scale1);
                        marker.startAnimation();
                    }
                });
                // Two camera moves: the first centres on the store, the second sets zoom level 13
                // without moving the centre.
                map.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                map.moveCamera(CameraUpdateFactory.zoomTo(13));

            }

        } else {
            mFrameMapView.setVisibility(View.GONE);
            mMapView.setVisibility(View.GONE);
        }

    }


    /**
     * Stops the banner web view and both countdown timers whenever the fragment leaves the screen;
     * the timers are checked for null, but the banner holder is not.
     */
    @Override
    public void onStop() {
        super.onStop();
        mGoodsBannerHolder.stopWebView();
        if (mTimerView != null) {
            mTimerView.stop();
        }
        if (m12TimerView != null) {
            m12TimerView.stop();
        }
    }

    @Override
    public void onDestroyView() {
        // The map view's onDestroy is called before the parent tears down the view.
        mMapView.onDestroy();
        super.onDestroyView();
    }

    public void setInfoCallback(GoodsInfoCallback infoCallback) {
        mInfoCallback = infoCallback;
    }

    /**
     * Implemented by the host to react to taps and status changes in this fragment; onOPenCoupons
     * is called only when more than one coupon group exists, and onShowDetailView receives true
     * when the detail section is open.
     */
    public interface GoodsInfoCallback {
        /**
         * open coupons popup
         */
        void onOPenCoupons();

        /**
         * show pull-up/pull-down
         */
        void onShowDetailView(boolean show);
    }
}
