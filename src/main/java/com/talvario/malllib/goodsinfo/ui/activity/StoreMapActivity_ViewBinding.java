/*
 * Binds the four view fields of StoreMapActivity by id and clears them on unbind. The one-argument
 * constructor searches the activity's decor view, and the two-argument one searches any given root
 * view.
 */
package com.talvario.malllib.goodsinfo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.evrinex.talvario.shared.components.common.uielements.scrolllayout.ScrollLayout;
import com.evrinex.talvario.shared.components.common.uielements.scrolllayout.content.ContentListView;
import com.talvario.malllib.R;

public class StoreMapActivity_ViewBinding implements Unbinder {
  private StoreMapActivity target;

  @UiThread
  public StoreMapActivity_ViewBinding(StoreMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreMapActivity_ViewBinding(StoreMapActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the field named in the message, when the id is missing or the view
    // has another type.
    target.storeMapView = Utils.findRequiredViewAsType(source, R.id.store_map_view, "field 'storeMapView'", MapView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'mScrollLayout'", ScrollLayout.class);
    target.mContentListView = Utils.findRequiredViewAsType(source, R.id.scroll_listview, "field 'mContentListView'", ContentListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreMapActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeMapView = null;
    target.toolbar = null;
    target.mScrollLayout = null;
    target.mContentListView = null;
  }
}
