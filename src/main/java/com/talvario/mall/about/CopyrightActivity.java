/*
 * Web page viewer reused for two About pages: a boolean extra set by start decides both the
 * toolbar title and which MallConstants URL the WebView loads. The flag is read in
 * onBeforeSetContentLayout so it is ready when onAfterSetContentLayout builds the title and
 * configures the web view.
 */
package com.talvario.mall.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.evrinex.talvario.shared.components.common.appglobal.Constant;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.mall.R;
import com.talvario.mall.constants.MallConstants;

public class CopyrightActivity extends BaseActivity {


    @BindView(R.id.web_view_version_introduced)
    WebView webView;
    @BindView(R.id.tv_introduced_version)
    TextView tv_introduced_version;
    /**
     * true shows the version_introduced page and URL_ABOUT_VERSION; false, which is also the
     * result when the extra is missing, shows the designer introduction.
     */
    private boolean isCopyright;


    public static void start(Context context, boolean isCopyright) {
        Intent intent = new Intent(context, CopyrightActivity.class);
        // The "from_copyright" key must match the one read in onBeforeSetContentLayout, or the
        // flag always reads as false.
        intent.putExtra("from_copyright", isCopyright);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_copyright;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        isCopyright = getIntent().getBooleanExtra("from_copyright", false);
    }

    @Override
    protected void onAfterSetContentLayout(Bundle savedInstanceState) {
        super.onAfterSetContentLayout(savedInstanceState);
        setToolbarTitle(isCopyright ? UIUtils.getString(R.string.version_introduced) : UIUtils.getString(R.string.designer_introduced));
        // The version label shows the same Constant.VERSION_NUMBER whichever page is loaded.
        tv_introduced_version.setText(Constant.VERSION_NUMBER);
        initWebView();
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setBuiltInZoomControls(false);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webView.loadUrl(isCopyright ? MallConstants.URL_ABOUT_VERSION : MallConstants.URL_ABOUT_DESIGNER);
        webView.setWebViewClient(new webViewClient());
    }

    /**
     * Keeps navigation inside this WebView: every link is loaded into the same view, and returning
     * true tells the WebView the request is already handled, so no other app is asked to open it.
     */
    private class webViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

}
