/*
 * Attaches the activity's five annotated view fields to views found by id, and detaches them on
 * unbind. The one-argument constructor searches the window's decor view, so it must run after the
 * activity's content view is set. unbind nulls the fields once and throws if it is called again.
 */
package com.talvario.malllib.decorationlibrarys.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.tablayout.SlidingTabLayout;
import com.talvario.malllib.R;

public class RecommendCommodityActivity_ViewBinding implements Unbinder {
  private RecommendCommodityActivity target;

  @UiThread
  public RecommendCommodityActivity_ViewBinding(RecommendCommodityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendCommodityActivity_ViewBinding(RecommendCommodityActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class, and names the field
    // in its message.
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    target.tabHomeNavigate = Utils.findRequiredViewAsType(source, R.id.tab_home_navigate, "field 'tabHomeNavigate'", SlidingTabLayout.class);
    target.vpRecommendCommodity = Utils.findRequiredViewAsType(source, R.id.vp_recommend_commodity, "field 'vpRecommendCommodity'", ViewPager.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.recommend_emptylayout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendCommodityActivity target = this.target;
    // Clearing target first makes a second unbind fail here rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonTitle = null;
    target.tabHomeNavigate = null;
    target.vpRecommendCommodity = null;
    target.mEmptyLayout = null;
    target.mContentView = null;
  }
}
