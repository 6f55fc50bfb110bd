/*
 * Binds EmptyLayout's package-visible view fields by id from a source view, and clears them again
 * on unbind.
 */
package com.evrinex.talvario.shared.components.common.uielements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.shared.R;

public class EmptyLayout_ViewBinding implements Unbinder {
    private EmptyLayout target;

    @UiThread
    public EmptyLayout_ViewBinding(EmptyLayout target) {
        // The layout itself is used as the view to search.
        this(target, target);
    }

    @UiThread
    public EmptyLayout_ViewBinding(EmptyLayout target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the view is missing or of another
        // type.
        target.mImageLayout = Utils.findRequiredViewAsType(source, R.id.img_layout, "field 'mImageLayout'", ImageView.class);
        target.mTextLayout = Utils.findRequiredViewAsType(source, R.id.text_layout, "field 'mTextLayout'", TextView.class);
        target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'mButtonLayout'", Button.class);
        target.mViewLayout = Utils.findRequiredViewAsType(source, R.id.view_empty_error_layout, "field 'mViewLayout'", LinearLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmptyLayout target = this.target;
        // The target is cleared first, so a second unbind fails with "Bindings already cleared."
        // instead of running again. Subclasses that override this method must call it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageLayout = null;
        target.mTextLayout = null;
        target.mButtonLayout = null;
        target.mViewLayout = null;
        target.mProgressBar = null;
    }
}
