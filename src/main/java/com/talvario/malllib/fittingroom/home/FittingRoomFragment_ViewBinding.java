/*
 * Looks up the title, list, refresh layout, empty layout and banner views of the fitting-room
 * screen and stores them in the matching FittingRoomFragment fields, then clears those fields on
 * unbind. Unbind drops the fragment reference first, so calling it twice throws.
 */
package com.talvario.malllib.fittingroom.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.talvario.malllib.R;
import com.talvario.malllib.materialhome.ui.ConvenientBanner;

public class FittingRoomFragment_ViewBinding implements Unbinder {
  private FittingRoomFragment target;

  @UiThread
  public FittingRoomFragment_ViewBinding(FittingRoomFragment target, View source) {
    this.target = target;

    // Every lookup is required and typed, so a missing id or a view of another class fails here
    // instead of leaving a null field.
    target.mFittingRoomTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'mFittingRoomTitle'", TextView.class);
    target.mPullListView = Utils.findRequiredViewAsType(source, R.id.pull_listview, "field 'mPullListView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fitting_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.fitting_room_home_empty, "field 'mEmptyLayout'", EmptyLayout.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.fitting_room_banner_view, "field 'mBannerView'", ConvenientBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FittingRoomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this the fragment's view fields are null, so fragment code that touches them after
    // unbind gets null.
    this.target = null;

    target.mFittingRoomTitle = null;
    target.mPullListView = null;
    target.mRefreshLayout = null;
    target.mEmptyLayout = null;
    target.mBannerView = null;
  }
}
