/*
 * Keeps a downloaded zip package in a local cache directory and checks it before use, and
 * separately deletes cached packages that have gone unused. The JSON constructor takes the package
 * name and download address from "AppUrl" and creates the progress dialog. check() shows that
 * dialog and tests the cached file's existence, length and MD5 against its database record, and
 * any mismatch falls through to downCache(). downCache() streams the file to disk, rewrites the
 * record through getCacheFileInfo() so the next check() has fresh values, and reports the outcome
 * through OnFinishCacheCheckListener. checkAllCacheFile() needs only a Context, so it also works
 * on an instance made with the empty constructor.
 */
package com.evvenia.easyhomeplugin.core;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.melvitix.framework.cache.util.CacheUtil;
import com.melvitix.framework.cache.util.SqlFileInfoUtil;
import com.melvitix.framework.entity.CacheFileInfo;
import com.melvitix.framework.util.FLog;
import com.melvitix.network.Network;
import com.melvitix.network.okhttp.Request;
import com.melvitix.network.okhttp.callback.ResultStreamCallback;
import com.evvenia.easyhomeplugin.utils.DateUtils;
import com.evvenia.easyhomeplugin.view.CustomHorizontalProgressDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.json.JSONObject;

public class CacheChecker {
    private final String TAG = "CacheChecker";
    /**
     * Passed to DateUtils.compareBeforeCurrDate as the day span that decides whether
     * checkAllCacheFile() deletes a package.
     */
    private final int ZIPACCESSDURATION = 30; // 压缩包使用间隔时间 以天为单位

    private String zipName; // 压缩包名称（包含.zip后缀）
    private String downUrl; // 下载地址（zip格式）
    private Context context;
    private OnFinishCacheCheckListener onFinishCacheCheckListener;
    /**
     * Set only when the constructor's URI parses, so check() reads a null dialog as an unusable
     * download address.
     */
    private CustomHorizontalProgressDialog dialog;

    /**
     * 空构造函数（用于检测已存储所有缓存文件）
     */
    public CacheChecker() {
    }

    /**
     * 构造函数
     */
    public CacheChecker(Context context, JSONObject obj, OnFinishCacheCheckListener l) {
        this.context = context;
        URI uri;
        try {
            // The last path segment becomes the file name, e.g. a path of "/apps/App1.0.zip" gives
            // "App1.0.zip", and that name is both the cache file name and the database key.
            uri = new URI(obj.optString("AppUrl"));
            // 设置压缩包名称
            zipName = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1); // App1.0.zip

            // 设置下载地址
            downUrl = obj.optString("AppUrl");
            onFinishCacheCheckListener = l;
            dialog = new CustomHorizontalProgressDialog(context, obj.has("Title") ? obj.optString("Title") : "");

            FLog.d(TAG, "下载地址：" + downUrl);
            FLog.d(TAG, "下载地址资源路径：" + uri.getPath());
            FLog.d(TAG, "下载资源：" + zipName);

        } catch (URISyntaxException e) {
            // On a malformed URL only the listener is kept, and zipName, downUrl and dialog stay
            // null, so check() later reports the problem through onError.
            onFinishCacheCheckListener = l;
            e.printStackTrace();
        }
    }

    /**
     * 检测所有缓存文件是否已过期（通过使用间隔判断）
     */
    public void checkAllCacheFile(Context context) {
        // Uses the context argument rather than the field, which stays null on an instance made
        // with the empty constructor.
        List<CacheFileInfo> allcache = SqlFileInfoUtil.getInstance(context).query();
        String currTime = DateUtils.getCurrentTimeInString();

        FLog.d(TAG, "定期检测所有缓存文件：检测开始");
        FLog.d(TAG, "定期检测所有缓存文件：当前时间:" + currTime);
        FLog.d(TAG, "检测轻应用日期规定使用间隔:" + ZIPACCESSDURATION + "天");
        FLog.d(TAG, "===================================================");

        if (allcache == null || allcache.size() == 0) {
            FLog.d(TAG, "检测轻应用检测结果：缓存数据库无缓存记录,即未使用过轻应用,不处理");
        } else {
            for (CacheFileInfo file : allcache) {
                String zipLastTime = file.getFileLastAccessTime();
                FLog.d(TAG, "检测轻应用:" + file.getFileName());
                FLog.d(TAG, "检测轻应用最后使用时间:" + zipLastTime);

                // The record's last access time is the moment downCache() last stored the file, so
                // a package is removed 30 days after its last download.
                if (DateUtils.compareBeforeCurrDate(zipLastTime, currTime, ZIPACCESSDURATION)) {
                    FLog.d(TAG, "检测轻应用检测结果:达到使用间隔,开始清除");
                    // Both the file and its database record are removed, and the record is deleted
                    // even when the file is already gone, so the table keeps no entries for
                    // missing files.
                    File deletedFile = new File(CacheUtil.getInstance().getCachePath(context.getPackageName()) + File.separator + file.getFileName());
                    if (deletedFile.exists()) {
                        deletedFile.delete();
                        FLog.d(TAG, "检测轻应用文件是否存在：缓存文件存在,将其删除");
                    } else {
                        FLog.d(TAG, "检测轻应用文件是否存在：缓存文件不存在");
                    }
                    SqlFileInfoUtil.getInstance(context).delete(file.getFileName());
                    FLog.d(TAG, "检测轻应用删除记录信息");
                } else {
                    FLog.d(TAG, "检测轻应用检测结果:未达使用间隔,不处理");
                }
                FLog.d(TAG, "*********************************************");
            }
        }
        FLog.d(TAG, "=====================================================");
        FLog.d(TAG, "定期检测所有缓存文件：检测结束");
    }

    /**
     * 检测缓存文件是否损坏
     */
    public void check() {

        // A null dialog means the constructor could not parse the URL, so the caller is told
        // through onError and nothing is shown.
        if (dialog == null) {
            if (onFinishCacheCheckListener != null) {
                onFinishCacheCheckListener.onError(new Exception("下载地址无效"));
            }
            return;
        }

        // The dialog stays up until the file is verified or until downCache() succeeds or fails,
        // and each of those paths dismisses it.
        dialog.show();

        // 首先判断是否存在改缓存文件
        if (!CacheUtil.getInstance().hasCache(context.getPackageName(), zipName)) {
            // 缓存文件不存在
            FLog.d(TAG, "缓存文件是否存在检测：不存在");
            downCache();
        } else {
            // 缓存文件存在
            // 判断缓存文件是否被篡改(首先看缓存表中是否存在该记录，如果存在，比较缓存是否篡改，如果不存在，则篡改)
            CacheFileInfo localCacheRecordInfo = SqlFileInfoUtil.getInstance(context).query(zipName);
            // A cached file with no database record has nothing to compare against, so it is
            // treated as tampered and downloaded again.
            if (localCacheRecordInfo == null) {
                FLog.d(TAG, "缓存文件篡改检测---本地数据库记录信息：无缓存信息");
                downCache();
            } else {
                FLog.d(TAG, "缓存文件篡改检测---本地数据库记录信息：md5=" + localCacheRecordInfo.getFileMD5() + ";  length=" + localCacheRecordInfo.getFileLenth() + ";  lastAccessTime=" + localCacheRecordInfo.getFileLastAccessTime());

                File localCacheInfo = new File(CacheUtil.getInstance().getCachePath(context.getPackageName()) + File.separator + zipName);
                FLog.d(TAG, "缓存文件篡改检测---本地缓存信息：md5=" + CacheUtil.getInstance().getFileMD5(localCacheInfo) + ";  length=" + String.valueOf(localCacheInfo.length()));

                //比较结果---byte[]长度
                if (!String.valueOf(localCacheInfo.length()).equals(localCacheRecordInfo.getFileLenth())) {
                    FLog.d(TAG, "缓存文件篡改检测---缓存文件大小不一致认定被篡改");
                    downCache();
                    return;
                }

                // 比较结果---md5
                if (!CacheUtil.getInstance().getFileMD5(localCacheInfo).equals(localCacheRecordInfo.getFileMD5())) {
                    FLog.d(TAG, "缓存文件篡改检测---缓存文件MD5不一致认定被篡改");
                    downCache();
                    return;
                }

                if (onFinishCacheCheckListener != null) {
                    FLog.d(TAG, "缓存文件检测完毕---无问题");
                    onFinishCacheCheckListener.onFinish();
                }

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * 下载缓存文件
     */
    private void downCache() {
        // 首先判断文件夹是否存在，如果不存在先创建文件夹
        if (!CacheUtil.getInstance().hasNativeCache(context.getPackageName())) {
            // The cache directory must exist before the downloaded stream is written into it.
            CacheUtil.getInstance().CreateNewCacheDir(context.getPackageName());
            FLog.d(TAG, "下载缓存文件---缓存目录不存在，进行文件夹创建");
        }

        // 开始下载
        FLog.d(TAG, "下载缓存文件---开始下载...");
        // Asynchronous: check() returns before the download ends, and the outcome arrives through
        // one of the two callbacks below.
        Network.getInstance(context).requestGetStreamAsyn(downUrl, 4, null, new ResultStreamCallback() {

            @Override
            public void onResponse(final InputStream response) {
                // Dialog and toast work in this callback is posted to a Handler on the main looper
                // so the views are touched on the main thread.
                final Handler handler = new Handler(context.getMainLooper());
                File targetFile = new File(CacheUtil.getInstance().getCachePath(context.getPackageName()) + File.separator + zipName);
                FLog.d(TAG, "下载缓存文件---文件下载，准备存放在：" + targetFile.getAbsolutePath());

                // Writes the stream to the same path that check() later reads; false means the
                // copy failed.
                boolean isCopySuccess = CacheUtil.getInstance().UpdateCacheFile(context.getPackageName(), targetFile, response);
                if (!isCopySuccess) { // 文件下载出现异常
                    FLog.d(TAG, "下载缓存文件---文件下载出现异常");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Toast.makeText(context, "加载异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    });

                    // The listener is called on the callback's own thread, not through the
                    // handler.
                    if (onFinishCacheCheckListener != null) {
                        onFinishCacheCheckListener.onError(new Exception("文件下载出现异常"));
                    }

                } else { // 文件下载成功,更新缓存表
                    FLog.d(TAG, "下载缓存文件---文件下载完毕，更新缓存");
                    String currtime = DateUtils.getCurrentTimeInString();
                    FLog.d(TAG, "下载缓存文件---文件下载完毕,格式化当前时间---" + currtime);
                    // The record is rebuilt from the file just written, so its length and MD5 are
                    // what the next check() compares against; fixed password and version literals
                    // are stored, and the current time restarts the unused interval that
                    // checkAllCacheFile() tests.
                    SqlFileInfoUtil.getInstance(context.getApplicationContext()).update(getCacheFileInfo(zipName, targetFile, "111111", "1.0", currtime), zipName);
                    FLog.d(TAG, "下载缓存文件---文件下载完毕，更新缓存数据库记录");
                    if (onFinishCacheCheckListener != null) {
                        FLog.d(TAG, "下载缓存文件---文件下载完毕，下载流程结束");
                        onFinishCacheCheckListener.onFinish();
                    }
                    if (dialog.isShowing()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {

                // A failed request shows the same toast as a failed write, passes the network
                // exception to the listener and closes the dialog.
                Toast.makeText(context, "加载异常，请稍后再试", Toast.LENGTH_SHORT).show();
                if (onFinishCacheCheckListener != null) {
                    FLog.d(TAG, String.format("下载缓存文件---文件下载错误，错误信息：%s", e.getMessage()));
                    onFinishCacheCheckListener.onError(e);
                }
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }

    /**
     * 获取缓存对象
     */
    private CacheFileInfo getCacheFileInfo(String fileName, File file, String passwrod, String version, String lastaccestime) {
        // Builds the database record from the file on disk, storing the length as a decimal string
        // and the MD5 from CacheUtil, the same forms that check() compares.
        CacheFileInfo mCacheFileInfo = new CacheFileInfo();
        mCacheFileInfo.setFileName(fileName);
        mCacheFileInfo.setFileLenth("" + file.length());
        mCacheFileInfo.setFilePassword(passwrod);
        mCacheFileInfo.setFileMD5(CacheUtil.getInstance().getFileMD5(file));
        mCacheFileInfo.setFileVersion(version);
        mCacheFileInfo.setFileLastAccessTime(lastaccestime);
        return mCacheFileInfo;
    }

    /**
     * 缓存检测回调
     */
    public interface OnFinishCacheCheckListener {
        // 检查完毕(无问题)
        void onFinish();

        // 检查过程中出现的异常
        void onError(Exception e);
    }
}
