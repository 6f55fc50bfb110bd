package com.evrinex.talvario.shared.components.common.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.evrinex.talvario.shared.components.common.listener.ResponseHandler;
import com.evrinex.talvario.shared.components.common.network.FileHttpManager;
import com.evrinex.talvario.shared.framework.base.BaseApplication;

import java.io.File;

/**
 * Downloads for the web pages.
 */
public class HttpUtils {

    /**
     * Saves a picture of a web page under the app's Pictures directory, lets the gallery know of it
     * and tells the user how it went.
     */
    public static void downLoadImage(String imgUrl, String imgName) {
        final Context context = BaseApplication.getInstance();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        final File file = new File(dir, imgName);
        FileHttpManager.getInstance().downloadFile(imgUrl, file, new ResponseHandler() {
            @Override
            public void onSuccess(String response) {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                ToastUtil.showBottomtoast("图片已保存");
            }

            @Override
            public void onFailure() {
                ToastUtil.showBottomtoast("图片保存失败");
            }
        });
    }
}
