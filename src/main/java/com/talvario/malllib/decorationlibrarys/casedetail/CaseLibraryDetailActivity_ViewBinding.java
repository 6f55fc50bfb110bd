/*
 * Binds the detail screen's views from a root view onto fields of a CaseLibraryDetailActivity and
 * later clears them, implementing ButterKnife's Unbinder. A constructor looks up each view by
 * resource ID and assigns it to the activity. unbind nulls those same fields so the activity no
 * longer holds the view tree. unbind is meant to run once, after binding.
 */
package com.talvario.malllib.decorationlibrarys.casedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.PullLoadListView;
import com.evrinex.talvario.shared.components.common.uielements.commentview.widget.viewgraph.PolygonImageView;
import com.talvario.malllib.R;

public class CaseLibraryDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private CaseLibraryDetailActivity target;

  @UiThread
  public CaseLibraryDetailActivity_ViewBinding(CaseLibraryDetailActivity target) {
    // Uses the window's decor view as the search root, so this form works only once the activity's
    // content view is set; otherwise the lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseLibraryDetailActivity_ViewBinding(CaseLibraryDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the ID is absent under source or the
    // view is not of the given class, so the layout must contain all fifteen views listed here.
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.caseListView = Utils.findRequiredViewAsType(source, R.id.case_list_view, "field 'caseListView'", PullLoadListView.class);
    target.designerDetail = Utils.findRequiredViewAsType(source, R.id.design_detail, "field 'designerDetail'", LinearLayout.class);
    target.designerImage = Utils.findRequiredViewAsType(source, R.id.designer_image, "field 'designerImage'", PolygonImageView.class);
    target.designerName = Utils.findRequiredViewAsType(source, R.id.designer_name, "field 'designerName'", TextView.class);
    target.buttonFollow = Utils.findRequiredViewAsType(source, R.id.button_follow, "field 'buttonFollow'", TextView.class);
    target.buttonSubscribe = Utils.findRequiredViewAsType(source, R.id.button_subscribe, "field 'buttonSubscribe'", TextView.class);
    target.mCaseLibraryDetails = Utils.findRequiredViewAsType(source, R.id.case_library_details, "field 'mCaseLibraryDetails'", LinearLayout.class);
    target.mCaseLibraryFootView = Utils.findRequiredViewAsType(source, R.id.case_library_footview, "field 'mCaseLibraryFootView'", LinearLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.case_library_emptylayout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'mCommentLayout'", LinearLayout.class);
    target.mBtCommentLayout = Utils.findRequiredViewAsType(source, R.id.bt_comment_layout, "field 'mBtCommentLayout'", LinearLayout.class);
    target.mCommentMessage = Utils.findRequiredViewAsType(source, R.id.et_message_text, "field 'mCommentMessage'", EditText.class);
    target.mSendCommendMessage = Utils.findRequiredViewAsType(source, R.id.tv_send_message, "field 'mSendCommendMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseLibraryDetailActivity target = this.target;
    // Reading and clearing target before nulling the fields makes a second unbind throw instead of
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor's assignments field for field, so a view field added there needs a
    // matching null here.
    target.tvCommonTitle = null;
    target.toolbar = null;
    target.caseListView = null;
    target.designerDetail = null;
    target.designerImage = null;
    target.designerName = null;
    target.buttonFollow = null;
    target.buttonSubscribe = null;
    target.mCaseLibraryDetails = null;
    target.mCaseLibraryFootView = null;
    target.mEmptyLayout = null;
    target.mCommentLayout = null;
    target.mBtCommentLayout = null;
    target.mCommentMessage = null;
    target.mSendCommendMessage = null;
  }
}
