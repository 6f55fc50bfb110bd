/*
 * Binds MaterialHomeFragment's view fields and three click handlers to views found under a given
 * root view, and later releases them. The constructor looks up each required view by resource id,
 * casts it to the field's type and stores it on the target. It then attaches debounced click
 * listeners to three image views, which call the fragment's navigation methods. unbind may succeed
 * only once per binding: it clears every field the constructor set, removes the listeners and
 * drops the target, so a second call fails at once.
 */
package com.talvario.malllib.materialhome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvario.malllib.R;

/**
 * Holds the bound fragment and the three clickable views. The views are kept only so that unbind
 * can remove their listeners.
 */
public class MaterialHomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind treats null here as meaning the bindings were
   * already cleared.
   */
  private MaterialHomeFragment target;

  /**
   * Building image view, kept only so unbind can clear its click listener.
   */
  private View view2131755914;

  /**
   * Furniture image view, kept only so unbind can clear its click listener.
   */
  private View view2131755916;

  /**
   * Metals image view, kept only so unbind can clear its click listener.
   */
  private View view2131755918;

  @UiThread
  public MaterialHomeFragment_ViewBinding(final MaterialHomeFragment target, View source) {
    this.target = target;

    target.not_opened = Utils.findRequiredViewAsType(source, R.id.not_opened, "field 'not_opened'", LinearLayout.class);
    target.data_error_page = Utils.findRequiredViewAsType(source, R.id.data_error_page, "field 'data_error_page'", LinearLayout.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", LinearLayout.class);
    target.no_network = Utils.findRequiredViewAsType(source, R.id.no_network, "field 'no_network'", LinearLayout.class);
    target.not_positioned = Utils.findRequiredViewAsType(source, R.id.not_positioned, "field 'not_positioned'", LinearLayout.class);
    // The field name differs from its id, so a layout change must keep rv_banner_material, not an
    // id named after the field.
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner_material, "field 'convenientBanner'", ConvenientBanner.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.tv_error_btn = Utils.findRequiredViewAsType(source, R.id.tv_error_btn, "field 'tv_error_btn'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_location_city = Utils.findRequiredViewAsType(source, R.id.tv_location_city, "field 'tv_location_city'", TextView.class);
    target.icon_image = Utils.findRequiredViewAsType(source, R.id.icon_image, "field 'icon_image'", ImageView.class);
    target.tv_shopping_num = Utils.findRequiredViewAsType(source, R.id.tv_shopping_num, "field 'tv_shopping_num'", TextView.class);
    target.tv_to_setting = Utils.findRequiredViewAsType(source, R.id.tv_to_setting, "field 'tv_to_setting'", TextView.class);
    target.tv_data_error = Utils.findRequiredViewAsType(source, R.id.tv_data_error, "field 'tv_data_error'", TextView.class);
    target.rv_material_list = Utils.findRequiredViewAsType(source, R.id.rv_material_list, "field 'rv_material_list'", RecyclerView.class);
    target.fl_shopping = Utils.findRequiredViewAsType(source, R.id.fl_shopping, "field 'fl_shopping'", FrameLayout.class);
    target.mBuildingView = Utils.findRequiredViewAsType(source, R.id.txt_home_building, "field 'mBuildingView'", TextView.class);
    target.mFurnitureView = Utils.findRequiredViewAsType(source, R.id.txt_home_furniture, "field 'mFurnitureView'", TextView.class);
    // Click targets are found as plain View because only setOnClickListener is needed. One local
    // variable is reused for all three.
    View view = Utils.findRequiredView(source, R.id.img_home_building, "method 'toBuildingAct'");
    view2131755914 = view;
    // A debouncing listener suppresses a rapid repeat click, so one burst of taps does not start
    // toBuildingAct twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBuildingAct();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_home_furniture, "method 'toFurnitureAct'");
    view2131755916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFurnitureAct();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_home_metals, "method 'toMetalsAct'");
    view2131755918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMetalsAct();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and nulled before anything else is cleared, so a repeated
    // unbind stops at the exception.
    MaterialHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the fragment no longer holds the views it was bound to.
    target.not_opened = null;
    target.data_error_page = null;
    target.no_data = null;
    target.no_network = null;
    target.not_positioned = null;
    target.convenientBanner = null;
    target.mRefreshLayout = null;
    target.tv_error_btn = null;
    target.tv_title = null;
    target.tv_location_city = null;
    target.icon_image = null;
    target.tv_shopping_num = null;
    target.tv_to_setting = null;
    target.tv_data_error = null;
    target.rv_material_list = null;
    target.fl_shopping = null;
    target.mBuildingView = null;
    target.mFurnitureView = null;

    // The anonymous listeners capture target, so each is removed from its view before the
    // reference is dropped. Otherwise the views would still reach the fragment.
    view2131755914.setOnClickListener(null);
    view2131755914 = null;
    view2131755916.setOnClickListener(null);
    view2131755916 = null;
    view2131755918.setOnClickListener(null);
    view2131755918 = null;
  }
}
