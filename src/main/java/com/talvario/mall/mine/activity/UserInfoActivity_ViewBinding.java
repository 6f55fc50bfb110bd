/*
 * Binds the views of a UserInfoActivity screen to the activity's fields, sends clicks on five
 * views to its methods, and later undoes both. The constructor looks up each id under a root view
 * and casts the views that go into fields. It also keeps every clickable view in its own field
 * here, so unbind can later clear that view's listener. Binding needs the activity's layout to be
 * in place already, and unbind works only once; a second call throws.
 */
package com.talvario.mall.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvario.mall.R;
import com.talvario.mall.view.viewgraph.PolygonImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private UserInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the avatar view; each View field
   * below plays the same role for its own clickable view.
   */
  private View view2131755364;

  private View view2131755365;

  private View view2131755366;

  private View view2131755373;

  private View view2131755371;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this quoted description when the id is not found, so a layout
    // without this view stops binding at this point.
    view = Utils.findRequiredView(source, R.id.piv_essential_consumer_photo, "field 'mConsumeHeadIcon' and method 'uploadAvatar'");
    target.mConsumeHeadIcon = Utils.castView(view, R.id.piv_essential_consumer_photo, "field 'mConsumeHeadIcon'", PolygonImageView.class);
    view2131755364 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap calls uploadAvatar only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadAvatar();
      }
    });
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_consume_essential_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvConsumeAddress = Utils.findRequiredViewAsType(source, R.id.tv_consume_essential_address, "field 'mTvConsumeAddress'", TextView.class);
    target.mTvConsumerPhone = Utils.findRequiredViewAsType(source, R.id.tv_consumer_phone, "field 'mTvConsumerPhone'", TextView.class);
    target.mTvConsumerName = Utils.findRequiredViewAsType(source, R.id.tv_consumer_name, "field 'mTvConsumerName'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_consumer_essential_info_sex, "field 'mTvSex'", TextView.class);
    // The upload-picture text and the avatar both lead to uploadAvatar, which gives two tap
    // targets for the same action.
    view = Utils.findRequiredView(source, R.id.tv_consume_essential_upload_picture, "field 'mTvUploadPicture' and method 'uploadAvatar'");
    target.mTvUploadPicture = Utils.castView(view, R.id.tv_consume_essential_upload_picture, "field 'mTvUploadPicture'", TextView.class);
    view2131755365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadAvatar();
      }
    });
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_designer_essential_info_email, "field 'mTvEmail'", TextView.class);
    // This row gets a listener but no activity field, so the view is stored here only so unbind
    // can reach it.
    view = Utils.findRequiredView(source, R.id.rl_consume_essential_nickname, "method 'toModifyNickName'");
    view2131755366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toModifyNickName();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_consume_essential_address, "method 'toModifyAddress'");
    view2131755373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toModifyAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_consume_essential_sex, "method 'toModifyGender'");
    view2131755371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toModifyGender();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // Reading and clearing target first makes a second unbind throw instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the views be collected even if the activity instance lives
    // on.
    target.mConsumeHeadIcon = null;
    target.mTvNickname = null;
    target.mTvConsumeAddress = null;
    target.mTvConsumerPhone = null;
    target.mTvConsumerName = null;
    target.mTvSex = null;
    target.mTvUploadPicture = null;
    target.mTvEmail = null;

    // Removing each listener cuts the link from the view back to the anonymous listener, which
    // holds the final target.
    view2131755364.setOnClickListener(null);
    view2131755364 = null;
    view2131755365.setOnClickListener(null);
    view2131755365 = null;
    view2131755366.setOnClickListener(null);
    view2131755366 = null;
    view2131755373.setOnClickListener(null);
    view2131755373 = null;
    view2131755371.setOnClickListener(null);
    view2131755371 = null;
  }
}
