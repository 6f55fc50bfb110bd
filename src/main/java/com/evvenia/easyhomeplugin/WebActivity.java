/*
 * Hosts a web page in a CSIIWebView placed in a frame container, taking the page address from the
 * JSON in the "RouterData" intent extra and copying the "Params" extra into the view's VxEntity.
 * When that JSON has "AppUrl", the activity registers itself as the view's UIInterface, turns the
 * native cache on, and then lets the "VXBack" JS plugin decide back navigation; otherwise back
 * walks the web history. The loadingSuccess flag, set by the load listener, decides whether back
 * consults the page at all or simply closes. Lifecycle hooks pause and resume the view's timers
 * and tear the view down on destroy.
 */
package com.evvenia.easyhomeplugin;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melvitix.framework.callback.JSCallback;
import com.melvitix.framework.core.CSIIWebView;
import com.melvitix.framework.entity.VxEntity;
import com.melvitix.framework.intf.OnLoadUrlFinishListener;
import com.melvitix.framework.intf.UIInterface;
import com.melvitix.framework.util.FLog;
import com.evvenia.easyhomeplugin.utils.AndroidBug5497Workaround;
import com.evvenia.easyhomeplugin.utils.JSONUtil;
import com.evvenia.easyhomeplugin.utils.LogUtil;
import com.evvenia.easyhomeplugin.utils.ScreenUtil;

import org.json.JSONObject;

public class WebActivity extends IAPRootActivity implements UIInterface {

    //web控件容器
    private FrameLayout web_container;

    //WebView对象
    private CSIIWebView wv_web;

    //标识页面是否加载完成
    private boolean loadingSuccess = false;


    @Override
    protected boolean closeActivityTransition() {
        return false;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initTitleBarView() {
        getTitleBarView().showLeftImageView();
        getTitleBarView().setLeftDrawable(R.drawable.back);
        getTitleBarView().showCenterTitle();
        getTitleBarView().showBottomProgressBar();

        getTitleBarView().setLeftDrawableOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    protected void initWidgetReference() {
        AndroidBug5497Workaround.assistActivity(this);
        web_container = (FrameLayout) findViewById(R.id.web_container);
        // Bottom margin equals the navigation bar height so the page is not drawn under the
        // virtual keys.
        setWebContainerLayoutParams(web_container);

        //初始化WebView并添加到容器
        wv_web = new CSIIWebView(this);

        //webview使用软件绘制，关闭硬件加速
        wv_web.setLayerType(View.LAYER_TYPE_SOFTWARE,null);

        wv_web.setVxEntity(new VxEntity());

        //将VX框架需要的数据同步到子进程
        syncMutileProcessData();

        String routerData = getIntent().getStringExtra("RouterData");
        JSONObject json = JSONUtil.getJSONObject(routerData);

        //获取URL地址
        String htmlUrl = JSONUtil.getString(json, "Url");
        // Drops everything from the first '#' when the marker is present, for example
        // "page.html#allauth" becomes "page.html".
        if (htmlUrl.contains("#allauth")){
            String substring = htmlUrl.substring(0, htmlUrl.indexOf("#"));
            htmlUrl = substring;
        }
        //将进度条传给内核以便控制进度条的隐藏和显示非专业人士请勿动
        wv_web.setDefaultProgressBar(getTitleBarView().getBottomProgressBar());

        // The view is attached to the container before loadUrl is called.
        web_container.addView(wv_web);

        //增量更新判断，并加载对应URL
        if (json.has("AppUrl")) {
            // In the shown code, only this branch sets the UIInterface, so back() delegates to JS
            // only for AppUrl pages.
            wv_web.setUiInterface(this);

            //设置默认缓存策略为true
            wv_web.setNativeCacheSwitch(true);

            String appUrl = JSONUtil.getString(json, "AppUrl");
            // Appends the last path segment of AppUrl as the fragment, for example AppUrl
            // "a/b/home" gives htmlUrl + "#home"; with no '/', lastIndexOf is -1 and the whole
            // AppUrl is used.
            htmlUrl += "#" + appUrl.substring(appUrl.lastIndexOf("/") + 1);
        } else {
            //设置默认缓存策略为false
            wv_web.setNativeCacheSwitch(false);
            // The JSON title is applied only for pages without AppUrl.
            if (!TextUtils.isEmpty(json.optString("Title"))) {
                SetTitle(json.optString("Title"));
            }
        }
        wv_web.loadUrl(htmlUrl, new OnLoadUrlFinishListener() {
            @Override
            public void onSuccess() {
                //标记页面为加载成功
                loadingSuccess = true;
            }

            @Override
            public void onFailure() {
                //标记页面为加载失败
                loadingSuccess = false;
            }
        });

    }

    /**
     * Wraps the existing params in MarginLayoutParams when they are of another type, then
     * overwrites all four margins, so any left, top or right margin from the layout becomes 0.
     */
    private void setWebContainerLayoutParams(View view) {
        //为虚拟按键留出相应空间
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        marginLayoutParams.setMargins(0, 0, 0, ScreenUtil.getSystemNavigationBarHeight(this));
        view.setLayoutParams(marginLayoutParams);
    }

    /**
     * 将VX框架需要的数据同步到子进程
     */
    private void syncMutileProcessData() {
        FLog.d(this, "====== syncMutileProcessData======");

        String params = getIntent().getStringExtra("Params");
        if (!TextUtils.isEmpty(params)) {
            FLog.d(this, "====== Params=====" + params.toString());
            wv_web.getVxEntity().setParams(params);
        } else {
            wv_web.getVxEntity().setParams("");
        }


    }

    /**
     * 页面返回处理
     */
    public void back() {
        // Without a successful load the page is not asked; the mask dialog is hidden and the
        // activity closes.
        if (loadingSuccess) {
            if (wv_web.getUiInterface() != null) {

                //有UIInterface则交由JS处理
                wv_web.callJsPlugin("VXBack", "", new JSCallback() {
                    @Override
                    public void callback(Object arg0) {
                        LogUtil.d("", "VXBack====" + arg0.toString());
                        // The activity closes only when the JS callback answers exactly "true";
                        // any other answer leaves the page open.
                        if ("true".equals(arg0.toString())) {
                            hideMaskDialog();
                            finishWithAnim();
                        }
                    }
                });
            } else if (wv_web.canGoBack()) {
                wv_web.goBack();
            } else {
                finishWithAnim();
            }
        } else {
            hideMaskDialog();
            finishWithAnim();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish does not run and back()
        // alone decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void HideBackButton() {
        getTitleBarView().hideLeftImageView();
    }

    @Override
    public void ShowBackButton() {
        getTitleBarView().showLeftImageView();
    }

    @Override
    public void SetTitle(String title) {
        if (!TextUtils.isEmpty(title)){
            getTitleBarView().getCenterTitleTextView().setText(title);
        }
    }

    @Override
    public void setRightText(String text) {
        // Empty or null text is ignored, leaving any earlier right text and listener in place.
        if (!TextUtils.isEmpty(text)) {
            getTitleBarView().getRightTitleTextView().setVisibility(View.VISIBLE);
            getTitleBarView().getRightTitleTextView().setText(text);
            getTitleBarView().getRightTitleTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //监听右上角文本按钮点击事件
                    wv_web.callJsPlugin("VXMoreTitle", "", new JSCallback() {
                        @Override
                        public void callback(Object arg0) {
                        }
                    });
                }
            });

        }
    }

    @Override
    public void hideRightText() {
        // Replaces the listener with a no-op so a hidden button triggers no JS call.
        getTitleBarView().getRightTitleTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        getTitleBarView().getRightTitleTextView().setText("");
        getTitleBarView().getRightTitleTextView().setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        if (wv_web != null) {
            // On Android, pauseTimers affects JavaScript timers of every WebView in the process,
            // not just this one.
            wv_web.pauseTimers();
        }
        LogUtil.i("TAG","Web   onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (wv_web != null) {
            wv_web.resumeTimers();
        }
        LogUtil.i("TAG","Web   onResume");
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy() {
        if (wv_web != null) {
            wv_web.getSettings().setJavaScriptEnabled(false);
            wv_web.clearHistory();
            wv_web.clearView();
            // Removes the view from its parent before destroy(), since a WebView should be
            // detached before being destroyed.
            ViewGroup parent = (ViewGroup) wv_web.getParent();
            if (parent != null) {
                parent.removeView(wv_web);
            }
            wv_web.removeAllViews();
            wv_web.destroy();
        }
        super.onDestroy();
    }
}
