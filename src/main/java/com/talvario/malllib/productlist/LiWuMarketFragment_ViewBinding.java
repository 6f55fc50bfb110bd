/*
 * Binds the fragment's RecyclerView and EmptyView fields by id under the given root view and
 * clears both on unbind. A missing or wrongly typed view fails at bind time through
 * findRequiredViewAsType.
 */
package com.talvario.malllib.productlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.talvario.malllib.R;

public class LiWuMarketFragment_ViewBinding implements Unbinder {
  private LiWuMarketFragment target;

  @UiThread
  public LiWuMarketFragment_ViewBinding(LiWuMarketFragment target, View source) {
    this.target = target;

    target.mMetalsListView = Utils.findRequiredViewAsType(source, R.id.rcy_metals_list, "field 'mMetalsListView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_metals, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiWuMarketFragment target = this.target;
    // Guards against a second unbind, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMetalsListView = null;
    target.mEmptyView = null;
  }
}
