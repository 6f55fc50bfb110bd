/*
 * Settings screen: rows open account settings and About, clear the app cache behind a confirm
 * sheet, and log out; a development-only switch stores whether mock location is on. The cache size
 * label is refreshed in onResume and set by hand after clearing, and the back key first closes the
 * sheet if it is open. Shared state is mAlertView, built once in initData and used by the cache
 * row, its callback and onKeyDown, plus the "open_mock_location" preference the switch writes.
 */
package com.talvario.mall.about;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evrinex.talvario.shared.components.common.appglobal.ApiManager;
import com.evrinex.talvario.shared.components.common.tools.personal.SHAccountSettingActivity;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.uielements.alertview.AlertView;
import com.evrinex.talvario.shared.components.common.uielements.alertview.OnItemClickListener;
import com.evrinex.talvario.shared.components.common.uielements.commentview.utils.FileUtils;
import com.evrinex.talvario.shared.components.common.utility.CommonUtils;
import com.evrinex.talvario.shared.components.common.utility.LoginUtils;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.network.BaseNetworkManager;
import com.talvario.mall.R;

public class SettingActivity extends BaseActivity implements OnItemClickListener, Switch.OnCheckedChangeListener {
    @BindView(R.id.tv_cache_size)
    TextView tv_cache_size;
    /**
     * Confirm sheet for cache clearing; onKeyDown checks it for null before use.
     */
    private AlertView mAlertView;
    @BindView(R.id.rl_setting_mock_location)
    RelativeLayout mMockLocationView;
    @BindView(R.id.switch_setting_location)
    Switch mSwitchLocation;

    public static void start(Activity context) {
        Intent setIntent = new Intent(context, SettingActivity.class);
        context.startActivity(setIntent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_consumer_setting;
    }


    @Override
    protected void initData() {
        super.initData();
        setToolbarTitle(UIUtils.getString(R.string.more));//更多
        showDialog();
        setMockLocationSwitch();
    }

    private void setMockLocationSwitch() {
        // The mock location row is shown only when ApiManager reports a development run; the
        // stored switch value is still read and applied in other runs.
        mMockLocationView.setVisibility(ApiManager.isRunningDevelopment() ? View.VISIBLE : View.GONE);
        // A missing preference reads as false, so the switch starts off on a first run.
        boolean openMockLocation = SPUtils.readBoolean("open_mock_location", false);
        mSwitchLocation.setChecked(openMockLocation);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Every toggle, by the user or by a later setChecked call, writes straight back to
        // "open_mock_location".
        mSwitchLocation.setOnCheckedChangeListener(this);
    }

    /*
    *账号设置
    * */
    @OnClick(R.id.rl_about_account_setting)
    public void toAccountSetting() {
        SHAccountSettingActivity.start(this);

    }

    /*
    * 清除本地缓存
    *
    * */
    @OnClick(R.id.rl_personal_clear_cache)
    public void toCleanCache() {
        mAlertView.show();
    }

    /*
    * 关于
    *
    * */
    @OnClick(R.id.rl_setting_about)
    public void toAbout() {
        AboutActivity.start(this);

    }

    /*
    * 退出登录
    *
    * */
    @OnClick(R.id.bt_consumer_exit)
    public void toLogout() {
        onLogout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the label also reflects cache changes made
        // elsewhere.
        tv_cache_size.setText(FileUtils.getCacheSize());
    }

    private void showDialog() {
        mAlertView = new AlertView(UIUtils.getString(R.string.clearcache_detail), null, UIUtils.getString(R.string.cancel),
                new String[]{UIUtils.getString(R.string.clearcache)}, null, SettingActivity.this, AlertView.Style.ActionSheet, this);
    }

    @Override
    public void onItemClick(Object obj, int position) {
        if (obj == mAlertView) {

            // The sheet has one action, so any non-cancel position means clear cache.
            if (position != AlertView.CANCELPOSITION) {
                String mCacheSize = FileUtils.getCacheSize();
                // Compares against the exact text FileUtils gives for an empty cache; any other
                // text, even another way of writing zero, goes on to clear.
                if (mCacheSize.equals("0.0B")) {

                    ToastUtil.showBottomtoast(UIUtils.getString(R.string.no_cache));
                } else {
                    CustomProgress.show(this, "清除缓存中...", false, null);
                    CommonUtils.clearAppCache(SettingActivity.this);
                    // Created on the main thread, so the delayed runnable runs there and may touch
                    // views; after one second the label is set to "0.0B" rather than measured
                    // again.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_cache_size.setText("0.0B");
                            CustomProgress.cancelDialog();
                            ToastUtil.showBottomtoast("缓存已清完");
                        }
                    }, 1000);
                }

            }
        }

    }

    /**
     * Order: network logout with no callback, app cache cleared, local login state cleared, then
     * the login flow started before this screen finishes.
     */
    private void onLogout() {
        BaseNetworkManager.getInstance().logout(null);
        CommonUtils.clearAppCache(SettingActivity.this);
        LoginUtils.doLogout(this);
        LoginUtils.doLogin(this);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Back with the sheet open only closes it and returns false; super is not called, so
            // the activity stays.
            if (mAlertView != null && mAlertView.isShowing()) {
                mAlertView.dismiss();
            } else {
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            // Back presses with a repeat count and every other key go to the default handling.
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SPUtils.writeBoolean("open_mock_location", isChecked);
    }
}
