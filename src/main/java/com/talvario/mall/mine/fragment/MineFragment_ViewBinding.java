/*
 * Connects MineFragment's layout to its fields and click handlers, and takes those connections
 * down again. The constructor searches the given root view for each id. Eleven views are stored
 * into fragment fields, and eleven clickable views get a debounced listener that calls a fragment
 * method; four of them share onClick(View). Every clickable view is also kept here so unbind can
 * remove its listener. unbind may be called only once.
 */
package com.talvario.mall.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvario.mall.R;
import com.talvario.mall.view.viewgraph.PolygonImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the binding as
   * finished.
   */
  private MineFragment target;

  /**
   * Each View field here holds one clickable view only so unbind can detach its listener;
   * myCommentView serves the comment row the same way.
   */
  private View view2131755749;

  private View view2131755751;

  private View view2131755753;

  private View view2131755760;

  private View view2131755761;

  private View view2131755762;

  private View view2131755763;

  private View view2131756678;

  private View view2131755758;

  private View view2131755756;

  private View myCommentView;

  /**
   * Only a constructor with an explicit root exists, so the caller must pass the fragment's
   * inflated view; a missing required id stops binding with the quoted description.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    View view;
    // The avatar is both a field and a click target: the same instance is cast to PolygonImageView
    // for the field and kept here for unbind.
    view = Utils.findRequiredView(source, R.id.poly_user_photo, "field 'mAvatarView' and method 'toEssentialInfo'");
    target.mAvatarView = Utils.castView(view, R.id.poly_user_photo, "field 'mAvatarView'", PolygonImageView.class);
    view2131755749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEssentialInfo();
      }
    });
    target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUserNameView'", TextView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.rl_mine_header, "field 'mHeader'", RelativeLayout.class);
    target.mMsgBadge = Utils.findRequiredViewAsType(source, R.id.menu_badge, "field 'mMsgBadge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'll_coupon' and method 'onClick'");
    target.ll_coupon = Utils.castView(view, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
    view2131755751 = view;
    // The listener passes the clicked view p0 on to onClick, which picks the action by its id; the
    // other three onClick targets work the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gold, "field 'll_gold' and method 'onClick'");
    target.ll_gold = Utils.castView(view, R.id.ll_gold, "field 'll_gold'", LinearLayout.class);
    view2131755753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tv_gold'", TextView.class);
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    target.ll_juran_pay_container = Utils.findRequiredViewAsType(source, R.id.ll_juran_pay_container, "field 'll_juran_pay_container'", LinearLayout.class);
    target.mTvJuranPayState = Utils.findRequiredViewAsType(source, R.id.tvJuranPayState, "field 'mTvJuranPayState'", TextView.class);
    target.mTvMyWallet = Utils.findRequiredViewAsType(source, R.id.tvMyWallet, "field 'mTvMyWallet'", TextView.class);
    // From here on the rows are bound for clicks only, and the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.ll_my_order, "method 'toOrderList'");
    view2131755760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOrderList();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_shopping_cart, "method 'toShopCart'");
    view2131755761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShopCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_address, "method 'toAddressManager'");
    view2131755762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddressManager();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message_center, "method 'toMessageCenter'");
    view2131755763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMessageCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_comment, "method 'toMyComment'");
    // Kept in myCommentView just as the numbered fields keep their views, so unbind can clear its
    // listener.
    myCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'toSetting'");
    view2131756678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetting();
      }
    });
    // ll_myfinance and ll_my_wallet also reach the fragment's onClick, which matches its @OnClick
    // id list.
    view = Utils.findRequiredView(source, R.id.ll_myfinance, "method 'onClick'");
    view2131755758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_wallet, "method 'onClick'");
    view2131755756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Clearing target before anything else makes a second unbind fail right away.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields this class set are nulled; the fragment's other state, such as consumerInfo
    // and the pay-status strings, is left alone.
    target.mAvatarView = null;
    target.mUserNameView = null;
    target.mHeader = null;
    target.mMsgBadge = null;
    target.ll_coupon = null;
    target.ll_gold = null;
    target.tv_gold = null;
    target.tv_coupon = null;
    target.ll_juran_pay_container = null;
    target.mTvJuranPayState = null;
    target.mTvMyWallet = null;

    // All eleven listeners set in the constructor are removed, so none of these views calls into
    // the fragment after unbind.
    view2131755749.setOnClickListener(null);
    view2131755749 = null;
    view2131755751.setOnClickListener(null);
    view2131755751 = null;
    view2131755753.setOnClickListener(null);
    view2131755753 = null;
    view2131755760.setOnClickListener(null);
    view2131755760 = null;
    view2131755761.setOnClickListener(null);
    view2131755761 = null;
    view2131755762.setOnClickListener(null);
    view2131755762 = null;
    view2131755763.setOnClickListener(null);
    view2131755763 = null;
    myCommentView.setOnClickListener(null);
    myCommentView = null;
    view2131756678.setOnClickListener(null);
    view2131756678 = null;
    view2131755758.setOnClickListener(null);
    view2131755758 = null;
    view2131755756.setOnClickListener(null);
    view2131755756 = null;
  }
}
