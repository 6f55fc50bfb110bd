/*
 * Downloads a URL's body to a file on OkHttp's worker thread and reports the outcome to a
 * ResponseHandler on the main looper. downloadVersionFile fixes the target to the update's version
 * file; downloadFile builds the request, writes the body to a temporary file beside the target and
 * renames it into place. Every failure path, a malformed URL included, ends in postFailure. One
 * shared instance is used through getInstance.
 */
package com.evrinex.talvario.shared.components.common.network;

import android.os.Handler;
import android.os.Looper;

import com.evrinex.talvario.shared.components.common.listener.ResponseHandler;
import com.evrinex.talvario.shared.components.improve.update.CheckUpdateManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads files the app keeps, such as the update's version file, and tells the handler on the
 * main thread.
 */
public class FileHttpManager {

    private static FileHttpManager sInstance;

    /**
     * Bound to the main looper, so the handler's callbacks run on the UI thread though OkHttp
     * calls back on its own threads.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized FileHttpManager getInstance() {
        if (sInstance == null) {
            sInstance = new FileHttpManager();
        }
        return sInstance;
    }

    /**
     * Saves the version file to CheckUpdateManager.VERSION_FILE_PATH.
     */
    public void downloadVersionFile(String url, ResponseHandler handler) {
        downloadFile(url, new File(CheckUpdateManager.VERSION_FILE_PATH), handler);
    }

    /**
     * Saves the file at url to target, then hands target's path to onSuccess. A failed download
     * keeps the file saved before and calls onFailure.
     */
    public void downloadFile(String url, final File target, final ResponseHandler handler) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            postFailure(handler);
            return;
        }
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure(handler);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        postFailure(handler);
                        return;
                    }
                    // The whole body is read into memory first, so a drop mid-read fails before
                    // the temporary file is touched.
                    final byte[] bytes = response.body().bytes();
                    File parent = target.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    // Written beside the target and renamed, so a broken write leaves the old file.
                    File temp = new File(target.getPath() + ".tmp");
                    OutputStream output = new FileOutputStream(temp);
                    try {
                        output.write(bytes);
                    } finally {
                        output.close();
                    }
                    // When the rename fails, the temporary file is removed so it does not linger
                    // beside the target.
                    if (!temp.renameTo(target)) {
                        temp.delete();
                        postFailure(handler);
                        return;
                    }
                    final String path = target.getPath();
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (handler != null) {
                                handler.onSuccess(path);
                            }
                        }
                    });
                } catch (IOException e) {
                    postFailure(handler);
                } finally {
                    // Closing in finally releases the connection on every path, the early returns
                    // included.
                    response.close();
                }
            }
        });
    }

    /**
     * Posts even when called on the main thread, so onFailure always runs later; a null handler
     * leaves the outcome unreported.
     */
    private void postFailure(final ResponseHandler handler) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onFailure();
                }
            }
        });
    }
}
