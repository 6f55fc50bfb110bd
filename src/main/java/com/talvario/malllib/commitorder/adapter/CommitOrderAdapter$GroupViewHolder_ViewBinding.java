/*
 * Binds the group header holder's single brand-name TextView to its view in an inflated brand row
 * when ButterKnife.bind runs from the holder's constructor. unbind clears the field again and
 * throws if it is called a second time.
 */
package com.talvario.malllib.commitorder.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvario.malllib.R;

public class CommitOrderAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private CommitOrderAdapter.GroupViewHolder target;

  @UiThread
  public CommitOrderAdapter$GroupViewHolder_ViewBinding(CommitOrderAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException at bind time if the row has no tv_commit_brand view or that
    // view is not a TextView.
    target.tvCommitBrand = Utils.findRequiredViewAsType(source, R.id.tv_commit_brand, "field 'tvCommitBrand'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CommitOrderAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommitBrand = null;
  }
}
