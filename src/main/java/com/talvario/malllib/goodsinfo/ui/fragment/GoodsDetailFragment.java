/*
 * Shows a product's long description as HTML in a WebView on the goods detail page. initData sets
 * up the WebView first, then reads the product that newInstance stored in the arguments and loads
 * its description as inline data, after passing it through HtmlUtils.setupWebContent. While a page
 * loads, the inner client shows a loading dialog. When the page finishes, it hides the dialog and
 * unblocks network images. It also refuses any navigation the page starts. onStop hides the
 * dialog, and onDestroyView destroys the WebView.
 */
package com.talvario.malllib.goodsinfo.ui.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.talvario.mall.R;
import com.talvario.malllib.goodsinfo.entity.Product;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;

/**
 * Desc： 商品详情fragment
 */
public class GoodsDetailFragment extends BaseGoodsFragment {
    @BindView(R.id.wv_goods_detail)
    WebView mWvDetail;
    /**
     * Kept as a field so the page-finished callback can lift the network-image block set during
     * setup.
     */
    private WebSettings mWebSettings;
    private Product mProduct;

    public static GoodsDetailFragment newInstance(Product product) {
        GoodsDetailFragment fragment = new GoodsDetailFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("product", product);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return com.talvario.malllib.R.layout.fragment_goods_detail;
    }

    @Override
    protected void initData() {
        // Settings and the client have to be in place before the load below, or the first page
        // would load without them.
        initWebSetting();
        mProduct = (Product) getArguments().getSerializable("product");
        onFetchGoodsDetail();
    }

    public void onFetchGoodsDetail() {
        // Without a product, nothing is loaded and the WebView stays blank.
        if (mProduct != null) {
            String longDesc = mProduct.longDescription;
            // With about:blank as base URL, relative addresses in the description have nothing to
            // resolve against, so only absolute image and link addresses work.
            mWvDetail.loadDataWithBaseURL("about:blank", HtmlUtils.setupWebContent(longDesc), "text/html", "UTF-8", null);
        }
    }

    private void initWebSetting() {
        mWebSettings = mWvDetail.getSettings();
        mWebSettings.setJavaScriptEnabled(true);//允许使用js
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setBuiltInZoomControls(false);//关闭WebView中缩放按钮
        mWebSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        // Images are fetched only after onPageFinished lifts this block.
        mWebSettings.setBlockNetworkImage(true);//一开始设定为拦截图片
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // A cached copy is used whenever one exists, even if stale, and the network only when
        // nothing is cached.
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebSettings.setDisplayZoomControls(false);
        mWvDetail.setWebViewClient(new GoodsDetailWebViewClient());
        //支持https，http混合显示
        if (Build.VERSION.SDK_INT >= 21) {
            // setMixedContentMode exists only from API level 21, hence the check. Older versions
            // keep their default behavior.
            mWvDetail.getSettings().setMixedContentMode(mWebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    private class GoodsDetailWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (getActivity() != null) {
                LoadingDialog.hide(getActivity());
            }
            mWebSettings.setBlockNetworkImage(false); // 设置网络图片可用
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning true cancels every navigation the page itself starts, so tapping a link in
            // the description opens nothing.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (getActivity() != null) {
                LoadingDialog.show(getActivity());
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            sslErrorHandler.cancel();//证书错误时取消加载
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the dialog even when the page never finished loading, for example when the user
        // leaves during the load.
        LoadingDialog.hide(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is null if binding never happened. After destroy, the WebView and its settings
        // must not be used again.
        if (mWvDetail != null) {
            mWvDetail.removeAllViews();
            mWvDetail.destroy();
        }
    }
}
