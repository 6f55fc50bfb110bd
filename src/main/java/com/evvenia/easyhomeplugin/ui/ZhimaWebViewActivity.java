/*
 * Opens the page given by the intent's "Url" extra in a WebView under a fixed title.
 * ZhimaWebViewClient inspects every URL the page requests. When one contains "zhima_out_to_home",
 * it hands an intent with Result set to true to setActivityResultCallback. MyWebChromeClient feeds
 * load progress to the title bar's bottom progress bar. The back key and the title bar's left
 * button both call finishWithAnim without setting a result, and WebView timers are paused and
 * resumed with the activity's lifecycle.
 */
package com.evvenia.easyhomeplugin.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.utils.LogUtil;

public class ZhimaWebViewActivity extends IAPRootActivity {

    private WebView webView;


    @Override
    protected boolean closeActivityTransition() {
        return true;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_zhima_web_activity;
    }

    @Override
    protected void initTitleBarView() {
        getTitleBarView().showLeftImageView();
        getTitleBarView().setCenterTitleText("芝麻信用");
        getTitleBarView().showCenterTitle();
        getTitleBarView().showBottomProgressBar();
        getTitleBarView().setLeftDrawableOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnim();
            }
        });
    }

    @Override
    protected void initWidgetReference() {
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is turned on for the loaded page and zoom is disabled.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);

        ZhimaWebViewClient webViewClient = new ZhimaWebViewClient();
        webView.setWebViewClient(webViewClient);

        MyWebChromeClient myClient = new MyWebChromeClient(getTitleBarView().getBottomProgressBar());
        webView.setWebChromeClient(myClient);

        getTitleBarView().getBottomProgressBar();
        // The page address is taken straight from the "Url" intent extra with no check for null or
        // empty.
        String url = getIntent().getStringExtra("Url");
        LogUtil.i("TAG", "URL" + url);
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen at once rather than navigating back in the WebView's history, and
        // no result is set here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finishWithAnim();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Watches the URLs the WebView requests so that the page can signal completion to the caller.
     */
    class ZhimaWebViewClient extends WebViewClient {

        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            LogUtil.i("TAG", "shouldInterceptRequest:" + url);
            // Every resource request passes through here, not just page navigations, so any
            // requested URL containing this marker sets the result. The request itself is not
            // blocked, because the default response is returned either way.
            if (url.contains("zhima_out_to_home")) {
                Intent intent = new Intent();
                intent.putExtra("Result", true);
                setActivityResultCallback(intent);
            }
            return super.shouldInterceptRequest(view, url);
        }

    }

    /**
     * Mirrors page load progress onto the progress bar passed in by initWidgetReference.
     */
    class MyWebChromeClient extends WebChromeClient {
        private ProgressBar progressbar;

        public MyWebChromeClient(ProgressBar progressbar) {
            this.progressbar = progressbar;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        // 获得网页的加载进度并显示
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. For any lower value it is shown again only if it was GONE,
            // so a bar set INVISIBLE elsewhere stays hidden while its value still updates.
            if (newProgress == 100) {
                progressbar.setVisibility(View.GONE);
            } else {
                if (progressbar.getVisibility() == View.GONE) {
                    progressbar.setVisibility(View.VISIBLE);
                }
                progressbar.setProgress(newProgress);
            }

            // 更新进度条
            super.onProgressChanged(view, newProgress);

        }

        @Override
        public void onExceededDatabaseQuota(String url,
                                            String databaseIdentifier, long currentQuota, long estimatedSize,
                                            long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size, e.g. an estimate of 5,000,000 bytes gives a quota
            // of 10,000,000; the superclass call receives that doubled figure in place of
            // currentQuota.
            quotaUpdater.updateQuota(estimatedSize * 2);
            super.onExceededDatabaseQuota(url, databaseIdentifier, estimatedSize * 2,
                    estimatedSize, totalUsedQuota, quotaUpdater);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i("TAG", "Zhima   onResume");
        // WebView timers are process-wide, so they are resumed here and paused in onPause to
        // follow this activity's visibility.
        webView.resumeTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i("TAG", "Zhima   onPause");
        // Pausing stops JavaScript timers for every WebView in the app, not just this one, until
        // resumeTimers is called.
        webView.pauseTimers();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }
}
