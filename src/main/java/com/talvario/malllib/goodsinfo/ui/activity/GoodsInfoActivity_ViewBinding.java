/*
 * Connects the activity's ButterKnife fields and click methods to views found under a root view,
 * and undoes that link in unbind. The constructor looks up each required view by id and casts it
 * to the field's type. For the four clickable views it also installs a debouncing listener that
 * calls the matching activity method, and it keeps those views here so unbind can remove their
 * listeners. unbind may run only once, because a second call throws.
 */
package com.talvario.malllib.goodsinfo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.MsgView;
import com.evrinex.talvario.shared.components.common.uielements.NoScrollViewPager;
import com.evrinex.talvario.shared.components.common.uielements.tablayout.SlidingTabLayout;
import com.talvario.malllib.R;

public class GoodsInfoActivity_ViewBinding implements Unbinder {
  private GoodsInfoActivity target;

  /**
   * The four clickable views are held so that unbind can clear their listeners after the activity
   * fields are set to null.
   */
  private View viewGoodsCard;

  private View viewGoodsCardAdd;

  private View viewGoodsCustom;

  private View viewPromotionCommit;

  @UiThread
  public GoodsInfoActivity_ViewBinding(GoodsInfoActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be present in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsInfoActivity_ViewBinding(final GoodsInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view has
    // the wrong type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_goods_navigate, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'mToolbarTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_goods_container, "field 'mViewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.rl_goods_card, "field 'mCardView' and method 'onClickShopCard'");
    target.mCardView = Utils.castView(view, R.id.rl_goods_card, "field 'mCardView'", RelativeLayout.class);
    viewGoodsCard = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a quick double tap calls onClickShopCard once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShopCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_card_add, "field 'mAddCardView' and method 'onClickAddShopCard'");
    target.mAddCardView = Utils.castView(view, R.id.tv_goods_card_add, "field 'mAddCardView'", TextView.class);
    viewGoodsCardAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddShopCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_custom, "field 'mCustomView' and method 'onClickCustomGoods'");
    target.mCustomView = Utils.castView(view, R.id.tv_goods_custom, "field 'mCustomView'", TextView.class);
    viewGoodsCustom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCustomGoods();
      }
    });
    target.mGoodsEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_goods_layout, "field 'mGoodsEmptyView'", EmptyView.class);
    target.mCardCountView = Utils.findRequiredViewAsType(source, R.id.msg_goods_count, "field 'mCardCountView'", MsgView.class);
    view = Utils.findRequiredView(source, R.id.txt_promotion_commit, "field 'mPromotionView' and method 'toPromotion'");
    target.mPromotionView = Utils.castView(view, R.id.txt_promotion_commit, "field 'mPromotionView'", TextView.class);
    viewPromotionCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPromotion();
      }
    });
    target.mGeneralGoodsView = Utils.findRequiredViewAsType(source, R.id.ll_goods_bottom, "field 'mGeneralGoodsView'", LinearLayout.class);
    target.mMainView = Utils.findRequiredViewAsType(source, R.id.ll_goods_main, "field 'mMainView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsInfoActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mToolbarTitle = null;
    target.mViewPager = null;
    target.mCardView = null;
    target.mAddCardView = null;
    target.mCustomView = null;
    target.mGoodsEmptyView = null;
    target.mCardCountView = null;
    target.mPromotionView = null;
    target.mGeneralGoodsView = null;
    target.mMainView = null;

    // Removing the listeners drops the views' references to the activity, which the anonymous
    // click callbacks capture.
    viewGoodsCard.setOnClickListener(null);
    viewGoodsCard = null;
    viewGoodsCardAdd.setOnClickListener(null);
    viewGoodsCardAdd = null;
    viewGoodsCustom.setOnClickListener(null);
    viewGoodsCustom = null;
    viewPromotionCommit.setOnClickListener(null);
    viewPromotionCommit = null;
  }
}
