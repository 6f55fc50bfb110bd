/*
 * Looks up the thumbnail image and the right-hand spacer view of one case cell and stores them in
 * a FittingRoomCaseAdapter.ViewHolder, then clears them on unbind. Unbind works once: it drops the
 * holder reference first, so a second call throws.
 */
package com.talvario.malllib.fittingroom.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.shared.components.common.uielements.RoundImageView;
import com.talvario.malllib.R;

public class FittingRoomCaseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FittingRoomCaseAdapter.ViewHolder target;

  @UiThread
  public FittingRoomCaseAdapter$ViewHolder_ViewBinding(FittingRoomCaseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both lookups are required, so a missing id, or a thumbnail view of another class, fails when
    // the binding is built.
    target.ivCaseLayout = Utils.findRequiredViewAsType(source, R.id.iv_case_layout, "field 'ivCaseLayout'", RoundImageView.class);
    target.viewRightBg = Utils.findRequiredView(source, R.id.view_right_bg, "field 'viewRightBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FittingRoomCaseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCaseLayout = null;
    target.viewRightBg = null;
  }
}
