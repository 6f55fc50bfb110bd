/*
 * Shows the purchase agreement page in a WebView, with a toolbar title and an optional confirm
 * button. start() passes a flag in the launching Intent. initView reads that flag to show or hide
 * the button, configures the WebView, then loads the agreement URL. Tapping confirm posts a
 * ProtocolEvent(true) on the default EventBus and closes the screen, so any subscriber learns the
 * agreement was accepted. A loading dialog follows page start and finish, and onStop hides it and
 * stops any load still in progress.
 */
package com.talvario.malllib.commitorder.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.mall.R;
import com.talvario.malllib.commitorder.entity.ProtocolEvent;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;

import org.greenrobot.eventbus.EventBus;

public class BuyProtocolActivity extends BaseActivity {
    @BindView(R.id.web_protocol)
    WebView mProtocolView;
    @BindView(R.id.txt_protocol_confirm)
    TextView mConfirmView;

    private boolean showConfirmBtn;

    /**
     * The extra key must match the one read in initView; a missing extra reads as false, which
     * hides the button.
     */
    public static void start(Context context, boolean showConfirmBtn) {
        Intent intent = new Intent(context, BuyProtocolActivity.class);
        intent.putExtra("showConfirmBtn", showConfirmBtn);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return com.talvario.malllib.R.layout.activity_buy_protocol;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle(UIUtils.getString(com.talvario.malllib.R.string.title_bug_protocol));
        initWebSetting();
        showConfirmBtn = getIntent().getBooleanExtra("showConfirmBtn", false);
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        mConfirmView.setVisibility(showConfirmBtn ? View.VISIBLE : View.GONE);
        // The settings and the client must be in place before this call, or the first load would
        // run without JavaScript and without the loading-dialog callbacks.
        mProtocolView.loadUrl(HtmlUtils.getAgreementUrl());
    }

    /**
     * Only reachable while the button is visible, that is when the screen was started with
     * showConfirmBtn true.
     */
    @OnClick(R.id.txt_protocol_confirm)
    public void doConfirmProtocol() {
        EventBus.getDefault().post(new ProtocolEvent(true));
        finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSetting() {
        WebSettings setting = mProtocolView.getSettings();
        setting.setJavaScriptEnabled(true);
        mProtocolView.setVerticalScrollBarEnabled(true);
        mProtocolView.setHorizontalScrollBarEnabled(false);
        setting.setDomStorageEnabled(true);
        setting.setBuiltInZoomControls(false);
        setting.setSupportZoom(false);
        setting.setDisplayZoomControls(false);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setAppCacheEnabled(true);
        // Uses a cached copy even if it has expired, and goes to the network only when nothing is
        // cached.
        setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mProtocolView.setWebViewClient(new WebViewClient() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Defers to the default, which returns false, so the WebView loads each link
                // itself.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Paired with the hide calls in onPageFinished and onStop.
                LoadingDialog.show(BuyProtocolActivity.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LoadingDialog.hide(BuyProtocolActivity.this);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时停止加载
                handler.cancel();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the dialog in case the page was still loading when the screen left the foreground,
        // since onPageFinished may then not run.
        LoadingDialog.hide(this);
        mProtocolView.stopLoading();
    }
}
