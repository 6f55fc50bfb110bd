/*
 * Stand-in for ARouter's runtime (com.alibaba:arouter-api). See ARouter.
 */
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/** One navigation: a route path and the extras handed to its target. */
public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    /**
     * Merges into the extras here; ARouter's with(Bundle) replaces the postcard's bundle with the
     * given one.
     */
    public Postcard with(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    public Object navigation() {
        return navigation(null);
    }

    public Object navigation(Context context) {
        return ARouter.getInstance().navigation(context, this, -1);
    }

    public void navigation(Activity activity, int requestCode) {
        ARouter.getInstance().navigation(activity, this, requestCode);
    }
}
