/*
 * Downloads an update APK in the background, shows its progress in a notification and installs it
 * when it is complete. startService passes the URL in an intent. onStartCommand creates the save
 * directory, posts the progress notification under id 0 and hands the URL to downloadFiles, which
 * streams the body through OkHttp into saveFileName + APK_NAME while sending progress messages to
 * mHandler. The service is its own ResponseHandler: the result is posted to the main thread, where
 * onSuccess checks the APK's signature against the installed app before launching the system
 * installer, and either outcome stops the service. An intent with the "click_update_apk" action
 * instead reads the cached version manifest and restarts the service with the first entry's
 * download URL.
 */
package com.evrinex.talvario.shared.components.improve.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.listener.ResponseHandler;
import com.evrinex.talvario.shared.components.common.network.OkHttpUtils;
import com.evrinex.talvario.shared.components.common.utility.CloseUtils;
import com.evrinex.talvario.shared.components.common.utility.DataCleanManager;
import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.evrinex.talvario.shared.components.common.utility.FileUtils;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.improve.AppConfig;
import com.evrinex.talvario.shared.components.improve.bean.Version;
import com.evrinex.talvario.shared.framework.base.BaseApplication;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadService extends Service implements ResponseHandler{
    private static final String APK_NAME = "talvario.apk";

    /**
     * Static so other code can see whether a download service is alive; set on creation, and
     * cleared when the stream finishes and on destroy.
     */
    public static boolean isDownload = false;

    private NotificationManager mNotificationManager;
    private Notification mNotification;

    private String mUrl;

    /**
     * Prefix of the progress text, shown for example as "正在下载(40%)".
     */
    private String mTitle = "正在下载";

    /**
     * Used both as a directory and as a prefix for APK_NAME, so it must end with a separator. For
     * example, "/x/update/" + "talvario.apk" puts the file inside the directory created below.
     */
    private String saveFileName = AppConfig.DEFAULT_SAVE_FILE_PATH;

    private OkHttpClient.Builder okHttpClientBuilder;
    private OkHttpClient okHttpClient;

    /**
     * The only route that supplies the "url" extra; onStartCommand also uses it to turn a
     * notification tap into a download request.
     */
    public static void startService(Context context, String url) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("url", url);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isDownload = true;
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The system passes a null intent when it restarts a sticky service after killing it;
        // there is then no URL to resume, so the start is dropped.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        String action = intent.getAction();
        if ("click_update_apk".equalsIgnoreCase(action)) {
            // Nothing is downloaded if the manifest was never saved or has no Android entry.
            // Otherwise the service starts itself again with the first entry's URL, and that
            // second start takes the else branch.
            if (FileUtils.isFileExists(CheckUpdateManager.VERSION_FILE_PATH)) {
                String json = FileUtils.readFile2String(CheckUpdateManager.VERSION_FILE_PATH, null);
                Version version = GsonUtil.jsonToBean(json, Version.class);
                if (version != null && version.android!=null && version.android.size()>0) {
                        startService(getApplicationContext(), version.android.get(0).downloadUrl);
                }
            }
        } else {
            mUrl = intent.getStringExtra("url");
            // FileOutputStream does not create directories, so the folder must exist before the
            // stream opens the APK path.
            File file = new File(saveFileName);
            if (!file.exists()) {
                file.mkdirs();
            }
            final File apkFile = new File(saveFileName + APK_NAME);
            setUpNotification();
            // The thread only builds and enqueues the request; OkHttp runs the transfer on its own
            // threads, and the callback continues there.
            new Thread() {
                public void run() {
                    try {
                        downloadUpdateFile(mUrl, apkFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
        // For a plain Service this returns START_STICKY when the app targets API 5 or later, which
        // is why the null-intent case above can occur.
        return super.onStartCommand(intent, flags, startId);
    }

    private void downloadUpdateFile(String url, File saveFile) throws IOException {
        downloadFiles(url, saveFile.getPath(),true,this);
    }
    /**
     * Runs on the main thread from onSuccess. A file whose signature does not match the installed
     * app is deleted and nothing is installed; only a matching file leads to the data cleanup and
     * the installer.
     */
    private void installApk() {
        File file = new File(saveFileName + APK_NAME);
        if (file.exists()) {
            if (!isSignedWithAppCertificate(file)) {
                file.delete();
                return;
            }
            DataCleanManager.cleanApplicationData(BaseApplication.getInstance());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.N) {
                // A service starts the installer in a new task, as below N.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                String authority = getApplicationContext().getPackageName() + ".provider";
                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), authority, file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
        }
    }

    /**
     * Returns false when the archive can't be parsed, carries no signatures, or the installed
     * package can't be found. Arrays.equals compares the two signature arrays element by element,
     * so both the count and the order must agree.
     */
    private boolean isSignedWithAppCertificate(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installedInfo.signatures != null
                    && Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Created by the field initializer, so it is bound to the looper of the thread that constructs
     * the service, which is the main thread. The download callback runs on an OkHttp thread and
     * reaches the notification only through these messages: what 1 carries a percentage in arg1,
     * and what 0 ends the download.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    int progress = msg.arg1;
                    // Below 100 only the custom view is changed; the notify call after the branch
                    // republishes the notification under id 0.
                    if (progress < 100) {
                        RemoteViews contentView = mNotification.contentView;
                        contentView.setTextViewText(R.id.tv_download_progress, mTitle + "(" + progress + "%)");
                        contentView.setProgressBar(R.id.pb_progress, 100, progress, false);
                    } else {
                        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                        mNotification.contentView = null;
                        try {
                            Intent intent = new Intent();
                            if ("com.talvario.mall".equalsIgnoreCase(DeviceUtils.getPacageName())) {
                            }
                            intent.setClassName(getApplicationContext(), "com.evrinex.talvario.consumer.ConsumerHomeActivity");
                            intent.putExtra("completed", "yes");
                            PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mNotificationManager.notify(0, mNotification);
                    break;
                case 0:
                    // The install follows in onSuccess, once per download.
                    mNotificationManager.cancel(0);
                    break;
            }
        }

        ;
    };

    private void setUpNotification() {
        mNotification = new NotificationCompat.Builder(this)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.jpush_notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentTitle(UIUtils.getString(R.string.app_name))
                .setWhen(System.currentTimeMillis())
                .setContentText("开始下载").build();
        // Assigning replaces the auto-cancel bit the builder set, so the progress notification
        // stays in place until it is cancelled.
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;

        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.layout_notification_view);
        contentView.setTextViewText(R.id.tv_download_progress, mTitle);
        contentView.setTextViewText(R.id.tv_download_progress, UIUtils.getString(R.string.app_name));
        contentView.setViewVisibility(R.id.tv_update_content, View.GONE);
        contentView.setViewVisibility(R.id.pb_progress, View.VISIBLE);
        mNotification.contentView = contentView;
        Intent intent = new Intent();
        try {
            intent.setClassName(this,"com.evrinex.talvario.consumer.ConsumerHomeActivity");
            // Tapping the progress notification opens the consumer home activity. If building the
            // intent fails, the error is only printed and the notification is not posted here.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            mNotification.contentIntent = contentIntent;
            mNotificationManager.notify(0, mNotification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onDestroy() {
        isDownload = false;
        super.onDestroy();
    }

    @Override
    public void onSuccess(String response) {
        // Called on the main thread through successHandler, which is why the toast and the install
        // can run here.
        Toast.makeText(this, "下载完成",
                Toast.LENGTH_SHORT).show();
        installApk();
        stopSelf();
    }

    @Override
    public void onFailure() {
        Toast.makeText(this, "下载失败，稍后重试",
                Toast.LENGTH_SHORT).show();
        stopSelf();
    }

    /**
     * download file
     *
     * @param url             The url of the files to download
     * @param filePath        The path to save the downloaded file
     * @param isPublicURL     public url = true
     * @param resHandler 网络请求返回状态
     */
    public void downloadFiles(String url, String filePath, boolean isPublicURL, final ResponseHandler resHandler){
        try {

            // A URL that can't be parsed throws before anything is enqueued and is reported
            // through the outer catch. Network failures, non-success statuses and stream errors
            // each report failure, and only a fully copied body reports success.
            OkHttpClient okHttpClient = OkHttpUtils.getInstance().getOkHttpClient();
            Request.Builder builder = new Request.Builder().url(new URL(url));
            Request request = builder.build();
            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    errorHandler(resHandler);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if(response.isSuccessful()){
                        //开始请求下载文件
                        InputStream is = response.body().byteStream();
                        String contentLenth = response.header("Content-Length");
                        int updateTotalSize = 0;
                        // Without a numeric Content-Length the total stays 0, so only the first
                        // progress message, 4%, is sent.
                        if (StringUtils.isNumeric(contentLenth)) {
                            updateTotalSize = Integer.valueOf(contentLenth);
                        }
                        int len = 0;
                        BufferedInputStream input = new BufferedInputStream(is);
                        File file = new File(filePath);
                        OutputStream output = null;
                        try {
                        output = new FileOutputStream(file);
                        long lenghtOfFile = file.length();
                        byte data[] = new byte[1024];

                        int progress = 0;
                        long total = 0;
                        while ((len = input.read(data)) != -1) {
                            total += len;
                            output.write(data, 0, len);
                            //每次下载进度变化4再提示
                            if (progress == 0 || (updateTotalSize > 0 && progress < (total * 100 / updateTotalSize) - 4)) {
                                progress += 4;
                                Message msg = mHandler.obtainMessage();
                                msg.what = 1;
                                msg.arg1 = progress;
                                mHandler.sendMessage(msg);
                            }
                        }
                        mHandler.sendEmptyMessage(0);
                        isDownload = false;
                        output.flush();
                        } catch (IOException e) {
                            mHandler.sendEmptyMessage(0);
                            errorHandler(resHandler);
                            return;
                        } finally {
                            CloseUtils.closeIO(output, input);
                        }
                            // Reached only when the copy loop finished without an IOException,
                            // because the catch returns first; the response passed on is null.
                            successHandler(resHandler, null);

                    }else{
                        // The body is closed on a non-success status because it is never read
                        // here.
                        response.body().close();
                        errorHandler(resHandler);
                    }
                }

            });
        } catch (Exception ex) {
            errorHandler(resHandler);
        }
    }
    /**
     * Both helpers post to the main looper, so the ResponseHandler callbacks, which show toasts
     * and stop the service, never run on OkHttp's threads.
     */
    private void errorHandler(final ResponseHandler resHandler) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                resHandler.onFailure();
            }
        });
    }

    private void successHandler(final ResponseHandler resHandler, final String res) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                resHandler.onSuccess(res);
            }
        });
    }
}
