/*
 * Shows a remote PDF inside the plugin. The launching intent's JSON "RouterData" extra supplies a
 * download URL and a title. initWidgetReference puts the title in the title bar and starts
 * downloadPDF when the URL is not empty. The response stream is saved as iap.pdf under the app's
 * private data directory and then rendered in pdfView. Download progress drives the title bar's
 * bottom progress bar, a failed request or null stream shows a toast and closes the screen, and
 * onDestroy cancels the request and removes the whole pdf directory.
 */
package com.evvenia.easyhomeplugin.ui;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.lorvatix.mobile.pdfreader.CFCAPDFView;
import com.lorvatix.mobile.pdfreader.listener.OnErrorListener;
import com.lorvatix.mobile.pdfreader.listener.OnLoadCompleteListener;
import com.lorvatix.mobile.pdfreader.scroll.DefaultScrollHandle;
import com.melvitix.framework.cache.util.CacheUtil;
import com.melvitix.framework.util.FLog;
import com.melvitix.network.Network;
import com.melvitix.network.okhttp.Request;
import com.melvitix.network.okhttp.callback.ResultStreamCallback;
import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.listener.FastClickControllerListener;
import com.evvenia.easyhomeplugin.utils.JSONUtil;
import com.evvenia.easyhomeplugin.utils.LogUtil;
import com.evvenia.easyhomeplugin.utils.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class PDFDecodeActivity extends IAPRootActivity {
    private final String TAG = "PDFDecodeActivity";
    /**
     * Stays empty unless RouterData carries a "url" value; an empty value means no download is
     * started and the PDF view stays blank.
     */
    private String fileUrl = "";
    private CFCAPDFView pdfView;

    /**
     * 下载pdf文件
     */
    private void downloadPDF() {
        // Every download goes to the same fixed path dataDir/pdf/iap.pdf, so a missing directory
        // is created first and a file left from an earlier run is deleted before the new stream is
        // written.
        File pdfFloder = new File(getApplicationInfo().dataDir + "/pdf");
        if (!pdfFloder.exists()) {//创建pdf目录
            FLog.d(TAG, "下载pdf文件---pdf目录不存在，进行文件夹创建");
            pdfFloder.mkdir();
        } else {//判断pdf文件是否存在
            File pdfile = new File(getApplicationInfo().dataDir + "/pdf/iap.pdf");
            if (pdfile.exists()) {
                FLog.d(TAG, "下载pdf文件---pdf文件已存在，进行文件删除");
                pdfile.delete();
            }
        }
        FLog.d(TAG, "下载pdf文件---开始下载...");
        //发起请求
        Network.getInstance(this).requestGetStreamAsyn(fileUrl, this, null, new ResultStreamCallback() {
            public void onResponse(final InputStream response) {
                // A null stream is handled like a failed request: the user gets the same toast and
                // the screen closes.
                if (response == null) {//无文件
                    PDFDecodeActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(PDFDecodeActivity.this, "PDF文件打开错误，请稍后再试", Toast.LENGTH_SHORT).show();
                            finishWithAnim();
                        }
                    });
                } else {
                    File file = new File(getApplicationInfo().dataDir + "/pdf/iap.pdf");
                    FLog.d(TAG, "下载pdf文件---文件下载完毕，准备存放在：" + file.getAbsolutePath());
                    // The stream is copied to the file before the load is posted, so the viewer
                    // opens the file only after this call has returned.
                    CacheUtil.getInstance().copyFileToCache(file, response);
                    FLog.d(TAG, "下载pdf文件---文件下载完毕，更新pdf目录");
                    try {
                        PDFDecodeActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    // The PDF is opened with an empty password; load and render
                                    // errors are only logged, so a file that fails to render
                                    // leaves the screen open with an empty view.
                                    CFCAPDFView.fromFile(file)
                                            .password("")
                                            .onLoad(new OnLoadCompleteListener() {
                                                @Override
                                                public void onLoadCompleted(int i) {
                                                    LogUtil.i("TAG", "onLoadCompleted:" + i);
                                                }
                                            })
                                            .onError(new OnErrorListener() {
                                                @Override
                                                public void onError(Throwable throwable) {
                                                    LogUtil.i("TAG", "onError:" + throwable.getMessage());
                                                }
                                            })
                                            .scrollHandle(new DefaultScrollHandle(PDFDecodeActivity.this))
                                            .load(pdfView);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        FLog.d(TAG, e.getMessage());
                    }
                }
            }

            // Network failures end with the same toast and close as a null response.
            public void onError(Request request, Exception e) {
                System.out.println("error===" + e.getMessage());
                // A request cancelled by onDestroy also ends here; the screen is already closing.
                if (isFinishing()) {
                    return;
                }
                PDFDecodeActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(PDFDecodeActivity.this, "PDF文件打开错误，请稍后再试", Toast.LENGTH_SHORT).show();
                        finishWithAnim();
                    }
                });
            }

            public void downloadProgress(float progress, boolean done) {
                super.downloadProgress(progress, done);
                // The fraction is truncated to a percentage, e.g. 0.999 gives 99, so the bar is
                // hidden only once progress reaches 1.0; below that it is shown again if it was
                // gone and set to the new value.
                final int prg = (int) (100 * progress);
                if (prg == 100) {
                    getTitleBarView().hideBottomProgressBar();
                } else {
                    if (getTitleBarView().getBottomProgressBar().getVisibility() == View.GONE) {
                        getTitleBarView().showBottomProgressBar();
                    }
                    getTitleBarView().getBottomProgressBar().setProgress(prg);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        //取消掉网络请求
        Network.getInstance(this).cancelRequest(this);
        // The deletion is posted to the main thread's queue, so it runs after super.onDestroy()
        // has returned, and it removes the pdf directory with everything in it, including iap.pdf.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Util.deleteDir(new File(getApplicationInfo().dataDir + "/pdf"));
                FLog.d(TAG, "递归删除pdf目录下的所有文件");
            }
        });
        super.onDestroy();
    }

    @Override
    protected boolean closeActivityTransition() {
        return false;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_pdf;
    }

    @Override
    protected void initTitleBarView() {
        // The left title-bar button and the back key both end in setActivityResultCallback with an
        // empty Intent, so they behave the same way.
        getTitleBarView().setLeftDrawableOnClickListener(new FastClickControllerListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                setActivityResultCallback(new Intent());
            }
        });
        getTitleBarView().showLeftImageView();
        // The bar starts visible and is hidden by downloadProgress only when the download reaches
        // 100 percent.
        getTitleBarView().showBottomProgressBar();
    }

    @Override
    protected void initWidgetReference() {
        pdfView = (CFCAPDFView) findViewById(R.id.pdfview);
        String routerData = getIntent().getStringExtra("RouterData");
        // RouterData is parsed as a JSON object string, where "url" selects the file to download
        // and "title" becomes the heading.
        fileUrl = JSONUtil.getString(JSONUtil.getJSONObject(routerData), "url");
        String title = JSONUtil.getString(JSONUtil.getJSONObject(routerData), "title");
        getTitleBarView().setCenterTitleText(title);

        if (TextUtils.isEmpty(fileUrl)) {
            FLog.d(TAG, "远程pdf下载地址为空");
        } else {
            downloadPDF();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed here instead of being passed to the default handler, matching the left
        // title-bar button.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            setActivityResultCallback(new Intent());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
