/*
 * Binds the four view fields of a CommentListAdapter.ViewHolder to views in a row, and clears them
 * on unbind. There is only the two-argument constructor, so the row view is always supplied as the
 * search root. ButterKnife.bind(this, itemView) in ViewHolder creates this binding.
 */
package com.talvario.mall.home.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.talvario.mall.R;

public class CommentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentListAdapter.ViewHolder target;

  @UiThread
  public CommentListAdapter$ViewHolder_ViewBinding(CommentListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvCommentText = Utils.findRequiredViewAsType(source, R.id.tv_comment_text, "field 'tvCommentText'", AutoSplitTextView.class);
    target.tvCaseName = Utils.findRequiredViewAsType(source, R.id.tv_case_name, "field 'tvCaseName'", TextView.class);
    target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
    target.llCommentItem = Utils.findRequiredViewAsType(source, R.id.ll_comment_item, "field 'llCommentItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a repeated unbind throw instead of running a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommentText = null;
    target.tvCaseName = null;
    target.tvCommentTime = null;
    target.llCommentItem = null;
  }
}
