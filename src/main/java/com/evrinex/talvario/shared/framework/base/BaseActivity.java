/*
 * Base for app screens that fixes the setup order in onCreate: an optional pre-layout hook,
 * setContentView with the subclass's layout, view binding, toolbar lookup, then the initView,
 * initData and initListener hooks. It also keeps one visible fragment at a time, pairs Umeng
 * session tracking with resume and pause, and closes the shared loading dialog on stop. It shows
 * toasts for Weibo share results as well. Subclasses must return a layout from getLayoutResId and
 * override the id and init hooks they need.
 */
package com.evrinex.talvario.shared.framework.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.umeng.analytics.MobclickAgent;

/**
 * BaseActivity
 */

public abstract class BaseActivity extends AppCompatActivity implements WbShareCallback {

    protected static final String TAG = BaseActivity.class.getSimpleName();
    protected Activity mContext;
    protected Toolbar mToolbar;
    protected AppBarLayout mAppBarLayout;
    /**
     * The fragment last passed to addFragment. It is hidden when a different fragment is shown.
     */
    private Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Runs before setContentView, so views cannot be found here yet.
        onBeforeSetContentLayout();
        setContentView(getLayoutResId());
        onAfterSetContentLayout(savedInstanceState);
        initToolbar();
        initView();
        initData();
        initListener();
    }

    /**
     * Shows one fragment at a time in the container. The previously shown fragment is hidden, not
     * removed, and an already added fragment is only shown again, so both keep their views and
     * state. Commits allow state loss, so a call after onSaveInstanceState is not rejected but may
     * not survive a restore. A null fragment is ignored and leaves mFragment unchanged.
     */
    protected void addFragment(int containId, Fragment fragment) {
        if (fragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            if (fragment.isAdded()) {
                if (mFragment == null) {
                    transaction.show(fragment).commitAllowingStateLoss();
                } else {
                    transaction.hide(mFragment).show(fragment).commitAllowingStateLoss();
                }
            } else {
                if (mFragment != null) {
                    transaction.hide(mFragment).add(containId, fragment).commitAllowingStateLoss();
                } else {
                    transaction.add(containId, fragment).commitAllowingStateLoss();
                }
            }
            mFragment = fragment;
        }
    }

    protected abstract int getLayoutResId();

    protected void onBeforeSetContentLayout() {
    }

    /**
     * Binds ButterKnife fields once the layout is set. An override must call super or do the
     * binding itself.
     */
    protected void onAfterSetContentLayout(Bundle savedInstanceState) {
        ButterKnife.bind(this);
    }

    private void initToolbar() {
        mAppBarLayout = (AppBarLayout) findViewById(getAppBarLayoutResId());
        mToolbar = (Toolbar) findViewById(getToolbarResId());
        if (mToolbar != null) {
            mToolbar.setTitle("");
            mToolbar.setTitleTextColor(ContextCompat.getColor(this,R.color.black));
            setSupportActionBar(mToolbar);
        }
        // Runs even when no toolbar was found, because setShowHomeUp does its own null check on
        // the action bar.
        setShowHomeUp(true);
    }

    protected void initView() {
    }

    protected void initListener() {
        if (mAppBarLayout != null) {
            // AppBarLayout reports an offset of 0 when fully expanded and negative offsets while
            // collapsing, so the hook receives true only at full expansion.
            mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    canShowRefreshIcon(verticalOffset >= 0);
                }
            });
        }
    }

    protected void initData() {
    }

    protected int getToolbarResId() {
        return R.id.toolbar;
    }

    protected int getTitleViewId() {
        return R.id.tv_common_title;
    }

    /**
     * Returns 0 by default; a subclass returns a real id to get the offset listener in
     * initListener.
     */
    protected int getAppBarLayoutResId() {
        return 0;
    }


    protected void canShowRefreshIcon(boolean show) {
    }

    protected void setShowHomeUp(boolean showHomeUp) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showHomeUp);
        }
    }

    /**
     * The action bar's own title is blanked, so only the custom title TextView shows the text. If
     * the layout has no such view, the title is not shown anywhere.
     */
    public void setToolbarTitle(CharSequence title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
        }
        TextView tvTitle = (TextView) findViewById(getTitleViewId());
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    protected void onBack() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            //标题栏返回按钮
            case android.R.id.home: {
                // The toolbar's home arrow finishes the activity directly rather than going
                // through onBack.
                finish();
                return true;
            }
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes any dialog opened with showLoading once the activity is no longer visible.
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 打开LoadingDialog
     */
    public void showLoading() {
        LoadingDialog.show(this);
    }

    /**
     * 关闭LoadingDialog
     */
    public void hideLoading() {
        LoadingDialog.hide(this);
    }

    /**
     * 微博分享
     * 成功
     */
    public void onWbShareSuccess() {
        ToastUtil.showBottomtoast(UIUtils.getString(R.string.share_success_string));
    }

    /**
     * 取消
     */
    public void onWbShareCancel() {
        ToastUtil.showBottomtoast(UIUtils.getString(R.string.share_cancel_string));
    }

    /**
     * 失败
     */
    @Override
    public void onWbShareFail() {
        ToastUtil.showBottomtoast(UIUtils.getString(R.string.share_faile_string));
    }

}
