/*
 * Fills a list row holder's six view fields from a row's view tree by id, and later sets them back
 * to null. Each lookup is required and typed, and the quoted field name identifies which field
 * failed when an id is absent or the view has another class. After unbind the stored target is
 * null, so any further unbind throws IllegalStateException.
 */
package com.talvario.malllib.fittingroom.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvario.malllib.R;

public class FittingRoomListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FittingRoomListAdapter.ViewHolder target;

  @UiThread
  public FittingRoomListAdapter$ViewHolder_ViewBinding(FittingRoomListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgPrototypeCase = Utils.findRequiredViewAsType(source, R.id.img_prototype_case, "field 'imgPrototypeCase'", ImageView.class);
    target.txtPrototypeCaseDescription = Utils.findRequiredViewAsType(source, R.id.txt_prototype_case_description, "field 'txtPrototypeCaseDescription'", TextView.class);
    target.llPrototypeTags = Utils.findRequiredViewAsType(source, R.id.ll_prototype_tags, "field 'llPrototypeTags'", LinearLayout.class);
    // The field named rlPrototypeType is bound as a LinearLayout, so the view with this id in the
    // row layout must be a LinearLayout or a subclass for the cast to succeed.
    target.rlPrototypeType = Utils.findRequiredViewAsType(source, R.id.rl_prototype_type, "field 'rlPrototypeType'", LinearLayout.class);
    target.txtPrototypeCaseName = Utils.findRequiredViewAsType(source, R.id.txt_prototype_case_name, "field 'txtPrototypeCaseName'", TextView.class);
    target.llPrototypeItem = Utils.findRequiredViewAsType(source, R.id.ll_prototype_item, "field 'llPrototypeItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FittingRoomListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPrototypeCase = null;
    target.txtPrototypeCaseDescription = null;
    target.llPrototypeTags = null;
    target.rlPrototypeType = null;
    target.txtPrototypeCaseName = null;
    target.llPrototypeItem = null;
  }
}
