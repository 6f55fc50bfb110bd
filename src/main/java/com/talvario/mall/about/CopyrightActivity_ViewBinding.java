package com.talvario.mall.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvario.mall.R;

public class CopyrightActivity_ViewBinding implements Unbinder {
    private CopyrightActivity target;

    @UiThread
    public CopyrightActivity_ViewBinding(CopyrightActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CopyrightActivity_ViewBinding(CopyrightActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view_version_introduced, "field 'webView'", WebView.class);
        target.tv_introduced_version = Utils.findRequiredViewAsType(source, R.id.tv_introduced_version, "field 'tv_introduced_version'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy keeps the activity reachable after this.target is cleared, so its view
        // fields can still be nulled.
        CopyrightActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.tv_introduced_version = null;
    }
}
