/*
 * Binds SettingActivity: three view fields by id, and four clickable rows whose taps call
 * toAccountSetting, toCleanCache, toAbout and toLogout. Each row is kept in its own field so
 * unbind can detach its listener; unbind also clears the activity's view fields. Every lookup is
 * required, so a layout missing any of these ids makes construction throw.
 */
package com.talvario.mall.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvario.mall.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    private View toAccountSettingView;
    private View toCleanCacheView;
    private View toAboutView;
    private View toLogoutView;


    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // With only the activity given, lookups search its window's decor view, so the content
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // The typed lookup also checks the view class; a view of another type under this id makes
        // binding fail.
        target.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
        target.mMockLocationView = Utils.findRequiredViewAsType(source, R.id.rl_setting_mock_location, "field 'mMockLocationView'", RelativeLayout.class);
        target.mSwitchLocation = Utils.findRequiredViewAsType(source, R.id.switch_setting_location, "field 'mSwitchLocation'", Switch.class);
        view = Utils.findRequiredView(source, R.id.rl_about_account_setting, "method 'toAccountSetting'");
        toAccountSettingView = view;
        // The debouncing listener ignores a tap that follows the previous one before the main
        // thread moves on, so a quick double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toAccountSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_personal_clear_cache, "method 'toCleanCache'");

        toCleanCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toCleanCache();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_setting_about, "method 'toAbout'");

        toAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toAbout();
            }
        });

        view = Utils.findRequiredView(source, R.id.bt_consumer_exit, "method 'toLogout'");

        toLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toLogout();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // Unbinding twice throws, which catches a second teardown of the same activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_cache_size = null;
        target.mMockLocationView = null;
        target.mSwitchLocation = null;
        // Each listener holds the activity through its captured target, so clearing them stops the
        // views from keeping the activity reachable.
        toAccountSettingView.setOnClickListener(null);
        toAccountSettingView = null;
        toCleanCacheView.setOnClickListener(null);
        toCleanCacheView = null;
        toAboutView.setOnClickListener(null);
        toAboutView = null;
        toLogoutView.setOnClickListener(null);
        toLogoutView = null;
    }
}
