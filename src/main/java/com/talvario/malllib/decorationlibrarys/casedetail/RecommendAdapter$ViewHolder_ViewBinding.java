/*
 * Binds a RecommendAdapter row holder's four view fields to views found by id in the row's root
 * view, and clears them again on unbind; a second unbind throws instead of clearing twice.
 */
package com.talvario.malllib.decorationlibrarys.casedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.talvario.malllib.R;

public class RecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendAdapter.ViewHolder target;

  @UiThread
  public RecommendAdapter$ViewHolder_ViewBinding(RecommendAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the found view is not of the
    // requested class, so a row layout missing any of these ids fails at bind time.
    target.ivRecommentImage = Utils.findRequiredViewAsType(source, R.id.iv_recomment_image, "field 'ivRecommentImage'", ImageView.class);
    target.tvRecommentName = Utils.findRequiredViewAsType(source, R.id.tv_recomment_name, "field 'tvRecommentName'", AutoSplitTextView.class);
    target.viewItemRecomment = Utils.findRequiredView(source, R.id.view_item_recomment, "field 'viewItemRecomment'");
    target.recommendDetail = Utils.findRequiredViewAsType(source, R.id.recommend_detail, "field 'recommendDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRecommentImage = null;
    target.tvRecommentName = null;
    target.viewItemRecomment = null;
    target.recommendDetail = null;
  }
}
