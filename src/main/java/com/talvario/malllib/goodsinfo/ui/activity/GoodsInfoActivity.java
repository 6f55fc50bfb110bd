/*
 * Shows one product's detail page. The launch intent carries a catalog entry id, a search type and
 * optional flash-sale ids, and initData hands these to a presenter. The presenter calls back into
 * this view with the product, errors, the cart count and order results. Each loaded product
 * rebuilds the three tab fragments (info, detail, parameters) and switches the bottom bar between
 * the normal cart and buy buttons and a single flash-sale button. Clicks open a spec picker or a
 * flash-sale dialog whose callback calls the presenter, and the presenter's success or failure
 * callbacks close that dialog and then open order commit or show a toast.
 */
package com.talvario.malllib.goodsinfo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrinex.talvario.shared.components.common.adapter.CommonStatePagerAdapter;
import com.evrinex.talvario.shared.components.common.entity.ErrorMsgEntity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.evrinex.talvario.shared.components.common.uielements.MsgView;
import com.evrinex.talvario.shared.components.common.uielements.NoScrollViewPager;
import com.evrinex.talvario.shared.components.common.uielements.tablayout.SlidingTabLayout;
import com.evrinex.talvario.shared.components.common.utility.LoginUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.common.utility.UmengUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.talvario.malllib.R;
import com.talvario.malllib.commitorder.activity.CommitOrderActivity;
import com.talvario.malllib.goodsinfo.constract.GoodsInfoContract;
import com.talvario.malllib.goodsinfo.entity.FlashSaleInfo;
import com.talvario.malllib.goodsinfo.entity.GoodsSelected;
import com.talvario.malllib.goodsinfo.entity.Product;
import com.talvario.malllib.goodsinfo.entity.PromotionGoodsSelected;
import com.talvario.malllib.goodsinfo.presenter.GoodsInfoPresenter;
import com.talvario.malllib.goodsinfo.ui.fragment.CouponsListDialog;
import com.talvario.malllib.goodsinfo.ui.fragment.GoodsConfigFragment;
import com.talvario.malllib.goodsinfo.ui.fragment.GoodsDetailFragment;
import com.talvario.malllib.goodsinfo.ui.fragment.GoodsInfoFragment;
import com.talvario.malllib.goodsinfo.ui.fragment.PromotionDialogFragment;
import com.talvario.malllib.goodsinfo.ui.fragment.ShopTagDialogFragment;
import com.talvario.malllib.goodsinfo.utils.GoodsInfoUtils;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;
import com.talvario.malllib.goodsinfo.utils.PromotionUtils;
import com.talvario.malllib.shopcar.ShopCarActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * @Description: 商品展示属性
 */
@Route(path = "/mall/goodsinfo")
public class GoodsInfoActivity extends BaseActivity implements GoodsInfoFragment.GoodsInfoCallback, GoodsInfoContract.View {
    /**
     * Fragment-manager tags for the spec picker, flash-sale and coupons dialogs, passed to each
     * dialog's show call.
     */
    private static final String FRAGMENT_TAG_GOODS_INFO = "show_card_goods_info";
    private static final String FRAGMENT_TAG_PROMOTION_INFO = "show_promotion_info";
    private static final String FRAGMENT_TAG_COUPONS = "show_promotion_coupons";

    @BindView(com.talvario.mall.R.id.vp_goods_container)
    NoScrollViewPager mViewPager;
    @BindView(com.talvario.mall.R.id.tab_goods_navigate)
    SlidingTabLayout mTabLayout;
    @BindView(com.talvario.mall.R.id.tv_goods_title)
    TextView mToolbarTitle;
    //加入购物车
    @BindView(R.id.tv_goods_card_add)
    TextView mAddCardView;
    //立即定制/立即购买
    @BindView(R.id.tv_goods_custom)
    TextView mCustomView;

    @BindView(com.talvario.mall.R.id.empty_goods_layout)
    EmptyView mGoodsEmptyView;

    @BindView(R.id.rl_goods_card)
    RelativeLayout mCardView;

    @BindView(R.id.msg_goods_count)
    MsgView mCardCountView;

    @BindView(com.talvario.mall.R.id.txt_promotion_commit)
    TextView mPromotionView;

    @BindView(R.id.ll_goods_bottom)
    LinearLayout mGeneralGoodsView;
    @BindView(com.talvario.mall.R.id.ll_goods_main)
    LinearLayout mMainView;
    /**
     * Built once in initData over the fragments list; updateFragments refills that same list, so
     * the adapter and the list must stay the same objects.
     */
    private CommonStatePagerAdapter mCaseViewPagerAdapter;
    /**
     * Holds the three tab pages in tab order, matching tabItems by index.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    /**
     * Tab titles for product, detail and parameters, in the same order in which updateFragments
     * adds the pages.
     */
    String[] tabItems = new String[]{"商品", "详情", "参数"};
    /**
     * Read from the intent together with mFlashSaleItemId. Only when both are non-empty does
     * initData build the flash-sale presenter, and both are reported with each flash-sale
     * purchase.
     */
    private String mActivityId;
    private String mFlashSaleItemId;
    private GoodsInfoContract.Presenter mGoodsInfoPresenter;
    private ShopTagDialogFragment mShopTagDialog;
    private PromotionDialogFragment mPromotionDialog;
    /**
     * Stays null until the first successful load; the click handlers check it before opening any
     * dialog.
     */
    private Product mProduct;
    /**
     * Copied from the product on each load and false by default, so the cart and buy clicks only
     * show a toast until a product that is on shelf arrives.
     */
    private boolean onShelf;

    /**
     * Opens the page with no flash-sale ids, so initData picks the plain presenter.
     */
    public static void start(Context context, String catalogEntryId, String searchType) {
        start(context, catalogEntryId, searchType, null, null);
    }

    /**
     * Packs the extras that initData reads back under the same keys. An empty or null searchType
     * is stored as the literal spu, and both flash-sale ids are put even when they are null.
     */
    public static void start(Context context, String catalogEntryId, String searchType, String flashSaleItemId, String activityId) {
        Intent intent = new Intent(context, GoodsInfoActivity.class);
        intent.putExtra("catalogEntryId", catalogEntryId);
        if (StringUtils.isEmpty(searchType)) {
            intent.putExtra("searchType", "spu");
        } else {
            intent.putExtra("searchType", searchType);
        }
        intent.putExtra("activityId", activityId);
        intent.putExtra("flashSaleItemId", flashSaleItemId);

        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives HtmlUtils a window manager taken from the application context rather than from
        // this activity.
        HtmlUtils.setConfigCallback((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_goodsinfo;
    }

    @Override
    protected int getToolbarResId() {
        return R.id.toolbar_goods_control;
    }

    @Override
    protected void onAfterSetContentLayout(Bundle savedInstanceState) {
        super.onAfterSetContentLayout(savedInstanceState);
        // Turns off Umeng's automatic activity duration tracking; this page instead reports itself
        // through the MobclickAgent calls in onResume and onPause.
        MobclickAgent.openActivityDurationTrack(false);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String goodsId = intent.getStringExtra("catalogEntryId");
        String searchType = intent.getStringExtra("searchType");
        mActivityId = intent.getStringExtra("activityId");
        mFlashSaleItemId = intent.getStringExtra("flashSaleItemId");
        // The adapter wraps the still-empty fragments list and is only attached to the pager once
        // updateFragments fills that list.
        mCaseViewPagerAdapter = new CommonStatePagerAdapter(getSupportFragmentManager(), fragments, tabItems);
        // Both ids must be non-empty to take the flash-sale branch; otherwise the page loads as an
        // ordinary product. Example: activityId set but flashSaleItemId null gives the
        // three-argument presenter.
        if (!StringUtils.isEmpty(mActivityId) && !StringUtils.isEmpty(mFlashSaleItemId)) {
            //限时抢购
            mGoodsInfoPresenter = new GoodsInfoPresenter(goodsId, searchType, mFlashSaleItemId, mActivityId, this);
        } else {
            mGoodsInfoPresenter = new GoodsInfoPresenter(goodsId, searchType, this);
        }
        // Starts loading; the presenter answers through updateGoodsInfoView, showErrorView or
        // showEmptyView.
        mGoodsInfoPresenter.start();
    }

    @Override
    public void updateGoodsInfoView(Product product) {
        // Keeps the product returned by GoodsInfoUtils.iniProduct. Later click handlers read
        // mProduct, while the label and flash-sale logic below read the product argument.
        mProduct = GoodsInfoUtils.getInstance().iniProduct(product);
        //1，更新数据
        updateFragments(mProduct);
        //2， 更新视图
        mGoodsEmptyView.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        mTabLayout.setEnabled(true);
        mAddCardView.setEnabled(true);
        mCustomView.setEnabled(true);
        // The same isCustomizable flag decides whether onClickCustomGoods opens the picker in
        // custom or buy-now mode.
        mCustomView.setText(product.isCustomizable ? "立即定制" : "立即购买");
        onShelf = mProduct.onShelf;
        setOnShelfBackground(onShelf);
        // A product that is off shelf still loads and shows, but both buttons take the disabled
        // colour and this toast appears once per load.
        if (!onShelf) {
            ToastUtil.showCentertoast(UIUtils.getString(R.string.goods_info_toast));
        }

        FlashSaleInfo flashSaleInfo = product.flashSaleInfo;
        //商品抢购
        mGeneralGoodsView.setVisibility(PromotionUtils.showFlashBottomNav(flashSaleInfo) ? View.GONE : View.VISIBLE);
        mPromotionView.setVisibility(PromotionUtils.showFlashBottomNav(flashSaleInfo) ? View.VISIBLE : View.GONE);
        if (PromotionUtils.showFlashBottomNav(flashSaleInfo)) {
            // For an ordinary flash sale the button is enabled only once the sale has started. The
            // sold-out check runs afterwards and wins: a started sale with stock 0 ends disabled
            // and sold out.
            if (!PromotionUtils.isEarnestActivity(flashSaleInfo)) {
                //普通抢购
                mPromotionView.setEnabled(flashSaleInfo.isStart());
                mPromotionView.setText(flashSaleInfo.isStart() ? "立即抢购" : "即将开始");
                if (flashSaleInfo.getDexTime() <= 0 || flashSaleInfo.getStockQuantity() <= 0) {
                    mPromotionView.setEnabled(false);
                    mPromotionView.setText("已售罄");
                }
            } else {
                //定金活动
                mPromotionView.setText("支付定金");
                mPromotionView.setEnabled(PromotionUtils.canPayEarnest(flashSaleInfo));
            }
        }
    }

    /**
     * Rebuilds all three pages from the product on every load, a retry included. The list is
     * cleared first so it never grows past three, the adapter is reattached so the pager picks up
     * the new pages, and the tab strip resets to the first tab.
     */
    private void updateFragments(Product product) {
        fragments.clear();
        GoodsInfoFragment infoFragment = GoodsInfoFragment.newInstance(product);
        GoodsDetailFragment detailFragment = GoodsDetailFragment.newInstance(product);
        GoodsConfigFragment configFragment = GoodsConfigFragment.newInstance(product);
        // Only the info page gets this callback; it drives onShowDetailView and onOPenCoupons
        // here.
        infoFragment.setInfoCallback(this);
        fragments.add(infoFragment);
        fragments.add(detailFragment);
        fragments.add(configFragment);
        mViewPager.setAdapter(mCaseViewPagerAdapter);
        // A limit of 3 covers every page, so no page is destroyed when the user switches tabs.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setCurrentTab(0);
    }

    @OnClick(R.id.rl_goods_card)
    public void onClickShopCard() {
        // Opens the cart without any login or shelf check.
        ShopCarActivity.start(mContext);
    }

    @OnClick(R.id.tv_goods_card_add)
    public void onClickAddShopCard() {
        if (!onShelf) {
            ToastUtil.showCentertoast(UIUtils.getString(R.string.goods_info_toast));
        } else {
            // Adding to the cart needs no login. The picker opens in plain mode (not customizable,
            // not buy-now), so its callback ends in addShopCard.
            UmengUtils.umengClickAddCard(this, false);
            if (mProduct != null) {
                jumpToShopTagDialog(false, false);
            }
        }

    }


    @OnClick(R.id.tv_goods_custom)
    public void onClickCustomGoods() {
        if (!onShelf) {
            ToastUtil.showCentertoast(UIUtils.getString(R.string.goods_info_toast));
        } else {
            UmengUtils.umengClickAddCard(this, true);
            if (mProduct != null) {
                // Buying needs a logged-in account, unlike adding to the cart; a guest is sent to
                // login and must tap again afterwards.
                if (!AccountManager.isLogin()) {
                    LoginUtils.doLogin(this);
                } else {
                    // Customizable goods open the picker in custom mode, whose callback calls
                    // addCustom; other goods open it in buy-now mode, whose callback calls buyNow.
                    if (mProduct.isCustomizable) {
                        jumpToShopTagDialog(true, false);
                    } else {
                        jumpToShopTagDialog(false, true);
                    }
                }
            }

        }

    }

    /**
     * 确认抢购
     */
    @OnClick(R.id.txt_promotion_commit)
    public void toPromotion() {
        // There is no onShelf check here; the enabled state set in updateGoodsInfoView limits this
        // button.
        if (!AccountManager.isLogin()) {
            LoginUtils.doLogin(this);
        } else {
            // Deposit activities skip the quantity dialog: the selection is packed straight from
            // flashSaleInfo and sent to the presenter. Every other case opens the quantity dialog.
            if (mProduct != null && mProduct.flashSaleInfo != null && PromotionUtils.isEarnestActivity(mProduct.flashSaleInfo)) {
                //定金活动
                PromotionGoodsSelected selected = PromotionUtils.packEarnestData(mProduct.flashSaleInfo);
                mGoodsInfoPresenter.addPromotion(selected);
            } else {
                //普通抢购，跳转商品数量选择弹窗
                jumpToPromotionDialog();
            }
        }
    }

    /**
     * 加入定制
     */
    @Override
    public void onAddCustomSuccess(String customData, boolean buyNow) {
        // Closes the picker if it is still showing, then opens order commit with the presenter's
        // data. dismissAllowingStateLoss lets the close go through even after the activity state
        // has been saved.
        if (mShopTagDialog != null && mShopTagDialog.isVisible()) {
            mShopTagDialog.dismissAllowingStateLoss();
        }
        UmengUtils.umengAddCardSuccess(this, true);
        CommitOrderActivity.start(this, customData);
    }

    @Override
    public void onPromotionSuccess(String customData) {
        // Same pattern as onAddCustomSuccess, but for the flash-sale dialog.
        if (mPromotionDialog != null && mPromotionDialog.isVisible()) {
            mPromotionDialog.dismissAllowingStateLoss();
        }
        CommitOrderActivity.start(this, customData);
    }

    /**
     * 加入购物车
     */
    @Override
    public void onAddCartItemSuccess() {
        ToastUtil.showCentertoast("加入购物车成功");
        // Refreshes the cart badge after a successful add.
        showMemberCartCount();
        UmengUtils.umengAddCardSuccess(this, false);
        if (mShopTagDialog != null && mShopTagDialog.isVisible()) {
            mShopTagDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onPromotionFailed(ErrorMsgEntity errorMsgEntity) {
        // Falls back to a generic failure text when the server message is empty.
        ToastUtil.showCentertoast(StringUtils.isEmpty(errorMsgEntity.msg) ? "抢购失败" : errorMsgEntity.msg);
        if (mPromotionDialog != null && mPromotionDialog.isVisible()) {
            mPromotionDialog.dismissAllowingStateLoss();
            // Only when the dialog was open is the error's quantity copied onto the flash-sale
            // info. Any exception here, such as a missing product, is printed and ignored, so the
            // toast and the dismiss still stand.
            try {
                mProduct.flashSaleInfo.setQuantity(errorMsgEntity.quantity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPushFormError(String errorMsg) {
        // Reports the failure to analytics before showing the message.
        UmengUtils.umengAddCardFailed(this, errorMsg);
        ToastUtil.showCentertoast(errorMsg);
        if (mShopTagDialog != null && mShopTagDialog.isVisible()) {
            mShopTagDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Builds a new picker on each call and keeps it in mShopTagDialog so the success and failure
     * callbacks can close it. The callback routes by two flags: customizable without buyNow goes
     * to addCustom, buyNow goes to buyNow, and anything else goes to addShopCard. Example:
     * onClickAddShopCard passes false and false, so the else branch adds to the cart.
     */
    private void jumpToShopTagDialog(boolean isCustomizable, final boolean buyNow) {
        ShopTagDialogFragment.Builder builder = new ShopTagDialogFragment.Builder(isCustomizable, mProduct, true);
        mShopTagDialog = builder.create();
        mShopTagDialog.setCardCallback(new ShopTagDialogFragment.ShopCardCallback() {
            @Override
            public void onAddShopCardCallback(boolean isCustomizable, GoodsSelected selectedData) {
                UmengUtils.umengAddCard(GoodsInfoActivity.this, buyNow, isCustomizable, selectedData.itemQuantity, selectedData.sku);
                if (isCustomizable && !buyNow) {//定制商品且不是立即购买
                    mGoodsInfoPresenter.addCustom(selectedData);
                } else if (buyNow) {
                    mGoodsInfoPresenter.buyNow(selectedData);
                } else {
                    mGoodsInfoPresenter.addShopCard(selectedData);
                    // Only the cart path closes the picker straight away; the other paths leave it
                    // open for the presenter callbacks to close.
                    mShopTagDialog.dismissAllowingStateLoss();
                }
            }
        });
        // A newly created dialog is not yet visible, so it is shown under the goods-info tag.
        if (!mShopTagDialog.isVisible()) {
            mShopTagDialog.show(getSupportFragmentManager(), FRAGMENT_TAG_GOODS_INFO);
        }
    }

    /**
     * 秒杀商品列表选择
     */
    private void jumpToPromotionDialog() {
        // A new dialog is created on each call and stored so that onPromotionSuccess and
        // onPromotionFailed can close it.
        PromotionDialogFragment.Builder builder = new PromotionDialogFragment.Builder(mProduct);
        mPromotionDialog = builder.create();
        mPromotionDialog.setCardCallback(new PromotionDialogFragment.OnPromotionCallback() {

            /**
             * 限时抢购立即购买数据上报
             */
            @Override
            public void onAddShopCardCallback(PromotionGoodsSelected selectedData) {
                // Reports the flash-sale ids from the intent with the chosen sku, quantity and
                // sale price before sending the selection; selectedData.flashSaleInfo is read
                // without a null check.
                UmengUtils.toPurchase(GoodsInfoActivity.this, mFlashSaleItemId, mActivityId, selectedData.sku, selectedData.itemQuantity, selectedData.flashSaleInfo.getSalePrice());
                mGoodsInfoPresenter.addPromotion(selectedData);
            }
        });

        if (!mPromotionDialog.isVisible()) {
            mPromotionDialog.show(getSupportFragmentManager(), FRAGMENT_TAG_PROMOTION_INFO);
        }
    }

    @Override
    public void showErrorView() {
        // Hides the pages and disables the tabs and both buttons. The retry tap reruns
        // presenter.start, and a successful load re-enables them in updateGoodsInfoView.
        mViewPager.setVisibility(View.GONE);
        mTabLayout.setClickable(false);
        mTabLayout.setEnabled(false);
        mAddCardView.setEnabled(false);
        mCustomView.setEnabled(false);
        mGoodsEmptyView.showLoadDataErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGoodsInfoPresenter.start();
            }
        });
    }

    @Override
    public void showEmptyView() {
        // Unlike the error view, the empty view offers no retry.
        mViewPager.setVisibility(View.GONE);
        mTabLayout.setClickable(false);
        mAddCardView.setEnabled(false);
        mCustomView.setEnabled(false);
        //商品为空
        mGoodsEmptyView.showEmptyView();
    }

    @Override
    public void showCardInfo(int cardInfoCount) {
        // The badge shows only for a positive count: 3 shows 3, while 0 hides the badge.
        if (cardInfoCount > 0) {
            mCardCountView.setVisibility(View.VISIBLE);
            mCardCountView.setText(cardInfoCount + "");

        } else {
            mCardCountView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Refreshing on resume updates the badge after the user returns from the cart or from
        // login.
        showMemberCartCount();
    }

    /**
     * The cart badge: the count is a member's (getCartInfo sends the member id), so a guest sees
     * none.
     */
    private void showMemberCartCount() {
        if (AccountManager.isLogin()) {
            mGoodsInfoPresenter.getCardInfo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides any loading dialog still up when the page leaves the screen.
        LoadingDialog.hide(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter and clears the product that the GoodsInfoUtils
        // singleton held for this page.
        mGoodsInfoPresenter.detachView();
        GoodsInfoUtils.getInstance().mProduct = null;
    }

    @Override
    public void onShowDetailView(boolean showDetail) {
        // In detail mode paging is locked and the toolbar title replaces the tab strip; leaving
        // detail mode restores swiping and the tabs.
        mViewPager.setNoScroll(showDetail);
        mToolbarTitle.setVisibility(showDetail ? View.VISIBLE : View.GONE);
        mTabLayout.setVisibility(showDetail ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onOPenCoupons() {
        // Reached from the info page, which only exists after a product has loaded, so mProduct is
        // set by the time this runs.
        CouponsListDialog.Builder builder = new CouponsListDialog.Builder((ArrayList) mProduct.coupons);
        CouponsListDialog couponsListFragment = builder.create();
        couponsListFragment.show(getSupportFragmentManager(), FRAGMENT_TAG_COUPONS);
    }


    /**
     * Changes colours only. Both buttons stay enabled, and the click handlers read onShelf to
     * refuse goods that are off shelf.
     */
    private void setOnShelfBackground(boolean onShelf) {
        mCustomView.setBackgroundColor(onShelf ? UIUtils.getColor(R.color.goodsEnableBackground) : UIUtils.getColor(R.color.goodsDisEnableBackground));
        mAddCardView.setBackgroundColor(onShelf ? UIUtils.getColor(R.color.goodsCustomEnableBackground) : UIUtils.getColor(R.color.goodsDisEnableBackground));
    }

}
