/*
 * Binds the six view fields of MaterialSearchFragment by id from the given source view and clears
 * them again on unbind. Each lookup uses ButterKnife's findRequiredViewAsType, which fails with an
 * exception naming the field when the id is absent or the view has another type, so the fragment
 * layout must contain every one of these ids.
 */
package com.talvario.malllib.search.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvario.malllib.R;

public class MaterialSearchFragment_ViewBinding implements Unbinder {
  private MaterialSearchFragment target;

  @UiThread
  public MaterialSearchFragment_ViewBinding(MaterialSearchFragment target, View source) {
    this.target = target;

    // The quoted text is only the field description used in the failure message.
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'mImgBack'", ImageView.class);
    target.mEdtKeyword = Utils.findRequiredViewAsType(source, R.id.edit_keyword, "field 'mEdtKeyword'", EditText.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.textview_cancel, "field 'mTvCancel'", TextView.class);
    target.mLlKeywordsContainer = Utils.findRequiredViewAsType(source, R.id.linear_keywords_container, "field 'mLlKeywordsContainer'", LinearLayout.class);
    target.mImgClearKeywords = Utils.findRequiredViewAsType(source, R.id.image_clear, "field 'mImgClearKeywords'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialSearchFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so any repeat call hits the check above.
    this.target = null;

    target.mImgBack = null;
    target.mEdtKeyword = null;
    target.mTvCancel = null;
    target.mLlKeywordsContainer = null;
    target.mImgClearKeywords = null;
    target.mRecyclerView = null;
  }
}
