/*
 * Renders one page of a banner carousel, showing each Image either as a plain image or inside a
 * web view. createView inflates the page layout and adds a square web view, then configures its
 * settings. UpdateUI then uses data.isWebView to pick which of the two views is visible and loads
 * the URL into it. Network images in the web view stay blocked until a page finishes loading, and
 * a loading dialog covers that time. stopWebView destroys and nulls the web view, so UpdateUI
 * relies on it being called only afterwards.
 */
package com.talvario.malllib.goodsinfo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.evrinex.talvario.shared.components.common.utility.DensityUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.bigkoo.convenientbanner.holder.Holder;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.entity.Image;
import com.talvario.malllib.view.Goods3DWebView;

/**
 * Description:Banner holder
 */
public class GoodsBannerHolder implements Holder<Image> {
    /**
     * These views are assigned in createView; UpdateUI and the helpers assume createView has
     * already run for this holder.
     */
    private ImageView mImageView;
    private Context mContext;
    private GoodsBannerClickListener mBannerClickListener;
    /**
     * Public so the owner can reach the web view, for example before calling stopWebView.
     */
    public Goods3DWebView mItemWebView;

    public GoodsBannerHolder(GoodsBannerClickListener bannerClickListener) {
        mBannerClickListener = bannerClickListener;
    }

    @Override
    public View createView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_goods_banner, null);
        mImageView = (ImageView) view.findViewById(R.id.img_goods_banner);
        LinearLayout linearLayout=(LinearLayout)view.findViewById(R.id.ll_goods_banner);
        // The web view gets the application context. mContext keeps the caller's context, which is
        // used for the loading dialog.
        mItemWebView = new Goods3DWebView(context.getApplicationContext());
        int width=DensityUtils.getScreenWidth(context);
        // Dividing by 1.0 makes the height equal the width, so a screen 1080 px wide gives a 1080
        // x 1080 web view.
        int height= (int) (width/1.0);
        mItemWebView.setLayoutParams(new LinearLayout.LayoutParams(width,height));
        linearLayout.addView(mItemWebView);
        // Settings and the WebViewClient are installed here, before UpdateUI can call loadUrl.
        initWeSetting();
        return view;
    }

    @Override
    public void UpdateUI(Context context, final int position, Image data) {
        // A null item or empty URL returns early, leaving the page with its previous content and
        // click listener.
        if (data == null || StringUtils.isEmpty(data.imageUrl)) return;
        boolean isWebView = handleImgVisible(data.isWebView);
        if (isWebView) {
            mItemWebView.loadUrl(data.imageUrl);
        } else {
            // The raw URL is passed through HtmlUtils.getImageUrl before being loaded as a square
            // image.
            ImageUtils.loadSquareImage(mImageView, HtmlUtils.getImageUrl(data.imageUrl, 1, 0));
        }
        // The listener is rebound on every update so the captured position matches the current
        // item. Only the image view forwards clicks; the web view has no listener.
        initListener(position);
    }

    /**
     * Exactly one of the two views is visible afterwards. The flag is returned unchanged so the
     * caller can branch on it.
     */
    private boolean handleImgVisible(boolean sImage) {
        mItemWebView.setVisibility(sImage ? View.VISIBLE : View.GONE);
        mImageView.setVisibility(sImage ? View.GONE : View.VISIBLE);
        return sImage;
    }


    private void initListener(final int position) {
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBannerClickListener != null) {
                    mBannerClickListener.onGoodsBannerClickListener(position);
                }
            }
        });
    }

    /**
     * 为了实现加载图片更流畅，i加载时 禁止加载图片
     */
    private void initWeSetting() {
        final WebSettings settings = mItemWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(true);//加载完成前禁止网络图片
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Mixed-content mode exists only from API 21, so older devices keep the default.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mItemWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The dialog appears on each page start and is hidden in onPageFinished, both
                // using mContext.
                LoadingDialog.show(mContext);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LoadingDialog.hide(mContext);
                // Re-enables the network images blocked in the settings above, now that the page
                // has loaded.
                settings.setBlockNetworkImage(false);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops loading any page whose certificate fails validation.
                handler.cancel();
            }
        });
    }

    /**
     * Safe to call repeatedly because of the null check, but HtmlUtils.setConfigCallback(null)
     * runs on every call.
     */
    public void stopWebView() {
        if (mItemWebView != null) {
            mItemWebView.clearHistory();
            mItemWebView.removeAllViews();
            mItemWebView.destroy();
            mItemWebView = null;
        }
        HtmlUtils.setConfigCallback(null);
    }

    /**
     * Receives the position of the clicked image page.
     */
    public interface GoodsBannerClickListener {
        void onGoodsBannerClickListener(int position);
    }

}
