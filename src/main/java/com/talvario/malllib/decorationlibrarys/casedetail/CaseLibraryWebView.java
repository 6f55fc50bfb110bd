package com.talvario.malllib.decorationlibrarys.casedetail;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The WebView that shows a case page. It tells its LoadListener once per loaded URL when the page
 * has finished loading (progress 100), whatever WebViewClient the screen sets.
 */
public class CaseLibraryWebView extends WebView {

    private LoadListener mLoadListener;

    /**
     * False from each loadUrl until the page reports full progress, so one load reports once.
     */
    private boolean mLoadReported = true;

    public CaseLibraryWebView(Context context) {
        super(context);
        init();
    }

    public CaseLibraryWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CaseLibraryWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress >= 100) {
                    notifyLoadFinish();
                }
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        mLoadReported = false;
        super.loadUrl(url);
    }

    /**
     * Tells the listener that the current page has loaded; later calls for the same load do
     * nothing.
     */
    public void notifyLoadFinish() {
        if (!mLoadReported) {
            mLoadReported = true;
            if (mLoadListener != null) {
                mLoadListener.loadFinish();
            }
        }
    }

    public void setLoadListener(LoadListener loadListener) {
        this.mLoadListener = loadListener;
    }

    public interface LoadListener {
        void loadFinish();
    }
}
