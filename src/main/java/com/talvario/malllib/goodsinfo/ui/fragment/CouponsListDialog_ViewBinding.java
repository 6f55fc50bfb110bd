/*
 * Binds a coupon dialog's list view field and routes taps on its close button to
 * toCloseCouponsList, undoing both in unbind.
 */
package com.talvario.malllib.goodsinfo.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvario.malllib.R;

public class CouponsListDialog_ViewBinding implements Unbinder {
  private CouponsListDialog target;

  /**
   * Kept so that unbind can detach the close button's click listener.
   */
  private View view2131689702;

  @UiThread
  public CouponsListDialog_ViewBinding(CouponsListDialog target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_coupons_bottom, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_coupons_close, "method 'toCloseCouponsList'");
    view2131689702 = view;
    // The debouncing listener ignores further taps until the current one has been handled, so a
    // quick double tap calls toCloseCouponsList only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCloseCouponsList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponsListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    // Removing the listener drops the view's reference to the dialog. Without this, a view that is
    // still alive would keep the dialog reachable.
    view2131689702.setOnClickListener(null);
    view2131689702 = null;
  }
}
