/*
 * Binds the protocol screen's WebView and confirm button from a root view into the activity's
 * fields and routes confirm clicks to doConfirmProtocol; unbind reverses both.
 */
package com.talvario.malllib.commitorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvario.malllib.R;

public class BuyProtocolActivity_ViewBinding implements Unbinder {
  private BuyProtocolActivity target;

  private View confirmProtocolView;

  @UiThread
  public BuyProtocolActivity_ViewBinding(BuyProtocolActivity target) {
    // With no explicit root, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyProtocolActivity_ViewBinding(BuyProtocolActivity target, View source) {
    this.target = target;

    target.mProtocolView = Utils.findRequiredViewAsType(source, R.id.web_protocol, "field 'mProtocolView'", WebView.class);
    // The button is looked up once and kept in confirmProtocolView so that unbind can detach its
    // click listener.
    View view = Utils.findRequiredView(source, R.id.txt_protocol_confirm, "field 'mConfirmView' and method 'doConfirmProtocol'");
    target.mConfirmView = Utils.castView(view, R.id.txt_protocol_confirm, "field 'mConfirmView'", TextView.class);
    confirmProtocolView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so the event is not posted twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doConfirmProtocol();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyProtocolActivity target = this.target;
    // A second unbind throws rather than clearing already-null fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProtocolView = null;
    target.mConfirmView = null;

    confirmProtocolView.setOnClickListener(null);
    confirmProtocolView = null;
  }
}
