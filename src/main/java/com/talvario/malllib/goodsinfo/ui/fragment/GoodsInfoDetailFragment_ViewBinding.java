/*
 * Looks up the fragment's ItemWebView in the source view and stores it in mWvDetail, then sets it
 * back to null on unbind.
 */
package com.talvario.malllib.goodsinfo.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvario.malllib.R;
import com.talvario.malllib.view.ItemWebView;

public class GoodsInfoDetailFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which lets a second call be detected.
   */
  private GoodsInfoDetailFragment target;

  @UiThread
  public GoodsInfoDetailFragment_ViewBinding(GoodsInfoDetailFragment target, View source) {
    this.target = target;

    target.mWvDetail = Utils.findRequiredViewAsType(source, R.id.wv_goods_info_detail, "field 'mWvDetail'", ItemWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsInfoDetailFragment target = this.target;
    // A repeated unbind throws, because the target reference is set to null right after this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvDetail = null;
  }
}
