/*
 * Starts the camera, gallery or crop app for an avatar, saves the cropped bitmap to a file,
 * uploads it and keeps a per-member copy for quick display. Camera and crop outputs live in the
 * app's cache directory and are handed to other apps as URIs with read and write grants. The
 * static sPhotoUri links the steps: cameraPhoto sets it before the camera starts and cropImageUri
 * replaces it with the crop output, so the result handler must read getPhotoUri after the matching
 * step and before another one starts. putFile2Server reads the current member's id and expects the
 * caller to have opened the progress dialog.
 */
package com.talvario.mall.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.utility.CloseUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.mall.R;
import com.talvario.mall.net.MallHttpManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 头像：拍照 / 相册选图 → 裁剪 → 保存 → 上传。
 * 请求码与 UserInfoActivity 的 onActivityResult 一致：相册 65281，拍照 65282；裁剪的请求码由调用方给出。
 * 上传成功的头像按会员缓存在 App 缓存目录里，getCacheAvatar 先用它显示，避免重新加载网络图片时闪烁。
 */
public class PhotoUtils {
    public static final int SYS_INTENT_REQUEST = 65281;
    public static final int CAMERA_INTENT_REQUEST = 65282;

    /**
     * 拍照的输出，裁剪开始后为裁剪的输出
     */
    private static Uri sPhotoUri;

    /**
     * 拍照
     */
    public static void cameraPhoto(Activity activity) {
        // The same file name is reused on every call, so a new photo overwrites the last one.
        sPhotoUri = getUriForFile(activity, new File(getPhotoDir(activity), "photo.jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, sPhotoUri);
        // The grants let the camera app write through the FileProvider URI used on Android 7.0 and
        // later.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startForResult(activity, intent, CAMERA_INTENT_REQUEST);
    }

    /**
     * 从相册选图
     */
    public static void systemPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Limits the picker to images in external storage.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startForResult(activity, intent, SYS_INTENT_REQUEST);
    }

    /**
     * 裁剪图片，结果写到 getPhotoUri()
     */
    public static void cropImageUri(Activity activity, Uri uri, int outputX, int outputY, int requestCode) {
        // The crop output is a separate file, so cropping a camera photo never writes over its own
        // input.
        Uri output = getUriForFile(activity, new File(getPhotoDir(activity), "crop.jpg"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Asks the crop app for a square selection; outputX and outputY request the pixel size of
        // the result.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // Asks for the result in the output file instead of in the result intent, which keeps a
        // large bitmap out of the intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Set before the crop starts, so the result handler finds the crop output through
        // getPhotoUri.
        sPhotoUri = output;
        startForResult(activity, intent, requestCode);
    }

    public static Uri getPhotoUri() {
        return sPhotoUri;
    }

    /**
     * 把裁剪后的图片存成要上传的文件，失败时返回 null
     */
    public static File saveBitmap2File(Context context, Bitmap bitmap) {
        // Uses a fixed name, so each save replaces the previous upload file.
        File file = new File(getPhotoDir(context), "avatar_upload.jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 90; the boolean result of compress is not checked, so the file is
            // returned whenever no IOException is thrown.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            CloseUtils.closeIO(out);
        }
    }

    /**
     * 上传头像；结束时关闭调用方打开的进度框并提示结果，成功后缓存这张头像
     */
    public static void putFile2Server(final File file) {
        // The id is read once, so the cache file is named after the member who started the upload,
        // even if the account changes before the reply.
        final String memberId = AccountManager.getUserInfo().jMemberId;
        MallHttpManager.getInstance().uploadAvatar(memberId, file, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                CustomProgress.cancelDialog();
                // The uploaded file is copied as this member's cached avatar, which getCacheAvatar
                // reads later.
                copyFile(file, getAvatarFile(memberId));
                ToastUtil.showCentertoast(UIUtils.getString(R.string.avatar_upload_success));
            }

            @Override
            public void onFailure(String error, int code) {
                CustomProgress.cancelDialog();
                ToastUtil.showCentertoast(UIUtils.getString(R.string.avatar_upload_failed));
            }

            @Override
            public void onNetworkError(String error, int code) {
                // A network error gets the same dialog close and failure toast as a server
                // failure.
                onFailure(error, code);
            }
        });
    }

    /**
     * 当前会员上次上传成功的头像，没有时返回 null
     */
    public static Bitmap getCacheAvatar() {
        // Without a login there is no member id to name the cache file.
        if (!AccountManager.isLogin()) {
            return null;
        }
        File file = getAvatarFile(AccountManager.getUserInfo().jMemberId);
        // Decodes on the calling thread; a missing file gives null.
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    private static File getAvatarFile(String memberId) {
        return new File(getPhotoDir(BaseApplication.getInstance()), "avatar_" + memberId + ".jpg");
    }

    private static File getPhotoDir(Context context) {
        // Prefers the external cache and falls back to the internal cache when the external one is
        // unavailable (null).
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // The result of mkdirs is not checked; it also returns false when the directory already
        // exists.
        dir.mkdirs();
        return dir;
    }

    /**
     * 7.0 起不能把 file:// 交给其他应用，改用 FileProvider（清单中的 ${applicationId}.provider）
     */
    private static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        }
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    private static void startForResult(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showCentertoast(UIUtils.getString(R.string.photo_no_app));
        }
    }

    private static void copyFile(File from, File to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            // Copies in 8 KB chunks; n is the number of bytes read, and -1 marks the end of the
            // stream.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A failed copy is only logged, so the upload still reports success while the cached
            // avatar may be partial or missing.
            e.printStackTrace();
        } finally {
            CloseUtils.closeIO(in, out);
        }
    }
}
