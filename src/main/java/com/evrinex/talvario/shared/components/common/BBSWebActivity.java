/*
 * Shows a web page in a WebView and passes the signed-in user's state to it as cookies, while
 * letting the page drive the app. start puts the url, title and toolbar flag into an intent, and
 * initData reads them back. initData then installs the chrome and page clients, applies settings
 * through initWebSetting, loads the URL and exposes InJSLocalObj to scripts. setCookie writes the
 * login cookies for the configured server at setup, before each http(s) link is loaded, and on an
 * H5WebCode event with code 0, which also reloads the page. File picks from the page come back
 * through an activity result, and on destroy the event subscription is dropped and the WebView
 * database and cache files are deleted.
 */
package com.evrinex.talvario.shared.components.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evrinex.talvario.shared.components.common.entity.H5WebCode;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.CommonUtils;
import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.evrinex.talvario.shared.components.common.utility.H5JumpUtils;
import com.evrinex.talvario.shared.components.common.utility.HttpUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BBSWebActivity extends BaseActivity {

    private WebView webView;
    /**
     * Start URL taken from the intent; inside the WebViewClient the parameter of the same name
     * shadows it.
     */
    private String url;
    private CookieManager cookieManager;
    private WbShareHandler wbShareHandler;
    public static final String OPERATIONTYPE_BACK = "BACK";
    public static final String OPERATIONTYPE_BACK_ROOT = "BACK_ROOT";
    public static final String OPERATIONTYPE_LOGIN = "LOGIN";

    /**
     * Pending upload callbacks. The single-Uri one is filled by the openFileChooser methods and
     * the array one by onShowFileChooser; onActivityResult chooses which to answer by API level
     * 21, not by which one was set.
     */
    private ValueCallback<Uri> mUploadMessage1;
    private ValueCallback<Uri[]> mUploadMessage2;
    /**
     * The pages' server, as the app's server setting names it; the login cookies are set for it.
     */
    private String domain = EnvironmentConfig.API_DOMAIN;

    /**
     * The extra keys written here (url, title1, has_toolbar) must match those read in initData. A
     * null or empty title lets the page's own title fill the toolbar, and isShowBar false hides
     * the toolbar.
     */
    public static void start(Context context,String title,boolean isShowBar,String url ){
        Intent intent=new Intent(context,BBSWebActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title1",title);
        intent.putExtra("has_toolbar",isShowBar);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        // Subscribes this instance to H5WebCode events; the matching unregister is in onDestroy.
        EventBus.getDefault().register(BBSWebActivity.this);
        return R.layout.activity_h5_web;
    }

    @Override
    protected void initView() {
        super.initView();
        webView = (WebView) findViewById(R.id.webview);
        wbShareHandler = new WbShareHandler(this);

        // A failure to register the share handler is only printed, so the page still opens; the
        // handler is used later for jump links and in onNewIntent.
        try {
            wbShareHandler.registerApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // Without a url extra the field stays null.
        boolean is_url_has = getIntent().hasExtra("url");
        if (is_url_has){
            url = getIntent().getStringExtra("url");
        }
        final String promiseTitle = getIntent().getStringExtra("title1");
        if (!StringUtils.isEmpty(promiseTitle)){
            setToolbarTitle(promiseTitle);
        }
        // The toolbar is visible when the extra is absent.
        boolean has_toolbar = getIntent().getBooleanExtra("has_toolbar", true);
        if (has_toolbar) {
            mToolbar.setVisibility(View.VISIBLE);
        } else {
            mToolbar.setVisibility(View.GONE);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title is used only when the caller gave none: start(ctx, null, true, u)
                // shows the page's title, while start(ctx, "Forum", true, u) keeps "Forum".
                if (StringUtils.isEmpty(promiseTitle) && !StringUtils.isEmpty(title)){
                    setToolbarTitle(title);
                }
            }

            // These openFileChooser methods are not overrides; they match the hidden callback
            // names WebView uses before API 21. Each stores the callback and ends in the
            // two-argument form, which opens a content picker with request code 1.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage1 = uploadMsg;
                openFileChooser(uploadMsg, "*/*");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage1 = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType(acceptType);
                startActivityForResult(i, 1);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage1 = uploadMsg;
                openFileChooser(uploadMsg, acceptType);

            }

            // For Android 5.0
            @Override
            @RequiresApi(api = 21)
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
                String acceptTypes = fileChooserParams.getAcceptTypes()[0];
                if (StringUtils.isEmpty(acceptTypes)){
                    acceptTypes = "*/*";
                }
                if (!StringUtils.isEmpty(acceptTypes)){
                    String[] types = acceptTypes.split(",");
                    if (types != null && types.length > 0){
                        mUploadMessage2 = uploadMsg;
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.setType(types[0]);
                        startActivityForResult(i, 1);
                        // Returning true tells WebView that the app will answer uploadMsg.
                        return true;
                    }
                }

                return false;
            }

        });




        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links that carry operationtype in either spelling go to H5JumpUtils and are not
                // loaded. Other http and https links are loaded here after the cookies are
                // refreshed. Since true is returned in every case, links with any other scheme are
                // dropped.
                if (url.contains("operationtype")||url.contains("operationType")) {
                    H5JumpUtils.toJump(BBSWebActivity.this, webView, url,wbShareHandler);
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    setCookie(domain);
                    webView.loadUrl(url);
                }

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Images were blocked in initWebSetting so the page text loads first. The flag is
                // cleared here and nothing sets it back, so later pages load their images straight
                // away.
                webView.getSettings().setBlockNetworkImage(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so that page is not shown.
                handler.cancel();
            }
        });
        initWebSetting();
        // Mixed content mode exists from API 21; compatibility mode lets an https page load some
        // http resources.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.loadUrl(url);
        // Page scripts call the JavascriptInterface methods of InJSLocalObj under the name
        // GoBackNative.
        webView.addJavascriptInterface(new InJSLocalObj(), "GoBackNative");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSetting(){
        webView.getSettings().setJavaScriptEnabled(true);//设置可执行JavaScript
        webView.getSettings().setBlockNetworkImage(true);// 把图片加载放到页面加载完成之后
        webView.setVerticalScrollBarEnabled(true);//设置是否显示竖直滚动条
        webView.setHorizontalScrollBarEnabled(false);//设置是否显示水平滚动条

        webView.getSettings().setDomStorageEnabled(true);

        //缩放
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDisplayZoomControls(false);

        //自适应屏幕
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        //缓存
        webView.getSettings().setAppCacheEnabled(true);
        // LOAD_NO_CACHE fetches every resource from the network even though the app cache is
        // enabled.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Replaces the default agent entirely: model M and version name V give
        // juranTalvario-android-M;V.
        String userAgent = "juranTalvario-android-" + Build.MODEL + ";" + CommonUtils.getAppVersionName(BaseApplication.getInstance());
        webView.getSettings().setUserAgentString(userAgent);
        // Cookies are written here, before the first loadUrl in initData.
        setCookie(domain);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps through the page history first; the activity closes only when there
        // is no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(BBSWebActivity.this);
        clearWebViewCache();
    }

    /**
     * Deletes the two WebView databases by name and two directories, webviewCache under the cache
     * dir and the files dir plus /webcache. Each directory is deleted only if it exists.
     */
    private void clearWebViewCache(){
        try{
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        }catch (Exception e){
            e.printStackTrace();
        }


        //清除数据缓存
        File file = new File(getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME);
        Log.e(TAG,"appCacheDir path="+file.getAbsolutePath());

        File webviewCacheDir = new File(getCacheDir().getAbsolutePath()+"/webviewCache");
        Log.e("path===","webviewCacheDir path="+webviewCacheDir.getAbsolutePath());
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }

        if (file.exists()){
            deleteFile(file);
        }
    }

    /**
     * Works depth-first, deleting the children before the directory itself, because File.delete
     * does not remove a directory that is not empty. A path that is neither a file nor a directory
     * still gets one delete attempt.
     */
    private void deleteFile(File file){
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if ( file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);
                }
            }
            file.delete();
        }else{
            Log.e("delete===","delete file no exists " + file.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every chooser path uses request code 1. A result without data and a cancel both hand
        // null to the callback; the API level decides which callback receives the value.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mUploadMessage2.onReceiveValue(new Uri[]{data.getData()});
                    } else {
                        Uri result = data.getData();
                        mUploadMessage1.onReceiveValue(result);
                    }
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        mUploadMessage1.onReceiveValue(null);
                    } else {
                        mUploadMessage2.onReceiveValue(null);
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    mUploadMessage1.onReceiveValue(null);
                } else {
                    mUploadMessage2.onReceiveValue(null);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(H5WebCode code) {
        // Only code 0 triggers a refresh, and other codes are ignored. The cookies are rewritten
        // before the reload so that the reload carries the new login state.
        if (code.code == 0) {
            setCookie(domain);
            webView.reload();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hands the returning intent to the share handler, with this activity as the receiver of
        // the share result.
        wbShareHandler.doResultIntent(intent, this);
    }

   /**
    * Gives the environment suffix without "=": "U" gives _uat, "A" gives _alpha, and any other
    * name gives an empty string.
    */
   public String getEnvironmentConfig1(){
        String  environment = "";
        switch (EnvironmentConfig.API_VERSION_NAME) {
            case "U":
                environment = "_uat";
                break;
            case "A":
                environment = "_alpha";
                break;
        }
        return environment;
    }

    /**
     * Builds the sjj_token cookie name: "U" gives _uat=, so the cookie reads
     * sjj_token_uat=<token>, and any other name gives plain sjj_token=.
     */
    public String getEnvironmentConfig(){
        String  environment = "=";
        switch (EnvironmentConfig.API_VERSION_NAME) {
            case "U":
                environment = "_uat=";
                break;
            case "A":
                environment = "_alpha=";
                break;
        }
        return environment;
    }

   /**
    * Only methods marked JavascriptInterface can be called from page scripts.
    */
   final class InJSLocalObj {

       /**
        * 重写返回箭头事件
        */
        @JavascriptInterface
        public void goBack(){
            // Does the same as the hardware back key: steps back in the page history, or closes
            // the activity when there is none.
            if (webView.canGoBack()){
                webView.goBack();
            }else{
                finish();
            }
        }

       @JavascriptInterface
       public void downLoadImage(String imgUrl){
           // The file name is the current time in milliseconds plus .jpg, for example
           // 123456789.jpg.
           String imgName = System.currentTimeMillis() + ".jpg";
           HttpUtils.downLoadImage(imgUrl,imgName);
       }

    }

    /**
     * Writes each cookie as one name=value string for the given URL, and a null URL writes
     * nothing. has_login is always written, for example has_login_uat=<flag> when the version name
     * is "U". phone, token, member_type, member_id and sjj_token are written only when user info
     * exists, with empty values for missing fields, and phone is skipped when empty. app_version
     * and sjjsource are always written.
     */
    private void setCookie(String url) {

        if (url == null) return;

        if (cookieManager == null) {
            cookieManager = CookieManager.getInstance();
        }

        cookieManager.setAcceptCookie(true);

        cookieManager.setCookie(url, "has_login" + getEnvironment() + AccountManager.isLogin());
        if (AccountManager.getUserInfo() != null) {
            String account = AccountManager.getUserInfo().account;
            if (!StringUtils.isEmpty(account)){
                cookieManager.setCookie(url, "phone=" + account);
            }
            cookieManager.setCookie(url, "token=" + (!StringUtils.isEmpty(UserInfoUtils.getToken()) ? UserInfoUtils.getToken() : ""));
            cookieManager.setCookie(url, "member_type=" + (!StringUtils.isEmpty(UserInfoUtils.getMemberType()) ? UserInfoUtils.getMemberType() : ""));
            cookieManager.setCookie(url, "member_id=" + (!StringUtils.isEmpty(AccountManager.getUserInfo().jMemberId) ? AccountManager.getUserInfo().jMemberId : ""));
            cookieManager.setCookie(url, "sjj_token" + getEnvironmentConfig() + (!StringUtils.isEmpty(UserInfoUtils.getToken()) ? UserInfoUtils.getToken() : ""));
        }
        cookieManager.setCookie(url, "app_version=" + (!StringUtils.isEmpty(Integer.valueOf(DeviceUtils.getVersionCode())) ? (Object) Integer.valueOf(DeviceUtils.getVersionCode()) : ""));
        cookieManager.setCookie(url, "sjjsource=android");
    }

    /**
     * Builds the has_login cookie name suffix: "U" gives _uat=, "A" gives _alpha=, and any other
     * name gives just =.
     */
    private String getEnvironment() {
        String environment = "=";
        switch (EnvironmentConfig.API_VERSION_NAME) {
            case "U":
                environment = "_uat" + "=";
                break;
            case "A":
                environment = "_alpha" + "=";
                break;
        }
        return environment;
    }

    /**
     * This is appended to the files dir path as it stands, so it must begin with a slash.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";
}
