/*
 * Binds the fragment's view fields to views found by id under the given root view, and sets those
 * fields back to null on unbind, following the ButterKnife Unbinder contract.
 */
package com.talvario.malllib.search.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.talvario.malllib.R;

public class MaterialSearchResultFragment_ViewBinding implements Unbinder {
  private MaterialSearchResultFragment target;

  /**
   * Each findRequired lookup fails with an error naming the field when the id is absent from the
   * layout, so all ten views must exist there.
   */
  @UiThread
  public MaterialSearchResultFragment_ViewBinding(MaterialSearchResultFragment target,
      View source) {
    this.target = target;

    target.mSwipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.material_productlist_view, "field 'mSwipeRecyclerView'", SwipeRecyclerView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'mImgBack'", ImageView.class);
    target.mEdtKeyword = Utils.findRequiredViewAsType(source, R.id.edit_keyword, "field 'mEdtKeyword'", EditText.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.textview_cancel, "field 'mTvCancel'", TextView.class);
    // mSpace is a plain View, so it is looked up without a target type.
    target.mSpace = Utils.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mFilterContainer = Utils.findRequiredViewAsType(source, R.id.filter_container, "field 'mFilterContainer'", LinearLayout.class);
    target.mFilterTabContainer = Utils.findRequiredViewAsType(source, R.id.filter_tab_container, "field 'mFilterTabContainer'", LinearLayout.class);
    target.mFacetContainer = Utils.findRequiredViewAsType(source, R.id.facet_container, "field 'mFacetContainer'", LinearLayout.class);
    target.mFacetTabContainer = Utils.findRequiredViewAsType(source, R.id.facet_tab_container, "field 'mFacetTabContainer'", LinearLayout.class);
    target.mBtnReset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'mBtnReset'", LinearLayout.class);
  }

  /**
   * target is cleared first, so a second call throws. After unbind the fragment's bound fields are
   * null and must not be used.
   */
  @Override
  @CallSuper
  public void unbind() {
    MaterialSearchResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRecyclerView = null;
    target.mImgBack = null;
    target.mEdtKeyword = null;
    target.mTvCancel = null;
    target.mSpace = null;
    target.mFilterContainer = null;
    target.mFilterTabContainer = null;
    target.mFacetContainer = null;
    target.mFacetTabContainer = null;
    target.mBtnReset = null;
  }
}
