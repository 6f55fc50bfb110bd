/*
 * Connects the contact row of ContactUsActivity to its toCall method and undoes that link on
 * unbind. Construction must happen after the activity's layout is set, since the row is looked up
 * by id and a missing view makes the required lookup throw.
 */
package com.talvario.mall.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvario.mall.R;

public class ContactUsActivity_ViewBinding implements Unbinder {
    private ContactUsActivity target;

    private View toCallView;

    @UiThread
    public ContactUsActivity_ViewBinding(ContactUsActivity target) {
        // Searches the whole window, through its decor view, for the bound row.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactUsActivity_ViewBinding(final ContactUsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_about_designer_contact, "method 'toCall'");
        toCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toCall();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind fails fast instead of touching the view again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        toCallView.setOnClickListener(null);
        toCallView = null;
    }
}
