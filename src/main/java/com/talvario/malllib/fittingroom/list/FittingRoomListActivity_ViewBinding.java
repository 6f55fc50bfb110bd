/*
 * Looks up the activity's title text, toolbar, pull-to-zoom list and empty-state layout in a view
 * tree and stores them in the activity's fields, then clears them again on unbind. The
 * one-argument constructor searches the window's decor view, and the two-argument one accepts any
 * root. unbind may run only once, since it nulls the stored target and a second call throws
 * IllegalStateException.
 */
package com.talvario.malllib.fittingroom.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.talvario.malllib.R;
import com.talvario.malllib.view.pulltozoomview.PullToZoomListViewEx;

public class FittingRoomListActivity_ViewBinding implements Unbinder {
  private FittingRoomListActivity target;

  @UiThread
  public FittingRoomListActivity_ViewBinding(FittingRoomListActivity target) {
    // The decor view holds the whole window's content, so every id below is searched in the
    // activity's full layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FittingRoomListActivity_ViewBinding(FittingRoomListActivity target, View source) {
    this.target = target;

    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mPullToListView = Utils.findRequiredViewAsType(source, R.id.fitting_room_list_view, "field 'mPullToListView'", PullToZoomListViewEx.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.fitting_room_list_empty, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FittingRoomListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonTitle = null;
    target.toolbar = null;
    target.mPullToListView = null;
    target.mEmptyLayout = null;
  }
}
