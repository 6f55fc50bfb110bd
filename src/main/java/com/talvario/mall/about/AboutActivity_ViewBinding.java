/*
 * Looks up AboutActivity's views under a given root, stores the version TextView in the activity's
 * field and wires three rows to the activity's click handlers; unbind undoes all of it. The
 * constructor must run after the activity's layout is set, because every lookup is required and a
 * missing view makes the bind fail. unbind may be called only once, since a second call throws.
 */
package com.talvario.mall.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvario.mall.R;

/**
 * Binds AboutActivity's version text and its three rows: introduction, contact us (the numeric id
 * of its @OnClick) and copyright.
 */
public class AboutActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, set to null once unbind has run; that null is how a repeated unbind is
     * detected.
     */
    private AboutActivity target;

    /**
     * The clickable rows are kept so that unbind can take their listeners off again.
     */
    private View toIntroduceView;
    private View toContactUsView;
    private View toCopyrightView;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // Uses the window's decor view as the root, so the lookups can reach every view of the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_about_designer_note, "method 'toIntroduce'");
        toIntroduceView = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toIntroduce();
            }
        });
        view = Utils.findRequiredView(source, 2131755225, "method 'toContactUs'");
        toContactUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toContactUs();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_about_designer_copyright, "method 'toCopyright'");
        toCopyrightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toCopyright();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields below, so the check above fires on any later call.
        this.target = null;

        target.tv_version = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // reference the activity.
        toIntroduceView.setOnClickListener(null);
        toIntroduceView = null;
        toContactUsView.setOnClickListener(null);
        toContactUsView = null;
        toCopyrightView.setOnClickListener(null);
        toCopyrightView = null;
    }
}
