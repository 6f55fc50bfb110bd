package com.talvario.malllib.decorationlibrarys.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.talvario.malllib.R;

/**
 * Binds the grid and the empty layout of RecommendCommodityFragment from its root view. Both
 * lookups are required, so a missing id or another view type throws at bind time.
 */
public class RecommendCommodityFragment_ViewBinding implements Unbinder {
  private RecommendCommodityFragment target;

  @UiThread
  public RecommendCommodityFragment_ViewBinding(RecommendCommodityFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_commodity_list, "field 'recyclerView'", SwipeRecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.recommend_commodity_empty, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendCommodityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mEmptyLayout = null;
  }
}
