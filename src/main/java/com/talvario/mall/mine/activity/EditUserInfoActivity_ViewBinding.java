/*
 * Binds EditUserInfoActivity's clear button and content view from a root view, sending debounced
 * clicks on the clear button to toClearTxt, and undoes those links in unbind. The one-argument
 * constructor uses the window's decor view as that root, and unbind may run only once.
 */
package com.talvario.mall.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvario.mall.R;
import com.talvario.mall.view.TextViewContent;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
  private EditUserInfoActivity target;

  private View llClearView;

  @UiThread
  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_essential_amend_clear, "field 'll_clear' and method 'toClearTxt'");
    target.ll_clear = Utils.castView(view, R.id.ll_essential_amend_clear, "field 'll_clear'", LinearLayout.class);
    // The bound view is kept in its own field so that unbind can still detach its click listener
    // after the target's fields are cleared.
    llClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClearTxt();
      }
    });
    target.tvc_content = Utils.findRequiredViewAsType(source, R.id.tvc_info_content, "field 'tvc_content'", TextViewContent.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserInfoActivity target = this.target;
    // A second unbind call throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_clear = null;
    target.tvc_content = null;

    llClearView.setOnClickListener(null);
    llClearView = null;
  }
}
