/*
 * Looks up the config list view in the source view and stores it in the fragment's mListView, then
 * sets it back to null on unbind.
 */
package com.talvario.malllib.goodsinfo.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvario.malllib.R;

public class GoodsConfigFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private GoodsConfigFragment target;

  @UiThread
  public GoodsConfigFragment_ViewBinding(GoodsConfigFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_goods_config, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsConfigFragment target = this.target;
    // A second unbind throws, since the target reference is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
