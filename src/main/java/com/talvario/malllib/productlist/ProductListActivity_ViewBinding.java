/*
 * Binds the activity's fragment container field by id to its view in the layout and nulls it again
 * on unbind.
 */
package com.talvario.malllib.productlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvario.malllib.R;

public class ProductListActivity_ViewBinding implements Unbinder {
  private ProductListActivity target;

  @UiThread
  public ProductListActivity_ViewBinding(ProductListActivity target) {
    // Without a given root, lookups run from the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductListActivity_ViewBinding(ProductListActivity target, View source) {
    this.target = target;

    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.material_productlist_container, "field 'mFragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListActivity target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragmentContainer = null;
  }
}
