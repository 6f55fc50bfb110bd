/*
 * Looks up the eight views of one fitting-room row in the given source view and stores them in the
 * matching fields of a FittingRoomAdapter.ViewHolder, then clears those fields again on unbind.
 * The constructor fills every field. Unbind can run only once, because it drops its reference to
 * the holder and a second call then throws.
 */
package com.talvario.malllib.fittingroom.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvario.malllib.R;

public class FittingRoomAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. Unbind sets this to null, which is how a repeated unbind is detected.
   */
  private FittingRoomAdapter.ViewHolder target;

  @UiThread
  public FittingRoomAdapter$ViewHolder_ViewBinding(FittingRoomAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a missing id fails when the binding is built instead of leaving
    // the field null. The typed lookups also fail if the view found is of another class.
    target.viewItemFittingRoomHead = Utils.findRequiredView(source, R.id.view_item_fitting_room_head, "field 'viewItemFittingRoomHead'");
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvHeadFittingRoomHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_fitting_room_home_title, "field 'tvHeadFittingRoomHomeTitle'", TextView.class);
    target.ivHeadFittingRoomHomeIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_fitting_room_home_icon, "field 'ivHeadFittingRoomHomeIcon'", ImageView.class);
    target.tvFittingRoomHomeContent = Utils.findRequiredViewAsType(source, R.id.tv_fitting_room_home_content, "field 'tvFittingRoomHomeContent'", TextView.class);
    target.itemHeadLayout = Utils.findRequiredViewAsType(source, R.id.item_head_layout, "field 'itemHeadLayout'", FrameLayout.class);
    target.rvCaseList = Utils.findRequiredViewAsType(source, R.id.rv_case_list, "field 'rvCaseList'", RecyclerView.class);
    target.tvLookMore = Utils.findRequiredViewAsType(source, R.id.tv_look_more, "field 'tvLookMore'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FittingRoomAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later unbind call reaches the
    // exception above instead of clearing the fields twice.
    this.target = null;

    target.viewItemFittingRoomHead = null;
    target.ivHead = null;
    target.tvHeadFittingRoomHomeTitle = null;
    target.ivHeadFittingRoomHomeIcon = null;
    target.tvFittingRoomHomeContent = null;
    target.itemHeadLayout = null;
    target.rvCaseList = null;
    target.tvLookMore = null;
  }
}
